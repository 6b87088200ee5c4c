/*
 * Helpers for cached template folders: make a cache folder, delete a tree, find its first ".json"
 * file and decode a picture.
 */
package com.jess.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Files of the downloaded background templates.
 */
public class FileKit {

    /** A folder under the app's cache (made if missing), e.g. "/uncompress" for unzipped templates. */
    public static String getAssetsCachePath(Context context, String folder) {
        File dir = new File(context.getCacheDir(), folder);
        // The mkdirs result is ignored, so the path is returned whether or not the folder now
        // exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // listFiles is null for a plain file, which ends the recursion; children go first because
        // File.delete only removes empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * The template's description file in dir: the first ".json" file. Its name, or its full path
     * when fullPath is true; null when there is none.
     */
    public static String filterFileType(File dir, boolean fullPath) {
        // listFiles gives no set order, so with several ".json" files which one comes back depends
        // on the file system.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    return fullPath ? file.getAbsolutePath() : file.getName();
                }
            }
        }
        return null;
    }

    /** The picture at path, or null when it can't be decoded. */
    public static Bitmap iconBitmap(Context context, String path) {
        // context is unused; the result is BitmapUtil.iconBitmap's.
        return BitmapUtil.iconBitmap(path);
    }
}
