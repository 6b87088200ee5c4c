/*
 * Binds folder entries (ImageBean with name, size, and filePath as the cover) to rows of
 * item_scan_dir and reports taps by folder name. The selection mark compares each name with the
 * name given at construction. The list is held as passed, so changes to it need a notify call from
 * the owner.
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
import java.util.List;

/**
 * The folder list of SelectDirDialog: cover, name and count of each folder, the current one
 * marked. A tap hands the folder's name to the listener.
 */
public class ScanDirdapter extends RecyclerView.Adapter<ScanDirdapter.ViewHolder> {

    public interface Listener {
        void onClick(String data);
    }

    private final List<ImageBean> list;
    private final String current;
    private Listener listener;

    public ScanDirdapter(String current, List<ImageBean> list) {
        this.current = current;
        this.list = list;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_dir, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ImageBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        holder.tvNum.setText("(" + bean.size + ")");
        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not the
        // row is the current one.
        holder.ivSelect.setVisibility(bean.name.equals(current) ? View.VISIBLE : View.INVISIBLE);
        // Glide.with the view ties the request to that view, and loading into a reused ImageView
        // replaces the previous row's request.
        Glide.with(holder.ivCover).load(new File(bean.filePath)).into(holder.ivCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets the click.
                if (listener != null) {
                    listener.onClick(bean.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvNum;
        View ivSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
