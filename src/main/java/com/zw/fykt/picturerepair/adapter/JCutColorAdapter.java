/*
 * Binds background categories into the base list as tabs and keeps the chosen tab in each item's
 * select flag. The tapped category and its tap-time position are handed to the listener.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jess.baselibrary.bean.CreateTitleBean;
import com.zw.fykt.picturerepair.R;

/**
 * The background categories as tabs.
 */
public class JCutColorAdapter extends CutItemAdapter<CreateTitleBean> {
    private OnItemClick onItemClick;

    public JCutColorAdapter(Context context) {
        super(context, R.layout.item_bg_title);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected boolean isSelected(CreateTitleBean item) {
        return item.isSelect();
    }

    @Override
    protected void setSelected(CreateTitleBean item, boolean select) {
        item.setSelect(select);
    }

    /**
     * The root view of item_bg_title is cast directly, so it must be a TextView.
     */
    @Override
    protected void bind(View view, CreateTitleBean item, boolean select) {
        ((TextView) view).setText(item.getName());
        view.setSelected(select);
    }

    @Override
    protected void onClick(CreateTitleBean item, int position) {
        // The listener runs after the base has moved the flags and redrawn, so reading the list
        // there shows the new choice.
        if (onItemClick != null) {
            onItemClick.onClick(item, position);
        }
    }

    public interface OnItemClick {
        void onClick(CreateTitleBean bean, int position);
    }
}
