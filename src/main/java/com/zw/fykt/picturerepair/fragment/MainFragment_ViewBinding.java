/*
 * Connects a MainFragment to its inflated view. The constructor fills nine view fields and routes
 * clicks on image_to_vip and lottieView to onViewClicked through debouncing listeners, and unbind
 * undoes all of it. image_to_vip is both a field and a click source, so it is found once and then
 * cast. lottieView is only a click source and gets no fragment field. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.zw.fykt.picturerepair.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.AutoPollRecyclerView;
import com.zw.fykt.picturerepair.view.headerScrollHelper.CoordinatorScrollview;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View view4652;

  private View view10d;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener; findRequiredView throws if the id is
    // missing, and castView throws if the type is wrong.
    view = Utils.findRequiredView(source, R.id.image_to_vip, "field 'image_to_vip' and method 'onViewClicked'");
    target.image_to_vip = Utils.castView(view, R.id.image_to_vip, "field 'image_to_vip'", ImageView.class);
    view4652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each findRequiredViewAsType throws if its id is absent or has another type, so main_fragment
    // must contain all of these views.
    target.image_mine = Utils.findRequiredViewAsType(source, R.id.image_mine, "field 'image_mine'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.mainFragmentLayoutFirst = Utils.findRequiredViewAsType(source, R.id.titleLinerLayout, "field 'mainFragmentLayoutFirst'", RelativeLayout.class);
    target.head_layout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'head_layout'", ViewGroup.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_frg_recyclerView, "field 'mRecyclerView'", AutoPollRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CoordinatorScrollview.class);
    view = Utils.findRequiredView(source, R.id.lottieView, "method 'onViewClicked'");
    // Kept only so that unbind can detach its listener.
    view10d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling the
    // fields again.
    this.target = null;

    // Nulling the fragment's view fields lets it test them for null to detect that its views are
    // gone, and stops it from holding the old view tree.
    target.image_to_vip = null;
    target.image_mine = null;
    target.layoutTitle = null;
    target.mainFragmentLayoutFirst = null;
    target.head_layout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mRecyclerView = null;
    target.scrollView = null;

    // Removing the listeners stops the views from holding the fragment through their callbacks.
    view4652.setOnClickListener(null);
    view4652 = null;
    view10d.setOnClickListener(null);
    view10d = null;
  }
}
