/*
 * ButterKnife view binding for RenewActivity. The constructor looks up each required view by id
 * under the source view and assigns it to the matching activity field. unbind nulls those fields
 * and the stored target, so a second unbind throws.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.zw.fykt.picturerepair.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RenewActivity_ViewBinding implements Unbinder {
  private RenewActivity target;

  public RenewActivity_ViewBinding(RenewActivity target) {
    // Uses the window's decor view as the root to search, so every view in the activity's content
    // is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public RenewActivity_ViewBinding(RenewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has a different type.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", AppCompatTextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", AppCompatTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", FufeiCommonPayView.class);
  }

  @Override
  public void unbind() {
    RenewActivity target = this.target;
    // Clearing target first makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvNickName = null;
    target.tvVipTime = null;
    target.ivClose = null;
    target.webview = null;
    target.payView = null;
  }
}
