/*
 * Binds the refresh layout and the list view from the layout into OrderActivity's fields, and
 * clears both again on unbind. The one-argument constructor searches the window's decor view, so
 * the activity's content view must already be set. ButterKnife's required lookups throw if an id
 * is missing or the view has another type. A second unbind throws.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zw.fykt.picturerepair.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // The view with id twinklingRefreshLayout must be a SmartRefreshLayout, or the typed lookup
    // fails at bind time.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above
    // instead of running again.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
