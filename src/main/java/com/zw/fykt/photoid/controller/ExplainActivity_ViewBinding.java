/*
 * Butter Knife binding for ExplainActivity. It finds viewPager and image_exchange, assigns them to
 * the activity's fields, and routes clicks on image_exchange to onViewClicked through a
 * DebouncingOnClickListener, which drops clicks that arrive while an earlier one is still being
 * handled. unbind throws if it is called twice; otherwise it nulls both fields and removes the
 * click listener.
 */
package com.zw.fykt.photoid.controller;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.mskt.R;

public class ExplainActivity_ViewBinding implements Unbinder {
  private ExplainActivity target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View viewImageExchange;

  @UiThread
  public ExplainActivity_ViewBinding(ExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainActivity_ViewBinding(final ExplainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.image_exchange, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.image_exchange, "field 'imageView'", ImageView.class);
    viewImageExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.imageView = null;

    viewImageExchange.setOnClickListener(null);
    viewImageExchange = null;
  }
}
