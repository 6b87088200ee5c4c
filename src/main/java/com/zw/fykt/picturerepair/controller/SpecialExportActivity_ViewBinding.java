/*
 * Connects SpecialExportActivity's annotated view fields and its onClick handler to the inflated
 * layout, and disconnects them on unbind. The constructor looks up each view by id, requiring it
 * to exist and to match the expected type. The begin-export button forwards clicks to
 * target.onClick. unbind clears every field and the button's listener so the activity's views can
 * be released, and it may be called only once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class SpecialExportActivity_ViewBinding implements Unbinder {
  private SpecialExportActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View ctvBeginExportView;

  public SpecialExportActivity_ViewBinding(SpecialExportActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialExportActivity_ViewBinding(final SpecialExportActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopimg = Utils.findRequiredViewAsType(source, R.id.iv_topimg, "field 'ivTopimg'", ImageView.class);
    target.flImgParentview = Utils.findRequiredViewAsType(source, R.id.fl_img_parentview, "field 'flImgParentview'", FrameLayout.class);
    target.tvPictureInformaction = Utils.findRequiredViewAsType(source, R.id.tv_picture_informaction, "field 'tvPictureInformaction'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
    target.rvSelectedPicType = Utils.findRequiredViewAsType(source, R.id.rv_selected_pic_type, "field 'rvSelectedPicType'", RecyclerView.class);
    // The button view serves both as a field and as a listener host, so it is looked up once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.ctv_begin_export, "field 'ctvBeginExport' and method 'onClick'");
    target.ctvBeginExport = Utils.castView(view, R.id.ctv_begin_export, "field 'ctvBeginExport'", TextView.class);
    ctvBeginExportView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which reduces the
    // chance of one double tap starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SpecialExportActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopimg = null;
    target.flImgParentview = null;
    target.tvPictureInformaction = null;
    target.tvIntro = null;
    target.llIntro = null;
    target.rvSelectedPicType = null;
    target.ctvBeginExport = null;

    ctvBeginExportView.setOnClickListener(null);
    ctvBeginExportView = null;
  }
}
