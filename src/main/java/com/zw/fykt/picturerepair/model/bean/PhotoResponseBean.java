/*
 * Read-only list of templates plus a code. Each item has a getter for its cover, and a getter and
 * setter for collect, the one value that can change after loading.
 */
package com.zw.fykt.picturerepair.model.bean;

import java.util.List;

/**
 * A list of photo templates: each with its cover picture and whether the user collected it.
 */
public class PhotoResponseBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private boolean collect;

        public String getCover() {
            return cover;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }
    }
}
