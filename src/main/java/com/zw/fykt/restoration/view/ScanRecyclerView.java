/*
 * Shows a folder's pictures in a four-column grid. setRecycleList copies the caller's list into a
 * new one, puts one fixed leading entry first, and hands the result to the adapter this view
 * creates and owns.
 */
package com.zw.fykt.restoration.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zw.fykt.restoration.adapter.ScanImageAdapter;
import com.zw.fykt.restoration.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectNewActivity's grid of a folder's pictures, four a row, after the camera tile.
 */
public class ScanRecyclerView extends RecyclerView {
    /**
     * The adapter is public, so callers can reach it directly. It holds the list built by
     * setRecycleList, with the leading entry included.
     */
    public ScanImageAdapter adapter = new ScanImageAdapter();

    public ScanRecyclerView(Context context) {
        this(context, null);
    }

    public ScanRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(adapter);
    }

    public void setRecycleList(List<ImageBean> list) {
        List<ImageBean> items = new ArrayList<>();
        // This entry always takes adapter position 0, so the caller's item i sits at position i +
        // 1. A null list makes addAll throw; an empty list leaves only this one entry.
        items.add(new ImageBean(0, "", 0, 5));
        items.addAll(list);
        adapter.setList(items);
    }
}
