/*
 * Turns JSON into a bean with Gson and gives null instead of an exception for bad input.
 */
package com.jess.statisticslib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {

    /**
     * The bean that the json describes, or null when it is not such json.
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            // Each call uses a new Gson. Malformed JSON raises JsonSyntaxException, which is a
            // JsonParseException, so it lands in the catch.
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
