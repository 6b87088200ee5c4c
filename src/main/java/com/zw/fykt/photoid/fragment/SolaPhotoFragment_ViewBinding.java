/*
 * Connects SolaPhotoFragment's 25 view fields to its inflated layout and routes clicks on 12 views
 * to the fragment's single onViewClicked(View). It passes the clicked view, so that method can
 * tell the views apart by id. The constructor looks each view up once; views that are both a field
 * and a click target are found with findRequiredView and then cast, so one lookup serves both
 * purposes. Each click target is also kept in a field of this class so that unbind can remove its
 * listener. unbind nulls every fragment field and detaches every listener, and a second call
 * throws.
 */
package com.zw.fykt.photoid.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jess.baselibrary.view.CustomTextView;
import com.ms.mskt.R;
import com.zw.fykt.photoid.view.ProductImageView2;
import com.zw.fykt.picturerepair.view.MyImageView;
import com.zw.fykt.picturerepair.view.StickerLayout;

public class SolaPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private SolaPhotoFragment target;

  private View view7f0a03be;

  private View view7f0a03bb;

  private View view7f0a03e3;

  private View view7f0a07e8;

  private View view7f0a07cc;

  private View view7f0a081c;

  private View view7f0a01a3;

  private View view7f0a07e0;

  private View view7f0a0834;

  private View view7f0a07a5;

  private View view7f0a02c6;

  private View view7f0a02d1;

  /**
   * source is the root view whose descendants are searched. Every lookup is required, so a missing
   * id or wrong class fails the whole binding instead of leaving a null field.
   */
  public SolaPhotoFragment_ViewBinding(final SolaPhotoFragment target, View source) {
    this.target = target;

    View view;
    // iv_photo and sticker_panel are bound here as MyImageView and StickerLayout, while
    // PrintFragment's binding casts the same ids to ImageView and FrameLayout. Each fragment's
    // layout must therefore declare the matching class for them.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'imageView'", MyImageView.class);
    target.stickerLayout = Utils.findRequiredViewAsType(source, R.id.sticker_panel, "field 'stickerLayout'", StickerLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'imageView2'", ProductImageView2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView_Clothes = Utils.findRequiredViewAsType(source, R.id.recyclerView_Clothes, "field 'recyclerView_Clothes'", RecyclerView.class);
    // The description string names both the field and the method and is used in the error if the
    // view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.layout_change, "field 'layout_Change' and method 'onViewClicked'");
    target.layout_Change = Utils.castView(view, R.id.layout_change, "field 'layout_Change'", LinearLayout.class);
    view7f0a03be = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bg, "field 'layout_Bg' and method 'onViewClicked'");
    target.layout_Bg = Utils.castView(view, R.id.layout_bg, "field 'layout_Bg'", LinearLayout.class);
    view7f0a03bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Containers bound only as fields, with no listener.
    target.layout_Operation = Utils.findRequiredViewAsType(source, R.id.layout_beauty_operation, "field 'layout_Operation'", ViewGroup.class);
    target.layout_Clothes = Utils.findRequiredViewAsType(source, R.id.layout_Clothes, "field 'layout_Clothes'", ViewGroup.class);
    target.image_View = Utils.findRequiredViewAsType(source, R.id.image_View, "field 'image_View'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_Item' and method 'onViewClicked'");
    target.layout_Item = Utils.castView(view, R.id.layout_item, "field 'layout_Item'", RelativeLayout.class);
    view7f0a03e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // water is bound with findRequiredView and no cast, so the field receives a plain View.
    target.water = Utils.findRequiredView(source, R.id.water, "field 'water'");
    target.txt_seek_value = Utils.findRequiredViewAsType(source, R.id.txt_seek_value, "field 'txt_seek_value'", TextView.class);
    target.layou_seek = Utils.findRequiredViewAsType(source, R.id.layout_seek_bar, "field 'layou_seek'", RelativeLayout.class);
    target.layout_change_background = Utils.findRequiredViewAsType(source, R.id.layout_change_background, "field 'layout_change_background'", ViewGroup.class);
    target.layout_more_color = Utils.findRequiredViewAsType(source, R.id.layout_more_color, "field 'layout_more_color'", ViewGroup.class);
    // txt_normal, txt_high and txt_sweet are both fields and click targets, so the fragment holds
    // a reference to each and also receives its taps.
    view = Utils.findRequiredView(source, R.id.txt_normal, "field 'txt_normal' and method 'onViewClicked'");
    target.txt_normal = Utils.castView(view, R.id.txt_normal, "field 'txt_normal'", TextView.class);
    view7f0a07e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_high, "field 'txt_high' and method 'onViewClicked'");
    target.txt_high = Utils.castView(view, R.id.txt_high, "field 'txt_high'", TextView.class);
    view7f0a07cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sweet, "field 'txt_sweet' and method 'onViewClicked'");
    target.txt_sweet = Utils.castView(view, R.id.txt_sweet, "field 'txt_sweet'", TextView.class);
    view7f0a081c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_clothes_title = Utils.findRequiredViewAsType(source, R.id.txt_clothes_title, "field 'txt_clothes_title'", TextView.class);
    target.layout_clothes_choose = Utils.findRequiredViewAsType(source, R.id.layout_clothes_choose, "field 'layout_clothes_choose'", ViewGroup.class);
    target.layout_clothes_opertion = Utils.findRequiredViewAsType(source, R.id.layout_clothes_opertion, "field 'layout_clothes_opertion'", ViewGroup.class);
    target.layout_color_opertion = Utils.findRequiredViewAsType(source, R.id.layout_color_opertion, "field 'layout_color_opertion'", ViewGroup.class);
    target.linear_layout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linear_layout'", ViewGroup.class);
    // custom is bound as CustomTextView and also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.custom, "field 'customTextView' and method 'onViewClicked'");
    target.customTextView = Utils.castView(view, R.id.custom, "field 'customTextView'", CustomTextView.class);
    view7f0a01a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the click targets are not stored on the fragment; this class keeps them only
    // in its own fields for unbind.
    view = Utils.findRequiredView(source, R.id.txt_man_choose, "method 'onViewClicked'");
    view7f0a07e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_woman_choose, "method 'onViewClicked'");
    view7f0a0834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_child_choose, "method 'onViewClicked'");
    view7f0a07a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_cancle, "method 'onViewClicked'");
    view7f0a02c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_done, "method 'onViewClicked'");
    view7f0a02d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing, so the fields can still be nulled after this.target is
    // set to null.
    SolaPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views once unbind has run.
    target.imageView = null;
    target.stickerLayout = null;
    target.imageView2 = null;
    target.recyclerView = null;
    target.recyclerView_Clothes = null;
    target.layout_Change = null;
    target.layout_Bg = null;
    target.layout_Operation = null;
    target.layout_Clothes = null;
    target.image_View = null;
    target.layout_Item = null;
    target.water = null;
    target.txt_seek_value = null;
    target.layou_seek = null;
    target.layout_change_background = null;
    target.layout_more_color = null;
    target.txt_normal = null;
    target.txt_high = null;
    target.txt_sweet = null;
    target.txt_clothes_title = null;
    target.layout_clothes_choose = null;
    target.layout_clothes_opertion = null;
    target.layout_color_opertion = null;
    target.linear_layout = null;
    target.customTextView = null;

    // Each listener captures the fragment, so removing it stops taps on a still-referenced view
    // from reaching onViewClicked after unbind.
    view7f0a03be.setOnClickListener(null);
    view7f0a03be = null;
    view7f0a03bb.setOnClickListener(null);
    view7f0a03bb = null;
    view7f0a03e3.setOnClickListener(null);
    view7f0a03e3 = null;
    view7f0a07e8.setOnClickListener(null);
    view7f0a07e8 = null;
    view7f0a07cc.setOnClickListener(null);
    view7f0a07cc = null;
    view7f0a081c.setOnClickListener(null);
    view7f0a081c = null;
    view7f0a01a3.setOnClickListener(null);
    view7f0a01a3 = null;
    view7f0a07e0.setOnClickListener(null);
    view7f0a07e0 = null;
    view7f0a0834.setOnClickListener(null);
    view7f0a0834 = null;
    view7f0a07a5.setOnClickListener(null);
    view7f0a07a5 = null;
    view7f0a02c6.setOnClickListener(null);
    view7f0a02c6 = null;
    view7f0a02d1.setOnClickListener(null);
    view7f0a02d1 = null;
  }
}
