/*
 * Reads total memory through ActivityManager to compute the grade, and joins manufacturer and
 * model with a space to build the name.
 */
package com.faceunity.ui.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Grades the device for the beauty effects: 2 high, 1 middle, 0 low, by its memory.
 */
public class FuDeviceUtils {

    public static int judgeDeviceLevel(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Shifting by 30 floors to whole GiB: 5.7 GiB gives 5 and so grade 1, exactly 6 GiB gives
        // grade 2, and under 3 GiB gives 0.
        long gb = info.totalMem >> 30;
        return gb >= 6 ? 2 : gb >= 3 ? 1 : 0;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
