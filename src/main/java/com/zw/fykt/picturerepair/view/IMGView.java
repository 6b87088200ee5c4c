/*
 * An AppCompatImageView that reports its width and height as at least 1, even before layout.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The background picture of the ID-photo background screen; a colour background is drawn at its
 * size (getwWidth x getwHeight).
 */
public class IMGView extends AppCompatImageView {

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view's width, at least 1 before it is laid out. */
    public int getwWidth() {
        // Before layout getWidth is 0, which becomes 1, so a size taken from it is never zero.
        return Math.max(1, getWidth());
    }

    public int getwHeight() {
        return Math.max(1, getHeight());
    }
}
