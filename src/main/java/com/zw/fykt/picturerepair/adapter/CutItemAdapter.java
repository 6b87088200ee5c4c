/*
 * Shared adapter for the item lists. Subclasses supply the row layout, bind each row and react to
 * taps, and they may keep the selection in per-item flags through isSelected and setSelected. The
 * base holds the list and a selected index, keeps the two in step on setList, deSelectedAll and
 * taps, and redraws every row after each change.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the cut-out and background lists: one item layout, a list, and a tap that marks the
 * item chosen (the others not) before it is passed on.
 */
public abstract class CutItemAdapter<T> extends RecyclerView.Adapter<CutItemAdapter.Holder> {
    protected final Context mContext;
    private final int layoutId;
    protected List<T> list = new ArrayList<>();
    /**
     * -1 means nothing is chosen; otherwise it is the row that bind receives as selected.
     */
    protected int selected = -1;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    CutItemAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
        selected = -1;
        for (int i = 0; i < this.list.size(); i++) {
            // There is no break: when several items carry the flag, the last one wins. Subclasses
            // without flags always leave -1.
            if (isSelected(this.list.get(i))) {
                selected = i;
            }
        }
        notifyDataSetChanged();
    }

    /** No item is chosen any more. */
    public void deSelectedAll() {
        for (T item : list) {
            setSelected(item, false);
        }
        selected = -1;
        notifyDataSetChanged();
    }

    /** The item's own chosen flag, where it has one. */
    protected boolean isSelected(T item) {
        return false;
    }

    protected void setSelected(T item, boolean select) {
    }

    protected abstract void bind(View view, T item, boolean select);

    protected abstract void onClick(T item, int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = list.get(position);
        bind(holder.itemView, item, position == selected);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than taken from position, which may be stale after inserts
            // or removals; a negative value means the row is no longer in the adapter.
            int at = holder.getAdapterPosition();
            if (at < 0) {
                return;
            }
            for (T other : list) {
                setSelected(other, false);
            }
            setSelected(list.get(at), true);
            selected = at;
            notifyDataSetChanged();
            // Called last, so the listener sees the flags and the index already updated. Example:
            // tapping row 2 of three leaves the flags false, false, true and selected at 2.
            onClick(list.get(at), at);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
