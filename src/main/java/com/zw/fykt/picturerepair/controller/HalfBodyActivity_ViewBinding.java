/*
 * Connects HalfBodyActivity's annotated fields to views found by id in a source view and routes
 * clicks on txt_choose and txt_cancle to onViewClicked; unbind undoes all of it and may run only
 * once.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MyImageView;

public class HalfBodyActivity_ViewBinding implements Unbinder {
    private HalfBodyActivity target;

    private View txtChooseView;
    private View txtCancleView;

    public HalfBodyActivity_ViewBinding(HalfBodyActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public HalfBodyActivity_ViewBinding(final HalfBodyActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has another type.
        target.myImageView = Utils.findRequiredViewAsType(source, R.id.img2, "field 'myImageView'", MyImageView.class);
        target.ll_paiban = Utils.findRequiredViewAsType(source, R.id.ll_paiban, "field 'll_paiban'", LinearLayout.class);
        target.ll_meiyaa = Utils.findRequiredViewAsType(source, R.id.ll_meiyaa, "field 'll_meiyaa'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_choose, "field 'txt_choose' and method 'onViewClicked'");
        target.txt_choose = Utils.castView(view, R.id.txt_choose, "field 'txt_choose'", TextView.class);
        // The view is kept so unbind can detach its listener later.
        txtChooseView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancle, "field 'txt_cancle' and method 'onViewClicked'");
        target.txt_cancle = Utils.castView(view, R.id.txt_cancle, "field 'txt_cancle'", TextView.class);
        txtCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // water is bound as a plain View with no cast.
        target.water = Utils.findRequiredView(source, R.id.water, "field 'water'");
    }

    @Override
    public void unbind() {
        HalfBodyActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myImageView = null;
        target.ll_paiban = null;
        target.ll_meiyaa = null;
        target.recyclerView = null;
        target.txt_choose = null;
        target.txt_cancle = null;
        target.water = null;

        // Clearing the listeners drops the anonymous listeners that hold target, so these views no
        // longer reference the activity.
        txtChooseView.setOnClickListener(null);
        txtChooseView = null;
        txtCancleView.setOnClickListener(null);
        txtCancleView = null;
    }
}
