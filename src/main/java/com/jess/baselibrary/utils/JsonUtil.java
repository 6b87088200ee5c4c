/*
 * Wraps Gson so that parsing JSON into a bean class never throws a runtime exception; a fresh Gson
 * is made on each call.
 */
package com.jess.baselibrary.utils;

import com.google.gson.Gson;

public class JsonUtil {

    /** The bean parsed from json, or null when json is empty or not of that shape. */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
