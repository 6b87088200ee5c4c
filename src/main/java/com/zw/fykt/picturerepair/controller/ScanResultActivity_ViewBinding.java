/*
 * Finds the scan result's total text, grid and clean button in the source view and assigns them to
 * the activity's fields. The button's debounced clicks go to onViewClicked. unbind nulls those
 * fields and the listener, and throws if called twice.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

/**
 * Binds the scan result's total, list and clean button; the button goes to onViewClicked.
 */
public class ScanResultActivity_ViewBinding implements Unbinder {
  private ScanResultActivity target;

  private View viewClean;

  @UiThread
  public ScanResultActivity_ViewBinding(ScanResultActivity target) {
    // Binds against the activity's decor view when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The clean button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.txt_clean, "field 'txt_clean' and method 'onViewClicked'");
    target.txt_clean = Utils.castView(view, R.id.txt_clean, "field 'txt_clean'", TextView.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_total = null;
    target.recyclerView = null;
    target.txt_clean = null;

    // Removing the listener drops the button's reference to the activity.
    viewClean.setOnClickListener(null);
    viewClean = null;
  }
}
