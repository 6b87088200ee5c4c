/*
 * Binds background colour items into the base list. Each row's chosen state comes from the item's
 * check flag, and its swatch is a top-to-bottom two-colour gradient. A tap reaches the registered
 * listener only after the base has moved the check flag to the tapped item.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.jess.baselibrary.bean.BackGroundItemBean;
import com.zw.fykt.picturerepair.R;

/**
 * Background colours as swatches (a gradient where start and end differ).
 */
public class BackgroundAdapter extends CutItemAdapter<BackGroundItemBean> {
    /**
     * Optional: when it is not set, a tap still moves the check flag and nothing more happens.
     */
    private itemClickInterface itemClickInterface;

    public BackgroundAdapter(Context context) {
        super(context, R.layout.item_bg_color);
    }

    public void setItemClickInterface(itemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    @Override
    protected boolean isSelected(BackGroundItemBean item) {
        return item.isCheck();
    }

    @Override
    protected void setSelected(BackGroundItemBean item, boolean select) {
        item.setCheck(select);
    }

    @Override
    protected void bind(View view, BackGroundItemBean item, boolean select) {
        view.setSelected(select);
        // A new drawable is built on every bind, so recycled rows never share one; equal start and
        // end colours give a flat fill.
        view.findViewById(R.id.item_bg_color).setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{item.getStart_color(), item.getEnc_color()}));
        ((TextView) view.findViewById(R.id.item_bg_name)).setText(item.getColor_name());
    }

    @Override
    protected void onClick(BackGroundItemBean item, int position) {
        if (itemClickInterface != null) {
            itemClickInterface.select(item);
        }
    }

    public interface itemClickInterface {
        void select(BackGroundItemBean bean);
    }
}
