/*
 * Binds colour-background items into the base list and keeps the chosen state in each item's check
 * flag. Two codes show fixed icons, and every other item fills its swatch with a parsed colour.
 * Taps reach the listener after the flags have moved.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.baselibrary.bean.CutBGItemBean;
import com.zw.fykt.picturerepair.R;

/**
 * The cut-out's colour backgrounds: code 135 the plain placeholder, 134 a photo, then colours.
 */
public class CutBgAdapter extends CutItemAdapter<CutBGItemBean> {
    /**
     * Optional: without it, a tap still moves the check flag.
     */
    private itemClickInterface itemClickInterface;

    public CutBgAdapter(Context context) {
        super(context, R.layout.item_bg_color);
    }

    public void setItemClickInterface(itemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    @Override
    protected boolean isSelected(CutBGItemBean item) {
        return item.isCheck();
    }

    @Override
    protected void setSelected(CutBGItemBean item, boolean select) {
        item.setCheck(select);
    }

    @Override
    protected void bind(View view, CutBGItemBean item, boolean select) {
        view.setSelected(select);
        ImageView color = view.findViewById(R.id.item_bg_color);
        if (item.getCode() == 135 || item.getCode() == 134) {
            color.setImageResource(item.getCode() == 135 ? R.mipmap.icon_file_activity_bg : R.mipmap.default_null_icon);
        } else {
            // Clears any icon left from a recycled special row, so it does not cover the colour.
            color.setImageDrawable(null);
            // start_color must be a string that Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB; any other text throws IllegalArgumentException.
            color.setBackgroundColor(Color.parseColor(item.getStart_color()));
        }
        ((TextView) view.findViewById(R.id.item_bg_name)).setText(item.getColor_name());
    }

    @Override
    protected void onClick(CutBGItemBean item, int position) {
        if (itemClickInterface != null) {
            itemClickInterface.select(item);
        }
    }

    public interface itemClickInterface {
        void select(CutBGItemBean cutBGItemBean);
    }
}
