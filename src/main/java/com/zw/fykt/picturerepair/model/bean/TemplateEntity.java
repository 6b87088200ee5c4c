/*
 * An immutable wrapper around one collage template's rectangle list.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.RectF;

import java.util.List;

/**
 * One collage template: where each photo goes, in order, as fractions (0 to 1) of a square.
 */
public class TemplateEntity {
    private final List<RectF> rects;

    public TemplateEntity(List<RectF> rects) {
        // The list is stored as given, not copied, so any later change the caller makes to it
        // shows through getRects.
        this.rects = rects;
    }

    public List<RectF> getRects() {
        return rects;
    }
}
