/*
 * An order record with public fields. It and its nested types are Serializable, so a whole order
 * can be passed on in one piece.
 */
package com.jess.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One photo-repair order as the server lists it; amount is in cents.
 */
public class OrderItemBean implements Serializable {
    public long id;
    /**
     * The amount is in cents, so 990 means 9.90.
     */
    public int amount;
    public Data data;
    public PlanSnapshoot plan_snapshoot;

    public static class Data implements Serializable {
        public List<String> photoUrls;
        public String realname;
        public String phoneNo;
    }

    public static class PlanSnapshoot implements Serializable {
        public String name;
    }
}
