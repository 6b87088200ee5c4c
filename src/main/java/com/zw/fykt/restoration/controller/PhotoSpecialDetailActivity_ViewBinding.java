/*
 * Binds PhotoSpecialDetailActivity's eleven annotated view fields to views found in its layout.
 * Clicks on the two thumbnail frames and the save button go to the activity's onClick. Each of
 * those three views is found once, cast for its field and also kept here, since unbind must remove
 * their listeners after the target's fields have been nulled. The other views are looked up and
 * type-checked in one step. unbind may run only once per instance.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jess.baselibrary.view.CustomTextView;
import com.jess.baselibrary.view.CustomeTitleBar;
import com.ms.mskt.R;

public class PhotoSpecialDetailActivity_ViewBinding implements Unbinder {
  private PhotoSpecialDetailActivity target;

  private View view7f080313;

  private View view7f080315;

  private View view7f0802af;

  public PhotoSpecialDetailActivity_ViewBinding(PhotoSpecialDetailActivity target) {
    // With only the activity given, the decor view is the lookup root, so ids anywhere in its
    // window match.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoSpecialDetailActivity_ViewBinding(final PhotoSpecialDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleCustome = Utils.findRequiredViewAsType(source, R.id.title_custome, "field 'titleCustome'", CustomeTitleBar.class);
    target.ivTopimg = Utils.findRequiredViewAsType(source, R.id.iv_topimg, "field 'ivTopimg'", ImageView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.ctvKuang1 = Utils.findRequiredViewAsType(source, R.id.ctv_kuang1, "field 'ctvKuang1'", ImageView.class);
    // Untyped lookup first: the same view becomes the stored listener holder, and castView checks
    // that it is a FrameLayout before assigning the field.
    view = Utils.findRequiredView(source, R.id.fl_layout1, "field 'flLayout1' and method 'onClick'");
    target.flLayout1 = Utils.castView(view, R.id.fl_layout1, "field 'flLayout1'", FrameLayout.class);
    view7f080313 = view;
    // All three listeners call the same onClick with the clicked view, which switches on its id.
    // Because they are debounced, repeat taps queued before the first one is handled are dropped,
    // so a quick double tap on save starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    target.ctvKuang2 = Utils.findRequiredViewAsType(source, R.id.ctv_kuang2, "field 'ctvKuang2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_layout2, "field 'flLayout2' and method 'onClick'");
    target.flLayout2 = Utils.castView(view, R.id.fl_layout2, "field 'flLayout2'", FrameLayout.class);
    view7f080315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ctvConnectCustomer = Utils.findRequiredViewAsType(source, R.id.ctv_connect_customer, "field 'ctvConnectCustomer'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_save_toxiangce, "field 'ctvSaveToxiangce' and method 'onClick'");
    target.ctvSaveToxiangce = Utils.castView(view, R.id.ctv_save_toxiangce, "field 'ctvSaveToxiangce'", TextView.class);
    view7f0802af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; it gets no listener.
    target.activitySpecialBottom = Utils.findRequiredViewAsType(source, R.id.activity_special_bottom, "field 'activitySpecialBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotoSpecialDetailActivity target = this.target;
    // target is nulled before the fields, so a second call throws here instead of failing on the
    // already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleCustome = null;
    target.ivTopimg = null;
    target.ivImg1 = null;
    target.ctvKuang1 = null;
    target.flLayout1 = null;
    target.ivImg2 = null;
    target.ctvKuang2 = null;
    target.flLayout2 = null;
    target.ctvConnectCustomer = null;
    target.ctvSaveToxiangce = null;
    target.activitySpecialBottom = null;

    view7f080313.setOnClickListener(null);
    view7f080313 = null;
    view7f080315.setOnClickListener(null);
    view7f080315 = null;
    view7f0802af.setOnClickListener(null);
    view7f0802af = null;
  }
}
