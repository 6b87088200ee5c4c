/*
 * Binds template categories into the base list as tabs and keeps the chosen tab in each item's
 * select flag, so a list that is set again highlights it. The tapped category and its position are
 * passed to the listener.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jess.baselibrary.bean.CreateNewTitleBean;
import com.zw.fykt.picturerepair.R;

/**
 * The template categories as tabs.
 */
public class CutColorAdapter extends CutItemAdapter<CreateNewTitleBean.DataBean> {
    private OnItemClick onItemClick;

    public CutColorAdapter(Context context) {
        super(context, R.layout.item_bg_title);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected boolean isSelected(CreateNewTitleBean.DataBean item) {
        return item.isSelect();
    }

    @Override
    protected void setSelected(CreateNewTitleBean.DataBean item, boolean select) {
        item.setSelect(select);
    }

    /**
     * The layout's root must be a TextView, because the whole row view is cast and given the name.
     */
    @Override
    protected void bind(View view, CreateNewTitleBean.DataBean item, boolean select) {
        ((TextView) view).setText(item.getName());
        view.setSelected(select);
    }

    @Override
    protected void onClick(CreateNewTitleBean.DataBean item, int position) {
        if (onItemClick != null) {
            // position is the adapter position at tap time, read after the flags and the index
            // were updated.
            onItemClick.onClick(item, position);
        }
    }

    public interface OnItemClick {
        void onClick(CreateNewTitleBean.DataBean dataBean, int position);
    }
}
