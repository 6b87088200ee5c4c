/*
 * Binds background pictures into the base list and keeps the chosen state in each item's select
 * flag. The gallery entry shows a fixed icon, while other pictures are fetched with Glide. Taps
 * reach the listener after the flags have moved.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jess.baselibrary.bean.CreateDetailBean;
import com.zw.fykt.picturerepair.R;

/**
 * Backgrounds by their pictures; id -99 is "pick from the gallery".
 */
public class CreateItemAdapter extends CutItemAdapter<CreateDetailBean.DataBean> {
    private onItemClick onItemClick;

    public CreateItemAdapter(Context context) {
        super(context, R.layout.item_bg_image);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected boolean isSelected(CreateDetailBean.DataBean item) {
        return item.isSelect();
    }

    @Override
    protected void setSelected(CreateDetailBean.DataBean item, boolean select) {
        item.setSelect(select);
    }

    @Override
    protected void bind(View view, CreateDetailBean.DataBean item, boolean select) {
        view.setSelected(select);
        // The name is set on every bind, and is empty for ordinary pictures, so a recycled row
        // never keeps the gallery label.
        ImageView image = view.findViewById(R.id.item_bg_image);
        ((TextView) view.findViewById(R.id.item_bg_name)).setText(item.getId() == -99 ? "相册" : "");
        if (item.getId() == -99) {
            image.setImageResource(R.mipmap.default_null_icon);
        } else {
            // bg_file is loaded with the default icon shown until it arrives; Glide replaces any
            // earlier request made for the same image view.
            Glide.with(mContext).load(item.getBg_file()).placeholder(R.mipmap.default_null_icon).into(image);
        }
    }

    @Override
    protected void onClick(CreateDetailBean.DataBean item, int position) {
        if (onItemClick != null) {
            onItemClick.onClick(item);
        }
    }

    public interface onItemClick {
        void onClick(CreateDetailBean.DataBean bean);
    }
}
