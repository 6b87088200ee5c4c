/*
 * Mutable holder for a cut-out Bitmap and two Rects, cutRect and srcRect, with a getter and setter
 * for each.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class AiCutResult {
    private Bitmap cutBitmap;
    private Rect cutRect;
    private Rect srcRect;

    public Bitmap getCutBitmap() {
        return cutBitmap;
    }

    public Rect getCutRect() {
        return cutRect;
    }

    public Rect getSrcRect() {
        return srcRect;
    }

    public void setCutBitmap(Bitmap cutBitmap) {
        this.cutBitmap = cutBitmap;
    }

    public void setCutRect(Rect cutRect) {
        this.cutRect = cutRect;
    }

    public void setSrcRect(Rect srcRect) {
        this.srcRect = srcRect;
    }

    /**
     * Leaves both Rects null; the two-argument form sets only cutRect, so srcRect stays null until
     * setSrcRect is called.
     */
    public AiCutResult(Bitmap cutBitmap) {
        this.cutBitmap = cutBitmap;
    }

    public AiCutResult(Bitmap cutBitmap, Rect cutRect) {
        this.cutBitmap = cutBitmap;
        this.cutRect = cutRect;
    }

    public AiCutResult() {
    }
}
