/*
 * Connects a FeedBackActivity to its layout. The constructor finds two EditTexts and two TextViews
 * in the source view and stores them in the activity's fields. It also sends clicks on the deal
 * text and on the image view to onViewClicked. unbind undoes all of this once, nulling the fields
 * and removing both listeners.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind runs; a null here marks the binding as cleared, so a second unbind throws.
     */
    private FeedBackActivity target;

    private View view7f0800d5;
    private View view7f0800cd;

    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // With no source view given, the window's decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.edit_question = Utils.findRequiredViewAsType(source, R.id.edit_question, "field 'edit_question'", EditText.class);
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        // The view is first fetched untyped, so the same object can be cast into the field and
        // also kept for its click listener.
        view = Utils.findRequiredView(source, R.id.txt_deal, "field 'txt_deal' and method 'onViewClicked'");
        target.txt_deal = Utils.castView(view, R.id.txt_deal, "field 'txt_deal'", TextView.class);
        view7f0800d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txt_link_title = Utils.findRequiredViewAsType(source, R.id.txt_link_title, "field 'txt_link_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView, "method 'onViewClicked'");
        view7f0800cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_question = null;
        target.edit_phone = null;
        target.txt_deal = null;
        target.txt_link_title = null;

        view7f0800d5.setOnClickListener(null);
        view7f0800d5 = null;
        view7f0800cd.setOnClickListener(null);
        view7f0800cd = null;
    }
}
