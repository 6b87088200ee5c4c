/*
 * RecyclerView adapter for a banner. For each DataBean it shows either the bean's viewGroup or,
 * when that is null, its imageView, inside a holder container inflated from adapter_imageitem. The
 * item views belong to the DataBean and are moved into whichever holder binds them. setList only
 * swaps the reference.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.DataBean;
import com.youth.banner.util.BannerUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.config.ViewGroupHolder;

import java.util.List;

/**
 * @Description:轮播adapter
 */

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DataBean> list;
    private boolean refresh;

    public BannerAdapter(Context context, List<DataBean> list, boolean refresh) {
        this.refresh = refresh;
        this.list = list;
        this.context = context;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewGroupHolder(BannerUtils.getView(parent, R.layout.adapter_imageitem));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DataBean dataBean = list.get(position);
        // A recycled holder still holds the view of the item it showed before.
        ((ViewGroupHolder) holder).viewGroup.removeAllViews();
        if (dataBean.viewGroup != null) {
            // A View can have only one parent, so the bean's view is detached from its earlier
            // holder first; otherwise addView would throw IllegalStateException.
            if (dataBean.viewGroup != null && dataBean.viewGroup.getParent() != null) {
                ((ViewGroup) dataBean.viewGroup.getParent()).removeView(dataBean.viewGroup);
            }
            if (dataBean.viewGroup != null) {
                ((ViewGroupHolder) holder).viewGroup.addView(dataBean.viewGroup);
            }
        } else {
            if (dataBean.imageView != null && dataBean.imageView.getParent() != null) {
                ((ViewGroup) dataBean.imageView.getParent()).removeView(dataBean.imageView);
            }
            if (dataBean.imageView != null) {
                ((ViewGroupHolder) holder).viewGroup.addView(dataBean.imageView);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position modulo the list size. With 4 items, position 5 would give id 1,
        // and positions 0 to 3 keep their own value.
        return position % list.size();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
