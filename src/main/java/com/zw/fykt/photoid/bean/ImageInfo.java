/*
 * Wraps one Drawable fixed at construction; getDrawable returns that same object.
 */
package com.zw.fykt.photoid.bean;

import android.graphics.drawable.Drawable;

/**
 * 拍摄教程的一页图片
 */
public class ImageInfo {

    private Drawable drawable;

    public ImageInfo(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
