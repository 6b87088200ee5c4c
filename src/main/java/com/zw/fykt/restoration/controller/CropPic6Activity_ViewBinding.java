/*
 * Butter Knife binding for CropPic6Activity: the constructor finds each view by id, stores the
 * typed views in the activity's fields, and keeps the three clickable views. unbind later clears
 * the activity's fields and those views' click listeners. unbind may run only once per binding.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.ms.mskt.R;

/**
 * Binds the crop view and the two size choices; their clicks and the make button's go to
 * onViewClicked.
 */
public class CropPic6Activity_ViewBinding implements Unbinder {
  private CropPic6Activity target;

  private View oneView;

  private View twoView;

  private View makeView;

  @UiThread
  public CropPic6Activity_ViewBinding(CropPic6Activity target) {
    // The decor view serves as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPic6Activity_ViewBinding(final CropPic6Activity target, View source) {
    this.target = target;

    View view;
    // One listener serves all three views, so their clicks share one debounce and all reach the
    // same onViewClicked.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_pic6_img, "field 'cropImageView'", CropImageView.class);
    // findRequiredView throws when the id is missing, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.crop_pic6_one, "field 'txtOne' and method 'onViewClicked'");
    target.txtOne = Utils.castView(view, R.id.crop_pic6_one, "field 'txtOne'", TextView.class);
    // Kept only so unbind can remove this view's listener.
    oneView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.crop_pic6_two, "field 'txtTwo' and method 'onViewClicked'");
    target.txtTwo = Utils.castView(view, R.id.crop_pic6_two, "field 'txtTwo'", TextView.class);
    twoView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.crop_pic6_make, "method 'onViewClicked'");
    makeView = view;
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    CropPic6Activity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.txtOne = null;
    target.txtTwo = null;

    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    makeView.setOnClickListener(null);
    makeView = null;
  }
}
