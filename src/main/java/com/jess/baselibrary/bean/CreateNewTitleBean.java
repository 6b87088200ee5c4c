/*
 * The response shape for the template categories. Besides the server fields, each category keeps
 * its own page counter and the templates loaded so far.
 */
package com.jess.baselibrary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Template categories of the server.
 */
public class CreateNewTitleBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A category, asked for by its type. currentPage and list hold the pages of templates loaded
     * so far on this side; the server sends neither.
     */
    public static class DataBean {

        private int type;
        private String name;
        /**
         * The server's int is passed through unchanged. Only a getter exists for it.
         */
        private int is_default;
        private boolean select;
        /**
         * transient excludes both of these fields from serialisation, so writing a category out
         * never includes its loaded pages.
         */
        private transient int currentPage;
        /**
         * The list starts empty, and getList returns the live list itself, so callers add loaded
         * templates to it directly.
         */
        private transient List<CreateNewDetailBean.DataBeanX.DataBean> list = new ArrayList<>();

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_default() {
            return is_default;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * This is 0 until setCurrentPage is called.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<CreateNewDetailBean.DataBeanX.DataBean> getList() {
            return list;
        }
    }
}
