/*
 * Holds one Bitmap with no setter. It keeps the reference, not a copy, so recycling that bitmap
 * elsewhere affects this holder too.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.Bitmap;

/**
 * A picture fitted into a view (BitmapUtils.upImageSize).
 */
public class AnimationBean {
    private Bitmap bitmap;

    public AnimationBean(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
