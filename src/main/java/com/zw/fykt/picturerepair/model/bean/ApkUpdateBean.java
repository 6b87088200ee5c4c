/*
 * Public-field update response: code and msg, plus DataBean with is_update, apk_url and its own
 * code.
 */
package com.zw.fykt.picturerepair.model.bean;

public class ApkUpdateBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public boolean is_update;
        public String apk_url;
        public int code;

    }
}
