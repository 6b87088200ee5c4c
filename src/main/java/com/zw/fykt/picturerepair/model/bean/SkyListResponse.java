/*
 * The list answer's status code and pictures. Each DataBean pairs an id and an icon with a check
 * flag that only setCheck changes.
 */
package com.zw.fykt.picturerepair.model.bean;

import java.util.List;

/**
 * Answer of the sky and hair-style lists: the pictures to choose from.
 */
public class SkyListResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String icon;
        /**
         * check starts false for every picture, and nothing here keeps at most one checked, so
         * clearing the others is up to the caller.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
