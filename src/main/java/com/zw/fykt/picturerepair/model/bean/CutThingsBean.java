/*
 * Base shape that EaCartoonBean and ErasureResponse share without adding anything: a code, a
 * message, and data holding one Base64 string.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * Object cut-out answer: data.imageBase64 is a PNG with a transparent background, as Base64.
 */
public class CutThingsBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Decoding the string is left to the caller.
         */
        private String imageBase64;

        public String getImageBase64() {
            return imageBase64;
        }
    }
}
