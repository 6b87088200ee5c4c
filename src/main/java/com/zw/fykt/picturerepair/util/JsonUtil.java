/*
 * Passes JSON-to-bean parsing through to the base library's JsonUtil.
 */
package com.zw.fykt.picturerepair.util;

public class JsonUtil {

    /** The bean parsed from json, or null when json is empty or not of that shape. */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return com.jess.baselibrary.utils.JsonUtil.parseJsonToBean(json, cls);
    }
}
