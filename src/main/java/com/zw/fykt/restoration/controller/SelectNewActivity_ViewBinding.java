/*
 * Looks up SelectNewActivity's views by id, stores them in its annotated fields, and routes clicks
 * on the title and on the back, cancel, info and select buttons to onViewClicked. unbind later
 * nulls those fields and detaches the listeners. Every field assigned here must stay non-private
 * in SelectNewActivity, and every id must exist in the inflated layout, or construction fails.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.mskt.R;
import com.zw.fykt.restoration.view.PictureCompireView;
import com.zw.fykt.restoration.view.ScanRecyclerView;
import com.zw.fykt.restoration.view.SelectNoticeView;

public class SelectNewActivity_ViewBinding implements Unbinder {
    private SelectNewActivity target;

    private View view152a;
    private View view154a;
    private View view1547;
    private View view1504;
    private View view14b4;

    /**
     * Searches from the decor view, so it only works after the activity has set its content view.
     */
    public SelectNewActivity_ViewBinding(SelectNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectNewActivity_ViewBinding(final SelectNewActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the required-view lookup throw IllegalStateException naming the
        // field, and a view of the wrong class fails the cast. A layout change therefore shows up
        // at bind time rather than as a later null field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
        target.pcvSelectedImg = Utils.findRequiredViewAsType(source, R.id.pcv_selected_img, "field 'pcvSelectedImg'", PictureCompireView.class);
        // The title view is fetched once and used twice: it is cast into target.title and also
        // given a click listener, because it serves both as a label and as the trigger for the
        // folder picker.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        view152a = view;
        // ButterKnife's debouncing listener ignores a click that arrives before it has re-enabled
        // itself after the previous one, so a quick double tap does not fire onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tiInfo = Utils.findRequiredViewAsType(source, R.id.ti_info, "field 'tiInfo'", TextView.class);
        target.notView = Utils.findRequiredViewAsType(source, R.id.not_view, "field 'notView'", SelectNoticeView.class);
        target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", ScanRecyclerView.class);
        target.notLayout = Utils.findRequiredViewAsType(source, R.id.not_layout, "field 'notLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        view154a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
        view1547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_btn, "method 'onViewClicked'");
        view1504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_btn, "method 'onViewClicked'");
        view14b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local before clearing the field, so its view fields can still
        // be nulled afterwards. A second call throws.
        SelectNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.infoLayout = null;
        target.pcvSelectedImg = null;
        target.title = null;
        target.tiInfo = null;
        target.notView = null;
        target.scanView = null;
        target.notLayout = null;

        view152a.setOnClickListener(null);
        view152a = null;
        view154a.setOnClickListener(null);
        view154a = null;
        view1547.setOnClickListener(null);
        view1547 = null;
        view1504.setOnClickListener(null);
        view1504 = null;
        view14b4.setOnClickListener(null);
        view14b4 = null;
    }
}
