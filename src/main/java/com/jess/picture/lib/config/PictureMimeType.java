package com.jess.picture.lib.config;

import android.text.TextUtils;

public final class PictureMimeType {

    /**
     * True for a content:// uri, which is not a file path that can be opened directly.
     */
    public static boolean isContent(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }
}
