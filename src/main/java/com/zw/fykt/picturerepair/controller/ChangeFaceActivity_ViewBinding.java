/*
 * Connects ChangeFaceActivity's view fields and click handling to the views of its inflated
 * layout. The constructor looks up each view by resource id, assigns it to a field on the
 * activity, and attaches debounced click listeners to five of them. Every listener forwards to the
 * activity's single onViewClicked method. unbind reverses this: it nulls the activity's view
 * fields and detaches and drops the listener views. It may be called only once per binding.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lansosdk.videoeditor.oldVersion.TextureRenderView2;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.CustomerSeekBar;
import com.zw.fykt.picturerepair.view.ShadowLayout;
import com.zw.fykt.picturerepair.view.VedioControllerView;

public class ChangeFaceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, so it also marks whether this binding has
     * already been cleared.
     */
    private ChangeFaceActivity target;

    /**
     * Each of these view fields holds a clicked view only so that unbind can later remove its
     * listener; they are not exposed to the activity.
     */
    private View view7f0a07a1;

    private View view7f0a02df;

    private View view7f0a0410;

    private View view7f0a02fa;

    private View view7f0a00dc;

    public ChangeFaceActivity_ViewBinding(ChangeFaceActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole window; the
        // activity's content view must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeFaceActivity_ViewBinding(final ChangeFaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is missing from the source
        // hierarchy, so the layout must contain every id bound here.
        target.layout_success = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'layout_success'", ViewGroup.class);
        // The lookup uses R.id.txt_cancle while the field is txt_cancel; the view is both stored
        // on the activity and given a click listener.
        view = Utils.findRequiredView(source, R.id.txt_cancle, "field 'txt_cancel' and method 'onViewClicked'");
        target.txt_cancel = Utils.castView(view, R.id.txt_cancle, "field 'txt_cancel'", TextView.class);
        view7f0a07a1 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, and every listener here passes
        // the clicked view to the same onViewClicked, which must tell the sources apart by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", ViewGroup.class);
        target.layout_speed = Utils.findRequiredViewAsType(source, R.id.layout_speed, "field 'layout_speed'", ViewGroup.class);
        target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", ViewGroup.class);
        target.mRenderView = Utils.findRequiredViewAsType(source, R.id.exo_play_view, "field 'mRenderView'", TextureRenderView2.class);
        target.exoControllerView = Utils.findRequiredViewAsType(source, R.id.exo_controller_view, "field 'exoControllerView'", VedioControllerView.class);
        view = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save' and method 'onViewClicked'");
        target.layout_save = Utils.castView(view, R.id.layout_save, "field 'layout_save'", ViewGroup.class);
        view7f0a0410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.customerSeekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'customerSeekBar'", CustomerSeekBar.class);
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowlayout1, "field 'shadowLayout'", ShadowLayout.class);
        target.preview_image = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'preview_image'", ImageView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieView, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.layout_Video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_Video'", ViewGroup.class);
        // back_btn, image_home and image_share are bound only for clicks; no activity field
        // receives them.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        view7f0a00dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_home, "method 'onViewClicked'");
        view7f0a02df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share, "method 'onViewClicked'");
        view7f0a02fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeFaceActivity target = this.target;
        // A second call to unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_success = null;
        target.txt_cancel = null;
        target.title_layout = null;
        target.layout_speed = null;
        target.layout_progress = null;
        target.mRenderView = null;
        target.exoControllerView = null;
        target.layout_save = null;
        target.customerSeekBar = null;
        target.shadowLayout = null;
        target.preview_image = null;
        target.lottieAnimationView = null;
        target.layout_Video = null;

        // Removing the listeners breaks the link from each view to an anonymous listener that
        // captures the activity, so the views no longer keep the activity reachable.
        view7f0a07a1.setOnClickListener(null);
        view7f0a07a1 = null;
        view7f0a0410.setOnClickListener(null);
        view7f0a0410 = null;
        view7f0a00dc.setOnClickListener(null);
        view7f0a00dc = null;
        view7f0a02df.setOnClickListener(null);
        view7f0a02df = null;
        view7f0a02fa.setOnClickListener(null);
        view7f0a02fa = null;
    }
}
