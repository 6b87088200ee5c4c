/*
 * A mutable item for one tool tile. The code starts at 0 and the title and icon at null until
 * their setters run, and no setter checks its argument.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.drawable.Drawable;

/**
 * One tile of the tools grid: the feature's code, its title and icon.
 */
public class ToolTitleBean {
    private int code;
    private String title;
    private Drawable drawable;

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

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
