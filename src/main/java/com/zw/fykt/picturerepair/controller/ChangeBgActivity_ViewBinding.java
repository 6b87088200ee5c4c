/*
 * Binds ChangeBgActivity's views with ButterKnife. The constructor finds each required view under
 * the source root and stores it in the activity. The choose-again and deal buttons also get
 * debouncing click listeners that forward to onViewClicked. unbind reverses this and can run only
 * once, because it nulls target.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class ChangeBgActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; nulled by unbind, which uses the null to reject a second call.
     */
    private ChangeBgActivity target;

    /**
     * Kept so unbind can remove the two click listeners after it has nulled the activity's fields.
     */
    private View view7f080123;
    private View view7f080126;

    public ChangeBgActivity_ViewBinding(ChangeBgActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeBgActivity_ViewBinding(final ChangeBgActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class; the quoted
        // text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.ll_paiban, "field 'layout'", LinearLayout.class);
        target.change_layou = Utils.findRequiredViewAsType(source, R.id.change_bg_activity_paiban, "field 'change_layou'", RelativeLayout.class);
        // Lookup and cast are split so the same view is stored in the activity and held here for
        // unbind.
        View view = Utils.findRequiredView(source, R.id.corp_activity_choose_again, "field 'corp_activity_choose_again' and method 'onViewClicked'");
        target.corp_activity_choose_again = Utils.castView(view, R.id.corp_activity_choose_again, "field 'corp_activity_choose_again'", TextView.class);
        view7f080126 = view;
        // The debouncing listener drops extra clicks until the main thread has handled the current
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_bg_activity_deal, "field 'change_bg_activity_deal' and method 'onViewClicked'");
        target.change_bg_activity_deal = Utils.castView(view, R.id.change_bg_activity_deal, "field 'change_bg_activity_deal'", TextView.class);
        view7f080123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeBgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.imageView = null;
        target.layout = null;
        target.change_layou = null;
        target.corp_activity_choose_again = null;
        target.change_bg_activity_deal = null;

        // Detaching listeners stops the views, which remain in the layout, from calling into the
        // activity after unbind.
        view7f080126.setOnClickListener(null);
        view7f080126 = null;
        view7f080123.setOnClickListener(null);
        view7f080123 = null;
    }
}
