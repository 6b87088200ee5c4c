/*
 * Holds one title and has only a getter, so a parser must fill it.
 */
package com.jess.baselibrary.bean;

/**
 * A crop size preset, e.g. "1寸".
 */
public class SizeItemBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
