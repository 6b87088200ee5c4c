/*
 * Opens the image picker through PictureSelector. One shared instance serves every caller, and the
 * request code decides whether many pictures may be picked.
 */
package com.zw.fykt.picturerepair.util;

import android.app.Activity;

import com.jess.picture.lib.PictureSelector;

/**
 * Opens the picker for images. The picked files come back to the activity's onActivityResult with
 * the same request code.
 */
public class SelectPicUtil {
    private static SelectPicUtil instance;

    public static SelectPicUtil getInstance() {
        // Made on the first call and then reused.
        if (instance == null) {
            instance = new SelectPicUtil();
        }
        return instance;
    }

    /**
     * The collage (141) takes several pictures; every other request takes one.
     */
    public void selectPic(Activity activity, int requestCode) {
        PictureSelector.openGallery(activity, requestCode, requestCode == 141);
    }
}
