/*
 * Connects an AppAgrementActiivty to its views. It puts the msg and title TextViews into txt_Cont
 * and title, and sends back_btn clicks through a debouncing listener to onViewClicked. unbind
 * clears both fields and the click listener, then drops the activity reference; a second call
 * throws IllegalStateException.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class AppAgrementActiivty_ViewBinding implements Unbinder {
  private AppAgrementActiivty target;

  private View viewBackBtn;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public AppAgrementActiivty_ViewBinding(AppAgrementActiivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppAgrementActiivty_ViewBinding(final AppAgrementActiivty target, View source) {
    this.target = target;

    View view;
    target.txt_Cont = Utils.findRequiredViewAsType(source, R.id.msg, "field 'txt_Cont'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppAgrementActiivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_Cont = null;
    target.title = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
