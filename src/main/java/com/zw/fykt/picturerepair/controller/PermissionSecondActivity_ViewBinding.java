/*
 * Binds PermissionSecondActivity's title text, content text and title container into its fields,
 * and nulls them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must be set before binding. Any missing or wrongly typed view makes the bind throw.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class PermissionSecondActivity_ViewBinding implements Unbinder {
  private PermissionSecondActivity target;

  @UiThread
  public PermissionSecondActivity_ViewBinding(PermissionSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionSecondActivity_ViewBinding(PermissionSecondActivity target, View source) {
    this.target = target;

    target.txt_permission = Utils.findRequiredViewAsType(source, R.id.txt_permission, "field 'txt_permission'", TextView.class);
    target.txt_permission_content = Utils.findRequiredViewAsType(source, R.id.txt_permission_content, "field 'txt_permission_content'", TextView.class);
    // The title container must be a LinearLayout; initView then casts its layout params to
    // LinearLayout params.
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSecondActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_permission = null;
    target.txt_permission_content = null;
    target.layout_title = null;
  }
}
