/*
 * Binds LifememberActivity's annotated view fields. Each view is looked up by id under a root
 * view, cast to the field's type and stored straight into the activity's fields. unbind() then
 * sets those same fields to null and may run only once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jess.baselibrary.view.CustomeTitleBar;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.youth.banner.Banner;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.headerScrollHelper.CoordinatorScrollview;

public class LifememberActivity_ViewBinding implements Unbinder {
  private LifememberActivity target;

  @UiThread
  public LifememberActivity_ViewBinding(LifememberActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifememberActivity_ViewBinding(LifememberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type; the
    // quoted field name is used only in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CoordinatorScrollview.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", FufeiCommonPayView.class);
    target.titleLinerLayout = Utils.findRequiredViewAsType(source, R.id.titleLinerLayout, "field 'titleLinerLayout'", RelativeLayout.class);
    target.headLayoutLifemember = Utils.findRequiredViewAsType(source, R.id.head_layout_lifemember, "field 'headLayoutLifemember'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.layout_scroller = Utils.findRequiredViewAsType(source, R.id.layout_scroller, "field 'layout_scroller'", ViewGroup.class);
    target.titleCustome = Utils.findRequiredViewAsType(source, R.id.title_custome, "field 'titleCustome'", CustomeTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifememberActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds the views after unbinding.
    target.scrollView = null;
    target.recyclerview1 = null;
    target.payView = null;
    target.titleLinerLayout = null;
    target.headLayoutLifemember = null;
    target.banner = null;
    target.layout_scroller = null;
    target.titleCustome = null;
  }
}
