/*
 * Lists crop sizes as icon-and-title rows. Selected rows show the select drawable and colorPrimary
 * text, others the normal drawable and color_333. A tap clears every model's select flag, marks
 * the tapped one and reports it through ItemClick. It then redraws all rows, so after any tap only
 * the tapped model is selected. setList replaces the list and redraws it.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.CropModel;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

public class SizeItemAdapter extends RecyclerView.Adapter<SizeItemAdapter.ViewHolder> {


    private Context mContent;

    /**
     * Empty until setList, so getItemCount starts at 0.
     */
    private List<CropModel> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClick onItemClick;
    private String path;

    public SizeItemAdapter(Context mContent) {
        mInflater = LayoutInflater.from(mContent);
        this.mContent = mContent;

    }

    public void setList(List<CropModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public SizeItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SizeItemAdapter.ViewHolder(mInflater.inflate(R.layout.size_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SizeItemAdapter.ViewHolder holder, int position) {
        final CropModel bean = list.get(position);

        // Icon and text color both follow isSelect on every bind, so a recycled holder shows only
        // the current row's state.
        holder.image.setImageDrawable(bean.isSelect() ? bean.getSelect_Drawable() : bean.getNormal_Drawable());

        holder.textView.setText(bean.getTitle());

        holder.textView.setTextColor(bean.isSelect() ? mContent.getResources().getColor(R.color.colorPrimary) : mContent.getResources().getColor(R.color.color_333));

        // A new listener per bind holds this row's model, so a recycled layout acts on the model
        // it now shows.
        SizeItemAdapter.ContentOnClickListener onClickListener = new SizeItemAdapter.ContentOnClickListener();
        holder.layout.setOnClickListener(onClickListener);
        onClickListener.setContentData(bean);
        holder.layout.setTag(onClickListener);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Clears select on every model that Utils.isEmpty does not flag; it runs before the new choice
     * is set.
     */
    private void deSelectedAll() {
        for (CropModel model : list) {
            if (!Utils.isEmpty(model)) {
                model.setSelect(false);
            }
        }
    }

    private class ContentOnClickListener implements View.OnClickListener {
        private CropModel contentData = null;

        public void setContentData(CropModel contentData) {
            this.contentData = contentData;
        }

        @Override
        public void onClick(View view) {
            if (contentData != null) {
                // deSelectedAll leaves isSelect false, so the toggle below always sets it true:
                // tapping the selected row keeps it selected rather than clearing it.
                deSelectedAll();
                contentData.setSelect(!contentData.isSelect());

                if (onItemClick != null) {
                    onItemClick.ItemClick(contentData);
                }
                // Every row is redrawn because the row that lost its selection can be anywhere in
                // the list.
                notifyDataSetChanged();
            } else {

                // With no model bound, every row is still cleared and ItemClick receives null.
                deSelectedAll();

                if (onItemClick != null) {
                    onItemClick.ItemClick(contentData);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView image;
        private RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.size_item_txt);
            image = view.findViewById(R.id.image);
            layout = view.findViewById(R.id.layout);
        }
    }

    /**
     * bean is the newly selected model, or null when the listener had no model.
     */
    public interface OnItemClick {
        void ItemClick(CropModel bean);
    }
}
