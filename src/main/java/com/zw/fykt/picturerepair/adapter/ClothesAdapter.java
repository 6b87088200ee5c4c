/*
 * Binds clothes items into the base list and keeps the chosen one in each item's select flag, so a
 * list that is set again still highlights it. Taps reach the listener after the flags have been
 * updated.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jess.baselibrary.bean.ClothesBean;
import com.zw.fykt.picturerepair.R;

/**
 * The clothes of a category by their pictures.
 */
public class ClothesAdapter extends CutItemAdapter<ClothesBean> {
    /**
     * Null until set; without it, a tap only moves the selection.
     */
    private onItemClick onItemClick;

    public ClothesAdapter(Context context) {
        super(context, R.layout.item_bg_image);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected boolean isSelected(ClothesBean item) {
        return item.isSelect();
    }

    @Override
    protected void setSelected(ClothesBean item, boolean select) {
        item.setSelect(select);
    }

    /**
     * Highlights the row by the base's selected state and shows the image whose resource id
     * getDrawable returns.
     */
    @Override
    protected void bind(View view, ClothesBean item, boolean select) {
        view.setSelected(select);
        ((ImageView) view.findViewById(R.id.item_bg_image)).setImageResource(item.getDrawable());
    }

    @Override
    protected void onClick(ClothesBean item, int position) {
        if (onItemClick != null) {
            onItemClick.click(item);
        }
    }

    public interface onItemClick {
        void click(ClothesBean clothesBean);
    }
}
