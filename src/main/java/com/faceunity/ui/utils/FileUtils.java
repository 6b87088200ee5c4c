/*
 * Thin wrappers over the app's FileUtil. Saving hands off the write and then broadcasts the new
 * file so the gallery lists it, while sharing passes the path straight through.
 */
package com.faceunity.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;

import java.io.File;

/**
 * Saving and sharing of the beauty screens' photos, through the app's gallery folder.
 */
public class FileUtils {

    /** Saves the bitmap as a work in the gallery folder, tells the gallery, and gives its path. */
    public static String saveToSystemGallery(Context context, Bitmap bitmap) {
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException.
        String path = FileUtil.SaveImage((Activity) context, bitmap);
        BoradCastUtils.sendBroadcast(context, new File(path));
        return path;
    }

    public static void sharePic(Context context, String path) {
        FileUtil.sharePic(context, path);
    }
}
