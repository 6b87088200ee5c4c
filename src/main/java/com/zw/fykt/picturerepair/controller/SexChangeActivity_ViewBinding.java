/*
 * Binds SexChangeActivity's matting layout, background image and save layout. The save layout gets
 * a debounced click listener that calls onViewClicked. The one-argument constructor uses the
 * activity's decor view as the search root. unbind nulls the three fields and removes the
 * listener.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;

public class SexChangeActivity_ViewBinding implements Unbinder {
  private SexChangeActivity target;

  private View view2131362832;

  public SexChangeActivity_ViewBinding(SexChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SexChangeActivity_ViewBinding(final SexChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mattingPageLayout = Utils.findRequiredViewAsType(source, R.id.layout_matting_page, "field 'mattingPageLayout'", MattingPageLayout2.class);
    target.iv_bg_img2 = Utils.findRequiredViewAsType(source, R.id.iv_bg_img2, "field 'iv_bg_img2'", ImageView.class);
    // The one lookup serves twice: as the layout_save field, cast to ViewGroup, and as the click
    // source kept in view2131362832.
    view = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save' and method 'onViewClicked'");
    target.layout_save = Utils.castView(view, R.id.layout_save, "field 'layout_save'", ViewGroup.class);
    view2131362832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SexChangeActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mattingPageLayout = null;
    target.iv_bg_img2 = null;
    target.layout_save = null;

    view2131362832.setOnClickListener(null);
    view2131362832 = null;
  }
}
