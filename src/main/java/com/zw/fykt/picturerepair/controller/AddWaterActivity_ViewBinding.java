/*
 * Connects AddWaterActivity to its layout. The constructor looks up each view by id inside the
 * given root (the window decor view by default), assigns the activity's bound fields, and attaches
 * click listeners to the two watermark buttons that forward to onClick. unbind reverses this and
 * may run only once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.RangeSeekBar;
import com.zw.fykt.picturerepair.view.addwater.AddWaterLayout;

public class AddWaterActivity_ViewBinding implements Unbinder {
  private AddWaterActivity target;

  /**
   * The two clicked views are kept so unbind can detach their listeners.
   */
  private View view2131296456;

  private View view2131296458;

  public AddWaterActivity_ViewBinding(AddWaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWaterActivity_ViewBinding(final AddWaterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.imageShow = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'imageShow'", ImageView.class);
    target.water = Utils.findRequiredView(source, R.id.water, "field 'water'");
    target.layoutAddPicAlpha = Utils.findRequiredViewAsType(source, R.id.layout_add_pic_alpha, "field 'layoutAddPicAlpha'", RelativeLayout.class);
    target.layoutOpertionShow = Utils.findRequiredViewAsType(source, R.id.layout_opertion_show, "field 'layoutOpertionShow'", RelativeLayout.class);
    target.seekBarAlpha = Utils.findRequiredViewAsType(source, R.id.seekBar_alpha, "field 'seekBarAlpha'", RangeSeekBar.class);
    target.stickerPanel = Utils.findRequiredViewAsType(source, R.id.sticker_panel, "field 'stickerPanel'", AddWaterLayout.class);
    target.addWaterTxtAlpha = Utils.findRequiredViewAsType(source, R.id.add_water_txt_alpha, "field 'addWaterTxtAlpha'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_txt_water, "method 'onClick'");
    view2131296456 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pic_water, "method 'onClick'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWaterActivity target = this.target;
    // A second unbind throws. target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageShow = null;
    target.water = null;
    target.layoutAddPicAlpha = null;
    target.layoutOpertionShow = null;
    target.seekBarAlpha = null;
    target.stickerPanel = null;
    target.addWaterTxtAlpha = null;

    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
