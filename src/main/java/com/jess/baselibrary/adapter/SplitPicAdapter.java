/*
 * Binds a list of SplitPicBean to image cells and keeps a single selection among them. The
 * selected state lives in the beans rather than the views, so it survives view recycling. The
 * click handler set in onBindViewHolder clears every other bean's flag, refreshes the list, then
 * calls the optional listener.
 */
package com.jess.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.SplitPicBean;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The split presets. A tap selects that preset alone and tells the listener.
 */
public class SplitPicAdapter extends RecyclerView.Adapter<SplitPicAdapter.ViewHolder> {

    private final Context context;
    private List<SplitPicBean> list = new ArrayList<>();
    private OnItemClick onItemClick;

    public SplitPicAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<SplitPicBean> list) {
        // The list is kept by reference, so later changes to the caller's list appear after the
        // next notify.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_split_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SplitPicBean bean = list.get(position);
        holder.image.setImageDrawable(bean.getDrawable());
        // setSelected lets the cell's drawables show the selected state taken from the bean's
        // flag.
        holder.itemView.setSelected(bean.isSelect());
        holder.itemView.setOnClickListener(v -> {
            for (SplitPicBean item : list) {
                // Compares by identity, so a bean placed in the list twice ends up selected in
                // both positions.
                item.setSelect(item == bean);
            }
            // A full refresh is needed because the previously selected cell may be anywhere in the
            // list.
            notifyDataSetChanged();
            // The listener gets the tapped bean after the flags are updated; with no listener set,
            // a tap only changes the selection.
            if (onItemClick != null) {
                onItemClick.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_split_pic_img);
        }
    }

    public interface OnItemClick {
        void onClick(SplitPicBean splitPicBean);
    }
}
