/*
 * Shows SexSelectModel labels as TextViews whose selected state follows each model's select flag.
 * A tap sets the flag on the tapped model only, redraws every row so the old choice loses its
 * mark, and then tells the OnItemClick listener.
 */
package com.zw.fykt.restoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.restoration.bean.SexSelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the sex changes; a tap selects that one and reports it.
 */
public class SexChangeAdapter extends RecyclerView.Adapter<SexChangeAdapter.ViewHolder> {
    private List<SexSelectModel> list = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClick onItemClick;

    public SexChangeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<SexSelectModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must itself be a TextView, since the holder keeps only that view.
        return new ViewHolder((TextView) inflater.inflate(R.layout.sex_change_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SexSelectModel model = list.get(position);
        holder.txt.setText(model.getTxt());
        holder.txt.setSelected(model.isSelect());
        holder.txt.setOnClickListener(v -> {
            for (SexSelectModel item : list) {
                // Models are compared by identity, so exactly one ends up selected even when two
                // share a label.
                item.setSelect(item == model);
            }
            // The whole list is redrawn because the previous selection may be on any row, not only
            // this one.
            notifyDataSetChanged();
            if (onItemClick != null) {
                onItemClick.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt;

        ViewHolder(TextView view) {
            super(view);
            txt = view;
        }
    }

    public interface OnItemClick {
        void onItemClick(SexSelectModel sexSelectModel);
    }
}
