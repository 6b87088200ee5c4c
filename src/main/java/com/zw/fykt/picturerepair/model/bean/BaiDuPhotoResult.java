/*
 * Read-only shape with no setters; code and data get values only from parsing.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * A cut-out answer: data.foreground is the subject as a PNG with a transparent background, Base64.
 */
public class BaiDuPhotoResult {
    private int code;
    /**
     * Null when the answer carries no data, so check it before reading foreground.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String foreground;

        public String getForeground() {
            return foreground;
        }
    }
}
