/*
 * Two-level read-only shape: code at the top and the order id inside data.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * Answer of a new face-swap video order: data.id is the order to poll.
 */
public class CreateFaceResponse {

    private int code;
    /**
     * Null if the answer has no data field, so check it before reading the id.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
