/*
 * Looks up JigsawActivity's bound views in the source view and writes them into its fields. Clicks
 * on both tabs are routed to onViewClicked through debouncing listeners. unbind clears the fields
 * and the listeners and may run only once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

/**
 * Binds the collage views and the two tabs, whose clicks go to onViewClicked.
 */
public class JigsawActivity_ViewBinding implements Unbinder {
  private JigsawActivity target;

  private View tabTemplateView;

  private View tabLongView;

  @UiThread
  public JigsawActivity_ViewBinding(JigsawActivity target) {
    // The one-argument form binds against the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JigsawActivity_ViewBinding(final JigsawActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, and names the
    // field in its message.
    target.templateImage = Utils.findRequiredViewAsType(source, R.id.jigsaw_template_img, "field 'templateImage'", ImageView.class);
    target.longRecycler = Utils.findRequiredViewAsType(source, R.id.jigsaw_long_recycler, "field 'longRecycler'", RecyclerView.class);
    target.templateList = Utils.findRequiredViewAsType(source, R.id.jigsaw_template_list, "field 'templateList'", RecyclerView.class);
    target.longLayout = Utils.findRequiredViewAsType(source, R.id.jigsaw_long_layout, "field 'longLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.jigsaw_tab_template, "field 'tabTemplate' and method 'onViewClicked'");
    target.tabTemplate = Utils.castView(view, R.id.jigsaw_tab_template, "field 'tabTemplate'", TextView.class);
    // The tab views are kept so unbind can remove their listeners.
    tabTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The long tab gets a click listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.jigsaw_tab_long, "method 'onViewClicked'");
    tabLongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JigsawActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateImage = null;
    target.longRecycler = null;
    target.templateList = null;
    target.longLayout = null;
    target.tabTemplate = null;

    tabTemplateView.setOnClickListener(null);
    tabTemplateView = null;
    tabLongView.setOnClickListener(null);
    tabLongView = null;
  }
}
