/*
 * Writes base64 text to a file through FileCopyUtil and reports whether any bytes arrived.
 */
package com.zw.fykt.restoration.service;

import com.jess.baselibrary.utils.FileCopyUtil;

import java.io.File;

public class Base64Util {

    /**
     * Writes the decoded base64 to path; false when nothing could be written.
     */
    public static boolean base64ToFile(String base64, String path) {
        File file = new File(path);
        // Deleted first, so an old file's length can't pass for success.
        file.delete();
        FileCopyUtil.base64ToFile(base64, file);
        return file.length() > 0;
    }
}
