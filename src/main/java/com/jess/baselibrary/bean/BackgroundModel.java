/*
 * A read-only layer record with no setters, so only reflection, as a JSON parser uses, can fill
 * its fields.
 */
package com.jess.baselibrary.bean;

/**
 * One layer of a background template, as its description file lists it: the picture's file name
 * in the template folder and its top-left corner in template pixels. The first layer is the
 * background itself; a name containing "person" marks a slot for the cut-out.
 */
public class BackgroundModel {
    private String photoName;
    /**
     * x and y stay in template pixels here, while BitmapModel holds the values scaled to the
     * screen.
     */
    private float x;
    private float y;

    public String getPhotoName() {
        return photoName;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
