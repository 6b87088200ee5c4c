/*
 * Connects SplitPicActivity to its layout. The constructor looks up four required views by id and
 * stores them in the activity's fields. It then attaches debounced click listeners to the vertical
 * and horizontal buttons, and both forward to the activity's onClick. The one-argument constructor
 * searches the window's decor view. unbind clears the fields and listeners and may run only once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jess.baselibrary.hook.MyCanvas;
import com.zw.fykt.picturerepair.R;

public class SplitPicActivity_ViewBinding implements Unbinder {
  private SplitPicActivity target;

  /**
   * The two buttons are kept so unbind can detach their listeners.
   */
  private View verticalView;

  private View horizontalView;

  public SplitPicActivity_ViewBinding(SplitPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplitPicActivity_ViewBinding(final SplitPicActivity target, View source) {
    this.target = target;

    View view;
    target.splitPicLayout = Utils.findRequiredViewAsType(source, R.id.split_pic_crop_layout, "field 'splitPicLayout'", RelativeLayout.class);
    target.splitPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.split_pic_recyclerView, "field 'splitPicRecyclerView'", RecyclerView.class);
    target.split_pic_canvas = Utils.findRequiredViewAsType(source, R.id.split_pic_canvas, "field 'split_pic_canvas'", MyCanvas.class);
    target.splitPicMainLayout = Utils.findRequiredViewAsType(source, R.id.split_pic_main_layout, "field 'splitPicMainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.split_pic_image_vertical, "method 'onClick'");
    verticalView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.split_pic_image_horizontal, "method 'onClick'");
    horizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SplitPicActivity target = this.target;
    // The first call clears target, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitPicLayout = null;
    target.splitPicRecyclerView = null;
    target.split_pic_canvas = null;
    target.splitPicMainLayout = null;

    verticalView.setOnClickListener(null);
    verticalView = null;
    horizontalView.setOnClickListener(null);
    horizontalView = null;
  }
}
