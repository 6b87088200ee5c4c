/*
 * One background category with its id, name and count. id and name have setters, but num has only
 * a getter.
 */
package com.jess.baselibrary.bean;

/**
 * A background category of the server (one element of the JSON array of ApiService.getBgList):
 * num is how many backgrounds it holds. select marks the tab shown.
 */
public class CreateTitleBean {

    private int id;
    private String name;
    /**
     * num is filled only by parsing, so it stays 0 for a category built by hand.
     */
    private int num;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
