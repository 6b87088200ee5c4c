/*
 * Binds LoadingActivity's nine annotated view fields. Each view is found by id under a root view,
 * cast to its field type and assigned directly. unbind() sets them back to null and can succeed
 * only once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // The decor view is the root, so lookups cover every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view type does not match; the quoted name is
    // only the error text.
    target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", ViewGroup.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
    target.wifiBtn = Utils.findRequiredViewAsType(source, R.id.wifi_btn, "field 'wifiBtn'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.txt_loading_title = Utils.findRequiredViewAsType(source, R.id.txt_loading_title, "field 'txt_loading_title'", TextView.class);
    target.txt_loading_bg = Utils.findRequiredViewAsType(source, R.id.txt_loading_bg, "field 'txt_loading_bg'", ViewGroup.class);
    target.icon_image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'icon_image_logo'", ImageView.class);
    target.relative_bottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relative_bottom'", ViewGroup.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.container = null;
    target.skipView = null;
    target.wifiBtn = null;
    target.txt_content = null;
    target.txt_loading_title = null;
    target.txt_loading_bg = null;
    target.icon_image_logo = null;
    target.relative_bottom = null;
    target.layout_title = null;
  }
}
