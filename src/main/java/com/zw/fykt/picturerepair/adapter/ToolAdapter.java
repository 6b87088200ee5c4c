/*
 * Binds tool beans into tiles from item_tool and reports only the tapped tool's code, leaving what
 * each code does to the listener. It keeps no selection.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.ToolTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools grid: each tile shows a tool's icon and title and reports its code when tapped.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {
    private List<ToolTitleBean> list = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClick onItemClick;

    public ToolAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<ToolTitleBean> list) {
        // Kept by reference and must not be null, because getItemCount calls size on it.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToolTitleBean bean = list.get(position);
        // The bean supplies a ready drawable rather than a resource id.
        holder.image.setImageDrawable(bean.getDrawable());
        holder.title.setText(bean.getTitle());
        // A new listener is set on each bind and captures this row's bean, so a recycled tile
        // reports the code of what it shows now. When no listener is set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.onClick(bean.getCode());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The views are looked up once per holder and reused across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_tool_image);
            title = itemView.findViewById(R.id.item_tool_title);
        }
    }

    public interface OnItemClick {
        void onClick(int code);
    }
}
