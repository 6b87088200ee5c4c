/*
 * Binds the views of the sex-change selection screen to SexChangeSelectActivity fields and sends
 * clicks on the pick area, the save button and the open-VIP button to its onClick. The constructor
 * finds each required view under a root and casts it to the field's type. It keeps the three
 * clickable views so that unbind can detach their listeners after nulling every bound field. A
 * missing id makes binding throw, and unbind works only once.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.mskt.R;
import com.zw.fykt.picturerepair.view.MattingPageLayout;
import com.zw.fykt.picturerepair.view.ShadowLayout;
import com.zw.fykt.picturerepair.view.StickerHairLayout;

public class SexChangeSelectActivity_ViewBinding implements Unbinder {
  private SexChangeSelectActivity target;

  private View layoutHairSelectView;

  private View layoutSaveView;

  private View toOpenVipView;

  public SexChangeSelectActivity_ViewBinding(SexChangeSelectActivity target) {
    // With no explicit root, the window's decor view is searched, covering every view in the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public SexChangeSelectActivity_ViewBinding(final SexChangeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImageView.class);
    target.stickerPanel = Utils.findRequiredViewAsType(source, R.id.sticker_panel, "field 'stickerPanel'", StickerHairLayout.class);
    target.hairLayoutShow = Utils.findRequiredViewAsType(source, R.id.hair_layout_show, "field 'hairLayoutShow'", FrameLayout.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.hairChangeClick = Utils.findRequiredViewAsType(source, R.id.hair_change_click, "field 'hairChangeClick'", LinearLayout.class);
    // The description names both the field and the click method, so a layout without
    // layout_hair_select reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.layout_hair_select, "field 'layoutHairSelect' and method 'onClick'");
    target.layoutHairSelect = Utils.castView(view, R.id.layout_hair_select, "field 'layoutHairSelect'", RelativeLayout.class);
    layoutHairSelectView = view;
    // Debouncing ignores a second tap that follows too closely, so a double tap does not start the
    // pick flow or the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.flMattingLayout = Utils.findRequiredViewAsType(source, R.id.fl_matting_layout, "field 'flMattingLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtCancle = Utils.findRequiredViewAsType(source, R.id.txt_cancle, "field 'txtCancle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_save, "field 'layoutSave' and method 'onClick'");
    target.layoutSave = Utils.castView(view, R.id.layout_save, "field 'layoutSave'", FrameLayout.class);
    layoutSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.shadowlayout1 = Utils.findRequiredViewAsType(source, R.id.shadowlayout1, "field 'shadowlayout1'", ShadowLayout.class);
    target.layoutMattingPage = Utils.findRequiredViewAsType(source, R.id.layout_matting_page, "field 'layoutMattingPage'", MattingPageLayout.class);
    target.layout_is_not_vip = Utils.findRequiredViewAsType(source, R.id.layout_is_not_vip, "field 'layout_is_not_vip'", ViewGroup.class);
    // to_open_vip is bound only for its click and fills no field, so just its view reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.to_open_vip, "method 'onClick'");
    toOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SexChangeSelectActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
    target.stickerPanel = null;
    target.hairLayoutShow = null;
    target.llFail = null;
    target.hairChangeClick = null;
    target.layoutHairSelect = null;
    target.flMattingLayout = null;
    target.recyclerView = null;
    target.txtCancle = null;
    target.layoutSave = null;
    target.shadowlayout1 = null;
    target.layoutMattingPage = null;
    target.layout_is_not_vip = null;

    // Each listener captures the activity; removing them from the retained views leaves no
    // reference to it in those views.
    layoutHairSelectView.setOnClickListener(null);
    layoutHairSelectView = null;
    layoutSaveView.setOnClickListener(null);
    layoutSaveView = null;
    toOpenVipView.setOnClickListener(null);
    toOpenVipView = null;
  }
}
