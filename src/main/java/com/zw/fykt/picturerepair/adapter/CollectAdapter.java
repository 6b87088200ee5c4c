/*
 * Binds favourite backgrounds, loading each picture with Glide, and wires two buttons per row to
 * the listener. Tapping the row itself only moves the base's selection index, which bind never
 * shows.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jess.baselibrary.bean.CreateDetailBean;
import com.zw.fykt.picturerepair.R;

import java.util.List;

/**
 * The favourite backgrounds, each with "取消收藏" (onCollect) and "制作" (onMake).
 */
public class CollectAdapter extends CutItemAdapter<CreateDetailBean.DataBean> {
    private onItemClick onItemClick;

    public CollectAdapter(Context context) {
        super(context, R.layout.item_collect);
    }

    /** The shown list itself. */
    public List<CreateDetailBean.DataBean> getLibraryBeans() {
        // This is the same instance given to setList, or the empty list made when setList got
        // null. Callers that change it must notify the adapter themselves.
        return list;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void bind(View view, CreateDetailBean.DataBean item, boolean select) {
        Glide.with(mContext).load(item.getBg_file()).placeholder(R.mipmap.default_null_icon)
                .into((ImageView) view.findViewById(R.id.item_collect_image));
        // The listeners are set again on each bind, so they hold the current row's item. The
        // position is looked up at tap time with indexOf, which gives the first equal item, or -1
        // if the item is no longer listed.
        view.findViewById(R.id.item_collect_cancel).setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onCollect(item, list.indexOf(item));
            }
        });
        view.findViewById(R.id.item_collect_make).setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onMake(item);
            }
        });
    }

    @Override
    protected void onClick(CreateDetailBean.DataBean item, int position) {
    }

    public interface onItemClick {
        void onCollect(CreateDetailBean.DataBean data, int position);

        void onMake(CreateDetailBean.DataBean data);
    }
}
