/*
 * Wraps a drawable as a Sticker. Its constructors store the size, paths and bitmaps through
 * Sticker's setters, and the template variant also sets a position and scale. draw stretches the
 * drawable over the box from getCenterX, getCenterY.
 */
package com.zw.fykt.picturerepair.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable stretched over its box.
 */
public class DrawableSticker extends Sticker {

    /** A sticker fitted into the layout's middle when added, at the drawable's own size at most. */
    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
        // getIntrinsicWidth and getIntrinsicHeight are -1 for a drawable with no size of its own,
        // such as a plain colour.
        setMWdith(drawable.getIntrinsicWidth());
        setMHeight(drawable.getIntrinsicHeight());
    }

    /** A cut-out of w x h, fitted into the layout's middle when added; cutBitmap is the cut-out itself. */
    public DrawableSticker(Drawable drawable, String path, String normalPath, int w, int h, Bitmap bitmap, Bitmap cutBitmap) {
        setDrawable(drawable);
        setPath(path);
        setNormalPath(normalPath);
        setMWdith(w);
        setMHeight(h);
        setBitmap(bitmap);
        setCut_Bitmap(cutBitmap);
    }

    /** A template layer of w x h at (x, y), scaled from the template by wScale x hScale. */
    public DrawableSticker(Drawable drawable, String path, String normalPath, int w, int h, float x, float y, Bitmap bitmap, float wScale, float hScale) {
        // Chains to the cut-out constructor with no cut-out bitmap.
        this(drawable, path, normalPath, w, h, bitmap, null);
        setCenterX(x);
        setCenterY(y);
        setScale(wScale, hScale);
        setPlaced(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // For example, 10, 20 with 100 x 50 gives bounds of 10, 20, 110, 70.
            drawable.setBounds((int) getCenterX(), (int) getCenterY(), (int) getCenterX() + getMWidth(), (int) getCenterY() + getMHeight());
            drawable.draw(canvas);
        }
    }
}
