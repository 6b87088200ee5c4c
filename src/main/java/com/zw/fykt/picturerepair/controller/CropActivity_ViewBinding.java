/*
 * Binds CropActivity's view fields by id under a root view and routes taps on layout_to_crop to
 * its onViewClicked; unbind() reverses both. Each lookup is required, so a missing id or a view of
 * the wrong class throws while binding instead of leaving a null field. clickViews exists only so
 * unbind() can strip the listeners.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.zw.fykt.picturerepair.R;

public class CropActivity_ViewBinding implements Unbinder {
    private CropActivity target;

    private View[] clickViews;

    /**
     * Looks under the window's decor view, so the activity's content must be set first; otherwise
     * the required lookups throw.
     */
    public CropActivity_ViewBinding(CropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CropActivity_ViewBinding(final CropActivity target, View source) {
        this.target = target;

        target.change_szie = Utils.findRequiredViewAsType(source, R.id.change_szie, "field 'change_szie'", ViewGroup.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'imageView'", ImageView.class);
        target.size_recyclerView = Utils.findRequiredViewAsType(source, R.id.size_recyclerView, "field 'size_recyclerView'", RecyclerView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImg, "field 'cropImageView'", CropImageView.class);

        // One listener for every clicked view; debouncing drops a second tap before the first is handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // Adding an id here is enough to route that view's taps to onViewClicked and to have
        // unbind() detach it.
        int[] clickIds = {R.id.layout_to_crop};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        CropActivity target = this.target;
        // Clearing target first makes a second unbind() fail here instead of touching a released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.change_szie = null;
        target.imageView = null;
        target.size_recyclerView = null;
        target.cropImageView = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
