/*
 * Connects a JigSawLongFragment to its inflated view. The constructor looks up the three icon
 * ImageViews and attaches click listeners to the three layout rows, each routing to
 * target.onClick, and unbind reverses every step. The listeners are DebouncingOnClickListener
 * instances, so rapid repeated taps are filtered before they reach the fragment. unbind may be
 * called only once.
 */
package com.zw.fykt.picturerepair.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class JigSawLongFragment_ViewBinding implements Unbinder {
  private JigSawLongFragment target;

  private View view6f29;

  private View view8469;

  private View view85ab;

  @UiThread
  public JigSawLongFragment_ViewBinding(final JigSawLongFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, so the
    // layout must contain all three.
    target.imageBor = Utils.findRequiredViewAsType(source, R.id.image_bor, "field 'imageBor'", ImageView.class);
    target.imageHor = Utils.findRequiredViewAsType(source, R.id.image_hor, "field 'imageHor'", ImageView.class);
    target.imageVer = Utils.findRequiredViewAsType(source, R.id.image_ver, "field 'imageVer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_no_bor, "method 'onClick'");
    // The row views are kept in fields only so that unbind can remove their listeners later.
    view6f29 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hor, "method 'onClick'");
    view8469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ver, "method 'onClick'");
    view85ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JigSawLongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.imageBor = null;
    target.imageHor = null;
    target.imageVer = null;

    // Detaching the listeners stops the views from holding the fragment through their callbacks.
    view6f29.setOnClickListener(null);
    view6f29 = null;
    view8469.setOnClickListener(null);
    view8469 = null;
    view85ab.setOnClickListener(null);
    view85ab = null;
  }
}
