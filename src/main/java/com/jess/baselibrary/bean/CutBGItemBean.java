/*
 * A read-only colour entry of the cut-out screen plus a checked flag. Only check has a setter.
 */
package com.jess.baselibrary.bean;

/**
 * One entry of the cut-out background colours. start_color is "#RRGGBB"; code 134 is "pick a
 * photo" and 135 the plain placeholder background, both without a colour.
 */
public class CutBGItemBean {
    /**
     * Compare code with 134 or 135 before parsing start_color, because those two entries carry no
     * colour to parse.
     */
    private int code;
    private String start_color;
    private String color_name;
    private boolean check;

    public int getCode() {
        return code;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getColor_name() {
        return color_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
