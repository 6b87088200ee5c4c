/*
 * Gives each banner position an empty full-size frame. On bind, it moves the item's existing image
 * view into that frame, so the image views are made by whoever builds the data, not by this
 * adapter.
 */
package com.zw.fykt.picturerepair.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.DataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages that show each item's ready-made image view.
 */
public class ImageAdapter extends BannerAdapter<DataBean, ImageAdapter.Holder> {

    public ImageAdapter(List<DataBean> list) {
        super(list);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // The page fills the banner and holds no image until it is bound.
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(page);
    }

    @Override
    public void onBindView(Holder holder, DataBean data, int position, int size) {
        // A view has one parent: the page that showed the image before gives it up.
        if (data.imageView.getParent() != null) {
            ((ViewGroup) data.imageView.getParent()).removeView(data.imageView);
        }
        // Clears whatever this recycled frame showed before. Because an image view can sit in only
        // one page, when two positions share an item, only the page bound last shows it.
        holder.page.removeAllViews();
        holder.page.addView(data.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final FrameLayout page;

        Holder(FrameLayout page) {
            super(page);
            this.page = page;
        }
    }
}
