/*
 * Binds ChangePhotoBgActivity's six view fields by id and routes taps on txt_add and txt_set to
 * onViewClicked; unbind() undoes both and may run only once. The clicked views are kept in one
 * array rather than in a field each, so making another view clickable only takes adding its id to
 * clickIds.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.IMGView;
import com.zw.fykt.picturerepair.view.StickerLayout;

public class ChangePhotoBgActivity_ViewBinding implements Unbinder {
    private ChangePhotoBgActivity target;

    /**
     * Filled in the same order as clickIds; unbind() walks it to detach the listener and then
     * drops it.
     */
    private View[] clickViews;

    public ChangePhotoBgActivity_ViewBinding(ChangePhotoBgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhotoBgActivity_ViewBinding(final ChangePhotoBgActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or its view is not of the given class, so a
        // layout without one of these views fails here rather than later.
        target.llPaiban = Utils.findRequiredViewAsType(source, R.id.ll_paiban2, "field 'llPaiban'", RelativeLayout.class);
        target.recyclerView_hor = Utils.findRequiredViewAsType(source, R.id.recyclerView_hor, "field 'recyclerView_hor'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'imageView'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.imgView = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'imgView'", IMGView.class);
        target.stickerLayout = Utils.findRequiredViewAsType(source, R.id.sticker_panel, "field 'stickerLayout'", StickerLayout.class);

        // One listener for every clicked view; debouncing drops a second tap before the first is handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // Both ids share the one listener, so onViewClicked must tell them apart by the view it
        // receives.
        int[] clickIds = {R.id.txt_add, R.id.txt_set};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            // These views have no field in the activity; this array is their only reference.
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        ChangePhotoBgActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPaiban = null;
        target.recyclerView_hor = null;
        target.imageView = null;
        target.recyclerView = null;
        target.imgView = null;
        target.stickerLayout = null;

        // Detaching the shared listener from each view frees the views' reference to it, and
        // through it to the activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
