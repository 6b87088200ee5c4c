/*
 * Shows one text tab per PhotoSizeItem, colored with colorPrimary when selected and grey
 * otherwise. A tap moves the selection flag to the tapped item, redraws every row and then passes
 * the item to the onItemClick listener, if one is set. The list given to setList is kept by
 * reference, so the selection flags live in the caller's objects.
 */
package com.zw.fykt.photoid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.photoid.PhotoSizeItem;
import com.ms.mskt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件照尺寸分类: one tab per category; a tap selects it and reports it.
 */
public class PhotoSizeAdapter extends RecyclerView.Adapter<PhotoSizeAdapter.ViewHolder> {
    private List<PhotoSizeItem> list = new ArrayList<>();
    private Context mContext;
    private onItemClick onItemClick;

    public PhotoSizeAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<PhotoSizeItem> list) {
        // Keeps the caller's list itself; notifyDataSetChanged rebinds every row with the new
        // items and their flags.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.photo_size_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoSizeItem item = list.get(position);
        holder.txt_type.setText(item.getName());
        // The color follows each item's isSelect flag, so the first selection comes from the data
        // the caller sets.
        holder.txt_type.setTextColor(mContext.getResources().getColor(item.isSelect() ? R.color.colorPrimary : R.color.grey_999));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by identity, so only the tapped object stays selected, even if another
                // item is equal to it.
                for (PhotoSizeItem bean : list) {
                    bean.setSelect(bean == item);
                }
                // Rebinds every row, because the previously selected row must lose its color too.
                notifyDataSetChanged();
                // The listener is optional; without one, a tap only changes the selection.
                if (onItemClick != null) {
                    onItemClick.click(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_type;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_type = itemView.findViewById(R.id.txt_type);
        }
    }

    public interface onItemClick {
        void click(PhotoSizeItem item);
    }
}
