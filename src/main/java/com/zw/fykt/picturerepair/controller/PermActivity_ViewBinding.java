/*
 * Binds PermActivity's two text views and wires its confirm and cancel buttons to onViewClicked.
 * It keeps the button views so unbind can detach their listeners. Binding needs the content view
 * already set when the one-argument constructor uses the decor view.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class PermActivity_ViewBinding implements Unbinder {
  private PermActivity target;

  /**
   * Holds the confirm button so unbind can remove its listener.
   */
  private View view7f0a0693;

  /**
   * Holds the cancel button for the same reason.
   */
  private View view7f0a0132;

  @UiThread
  public PermActivity_ViewBinding(PermActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermActivity_ViewBinding(final PermActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.txtShow = Utils.findRequiredViewAsType(source, R.id.txt_show, "field 'txtShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    view7f0a0693 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view7f0a0132 = view;
    // Both buttons route to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.txtShow = null;

    // Listeners are removed before the references are dropped, so the buttons no longer point back
    // at the activity.
    view7f0a0693.setOnClickListener(null);
    view7f0a0693 = null;
    view7f0a0132.setOnClickListener(null);
    view7f0a0132 = null;
  }
}
