/*
 * Stand-in for QxqUtils (com.qxq.utils), a personal utility library that no registry serves;
 * written from the app's calls.
 */
package com.qxq.utils;

import android.os.Environment;

public class QxqUtils {

    /**
     * The shared storage's root folder, or "" when it is not mounted.
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
