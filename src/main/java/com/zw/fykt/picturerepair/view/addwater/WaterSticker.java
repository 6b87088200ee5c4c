/*
 * Holds one picture watermark and draws it through its own matrix. The drawable keeps its
 * intrinsic size as bounds, and moving, scaling or rotating happen only by changing the matrix
 * that getMatrix hands out. getCorners maps the sticker's box to view coordinates through the
 * matrix, and contains maps a point back through the inverse.
 */
package com.zw.fykt.picturerepair.view.addwater;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A picture watermark on an AddWaterLayout: the drawable at its own size, placed by a matrix, with
 * an alpha from 0 to 255.
 */
public class WaterSticker {

    private final Drawable drawable;
    private final Matrix matrix = new Matrix();
    private float alpha = 255;

    public WaterSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds at the intrinsic size make the untransformed box (0,0)-(width,height), the same
        // box that getCorners and contains use.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // The drawable takes an int, so the fraction is dropped: 127.9 draws as 127 while getAlpha
        // still gives 127.9.
        drawable.setAlpha((int) alpha);
    }

    /**
     * The corners (x0, y0 ... x3, y3, clockwise from the top left) where the sticker is drawn.
     */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public void draw(Canvas canvas) {
        // save and restore keep the matrix from reaching whatever is drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
