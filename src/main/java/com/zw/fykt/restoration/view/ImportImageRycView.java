/*
 * Four-column grid whose inline adapter reads the list field on every bind. setList keeps the
 * caller's list itself, not a copy, so a tap flips select on the caller's own bean. The change
 * shows wherever that bean is used.
 */
package com.zw.fykt.restoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ms.mskt.R;
import com.zw.fykt.restoration.bean.ImagineBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SelectedPictureActivity's grid, four a row: a tap ticks or unticks a picture and tells the
 * listener.
 */
public class ImportImageRycView extends RecyclerView {

    public interface Listener {
        void onSelect(ImagineBean bean);
    }

    /**
     * Replaced by setList; the beans stay the caller's, and taps write their select field.
     */
    private List<ImagineBean> list = new ArrayList<>();
    private Listener listener;

    public ImportImageRycView(Context context) {
        this(context, null);
    }

    public ImportImageRycView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An empty anonymous subclass, because ViewHolder is abstract.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_image, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                final ImagineBean bean = list.get(position);
                ImageView imageView = holder.itemView.findViewById(R.id.iv_image);
                // Glide replaces whatever an earlier bind loaded into this recycled view.
                Glide.with(imageView).load(new File(bean.filePath)).into(imageView);
                ((CheckBox) holder.itemView.findViewById(R.id.cb_select)).setChecked(bean.select);
                // Set anew on every bind and capturing this position's bean, so a recycled row
                // ticks the right picture.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.select = !bean.select;
                        // Rebinding every row brings each checkbox in line with its bean.
                        notifyDataSetChanged();
                        if (listener != null) {
                            // Called after the flip, so the listener sees the new state.
                            listener.onSelect(bean);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setList(List<ImagineBean> list) {
        this.list = list;
        // The adapter was set in the constructor, so getAdapter is never null here.
        getAdapter().notifyDataSetChanged();
    }
}
