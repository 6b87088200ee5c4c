/*
 * Holds cartoon-style beans and keeps a single choice in their selct flags. Binding shows the
 * icon, the name and the selected state on the row's main layout. A tap moves the flag to that
 * bean, redraws and then reports the bean.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.AgeShowBean;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the cartoon styles: each shows its icon (getDrawable) and name (getUrl).
 */
public class EaCartoonAdapter extends RecyclerView.Adapter<EaCartoonAdapter.ViewHolder> {
    private List<AgeShowBean> list = new ArrayList<>();
    private final LayoutInflater layoutInflater;
    /**
     * Optional: without it, a tap only moves the choice.
     */
    private onItemClick onItemClick;

    public EaCartoonAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<AgeShowBean> list) {
        // The list must not be null, because getItemCount calls size on it; it is kept by
        // reference, not copied.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.ea_cartoon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AgeShowBean bean = list.get(position);
        holder.image_item.setImageResource(bean.getDrawable());
        holder.txt_title.setText(bean.getUrl());
        holder.layout_main.setSelected(bean.isSelct());
        holder.layout_main.setOnClickListener(v -> {
            for (AgeShowBean item : list) {
                // Beans are compared by identity, so two equal beans still count as different
                // items. Example: tapping the second of three styles leaves the flags false, true,
                // false.
                item.setSelct(item == bean);
            }
            // Every row is redrawn to clear the old highlight; the listener runs afterwards, with
            // the flags already set.
            notifyDataSetChanged();
            if (onItemClick != null) {
                onItemClick.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View layout_main;
        private final ImageView image_item;
        private final TextView txt_title;

        ViewHolder(View view) {
            super(view);
            layout_main = view.findViewById(R.id.layout_main);
            image_item = view.findViewById(R.id.image_item);
            txt_title = view.findViewById(R.id.txt_title);
        }
    }

    public interface onItemClick {
        void onClick(AgeShowBean bean);
    }
}
