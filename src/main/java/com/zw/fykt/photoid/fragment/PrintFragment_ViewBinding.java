/*
 * Connects PrintFragment's three view fields to its inflated layout and routes clicks on the
 * custom view to PrintFragment.onClick; unbind undoes both.
 */
package com.zw.fykt.photoid.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.mskt.R;

public class PrintFragment_ViewBinding implements Unbinder {
  private PrintFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View view7f0a01a3;

  public PrintFragment_ViewBinding(final PrintFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at binding time if the id is absent or the view has another
    // type.
    target.image_Print = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'image_Print'", ImageView.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", ImageView.class);
    target.sticker_panel = Utils.findRequiredViewAsType(source, R.id.sticker_panel, "field 'sticker_panel'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.custom, "method 'onClick'");
    view7f0a01a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PrintFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_Print = null;
    target.water = null;
    target.sticker_panel = null;

    view7f0a01a3.setOnClickListener(null);
    view7f0a01a3 = null;
  }
}
