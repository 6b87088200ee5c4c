/*
 * Wires three clickable layouts of RestoreActivity (repair, add-color and clear) to its
 * onViewClicked method through ButterKnife, and removes that wiring in unbind. The constructor
 * needs a view tree holding all three ids, and unbind may run only once afterwards.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.mskt.R;

public class RestoreActivity_ViewBinding implements Unbinder {
    private RestoreActivity target;
    private View view1573;
    private View view1571;
    private View view156e;

    /**
     * Searches from the window's decor view, so the activity must already have set its content
     * view for the required lookups to succeed.
     */
    public RestoreActivity_ViewBinding(RestoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RestoreActivity_ViewBinding(final RestoreActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_repair, "method 'onViewClicked'");
        view1573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_add_color, "method 'onViewClicked'");
        view1571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_clear, "method 'onViewClicked'");
        view156e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws rather than repeating silently. Clearing each listener drops the
        // click handler that holds the activity, so the views no longer keep it reachable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view1573.setOnClickListener(null);
        view1573 = null;
        view1571.setOnClickListener(null);
        view1571 = null;
        view156e.setOnClickListener(null);
        view156e = null;
    }
}
