package com.jess.baselibrary.bean;

/**
 * A background category (ApiService.getBgList): num is how many pictures to ask for. The
 * ID-photo background screen adds -123 (favourites) and -124 (colours).
 */
public class CreateTitleBean {
    private int id;
    private int num;
    private String name;
    private boolean select;

    public CreateTitleBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
