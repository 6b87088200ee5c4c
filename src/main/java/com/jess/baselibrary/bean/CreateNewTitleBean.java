package com.jess.baselibrary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The background template categories from the server (ApiService.getNewBgList).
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
     * A category. type is what getBgDetail asks for; the cut-out screen adds its own tabs with
     * type -123 (built-in) and -124 (colours). select, currentPage and list are kept on the
     * phone: the chosen tab, the last page loaded and the templates loaded so far.
     */
    public static class DataBean {
        private int type;
        private String name;
        private int is_default;
        private boolean select;
        private int currentPage;
        private List<CreateNewDetailBean.DataBeanX.DataBean> list = new ArrayList<>();

        public DataBean() {
        }

        public DataBean(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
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
