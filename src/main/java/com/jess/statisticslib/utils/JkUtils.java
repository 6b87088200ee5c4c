/*
 * A single emptiness test that covers null, text, collections and maps.
 */
package com.jess.statisticslib.utils;

import java.util.Collection;
import java.util.Map;

public class JkUtils {

    /**
     * True for null, an empty text, collection or map.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Any other type counts as non-empty, arrays included. Text is not trimmed, so " " gives
        // false.
        return false;
    }
}
