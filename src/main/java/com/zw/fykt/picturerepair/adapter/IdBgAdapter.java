/*
 * Holds background colour beans and keeps a single choice in their check flags. Each bind builds a
 * new outlined oval gradient and shows the check mark only on the checked bean. A tap moves the
 * flag, redraws all rows and then reports the bean to the listener.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.BackGroundItemBean;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件照背景色: a round swatch per colour (a gradient when its start and end differ), the chosen
 * one checked; showName puts each colour's name under it.
 */
public class IdBgAdapter extends RecyclerView.Adapter<IdBgAdapter.ViewHolder> {
    private List<BackGroundItemBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * Fixed at construction. The name text is still set on every bind; only its visibility depends
     * on this.
     */
    private boolean showName;
    private itemClickInterface itemClickInterface;

    public IdBgAdapter(Context context, boolean showName) {
        this.mContext = context;
        this.showName = showName;
    }

    public void setList(List<BackGroundItemBean> list) {
        // Kept by reference and must not be null. getList returns this same list, so the flag
        // changes made by taps are visible to the caller through it.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<BackGroundItemBean> getList() {
        return list;
    }

    public void setItemClickInterface(itemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.id_bg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BackGroundItemBean bean = list.get(position);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{bean.getStart_color(), bean.getEnc_color()});
        // The oval shape makes the swatch round; the 2 passed to setStroke is a width in pixels,
        // not dp.
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(2, Color.LTGRAY);
        holder.view_color.setBackground(drawable);
        // Both visibilities are set on every bind, so recycled rows never keep the previous item's
        // state.
        holder.txt_check.setVisibility(bean.isCheck() ? View.VISIBLE : View.GONE);
        holder.txt_name.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.txt_name.setText(bean.getColor_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (BackGroundItemBean item : list) {
                    // Compared by identity: with three colours, tapping the third leaves the flags
                    // false, false, true.
                    item.setCheck(item == bean);
                }
                notifyDataSetChanged();
                // The listener runs after the redraw, so the bean it receives is already the only
                // checked one.
                if (itemClickInterface != null) {
                    itemClickInterface.select(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view_color;
        private TextView txt_check;
        private TextView txt_name;

        public ViewHolder(View itemView) {
            super(itemView);
            view_color = itemView.findViewById(R.id.view_color);
            txt_check = itemView.findViewById(R.id.txt_check);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }

    public interface itemClickInterface {
        void select(BackGroundItemBean bean);
    }
}
