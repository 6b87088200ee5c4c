/*
 * Connects RepairDetailActivity's @BindView fields and its @OnClick method to views found under a
 * source view, and undoes that in unbind. The constructor looks up each required view by id and
 * casts it to the field's type. Seven clickable views each get a DebouncingOnClickListener that
 * forwards to onViewClicked, and each is kept in its own field so unbind can later remove its
 * listener. unbind clears the activity's fields and those listeners, and it may be called only
 * once.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jess.baselibrary.view.CustomTextView;
import com.ms.mskt.R;
import com.zw.fykt.restoration.view.BannerView;

public class RepairDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private RepairDetailActivity target;

    /**
     * The clickable views are held only so unbind can detach their listeners; no other code reads
     * them.
     */
    private View view7f080218;
    private View view7f080219;
    private View view7f080390;
    private View view7f080387;
    private View view7f080395;
    private View view7f0803b9;
    private View view7f0805ea;

    public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
        // Uses the activity's decor view as the lookup root, so it works only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent from the layout
        // or the view has the wrong type; the string names the field for that message.
        target.image = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image'", ImageView.class);
        // ivL1 is both a field and a click source, so it is looked up once, cast, and then given
        // its listener.
        view = Utils.findRequiredView(source, R.id.iv_l1, "field 'ivL1' and method 'onViewClicked'");
        target.ivL1 = Utils.castView(view, R.id.iv_l1, "field 'ivL1'", ImageView.class);
        view7f080218 = view;
        // The debouncing listener drops a click that arrives right after another one, so rapid
        // taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // vKuang1 is declared as a plain View, so no cast is needed.
        target.vKuang1 = Utils.findRequiredView(source, R.id.v_kuang1, "field 'vKuang1'");
        view = Utils.findRequiredView(source, R.id.iv_l2, "field 'ivL2' and method 'onViewClicked'");
        target.ivL2 = Utils.castView(view, R.id.iv_l2, "field 'ivL2'", ImageView.class);
        view7f080219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vKuang2 = Utils.findRequiredView(source, R.id.v_kuang2, "field 'vKuang2'");
        view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
        target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
        view7f080387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tvCustom' and method 'onViewClicked'");
        target.tvCustom = Utils.castView(view, R.id.tv_custom, "field 'tvCustom'", TextView.class);
        view7f080390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jinxiu, "field 'tvJinxiu' and method 'onViewClicked'");
        target.tvJinxiu = Utils.castView(view, R.id.tv_jinxiu, "field 'tvJinxiu'", RelativeLayout.class);
        view7f080395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", LinearLayout.class);
        view7f0803b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only displayed or toggled, so they get fields but no listener.
        target.ivChu1 = Utils.findRequiredViewAsType(source, R.id.iv_chu1, "field 'ivChu1'", CustomTextView.class);
        target.ivChu2 = Utils.findRequiredViewAsType(source, R.id.iv_chu2, "field 'ivChu2'", CustomTextView.class);
        target.imageShuiin = Utils.findRequiredViewAsType(source, R.id.image_shuiin, "field 'imageShuiin'", ImageView.class);
        target.yindaoLay = Utils.findRequiredViewAsType(source, R.id.yindao_lay, "field 'yindaoLay'", RelativeLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
        // yd_cancel has no field in the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.yd_cancel, "method 'onViewClicked'");
        view7f0805ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RepairDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from keeping references to the views.
        target.image = null;
        target.ivL1 = null;
        target.vKuang1 = null;
        target.ivL2 = null;
        target.vKuang2 = null;
        target.tvHome = null;
        target.tvCustom = null;
        target.tvJinxiu = null;
        target.tvSave = null;
        target.ivChu1 = null;
        target.ivChu2 = null;
        target.imageShuiin = null;
        target.yindaoLay = null;
        target.bannerView = null;

        // Each listener is removed before the reference is dropped, so the view no longer calls
        // back into the activity.
        view7f080218.setOnClickListener(null);
        view7f080218 = null;
        view7f080219.setOnClickListener(null);
        view7f080219 = null;
        view7f080387.setOnClickListener(null);
        view7f080387 = null;
        view7f080390.setOnClickListener(null);
        view7f080390 = null;
        view7f080395.setOnClickListener(null);
        view7f080395 = null;
        view7f0803b9.setOnClickListener(null);
        view7f0803b9 = null;
        view7f0805ea.setOnClickListener(null);
        view7f0805ea = null;
    }
}
