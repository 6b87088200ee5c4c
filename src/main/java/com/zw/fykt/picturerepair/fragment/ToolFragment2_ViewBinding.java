/*
 * Wires ToolFragment2's five view fields to the inflated layout and routes clicks on image_to_vip
 * to onViewClicked through a debounced listener. unbind reverses both steps and may run only once.
 */
package com.zw.fykt.picturerepair.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class ToolFragment2_ViewBinding implements Unbinder {
  private ToolFragment2 target;

  /**
   * Kept so that unbind can remove the click listener after the fields are nulled.
   */
  private View imageToVipView;

  @UiThread
  public ToolFragment2_ViewBinding(final ToolFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so every bound view must exist in the layout,
    // and castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.image_to_vip, "field 'image_to_vip' and method 'onViewClicked'");
    target.image_to_vip = Utils.castView(view, R.id.image_to_vip, "field 'image_to_vip'", ImageView.class);
    imageToVipView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.image_mine = Utils.findRequiredViewAsType(source, R.id.image_mine, "field 'image_mine'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.tool_frg_banner = Utils.findRequiredViewAsType(source, R.id.tool_frg_banner, "field 'tool_frg_banner'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tool_frg_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_to_vip = null;
    target.image_mine = null;
    target.layoutTitle = null;
    target.tool_frg_banner = null;
    target.mRecyclerView = null;

    // Removing the listener stops it from holding on to the fragment through the captured target
    // after unbind.
    imageToVipView.setOnClickListener(null);
    imageToVipView = null;
  }
}
