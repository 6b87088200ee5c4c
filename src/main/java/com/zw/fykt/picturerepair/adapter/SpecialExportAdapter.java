/*
 * Shows export styles as rows with a name, a picture and a tag on the row whose selected flag is
 * set. Tapping a row clears every flag, sets the tapped one, and passes it with its bound position
 * to the click listener. Then every row is redrawn. addItem and removeItem change the list in
 * place and notify inserted or removed rows plus the rows after them. That rebinding keeps each
 * row's listener position current.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.SpecialExportStyleSelected;

import java.util.List;

public class SpecialExportAdapter extends RecyclerView.Adapter<SpecialExportAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept exactly as passed to the constructor; clicks, addItem and removeItem all change it in
     * place, so the caller's list reflects them.
     */
    private List<SpecialExportStyleSelected> list;
    private onRecyclerItemLongClickListener mOnItemLongClickListener;
    private OnRecyclerItemClickListener mOnItemClickListener;




    public SpecialExportAdapter(Context context, List<SpecialExportStyleSelected> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_export_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Visibility is set both ways so a recycled holder never keeps another row's tag.
        if(list.get(position).isSelected()){
            holder.mSelectedTag.setVisibility(View.VISIBLE);
        }else{
            holder.mSelectedTag.setVisibility(View.GONE);
        }
        holder.mName.setText(list.get(position).getName());
        holder.mStyleImg.setImageDrawable(list.get(position).getDrawableId());

        // Holds this bind's model and position; the position is refreshed whenever the row is
        // bound again.
        ContentOnClickListener onClickListener = new SpecialExportAdapter.ContentOnClickListener();
        holder.mParentView.setOnClickListener(onClickListener);
        onClickListener.setContentData(list.get(position), position);


        holder.mParentView.setTag(onClickListener);

    }

    private void deSelectedAll() {
        for (SpecialExportStyleSelected style : list) {
            style.setSelected(false);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mSelectedTag;
        ImageView mStyleImg;
        TextView mName;
        LinearLayout mParentView;

        public MyViewHolder(View view) {
            super(view);
            mStyleImg =  view.findViewById(R.id.iv_style_img);
            mSelectedTag =  view.findViewById(R.id.ctv_style_seletced_tag);
            mName =  view.findViewById(R.id.tv_style_name);
            mParentView =  view.findViewById(R.id.ll_root_parent_view);

        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public void setOnItemLongClickListener(onRecyclerItemLongClickListener l) {
        this.mOnItemLongClickListener = l;
    }


    /**
     * The position is clamped into 0..size: 9 on a four-item list appends at 4, and -2 inserts at
     * 0.
     */
    public void addItem(int position, SpecialExportStyleSelected data) {
        if (position > list.size()) {
            position = list.size();
        }
        if (position < 0) {
            position = 0;
        }
        list.add(position, data);
        notifyItemInserted(position);
        // The rows after it moved, so they are bound again with their new positions.
        notifyItemRangeChanged(position, list.size() - position);
    }

    public SpecialExportStyleSelected removeItem(int position) {
        // A position past the end returns null and changes nothing; a negative position reaches
        // list.remove, which throws IndexOutOfBoundsException.
        if (position > list.size() - 1) {
            return null;
        }
        SpecialExportStyleSelected v = list.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one and are bound again: removing 1 from five
        // items rebinds positions 1 to 3.
        notifyItemRangeChanged(position, list.size() - position);
        return v;
    }

    public interface onRecyclerItemLongClickListener {
        void onItemLongClick(View v, int pos);
    }

    /**
     * Receives the tapped model and the position it had when last bound.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(SpecialExportStyleSelected model, int pos);
    }


    private class ContentOnClickListener implements View.OnClickListener {
        private SpecialExportStyleSelected contentData = null;
        private int pos;

        public void setContentData(SpecialExportStyleSelected contentData, int pos) {
            this.contentData = contentData;
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            if (contentData != null) {

                // deSelectedAll leaves the flag false, so the toggle always selects the tapped
                // row; tapping the selected row keeps it selected.
                deSelectedAll();
                contentData.setSelected(!contentData.isSelected());

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(contentData,pos);
                }
                notifyDataSetChanged();
            }

        }
    }

}
