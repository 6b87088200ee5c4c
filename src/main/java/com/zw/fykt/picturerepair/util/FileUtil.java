/*
 * Creates the app's picture folders under the public DCIM directory, writes bitmaps as JPEG or
 * PNG, copies files, and hands pictures to the camera app and the share sheet through FileProvider
 * URIs. SaveImage and copyInCamera take a unique name from newWorkFile. Every bitmap write goes
 * through save, which makes the parent folder first. The class also turns bitmaps and decoded
 * files into drawables, mirrored when asked.
 */
package com.zw.fykt.picturerepair.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders and the saving, copying and sharing of its pictures.
 * Saved works go straight into rootPath (the app's folder among the phone's pictures), named
 * "userId_IDPhoto_time"; pictures still being worked on stay in its hidden sub-folders.
 */
public class FileUtil {
    /**
     * Read once when the class loads. basePath and baseEraPath are built from it at that moment,
     * so they don't follow later assignments to rootPath.
     */
    public static String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/PictureRepair/";
    public static String basePath = rootPath + ".work/";
    public static String baseEraPath = rootPath + ".erasure/";

    /** Results kept inside the app before the user saves them to the gallery. */
    public static String getInSaveImgPath() {
        return rootPath + ".save/";
    }

    public static void createAllDir() {
        for (String dir : new String[]{rootPath, basePath, baseEraPath, getInSaveImgPath()}) {
            // mkdirs also makes any missing parents and leaves existing folders as they are.
            new File(dir).mkdirs();
        }
    }

    /** A new file in rootPath named prefix_time + ext; the time is counted on while a name is taken. */
    static File newWorkFile(String prefix, String ext) {
        new File(rootPath).mkdirs();
        long time = System.currentTimeMillis();
        File file = new File(rootPath, prefix + "_" + time + ext);
        // For example, if prefix_1000.jpg exists, prefix_1001.jpg is tried next, and so on until a
        // name is free. The file is only named here, not created.
        while (file.exists()) {
            file = new File(rootPath, prefix + "_" + (++time) + ext);
        }
        return file;
    }

    /** Writes the bitmap as JPEG when the file's name ends in .jpg or .jpeg, else as PNG. */
    public static void SavaImage(Bitmap bitmap, File file) {
        String name = file.getName().toLowerCase();
        // The test is made on the lower-cased name, so PHOTO.JPG is written as JPEG. Any other
        // ending, or none, gives PNG.
        save(bitmap, file, name.endsWith(".jpg") || name.endsWith(".jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);
    }

    public static void SavaImageJPEG(Bitmap bitmap, File file) {
        save(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Quality 100 is the best JPEG setting, and PNG ignores it. try-with-resources closes the
        // stream even when compress fails.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            // A failed write is only printed; nothing is thrown to the caller.
            e.printStackTrace();
        }
    }

    /** Saves the bitmap as a work in the gallery folder and gives its path. */
    public static String SaveImage(Activity activity, Bitmap bitmap) {
        // The user id names the file, for example 42_IDPhoto_<time>.jpg, and the .jpg ending makes
        // SavaImage write JPEG.
        File file = newWorkFile(FufeiCommonDataUtil.getUserId(activity) + "_IDPhoto", ".jpg");
        SavaImage(bitmap, file);
        return file.getAbsolutePath();
    }

    /** Saves the bitmap inside the app (getInSaveImgPath) and gives its path. */
    public static String SavaInSideImage(Bitmap bitmap) {
        File file = new File(getInSaveImgPath(), System.nanoTime() + ".jpg");
        SavaImage(bitmap, file);
        return file.getAbsolutePath();
    }

    public static void copy(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB blocks. read gives -1 at the end, and only the n bytes read are
            // written, so the last short block is not padded.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A missing source throws before the target is opened, so no target file is made.
            // Other I/O errors are only printed.
            e.printStackTrace();
        }
    }

    /** Copies a picture into the gallery folder as a work and gives the copy's path. */
    public static String copyInCamera(Context context, String path) {
        // The source's ending is kept only when its last dot comes after its last slash. /x/p.jpg
        // keeps .jpg, while /a.b/photo, whose dot is in a folder name, gets .png.
        int dot = path.lastIndexOf('.');
        File file = newWorkFile(FufeiCommonDataUtil.getUserId(context) + "_IDPhoto",
                dot > path.lastIndexOf('/') ? path.substring(dot) : ".png");
        copy(path, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String getAutoFileOrFilesSize(String path) {
        return FileSizeUtil.getAutoFileOrFilesSize(path);
    }

    /**
     * Opens the picker for one face photo (the face swap's); it comes back to onActivityResult with
     * requestCode. The largest and smallest width and height are what the swap can use; the system
     * picker takes no such limits.
     */
    public static void selectVideoAndPhoto(Activity activity, int requestCode, int maxWidth, int maxHeight, int minWidth, int minHeight) {
        // SelectPicUtil opens the picker for one picture unless requestCode is 141.
        SelectPicUtil.getInstance().selectPic(activity, requestCode);
    }

    /**
     * Asks the phone's camera app for a photo, written into a new file of basePath, which it
     * returns; the answer comes back to onActivityResult with requestCode.
     */
    public static File takePhoto(Activity activity, int requestCode) {
        // The file is only named here and the camera app writes the photo into it, so the caller
        // keeps this File to find the photo in onActivityResult.
        File file = new File(basePath, System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile needs a FileProvider with this authority whose paths cover basePath, or it
        // throws IllegalArgumentException. The write flag lets the camera app write to the content
        // URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file;
    }

    /** Opens the system share sheet for a picture or video file. */
    public static void sharePic(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only an .mp4 ending, in any case, is sent as video; everything else is sent as an image.
        intent.setType(path.toLowerCase().endsWith(".mp4") ? "video/mp4" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static BitmapDrawable getBitmapFromBitmap(Bitmap bitmap, Context context) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static BitmapDrawable getBitmapFromPath(String path, Context context) {
        // decodeFile gives null when the file is missing or is not a picture, and the drawable is
        // then made without a bitmap.
        return getBitmapFromBitmap(BitmapFactory.decodeFile(path), context);
    }

    /** The bitmap as a drawable, mirrored left to right when mirror is true. */
    public static BitmapDrawable getBitmapMriFromBtimap(Bitmap bitmap, boolean mirror, Context context) {
        if (mirror) {
            Matrix matrix = new Matrix();
            // A scale of -1 on x flips the picture left to right. createBitmap makes a new,
            // filtered bitmap with the flip applied.
            matrix.setScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return getBitmapFromBitmap(bitmap, context);
    }

    public static BitmapDrawable getBitmapMriFromPath(String path, boolean mirror, Context context) {
        return getBitmapMriFromBtimap(BitmapFactory.decodeFile(path), mirror, context);
    }
}
