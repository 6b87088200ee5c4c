/*
 * Pairs a photo's path with the name of the screen that asked for it; the path is a public field
 * with no getter.
 */
package com.zw.fykt.restoration.bean;

/**
 * Data of EventBusCode.TAKE_IMG_SUCCESS: the photo Camera2Activity took, for the screen named
 * startClassName.
 */
public class TakePictureSuccess {
    private String startClassName;
    public String FilePath;

    public TakePictureSuccess(String startClassName, String filePath) {
        this.startClassName = startClassName;
        this.FilePath = filePath;
    }

    public String getStartClassName() {
        return startClassName;
    }
}
