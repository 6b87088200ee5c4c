/*
 * Binds PreviewVideoActivity's pager and refresh layout fields by view id and wires the back
 * button to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener and can run only once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zw.fykt.picturerepair.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
  private PreviewVideoActivity target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view7f0a00dc;

  /**
   * Searches from the window's decor view.
   */
  public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewVideoActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.smartRefreshLayout = null;

    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
  }
}
