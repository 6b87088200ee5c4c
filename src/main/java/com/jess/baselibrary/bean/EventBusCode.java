/*
 * Plain int constants that are compared against EventMessage.getCode().
 */
package com.jess.baselibrary.bean;

/** Codes of EventMessage. */
public class EventBusCode {
    public static final int TAKE_IMG_SUCCESS = 1;
    public static final int SELECTED_PICTURE_SUCCESS = 2;
}
