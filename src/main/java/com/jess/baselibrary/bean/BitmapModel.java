/*
 * An immutable pair of a bitmap and the position where it is drawn, both set once in the
 * constructor.
 */
package com.jess.baselibrary.bean;

import android.graphics.Bitmap;

/**
 * A template layer scaled to the screen: its bitmap and its scaled position.
 */
public class BitmapModel {
    private Bitmap bitmap;
    /**
     * Unlike the values in BackgroundModel, these coordinates are already in screen units.
     */
    private float x;
    private float y;

    public BitmapModel(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
