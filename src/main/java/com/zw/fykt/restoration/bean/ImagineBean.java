/*
 * Holds a picture's path and its tick, which starts cleared.
 */
package com.zw.fykt.restoration.bean;

/**
 * A picture of SelectedPictureActivity's grid and whether the user has ticked it.
 */
public class ImagineBean {
    public String filePath;
    public boolean select;

    public ImagineBean(String filePath) {
        this.filePath = filePath;
    }
}
