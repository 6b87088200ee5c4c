/*
 * Shows beauty features as name tabs and reports the tapped feature to its listener.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jess.baselibrary.bean.BeautyBean;
import com.zw.fykt.picturerepair.R;

/**
 * The beauty features by name.
 */
public class BeautyAdapter extends CutItemAdapter<BeautyBean> {
    private onItemClick onItemClick;

    public BeautyAdapter(Context context) {
        super(context, R.layout.item_bg_title);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The inflated root must itself be a TextView. There is no per-item flag, so the highlight
     * rests only on the base's selected index, which setList always resets to none.
     */
    @Override
    protected void bind(View view, BeautyBean item, boolean select) {
        ((TextView) view).setText(item.getMsg());
        view.setSelected(select);
    }

    @Override
    protected void onClick(BeautyBean item, int position) {
        if (onItemClick != null) {
            onItemClick.click(item);
        }
    }

    public interface onItemClick {
        void click(BeautyBean bean);
    }
}
