/*
 * Response holder with only an int code.
 */
package com.zw.fykt.picturerepair.model.bean;

public class FeekBean {
    public int code;

    public FeekBean() {
    }
}
