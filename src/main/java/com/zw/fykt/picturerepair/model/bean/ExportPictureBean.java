/*
 * Read-only shape: code, msg, and a data object holding the picture string. Nothing here decodes
 * the Base64; that is left to the caller.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * Enhancement or style answer: data.image is the made picture as Base64.
 */
public class ExportPictureBean {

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

        private String image;

        public String getImage() {
            return image;
        }
    }
}
