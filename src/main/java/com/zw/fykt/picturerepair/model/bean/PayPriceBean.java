/*
 * Has no fields at all; DataBean exists only as an element type.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * A price list answer; HomeActivity only keeps a list of its entries.
 */
public class PayPriceBean {

    public static class DataBean {
    }
}
