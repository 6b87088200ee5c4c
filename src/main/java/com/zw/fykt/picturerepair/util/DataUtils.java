/*
 * Maps a seek position onto an index in a list of photos and looks up that photo's path.
 */
package com.zw.fykt.picturerepair.util;

import java.util.List;
import java.util.Map;

/**
 * The age-change video's frames: a seek position maps to one of its photos.
 */
public class DataUtils {

    /** The photo index for a seek position: max split evenly into size parts. */
    public static int getCode(int progress, int size, int max) {
        if (size == 0 || max <= 0) {
            return 0;
        }
        // For example, progress 100, size 4 and max 100 give 4, which is clamped to 3. The long
        // product keeps progress * size from overflowing int.
        return Math.min(size - 1, (int) ((long) progress * size / max));
    }

    /** The path (the entry's value) of the photo at code, or null when there is none. */
    public static String getPhotoPath(int code, List<Map.Entry<String, String>> photos) {
        return code < photos.size() ? photos.get(code).getValue() : null;
    }
}
