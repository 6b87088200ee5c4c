/*
 * A mutable holder for one crop button. It is filled with setters and read when the list draws the
 * button or applies its crop frame.
 */
package com.jess.baselibrary.bean;

import android.graphics.drawable.Drawable;

import com.isseiaoki.simplecropview.util.CropMode;

/**
 * One crop button: its title, icons for both states and the crop frame it sets.
 */
public class CropModel {
    private int code;
    private String title;
    /**
     * Both icons are kept, so the icon for either state is at hand whenever select changes.
     */
    private Drawable select_Drawable;
    private Drawable normal_Drawable;
    /**
     * A simplecropview CropMode. It is null until setCropMode is called.
     */
    private CropMode cropMode;
    /**
     * This is false by default. Nothing here keeps only one button selected, so any one-at-a-time
     * rule lives in the list code.
     */
    private boolean select;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getSelect_Drawable() {
        return select_Drawable;
    }

    public void setSelect_Drawable(Drawable select_Drawable) {
        this.select_Drawable = select_Drawable;
    }

    public Drawable getNormal_Drawable() {
        return normal_Drawable;
    }

    public void setNormal_Drawable(Drawable normal_Drawable) {
        this.normal_Drawable = normal_Drawable;
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
