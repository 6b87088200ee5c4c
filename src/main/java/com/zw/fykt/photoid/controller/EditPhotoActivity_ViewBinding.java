/*
 * Butter Knife binding that finds the tablayout and viewPager views, by default in the activity's
 * decor view, and writes them into EditPhotoActivity's package-visible fields.
 * findRequiredViewAsType fails if either view is missing or has another type.
 */
package com.zw.fykt.photoid.controller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.view.headerScrollHelper.NoScrollViewPager;

public class EditPhotoActivity_ViewBinding implements Unbinder {
  private EditPhotoActivity target;

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhotoActivity target = this.target;
    // A second unbind throws, because the first one cleared target; the fields are then nulled so
    // the views are no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
