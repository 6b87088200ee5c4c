/*
 * Casts the item view to ViewGroup once in the constructor, so a holder made from a view that
 * isn't a ViewGroup fails there with ClassCastException.
 */
package com.zw.fykt.picturerepair.config;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder whose item is a container that the adapter fills with its own view.
 */
public class ViewGroupHolder extends RecyclerView.ViewHolder {
    public ViewGroup viewGroup;

    public ViewGroupHolder(View itemView) {
        super(itemView);
        viewGroup = (ViewGroup) itemView;
    }
}
