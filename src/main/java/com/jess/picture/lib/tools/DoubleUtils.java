/*
 * Throttles clicks with one process-wide timestamp, so all callers share a single 800 ms window.
 */
package com.jess.picture.lib.tools;

public class DoubleUtils {
    private static final long TIME = 800;
    /**
     * Starts at 0, so the first call is always let through.
     */
    private static long lastClickTime;

    /**
     * 防止连续点击: true when the last accepted click was less than 800 ms ago. A click that is
     * let through starts a new window.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
