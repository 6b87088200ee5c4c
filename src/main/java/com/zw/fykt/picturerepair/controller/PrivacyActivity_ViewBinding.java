/*
 * Binds PrivacyActivity's message text view by id and sends debounced back button clicks to
 * onViewClicked, which takes no view argument. unbind clears both and throws if it runs twice.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * Back button view, kept so unbind can remove its listener.
   */
  private View view7f0a00dc;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks the view or its type differs.
    target.msgText = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msgText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgText = null;

    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
  }
}
