/*
 * Binds the two RecyclerView fields of SplitPicShowActivity to their views by id, searching the
 * window's decor view when no source view is given. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class SplitPicShowActivity_ViewBinding implements Unbinder {
  private SplitPicShowActivity target;

  public SplitPicShowActivity_ViewBinding(SplitPicShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplitPicShowActivity_ViewBinding(SplitPicShowActivity target, View source) {
    this.target = target;

    target.splitPicShow = Utils.findRequiredViewAsType(source, R.id.split_pic_show, "field 'splitPicShow'", RecyclerView.class);
    target.splitPicShowGird = Utils.findRequiredViewAsType(source, R.id.split_pic_show_gird, "field 'splitPicShowGird'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SplitPicShowActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails this check rather than
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitPicShow = null;
    target.splitPicShowGird = null;
  }
}
