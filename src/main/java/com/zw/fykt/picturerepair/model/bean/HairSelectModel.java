/*
 * Mutable bean with a getter and a setter for every field, so the groups can be built in code.
 * select is false until it is set.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * One hair-style group of the hair screen: its label, code and the sex it is for.
 */
public class HairSelectModel {
    private int code;
    private String txt;
    private String sex;
    /**
     * select is a per-item flag, so keeping exactly one group chosen is up to whoever sets it.
     */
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
