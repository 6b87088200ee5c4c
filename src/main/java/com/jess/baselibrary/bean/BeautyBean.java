/*
 * An immutable pair of a code and the message text shown for one beauty adjustment.
 */
package com.jess.baselibrary.bean;

/**
 * One beauty adjustment of the work-photo screen; code 0 to 5 picks the value it sets.
 */
public class BeautyBean {
    private int code;
    private String msg;

    /**
     * Both values are fixed here, because the class has no setters.
     */
    public BeautyBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
