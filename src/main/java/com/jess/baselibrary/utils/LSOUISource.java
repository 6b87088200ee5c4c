/*
 * Holds the chosen background template so that one screen can set it and another can read it
 * through the shared instance. detailBean stays null until a caller assigns it.
 */
package com.jess.baselibrary.utils;

import android.content.Context;

import com.jess.baselibrary.bean.CreateNewDetailBean;

/**
 * The background template the cut-out screen is working with.
 */
public class LSOUISource {
    private static LSOUISource instance;

    /**
     * Every caller of getInstance shares this field, so the last assignment wins.
     */
    public CreateNewDetailBean.DataBeanX.DataBean detailBean;

    public static LSOUISource getInstance(Context context) {
        if (instance == null) {
            instance = new LSOUISource();
        }
        return instance;
    }
}
