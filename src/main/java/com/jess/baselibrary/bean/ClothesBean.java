/*
 * Pairs a garment code and its picture with a selection flag, which is the only value that changes
 * after construction.
 */
package com.jess.baselibrary.bean;

/**
 * One garment of the ID-photo clothes list: code is the dress sent to the server, drawable its
 * picture (a resource id, loaded with Glide).
 */
public class ClothesBean {
    /**
     * The code is a String rather than an int, so it is passed on exactly as given.
     */
    private String code;
    private int drawable;
    /**
     * This is false until the list marks the garment as chosen.
     */
    private boolean select;

    public ClothesBean(String code, int drawable) {
        this.code = code;
        this.drawable = drawable;
    }

    public String getCode() {
        return code;
    }

    public int getDrawable() {
        return drawable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
