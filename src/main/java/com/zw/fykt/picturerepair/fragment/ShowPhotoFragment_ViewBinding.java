/*
 * Binds ShowPhotoFragment's viewPager field from the inflated view in the constructor and clears
 * it in unbind, which may run only once.
 */
package com.zw.fykt.picturerepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class ShowPhotoFragment_ViewBinding implements Unbinder {
  private ShowPhotoFragment target;

  @UiThread
  public ShowPhotoFragment_ViewBinding(ShowPhotoFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPhotoFragment target = this.target;
    // A second unbind finds target already null and throws, so the binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
