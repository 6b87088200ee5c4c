package com.zw.fykt.picturerepair.model.bean;

/**
 * Plain response holder with code, num and message.
 */
public class CheckFreeBean {

    public int code;
    public int num;
    public String message;
}
