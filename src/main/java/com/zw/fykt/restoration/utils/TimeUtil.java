/*
 * Timestamps for file names in the device's default locale.
 */
package com.zw.fykt.restoration.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The current time for a file name, down to the millisecond: 20240131_235959_123.
     */
    public static String getStringDateFile() {
        // A new formatter on each call, so callers on different threads share none.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
    }
}
