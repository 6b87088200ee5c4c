/*
 * Binds CropPicActivity's crop panel, image view and main layout to its fields, and sends clicks
 * on three views (tv_all, tv_rotate, tv_next) to the activity's single onViewClicked method.
 * unbind undoes all of it. The constructor finds each view under a root view and stores it in the
 * target. The three clicked views are also kept in this object's own fields, because unbind needs
 * them to remove their listeners after the target's fields are cleared. unbind may run once per
 * instance; a second call throws.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.mskt.R;
import com.zw.fykt.restoration.view.CropPicView;

public class CropPicActivity_ViewBinding implements Unbinder {
  private CropPicActivity target;

  private View view7f0802eb;

  private View view7f08034c;

  private View view7f080314;

  public CropPicActivity_ViewBinding(CropPicActivity target) {
    // Uses the window's decor view as the lookup root, so each id may sit anywhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CropPicActivity_ViewBinding(final CropPicActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing. The typed form also throws if the view
    // is of another class. So a layout that drops one of these ids fails here rather than later.
    target.cropPanel = Utils.findRequiredViewAsType(source, R.id.crop_panel, "field 'cropPanel'", CropPicView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image'", ImageView.class);
    target.mainLay = Utils.findRequiredViewAsType(source, R.id.main_lay, "field 'mainLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    view7f0802eb = view;
    // The debouncing listener drops repeat taps queued before the first one is handled. It passes
    // the clicked view on, so one handler serves all three buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'onViewClicked'");
    view7f08034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view7f080314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropPicActivity target = this.target;
    // Clearing target first turns any second unbind into this exception, instead of a null
    // dereference on the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropPanel = null;
    target.image = null;
    target.mainLay = null;

    view7f0802eb.setOnClickListener(null);
    view7f0802eb = null;
    view7f08034c.setOnClickListener(null);
    view7f08034c = null;
    view7f080314.setOnClickListener(null);
    view7f080314 = null;
  }
}
