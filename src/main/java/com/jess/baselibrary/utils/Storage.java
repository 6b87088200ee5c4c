/*
 * Every accessor looks up the "storage" preferences file by name through the given context, so any
 * context of the app reads and writes the same values.
 */
package com.jess.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file. A missing key reads as "", false or 0.
 */
public class Storage {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read that follows sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key must be read with the type it was saved with, because reading a boolean key with
     * getInt throws ClassCastException.
     */
    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
