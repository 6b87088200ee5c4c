/*
 * Value pair fixed at construction; both fields have only getters, so a DownBean cannot change
 * once made.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * A picture to download: its url and its type (0 ID photo, 1 print sheet).
 */
public class DownBean {

    private String url;
    private int type;

    public DownBean(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
