/*
 * Looks up four views (a list, a footer, a refresh layout and a multi-state view) in the
 * activity's layout and stores them in the activity's fields; unbind later clears them.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MultiStateView;

/**
 * 绑定类
 */
public class VideoPhotoChangeActivity_ViewBinding implements Unbinder {
    private VideoPhotoChangeActivity target;

    public VideoPhotoChangeActivity_ViewBinding(VideoPhotoChangeActivity target) {
        // With no explicit source view, the lookup searches the window's whole decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPhotoChangeActivity_ViewBinding(VideoPhotoChangeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.classFoot = Utils.findRequiredViewAsType(source, R.id.classFoot, "field 'classFoot'", ClassicsFooter.class);
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", SmartRefreshLayout.class);

        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);

    }

    @Override
    public void unbind() {
        VideoPhotoChangeActivity target = this.target;
        // A second unbind call fails here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.classFoot = null;
        target.twinklingRefreshLayout = null;
        target.multiStateView = null;
    }
}
