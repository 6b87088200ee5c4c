/*
 * Adds a list position and a checked flag to a background colour, whose start, end and name come
 * from the parent class.
 */
package com.jess.baselibrary.bean;

/**
 * A background colour as a list shows it: code is its position in the colour list.
 */
public class BackGroundItemBean extends MulColorBean.BackgroundColorBean {
    private int code;
    /**
     * Whether this colour is the checked one. It is false by default.
     */
    private boolean check;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
