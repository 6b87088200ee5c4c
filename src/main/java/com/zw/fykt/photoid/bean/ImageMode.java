/*
 * Both values are set by the constructor and never changed afterwards, so the getters always
 * return what was passed in.
 */
package com.zw.fykt.photoid.bean;

/**
 * A downloaded picture of the clothes change: type 0 is the ID photo, 1 its print sheet; path is
 * the local file.
 */
public class ImageMode {

    private int type;
    private String path;

    public ImageMode(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
