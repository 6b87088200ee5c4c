/*
 * Wires CollectListActivity to its layout: the grid and the empty layout are looked up by id into
 * the activity's fields, and clicks on layout_collect go to onViewClicked. unbind undoes both and
 * may run only once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class CollectListActivity_ViewBinding implements Unbinder {
  private CollectListActivity target;

  private View layoutCollectView;

  @UiThread
  public CollectListActivity_ViewBinding(CollectListActivity target) {
    // With only the activity given, lookups start at the window's decor view, covering the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectListActivity_ViewBinding(final CollectListActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field's name if the id is absent or its view has another type.
    target.recyclerView_item = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView_item'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_collect, "method 'onViewClicked'");
    layoutCollectView = view;
    // The debouncing listener drops a tap that follows another too quickly, so a double tap does
    // not post the bus event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_item = null;
    target.layout_empty = null;

    layoutCollectView.setOnClickListener(null);
    layoutCollectView = null;
  }
}
