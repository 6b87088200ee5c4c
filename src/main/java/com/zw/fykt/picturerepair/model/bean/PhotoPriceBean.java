/*
 * Only the data list has a getter, and the field starts as null, so check it for both null and
 * empty before use.
 */
package com.zw.fykt.picturerepair.model.bean;

import java.util.List;

/**
 * Price answer of the paid photo; an empty data means the price could not be had.
 */
public class PhotoPriceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A paid photo and its price.
     */
    public static class DataBean {
        private String name;
        private String price;
    }
}
