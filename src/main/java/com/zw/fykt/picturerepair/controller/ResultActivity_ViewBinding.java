/*
 * ButterKnife view binding for ResultActivity. It assigns the image view and both buttons to the
 * activity's fields and sends taps on either button to onViewClicked, which switches on the view
 * id. The button views are kept in fields so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  /**
   * Held only so unbind can remove the listener from this button.
   */
  private View chooseAgainView;

  private View dealView;

  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.result_activity_img, "field 'imageView'", ImageView.class);
    View view;
    // Looked up as a plain View first so the same object can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.result_activity_choose_again, "field 'result_activity_choose_again' and method 'onViewClicked'");
    target.result_activity_choose_again = Utils.castView(view, R.id.result_activity_choose_again, "field 'result_activity_choose_again'", TextView.class);
    chooseAgainView = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous click
    // has been handled, so one quick double tap cannot start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_activity_deal, "field 'result_activity_deal' and method 'onViewClicked'");
    target.result_activity_deal = Utils.castView(view, R.id.result_activity_deal, "field 'result_activity_deal'", TextView.class);
    dealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.result_activity_choose_again = null;
    target.result_activity_deal = null;

    // Detaching the listeners stops later taps from calling onViewClicked on the unbound activity.
    chooseAgainView.setOnClickListener(null);
    chooseAgainView = null;
    dealView.setOnClickListener(null);
    dealView = null;
  }
}
