/*
 * Reuses the horizontal SeekBar: width and height are swapped on the way into measure and size
 * changes, and the canvas is turned before drawing. As a result the track's start sits at the
 * bottom and its end at the top.
 */
package com.faceunity.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider standing upright (the exposure of the camera screen): drawn turned a quarter.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measures with the specs swapped, so its measured width is really the vertical
        // extent; swapping back gives the upright size, e.g. a 300 wide measure becomes 300 tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 rotation, shifting by the height moves the drawing back into view, mapping
        // the track's x = 0 to the bottom edge.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }
}
