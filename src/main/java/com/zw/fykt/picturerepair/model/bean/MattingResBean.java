/*
 * Read-only shape: code, plus data whose single field keeps the answer's key rgba_base64 as its
 * name.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * Person cut-out answer: data.rgba_base64 is a PNG with a transparent background, as Base64.
 */
public class MattingResBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the answer has no such key; decoding the string is left to the caller.
         */
        private String rgba_base64;

        public String getRgba_base64() {
            return rgba_base64;
        }
    }
}
