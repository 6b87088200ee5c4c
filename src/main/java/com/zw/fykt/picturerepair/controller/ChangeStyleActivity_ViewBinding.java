/*
 * Fills ChangeStyleActivity's three view fields from the source view and puts a debounced listener
 * on layout_save. layout_save has no field in the activity, so only layoutSaveView holds it for
 * unbind(). Both constructors are marked @UiThread because they look up views and set listeners.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

/**
 * Binds the preview, the info text and the style choice, and routes layout_save clicks to
 * onViewClicked.
 */
public class ChangeStyleActivity_ViewBinding implements Unbinder {
  private ChangeStyleActivity target;

  /**
   * The only reference to the save view; the activity has no field for it.
   */
  private View layoutSaveView;

  @UiThread
  public ChangeStyleActivity_ViewBinding(ChangeStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStyleActivity_ViewBinding(final ChangeStyleActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    target.styleGroup = Utils.findRequiredViewAsType(source, R.id.style_group, "field 'styleGroup'", RadioGroup.class);
    // Found without a type check, since only its click is bound.
    view = Utils.findRequiredView(source, R.id.layout_save, "method 'onViewClicked'");
    layoutSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeStyleActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.txt_info = null;
    target.styleGroup = null;

    layoutSaveView.setOnClickListener(null);
    layoutSaveView = null;
  }
}
