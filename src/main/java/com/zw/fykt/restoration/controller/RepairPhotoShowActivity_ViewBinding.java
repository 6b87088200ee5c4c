/*
 * Binds iv_l2 and the click on repair_photo_iv_chu1 to RepairPhotoShowActivity. The clickable view
 * is kept only so unbind can remove its debounced listener. unbind throws IllegalStateException if
 * it is called a second time.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.mskt.R;

public class RepairPhotoShowActivity_ViewBinding implements Unbinder {
    private RepairPhotoShowActivity target;

    private View view7f080397;

    public RepairPhotoShowActivity_ViewBinding(RepairPhotoShowActivity target) {
        // Looks views up in the decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public RepairPhotoShowActivity_ViewBinding(final RepairPhotoShowActivity target, View source) {
        this.target = target;

        View view;
        target.iv_l2 = Utils.findRequiredViewAsType(source, R.id.iv_l2, "field 'iv_l2'", ImageView.class);
        // This view has no field in the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.repair_photo_iv_chu1, "method 'onViewClicked'");
        view7f080397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RepairPhotoShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.iv_l2 = null;

        view7f080397.setOnClickListener(null);
        view7f080397 = null;
    }
}
