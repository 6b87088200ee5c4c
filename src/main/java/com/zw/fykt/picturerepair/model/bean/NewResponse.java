/*
 * Read-only shape shared by three uploads: code, msg, and data with one picture string. Nothing
 * here decodes that string.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * Answer of the sex, age and cartoon-style uploads: data.resultImage is the made picture as Base64.
 */
public class NewResponse {

    private int code;
    /**
     * msg holds the server's text, which can be read when code reports a failure.
     */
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

        private String resultImage;

        public String getResultImage() {
            return resultImage;
        }
    }
}
