/*
 * Stores one application Context in a static field; getContext returns null until init has run.
 */
package com.jess.baselibrary.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. AppApplication calls init first.
 */
public class ContextUtils {
    private static Context context;

    public static void init(Context context) {
        // Keeping the application context means an Activity passed in is never held by the static
        // field.
        ContextUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
