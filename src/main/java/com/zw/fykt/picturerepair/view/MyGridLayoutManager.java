/*
 * A GridLayoutManager with a flag that can block vertical scrolling. The flag only narrows what
 * the base class allows.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The app's grid layout manager (home and tools grids, split presets and pieces, favourites),
 * whose vertical scrolling can be turned off; it is on unless setScrollEnabled(false).
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold. With a horizontal orientation the base returns false anyway, so the flag
        // changes nothing there.
        return isScrollEnabled && super.canScrollVertically();
    }
}
