/*
 * Holds an immutable set of values that SubsamplingScaleImageView applies once, after its first
 * layout with a drawable.
 */
package com.jess.picture.lib.widget.longimage;

import android.graphics.PointF;

/**
 * A view state to open a picture at: scale (view pixels per picture pixel), the picture point at
 * the view's centre, and a clockwise rotation in degrees.
 */
public class ImageViewState {
    private final float scale;
    /**
     * The PointF is kept by reference, so changing it afterwards changes the stored centre.
     */
    private final PointF center;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        return center;
    }

    public int getOrientation() {
        return orientation;
    }
}
