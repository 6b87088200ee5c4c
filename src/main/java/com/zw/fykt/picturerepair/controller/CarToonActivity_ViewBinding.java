/*
 * Binds a CarToonActivity to its layout with ButterKnife. The constructor looks up each required
 * view under the source root, casts it and stores it in the activity's fields. The save,
 * choose-photo and open-VIP views are also held here, and each gets a debouncing click listener
 * that forwards to the activity's onViewClicked. unbind reverses all of this: it clears the
 * activity fields, detaches the three listeners and drops the held views. An instance can be
 * unbound only once, because the first unbind nulls target.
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

public class CarToonActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how unbind detects a repeated
     * call.
     */
    private CarToonActivity target;

    /**
     * The clickable views are kept here as well as in the activity, so unbind can still remove
     * their listeners after it has nulled the activity's fields.
     */
    private View view7f08008d;
    private View view7f08010b;
    private View view7f0801ca;

    public CarToonActivity_ViewBinding(CarToonActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public CarToonActivity_ViewBinding(final CarToonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mattingPageLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_matting_page, "field 'mattingPageLayout2'", MattingPageLayout2.class);
        target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
        target.flMattingLayout = Utils.findRequiredViewAsType(source, R.id.fl_matting_layout, "field 'flMattingLayout'", FrameLayout.class);
        target.iv_bg_img2 = Utils.findRequiredViewAsType(source, R.id.iv_bg_img2, "field 'iv_bg_img2'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.image_compare = Utils.findRequiredViewAsType(source, R.id.image_compare, "field 'image_compare'", ImageView.class);
        target.iv_bg_img1 = Utils.findRequiredViewAsType(source, R.id.iv_bg_img1, "field 'iv_bg_img1'", ImageView.class);
        target.layout_is_not_vip = Utils.findRequiredViewAsType(source, R.id.layout_is_not_vip, "field 'layout_is_not_vip'", ViewGroup.class);
        target.image_show = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'image_show'", ImageView.class);
        target.image_cartoon_show = Utils.findRequiredViewAsType(source, R.id.image_cartoon_show, "field 'image_cartoon_show'", ImageView.class);
        // For clickable views, lookup and cast are split so the same raw view can be stored in the
        // activity, kept in a field here, and given a listener.
        View view = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save' and method 'onViewClicked'");
        target.layout_save = Utils.castView(view, R.id.layout_save, "field 'layout_save'", ViewGroup.class);
        view7f08008d = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_choose_photo, "field 'layout_choose_photo' and method 'onViewClicked'");
        target.layout_choose_photo = Utils.castView(view, R.id.layout_choose_photo, "field 'layout_choose_photo'", ViewGroup.class);
        view7f08010b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_open_vip, "field 'to_Open_Vip' and method 'onViewClicked'");
        target.to_Open_Vip = Utils.castView(view, R.id.to_open_vip, "field 'to_Open_Vip'", ViewGroup.class);
        view7f0801ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CarToonActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mattingPageLayout2 = null;
        target.llFail = null;
        target.flMattingLayout = null;
        target.iv_bg_img2 = null;
        target.mRecyclerView = null;
        target.image_compare = null;
        target.iv_bg_img1 = null;
        target.layout_is_not_vip = null;
        target.image_show = null;
        target.image_cartoon_show = null;
        target.layout_save = null;
        target.layout_choose_photo = null;
        target.to_Open_Vip = null;

        // Listeners are removed before the references are dropped; the views stay in the layout,
        // and otherwise a click would still reach the activity through the listener's captured
        // target.
        view7f08008d.setOnClickListener(null);
        view7f08008d = null;
        view7f08010b.setOnClickListener(null);
        view7f08010b = null;
        view7f0801ca.setOnClickListener(null);
        view7f0801ca = null;
    }
}
