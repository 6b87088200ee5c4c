/*
 * Describes one category tab of the photo sizes: its code, its name and whether it is the chosen
 * tab.
 */
package com.jess.baselibrary.bean.photoid;

/**
 * A category tab of the ID-photo sizes; code matches PhotoSizeModel.ItemsBean's category.
 */
public class PhotoSizeItem {
    private int code;
    private String name;
    /**
     * Starts false; only setSelect changes it, and nothing here keeps just one tab selected.
     */
    private boolean select;

    public PhotoSizeItem(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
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
