/*
 * Plain bean; select is the flag SexChangeAdapter sets on exactly one model when a label is
 * tapped.
 */
package com.zw.fykt.restoration.bean;

/**
 * One choice of the sex-change screen: its label and the sex code sent with it.
 */
public class SexSelectModel {
    private int code;
    private String txt;
    private boolean select;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
