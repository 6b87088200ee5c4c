/*
 * Binds EaCartoonActivity's views into its fields by id and gives layout_save and to_Open_Vip each
 * their own debouncing listener. There is no shared click list. Each clickable view is looked up
 * untyped once, cast for its field, and stored in its own holder field, view7f08011f or
 * view7f0801cb, which unbind() later uses to clear the listener. A second unbind() throws.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;

/**
 * Fills EaCartoonActivity's view fields and sends clicks on the save and open-VIP views to
 * onViewClicked. unbind() undoes both.
 */
public class EaCartoonActivity_ViewBinding implements Unbinder {
    /**
     * Null only after unbind(); the check there depends on it.
     */
    private EaCartoonActivity target;

    /**
     * Holds layout_save's view so its listener can be removed after the field itself is nulled.
     */
    private View view7f08011f;
    /**
     * Same role for the to_open_vip view.
     */
    private View view7f0801cb;

    /**
     * Uses the decor view as root, so call it after the content view is set.
     */
    public EaCartoonActivity_ViewBinding(EaCartoonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EaCartoonActivity_ViewBinding(final EaCartoonActivity target, View source) {
        this.target = target;

        // Scratch holder reused for each clickable view; its value only matters until it is copied
        // into a holder field.
        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.flMattingLayout = Utils.findRequiredViewAsType(source, R.id.fl_matting_layout, "field 'flMattingLayout'", FrameLayout.class);
        target.image_show = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'image_show'", ImageView.class);
        target.iv_bg_img1 = Utils.findRequiredViewAsType(source, R.id.iv_bg_img1, "field 'iv_bg_img1'", ImageView.class);
        target.iv_bg_img2 = Utils.findRequiredViewAsType(source, R.id.iv_bg_img2, "field 'iv_bg_img2'", ImageView.class);
        target.mattingPageLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_matting_page, "field 'mattingPageLayout2'", MattingPageLayout2.class);
        target.image_cartoon_show = Utils.findRequiredViewAsType(source, R.id.image_cartoon_show, "field 'image_cartoon_show'", ImageView.class);
        target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
        target.image_compare = Utils.findRequiredViewAsType(source, R.id.image_compare, "field 'image_compare'", ImageView.class);
        // The untyped lookup serves both the field, through castView's ViewGroup check, and the
        // listener, so both refer to one view.
        view = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save' and method 'onViewClicked'");
        target.layout_save = Utils.castView(view, R.id.layout_save, "field 'layout_save'", ViewGroup.class);
        view7f08011f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Overwriting view is fine here, because view7f08011f already keeps the first view.
        view = Utils.findRequiredView(source, R.id.to_open_vip, "field 'to_Open_Vip' and method 'onViewClicked'");
        target.to_Open_Vip = Utils.castView(view, R.id.to_open_vip, "field 'to_Open_Vip'", ViewGroup.class);
        view7f0801cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No listener is set on layout_is_not_vip, so taps on it never reach onViewClicked.
        target.layout_is_not_vip = Utils.findRequiredViewAsType(source, R.id.layout_is_not_vip, "field 'layout_is_not_vip'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        EaCartoonActivity target = this.target;
        // Fails on a second call, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.flMattingLayout = null;
        target.image_show = null;
        target.iv_bg_img1 = null;
        target.iv_bg_img2 = null;
        target.mattingPageLayout2 = null;
        target.image_cartoon_show = null;
        target.llFail = null;
        target.image_compare = null;
        target.layout_save = null;
        target.to_Open_Vip = null;
        target.layout_is_not_vip = null;

        // Each listener captures target, so it is removed before its holder is dropped; otherwise
        // a surviving view could still call into the released activity.
        view7f08011f.setOnClickListener(null);
        view7f08011f = null;
        view7f0801cb.setOnClickListener(null);
        view7f0801cb = null;
    }
}
