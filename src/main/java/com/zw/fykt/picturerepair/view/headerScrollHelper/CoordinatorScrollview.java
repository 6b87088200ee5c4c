/*
 * Clamps the vertical scroll of a nested scroll view at a set height and reports to the listener,
 * once per change, when that height is reached or left.
 */
package com.zw.fykt.picturerepair.view.headerScrollHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.zw.fykt.picturerepair.listener.ScrollviewListener;

/**
 * A page whose header scrolls away and whose content then stays: it scrolls no further than
 * setMaxScrollY (the header's height; 0: no limit), so the lists inside take over. The listener
 * hears scrollMargin when the header is gone and unMargin when it shows again.
 */
public class CoordinatorScrollview extends NestedScrollView {
    private ScrollviewListener listener;
    private int maxScrollY;
    private boolean atMargin;

    public CoordinatorScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollviewListener(ScrollviewListener listener) {
        this.listener = listener;
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A scroll past the limit is pulled back, and scrollTo calls this method again with t
        // equal to maxScrollY; that second call does the reporting. Example: with limit 300, t 320
        // leads to scrollTo(l, 300), and past becomes true.
        if (maxScrollY > 0 && t > maxScrollY) {
            scrollTo(l, maxScrollY);
            return;
        }
        boolean past = maxScrollY > 0 && t >= maxScrollY;
        // atMargin changes only while a listener is set, so each crossing is reported once rather
        // than on every pixel.
        if (listener != null && past != atMargin) {
            atMargin = past;
            if (past) {
                listener.scrollMargin();
            } else {
                listener.unMargin();
            }
        }
    }
}
