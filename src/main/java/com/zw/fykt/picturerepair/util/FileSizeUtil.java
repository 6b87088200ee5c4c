/*
 * Measures a file, or a whole folder tree, in bytes and turns that count into B, KB, MB or GB text
 * with two decimals.
 */
package com.zw.fykt.picturerepair.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

    /** A size in bytes as text, e.g. "512B", "1.50KB", "2.00MB", "1.00GB". */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            // Sizes under 1024 stay a whole number with no decimals. For example, 1536 bytes falls
            // to the next branch and gives 1.50KB.
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The size of a file, or of all a folder holds, as text. */
    public static String getAutoFileOrFilesSize(String path) {
        return FormetFileSize(sizeOf(new File(path)));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, or for a missing or unreadable path, so its own
        // length counts. A missing path gives 0. Folders recurse into every child.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
