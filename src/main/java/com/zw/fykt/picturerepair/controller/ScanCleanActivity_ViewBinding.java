/*
 * ButterKnife view binding for ScanCleanActivity: the constructor finds the animation view, the
 * total label and the animation container under the source view and assigns them to the activity.
 * unbind nulls the stored target and those fields.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zw.fykt.picturerepair.R;

public class ScanCleanActivity_ViewBinding implements Unbinder {
  private ScanCleanActivity target;

  public ScanCleanActivity_ViewBinding(ScanCleanActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ScanCleanActivity_ViewBinding(ScanCleanActivity target, View source) {
    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_layer_name, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'textView'", TextView.class);
    target.layout_animate = Utils.findRequiredViewAsType(source, R.id.layout_animate, "field 'layout_animate'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ScanCleanActivity target = this.target;
    // Throws on a repeated unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.textView = null;
    target.layout_animate = null;
  }
}
