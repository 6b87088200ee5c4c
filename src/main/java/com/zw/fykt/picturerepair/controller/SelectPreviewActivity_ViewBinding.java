/*
 * Connects SelectPreviewActivity's views. It looks up image_photo and gives the change-photo and
 * confirm views debounced click listeners that both call onViewClicked, which tells them apart by
 * view id. The one-argument constructor searches the activity's window decor view. unbind undoes
 * all of this.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class SelectPreviewActivity_ViewBinding implements Unbinder {
  private SelectPreviewActivity target;

  private View view2131362986;

  private View view2131363747;

  public SelectPreviewActivity_ViewBinding(SelectPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist in source and fails otherwise. The two clickable views
   * are kept in fields only so that unbind can remove their listeners.
   */
  public SelectPreviewActivity_ViewBinding(final SelectPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.image_photo = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'image_photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_change_photo, "method 'onViewClicked'");
    view2131363747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_sure, "method 'onViewClicked'");
    view2131362986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPreviewActivity target = this.target;
    // A second call throws, because target is cleared on the first. After unbind the activity's
    // image_photo is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_photo = null;

    view2131363747.setOnClickListener(null);
    view2131363747 = null;
    view2131362986.setOnClickListener(null);
    view2131362986 = null;
  }
}
