/*
 * Writes debug messages to Logcat under the single tag "FufeiCommon", so they can all be filtered
 * together.
 */
package com.jk.fufeicommon.utils;

import android.util.Log;

public class FufeiCommonLogUtil {

    public static void d(String msg) {
        Log.d("FufeiCommon", msg);
    }
}
