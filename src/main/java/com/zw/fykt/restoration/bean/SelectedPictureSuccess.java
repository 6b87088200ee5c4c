/*
 * Carries the ticked pictures together with the name of the screen that opened the picker, so a
 * receiver can tell whether the event is meant for it.
 */
package com.zw.fykt.restoration.bean;

import java.util.ArrayList;

/**
 * Data of EventBusCode.SELECTED_PICTURE_SUCCESS: the pictures ticked in SelectedPictureActivity,
 * for the screen named startClassName.
 */
public class SelectedPictureSuccess {
    private String startClassName;
    private ArrayList<ImagineBean> list;

    public SelectedPictureSuccess(String startClassName, ArrayList<ImagineBean> list) {
        this.startClassName = startClassName;
        this.list = list;
    }

    public String getStartClassName() {
        return startClassName;
    }

    public ArrayList<ImagineBean> getList() {
        return list;
    }
}
