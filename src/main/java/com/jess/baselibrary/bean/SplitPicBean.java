/*
 * A mutable preset for splitting a picture into a grid, filled by setters. The number of pieces is
 * row times line, so 3 rows by 3 columns gives 9 pieces.
 */
package com.jess.baselibrary.bean;

import android.graphics.drawable.Drawable;

/**
 * One split preset: rows and columns (line) of the grid, the gap between pieces, and the frame
 * size in pixels.
 */
public class SplitPicBean {
    private int code;
    private int row;
    private int line;
    /**
     * With 3 columns and an interval of 10, the two gaps between the columns take 2 × 10 = 20 of
     * the width.
     */
    private int interval;
    private int width;
    private int height;
    private Drawable drawable;
    /**
     * Whether the list shows this preset as chosen. It is false until it is set.
     */
    private boolean select;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
