/*
 * Butter Knife binding for AgeVideoControllerView. The constructor looks up the four annotated
 * views in the source view and assigns them to the target's fields, and unbind clears them again.
 * The one-argument constructor uses the target view itself as the source.
 */
package com.zw.fykt.picturerepair.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

public class AgeVideoControllerView_ViewBinding implements Unbinder {
    private AgeVideoControllerView target;

    public AgeVideoControllerView_ViewBinding(AgeVideoControllerView target) {
        this(target, target);
    }

    public AgeVideoControllerView_ViewBinding(AgeVideoControllerView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has the wrong type, and
        // names the field in the message.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.controllerLayout = Utils.findRequiredViewAsType(source, R.id.controller_layout, "field 'controllerLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.age_change_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AgeVideoControllerView target = this.target;
        // A second unbind throws IllegalStateException, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.seekBar = null;
        target.rightTv = null;
        target.controllerLayout = null;
        target.mRecyclerView = null;
    }
}
