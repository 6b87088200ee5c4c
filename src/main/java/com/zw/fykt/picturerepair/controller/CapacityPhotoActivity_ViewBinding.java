/*
 * Puts the R.id.img view found under the given root into CapacityPhotoActivity.myImageView,
 * failing if that view is missing or is not a MyImageView. unbind nulls the field and the stored
 * activity reference; a second call throws IllegalStateException.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MyImageView;

public class CapacityPhotoActivity_ViewBinding implements Unbinder {
  private CapacityPhotoActivity target;

  public CapacityPhotoActivity_ViewBinding(CapacityPhotoActivity target) {
    // With no root given, the lookup runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CapacityPhotoActivity_ViewBinding(CapacityPhotoActivity target, View source) {
    this.target = target;

    target.myImageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'myImageView'", MyImageView.class);
  }

  @Override
  public void unbind() {
    CapacityPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myImageView = null;
  }
}
