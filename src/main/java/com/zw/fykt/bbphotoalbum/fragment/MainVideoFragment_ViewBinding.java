/*
 * Butter Knife binding for MainVideoFragment: the constructor looks up three views in source and
 * assigns them to the fragment's fields, and unbind clears them again. Each lookup is required. If
 * the layout lacks one of the ids, or holds a view of another type there, binding fails with an
 * exception that names the field.
 */
package com.zw.fykt.bbphotoalbum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MultiStateView;

public class MainVideoFragment_ViewBinding implements Unbinder {
  private MainVideoFragment target;

  @UiThread
  public MainVideoFragment_ViewBinding(MainVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", SmartRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once bindings are cleared.
    target.mRecyclerView = null;
    target.twinklingRefreshLayout = null;
    target.multiStateView = null;
  }
}
