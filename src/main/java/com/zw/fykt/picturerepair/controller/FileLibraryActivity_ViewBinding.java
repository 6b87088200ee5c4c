/*
 * ButterKnife view binding for FileLibraryActivity: the constructor finds recyclerView and
 * layout_empty in the given view, which is the window's decor view by default, and stores them on
 * the activity; unbind clears them again.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

/**
 * Binds the file library's list and its empty view.
 */
public class FileLibraryActivity_ViewBinding implements Unbinder {
  private FileLibraryActivity target;

  @UiThread
  public FileLibraryActivity_ViewBinding(FileLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileLibraryActivity_ViewBinding(FileLibraryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the field's name in the message if the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FileLibraryActivity target = this.target;
    // The target is nulled on the first unbind, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layout_empty = null;
  }
}
