/*
 * Connects CompressActivity to its layout: the info text, input box, image and start button are
 * looked up by id into the activity's fields, and clicks on layout_save go to onViewClicked.
 * unbind clears those fields and the listener, and calling it a second time throws.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class CompressActivity_ViewBinding implements Unbinder {
  private CompressActivity target;

  private View layoutSaveView;

  @UiThread
  public CompressActivity_ViewBinding(CompressActivity target) {
    // With only the activity given, lookups start at the window's decor view, covering the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompressActivity_ViewBinding(final CompressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field's name if the id is missing or its view has another type,
    // so layout and fields must stay in step.
    target.txt_Info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_Info'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'editText'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.txt_cancle = Utils.findRequiredViewAsType(source, R.id.txt_cancle, "field 'txt_cancle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_save, "method 'onViewClicked'");
    layoutSaveView = view;
    // Debouncing drops a second tap that follows too quickly, so one double tap does not start two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_Info = null;
    target.editText = null;
    target.imageView = null;
    target.txt_cancle = null;

    // The listener is removed too, so the view no longer calls into the released activity.
    layoutSaveView.setOnClickListener(null);
    layoutSaveView = null;
  }
}
