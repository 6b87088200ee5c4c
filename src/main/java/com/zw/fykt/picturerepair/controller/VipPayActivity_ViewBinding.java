/*
 * Connects VipPayActivity to its layout. The constructor looks up each view by id, assigns it to
 * the activity's field, and wires image_to_top and layout_bottom_btn to the activity's
 * onViewClicked. unbind reverses this by nulling those fields and detaching both click listeners.
 * It must be called at most once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jess.baselibrary.view.CustomeTitleBar;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MyScrollView;
import com.zw.fykt.picturerepair.view.ShadowLayout;

public class VipPayActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which nulls it to mark the bindings as cleared.
     */
    private VipPayActivity target;

    /**
     * Kept so unbind can remove the click listeners; the bottom-button view has no field on the
     * activity.
     */
    private View view7f0a0305;
    private View view7f0a03bd;

    public VipPayActivity_ViewBinding(VipPayActivity target) {
        // Defaults the search root to the window's decor view, which only holds the layout once
        // the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong class; the
        // quoted text names the field in that error.
        target.shadowlayout1 = Utils.findRequiredViewAsType(source, R.id.shadowlayout1, "field 'shadowlayout1'", ViewGroup.class);
        target.shadowlayout = Utils.findRequiredViewAsType(source, R.id.shadowlayout, "field 'shadowlayout'", ShadowLayout.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MyScrollView.class);
        // image_to_top is both a field and a click target, so it is found untyped first and then
        // cast, letting the same view get the listener.
        view = Utils.findRequiredView(source, R.id.image_to_top, "field 'image_to_top' and method 'onViewClicked'");
        target.image_to_top = Utils.castView(view, R.id.image_to_top, "field 'image_to_top'", ImageView.class);
        view7f0a0305 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txt_count_price = Utils.findRequiredViewAsType(source, R.id.txt_count_price, "field 'txt_count_price'", TextView.class);
        target.txt_title_money = Utils.findRequiredViewAsType(source, R.id.txt_title_money, "field 'txt_title_money'", TextView.class);
        target.layout_free_show = Utils.findRequiredViewAsType(source, R.id.layout_free_show, "field 'layout_free_show'", ViewGroup.class);
        target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
        target.txt_bottom_content = Utils.findRequiredViewAsType(source, R.id.txt_bottom_content, "field 'txt_bottom_content'", TextView.class);
        target.customeTitleBar = Utils.findRequiredViewAsType(source, R.id.title_custome, "field 'customeTitleBar'", CustomeTitleBar.class);
        target.payImageTx = Utils.findRequiredViewAsType(source, R.id.pay_image_tx, "field 'payImageTx'", ImageView.class);
        target.payTxtId = Utils.findRequiredViewAsType(source, R.id.pay_txt_id, "field 'payTxtId'", TextView.class);
        target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", FufeiCommonPayView.class);
        // This view only receives a listener; no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.layout_bottom_btn, "method 'onViewClicked'");
        view7f0a03bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        VipPayActivity target = this.target;
        // A second call fails here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shadowlayout1 = null;
        target.shadowlayout = null;
        target.scroll_view = null;
        target.image_to_top = null;
        target.txt_count_price = null;
        target.txt_title_money = null;
        target.layout_free_show = null;
        target.txt_money = null;
        target.txt_bottom_content = null;
        target.customeTitleBar = null;
        target.payImageTx = null;
        target.payTxtId = null;
        target.payView = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners after unbinding.
        view7f0a0305.setOnClickListener(null);
        view7f0a0305 = null;
        view7f0a03bd.setOnClickListener(null);
        view7f0a03bd = null;
    }
}
