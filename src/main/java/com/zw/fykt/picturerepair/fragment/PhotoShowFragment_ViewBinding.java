/*
 * Fills PhotoShowFragment's recyclerView from the view with id photo_frg_recyclerView, throwing at
 * once if that view is absent or of another type. unbind sets the field back to null, so the
 * fragment holds no view afterwards.
 */
package com.zw.fykt.picturerepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class PhotoShowFragment_ViewBinding implements Unbinder {
  private PhotoShowFragment target;

  @UiThread
  public PhotoShowFragment_ViewBinding(PhotoShowFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_frg_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind hits the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
