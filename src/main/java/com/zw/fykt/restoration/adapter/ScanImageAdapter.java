/*
 * Binds picture entries to item_scan_image cells and passes the tapped ImageBean to the listener;
 * a type-5 entry is drawn as the camera tile instead of a picture. setList swaps the whole list
 * and redraws; until then the grid is empty.
 */
package com.zw.fykt.restoration.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ms.mskt.R;
import com.zw.fykt.restoration.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of SelectNewActivity: the camera tile (type 5) and the pictures of a folder. A tap
 * hands the bean to the listener.
 */
public class ScanImageAdapter extends RecyclerView.Adapter<ScanImageAdapter.ViewHolder> {

    public interface Listener {
        void onClick(ImageBean imageBean);
    }

    private List<ImageBean> list = new ArrayList<>();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setList(List<ImageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ImageBean bean = list.get(position);
        boolean camera = bean.type == 5;
        // Both branches set the label's visibility, so a reused holder never keeps the other
        // kind's state.
        holder.tvCamera.setVisibility(camera ? View.VISIBLE : View.GONE);
        if (camera) {
            // Holders are reused, so without this clear a camera tile could keep the picture of
            // the cell it was before, or receive a late load for it.
            Glide.with(holder.ivImage).clear(holder.ivImage);
        } else {
            Glide.with(holder.ivImage).load(new File(bean.filePath)).into(holder.ivImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bean itself is handed over, so the listener can tell the camera tile by
                    // its type.
                    listener.onClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvCamera;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvCamera = itemView.findViewById(R.id.tv_camera);
        }
    }
}
