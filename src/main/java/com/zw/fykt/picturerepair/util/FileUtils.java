/*
 * Names work files in FileUtil.rootPath from a caller's prefix and name, and saves bitmaps either
 * as works, named uniquely through FileUtil.newWorkFile, or as pictures in progress in
 * FileUtil.basePath. All writes go through FileUtil.save or SavaImage, which make the parent
 * folder first.
 */
package com.zw.fykt.picturerepair.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jess.baselibrary.utils.ContextUtils;

import java.io.File;

/**
 * Names and saves of works in FileUtil.rootPath, and of pictures being worked on.
 */
public class FileUtils {

    /** A work file rootPath/prefix_name.png. */
    public static File getNewFile(Context context, String prefix, String name) {
        return getNewFile2(context, prefix, name, ".png");
    }

    /** A work file rootPath/prefix_name + ext (ext with its dot, e.g. ".jpg"). */
    public static File getNewFile2(Context context, String prefix, String name, String ext) {
        new File(FileUtil.rootPath).mkdirs();
        // Unlike FileUtil.newWorkFile, the name is used as given, so writing to it replaces any
        // file of the same name.
        return new File(FileUtil.rootPath, prefix + "_" + name + ext);
    }

    /** The path of a work video rootPath/prefix_name.mp4. */
    public static String getFileName(Context context, String prefix, String name) {
        return getNewFile2(context, prefix, name, ".mp4").getAbsolutePath();
    }

    public static long getFileSize(String path) {
        // File.length gives 0 for a missing path.
        return new File(path).length();
    }

    public static boolean fileIsExists(String path) {
        // A null path counts as missing instead of throwing.
        return path != null && new File(path).exists();
    }

    /** Saves the bitmap as a work (PNG) and gives its path. */
    public static String saveImage(Bitmap bitmap) {
        // Uses the app-wide context from ContextUtils, so no Context is needed from the caller.
        return savePhoto(ContextUtils.getContext(), FufeiCommonDataUtil.getUserId(ContextUtils.getContext()), bitmap);
    }

    /** Saves a picture being worked on (PNG in FileUtil.basePath) and gives its path. */
    public static String saveInImage(Bitmap bitmap) {
        // System.nanoTime names the file, and save creates basePath when it is missing.
        File file = new File(FileUtil.basePath, System.nanoTime() + ".png");
        FileUtil.save(bitmap, file, Bitmap.CompressFormat.PNG);
        return file.getAbsolutePath();
    }

    /** Saves the bitmap at path: JPEG for a .jpg or .jpeg name, else PNG. */
    public static void saveImage2(Bitmap bitmap, String path) {
        FileUtil.SavaImage(bitmap, new File(path));
    }

    /** Saves the bitmap as the user's work (PNG) and gives its path. */
    public static String savePhoto(Context context, String userId, Bitmap bitmap) {
        // Named userId_IDPhoto_<time>.png, with the time counted up until the name is free.
        File file = FileUtil.newWorkFile(userId + "_IDPhoto", ".png");
        FileUtil.save(bitmap, file, Bitmap.CompressFormat.PNG);
        return file.getAbsolutePath();
    }

    /** Saves the bitmap as the user's work (JPEG) and gives its path. */
    public static String savePhotoJPG(Activity activity, String userId, Bitmap bitmap) {
        File file = FileUtil.newWorkFile(userId + "_IDPhoto", ".jpg");
        FileUtil.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        return file.getAbsolutePath();
    }
}
