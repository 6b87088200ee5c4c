/*
 * Chooses the path to load from a picker result.
 */
package com.jess.picture.lib.tools;

import android.text.TextUtils;

import com.jess.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureUtils {

    /**
     * The file path of the first picked item: its readable copy when the picker answered a
     * content:// uri, else its path. "" when nothing was picked.
     */
    public static String parsePath(List<LocalMedia> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        LocalMedia media = list.get(0);
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}
