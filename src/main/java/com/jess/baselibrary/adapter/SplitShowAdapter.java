/*
 * Loads each SplitPicShowBean's path into an image cell with Glide. The isList flag is fixed at
 * construction and decides only the cell padding: list mode keeps the layout's padding, while grid
 * mode clears it so neighbouring pieces touch.
 */
package com.jess.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jess.baselibrary.bean.SplitPicShowBean;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cut pieces: as a list of spaced thumbnails (isList), or close together so that the grid
 * shows the whole picture again.
 */
public class SplitShowAdapter extends RecyclerView.Adapter<SplitShowAdapter.ViewHolder> {

    private final Context context;
    private final boolean isList;
    private List<SplitPicShowBean> list = new ArrayList<>();

    public SplitShowAdapter(Context context, boolean isList) {
        this.context = context;
        this.isList = isList;
    }

    public void setList(List<SplitPicShowBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_split_show, parent, false);
        // Padding is cleared once, when the view is created, so a holder's spacing never changes
        // when it is rebound.
        if (!isList) {
            view.setPadding(0, 0, 0, 0);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads asynchronously, and loading into a recycled holder's ImageView replaces the
        // request that view had before.
        Glide.with(context).load(list.get(position).getPath()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_split_show_img);
        }
    }
}
