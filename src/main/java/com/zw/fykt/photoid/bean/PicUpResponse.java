/*
 * Holds a status code and a DataBean with the photo and print-sheet URLs. There are no setters or
 * constructors, so the fields can only be filled directly, for example by reflection-based
 * deserialization.
 */
package com.zw.fykt.photoid.bean;

/**
 * ID photo with clothes: URLs of the photo (idPhotoImage) and of its print sheet
 * (printLayoutImage).
 */
public class PicUpResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String idPhotoImage;
        private String printLayoutImage;

        public String getIdPhotoImage() {
            return idPhotoImage;
        }

        public String getPrintLayoutImage() {
            return printLayoutImage;
        }
    }
}
