/*
 * Lists tool titles as tappable rows. A tap passes the row's ToolTitleBean code, not its position,
 * to the OnItemClick callback. A badge appears only when a row's position and its code both match
 * a fixed pair. setList swaps in a new list and redraws every row.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.ToolTitleBean;

import java.util.ArrayList;
import java.util.List;

public class SecondTitleAdapter extends RecyclerView.Adapter<SecondTitleAdapter.ViewHolder> {


    private OnItemClick onItemClick;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Empty until setList, so getItemCount starts at 0.
     */
    private List<ToolTitleBean> list = new ArrayList<>();

    public SecondTitleAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<ToolTitleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SecondTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SecondTitleAdapter.ViewHolder(inflater.inflate(R.layout.item_second_title, parent, false));
    }

    @Override
    public void onBindViewHolder(SecondTitleAdapter.ViewHolder holder, int position) {

        // Final so the click listener can capture it; the listener reports this bind's code.
        final ToolTitleBean bean = list.get(position);

        // A badge is shown only when both the row and the code match: icon_hot for code 152 in row
        // 0, icon_new for code 140 in row 1. Other rows hide imageShow, which a reused holder may
        // still show.
        if (position == 0 && bean.getCode() == 152) {
            holder.imageShow.setVisibility(View.VISIBLE);
            holder.imageShow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_hot));
        } else if (position == 1 && bean.getCode() == 140) {
            holder.imageShow.setVisibility(View.VISIBLE);
            holder.imageShow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_new));
        } else {
            holder.imageShow.setVisibility(View.GONE);
        }

        // The code is sent rather than the position, so a row with code 152 sends 152 wherever it
        // sits in the list.
        holder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onClick(bean.getCode());
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the item_second_title views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView imageShow;
        ViewGroup layout_main;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            imageShow = view.findViewById(R.id.image_show);
            layout_main = view.findViewById(R.id.layout_main);
        }
    }

    /**
     * type receives the tapped bean's code.
     */
    public interface OnItemClick {
        void onClick(int type);
    }
}
