/*
 * Butter Knife binding for MoreSizeActivity: it finds the two RecyclerViews by id, writes them to
 * the activity's fields, and unbind nulls those fields. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView.
 */
package com.zw.fykt.photoid.controller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.mskt.R;

public class MoreSizeActivity_ViewBinding implements Unbinder {
  private MoreSizeActivity target;

  @UiThread
  public MoreSizeActivity_ViewBinding(MoreSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSizeActivity_ViewBinding(MoreSizeActivity target, View source) {
    this.target = target;

    target.horizontal_Recycler = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler, "field 'horizontal_Recycler'", RecyclerView.class);
    target.vertical_Recycler = Utils.findRequiredViewAsType(source, R.id.vertical_recycler, "field 'vertical_Recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSizeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontal_Recycler = null;
    target.vertical_Recycler = null;
  }
}
