/*
 * Binds MainBottomView3's home, mine and tool buttons to its fields and sends their clicks to
 * onViewClicked. It keeps each view so that unbind can detach the listeners and clear the fields
 * once.
 */
package com.zw.fykt.picturerepair.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class MainBottomView3_ViewBinding implements Unbinder {
  private MainBottomView3 target;

  private View homeView;
  private View mineView;
  private View toolView;

  public MainBottomView3_ViewBinding(MainBottomView3 target) {
    this(target, target);
  }

  /**
   * Each lookup throws if its id is missing, naming the field and method in the message, so
   * layout_main_bottom3 must hold home, mine and tool.
   */
  public MainBottomView3_ViewBinding(final MainBottomView3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onViewClicked'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", Button.class);
    homeView = view;
    // Debounced, so repeat taps that arrive before the listener re-enables itself are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "field 'mine' and method 'onViewClicked'");
    target.mine = Utils.castView(view, R.id.mine, "field 'mine'", Button.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool, "field 'tool' and method 'onViewClicked'");
    target.tool = Utils.castView(view, R.id.tool, "field 'tool'", Button.class);
    toolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainBottomView3 target = this.target;
    // Guards against a double unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.mine = null;
    target.tool = null;

    // Detaching the click listeners drops their reference to the bar, whose fields were already
    // nulled above.
    homeView.setOnClickListener(null);
    homeView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    toolView.setOnClickListener(null);
    toolView = null;
  }
}
