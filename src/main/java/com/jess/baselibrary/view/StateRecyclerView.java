/*
 * Shows a list of url strings as square image cells, three per row, through an adapter built once
 * in the constructor. The adapter reads urls directly. setRecycleList replaces that list and tells
 * the adapter, and each bound cell loads its picture with Glide.
 */
package com.jess.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of square pictures, three a row, loaded from their urls.
 */
public class StateRecyclerView extends RecyclerView {

    /**
     * The adapter reads this list directly, and it is only replaced through setRecycleList.
     */
    private final List<String> urls = new ArrayList<>();

    public StateRecyclerView(Context context) {
        this(context, null);
    }

    public StateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new AppCompatImageView(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Passing the width spec as the height makes each cell exactly as tall as
                        // it is wide.
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                    }
                };
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Converts 2 dp to pixels, so neighbouring pictures sit 4 dp apart.
                int padding = (int) (2 * parent.getResources().getDisplayMetrics().density);
                imageView.setPadding(padding, padding, padding, padding);
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Glide scopes the request to the item view, so a load started into the same view,
                // as when a recycled cell is bound again, replaces the earlier one.
                Glide.with(holder.itemView).load(urls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
    }

    public void setRecycleList(List<String> list) {
        urls.clear();
        // The list is copied, so later changes to the caller's list do not show until the next
        // call, and a null list throws.
        urls.addAll(list);
        // Rebinds every cell.
        getAdapter().notifyDataSetChanged();
    }
}
