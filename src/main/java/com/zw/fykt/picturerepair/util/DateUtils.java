/*
 * Formats millisecond timestamps as day or minute text in the device's default time zone.
 */
package com.zw.fykt.picturerepair.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The day of a time in milliseconds, "yyyy-MM-dd": groups files by day and sorts as text. */
    public static String changeToTime(long time) {
        // Each call builds its own formatter, so no SimpleDateFormat, which is not thread-safe, is
        // shared.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** A time in milliseconds for display, "yyyy-MM-dd HH:mm". */
    public static String changeToTime1(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
