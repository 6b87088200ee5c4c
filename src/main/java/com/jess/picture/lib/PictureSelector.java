package com.jess.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.jess.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picker is the system's own: openGallery asks it for images, and it answers the activity's
 * onActivityResult with the request code and the picked uris, which obtainMultipleResult reads.
 */
public final class PictureSelector {
    /**
     * Kept from the last openGallery, to copy picked content:// uris into readable files.
     */
    private static Context appContext;

    public static void openGallery(Activity activity, int requestCode, boolean multiple) {
        // The application context is stored, so the static field holds no activity.
        appContext = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked files of a picker answer, in order; empty for a null answer or one without files.
     */
    public static ArrayList<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        ClipData clipData = data.getClipData();
        // ClipData is checked first because a multi-pick puts every uri there, while getData holds
        // at most one.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addMedia(list, clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addMedia(list, data.getData());
        }
        return list;
    }

    private static void addMedia(ArrayList<LocalMedia> list, Uri uri) {
        if (uri == null) {
            return;
        }
        String path;
        String realPath;
        // A content uri keeps its string as path and gets a cache copy as realPath. Any other
        // scheme, such as file, uses the uri's path for both.
        if ("content".equals(uri.getScheme())) {
            path = uri.toString();
            realPath = copyToCache(uri);
        } else {
            path = uri.getPath();
            realPath = path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are allocated. Without a readable file,
        // outWidth and outHeight stay unset or become -1, and the max below turns either into 0,
        // giving a 0 by 0 media.
        options.inJustDecodeBounds = true;
        if (realPath != null) {
            BitmapFactory.decodeFile(realPath, options);
        }
        list.add(new LocalMedia(path, realPath, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
    }

    /**
     * Copies the uri's bytes into the app's cache; null when it can't be read.
     */
    private static String copyToCache(Uri uri) {
        if (appContext == null) {
            return null;
        }
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File dir = new File(appContext.getCacheDir(), "picture_lib");
        dir.mkdirs();
        // The name is the hex of the uri string's hashCode, so picking the same uri again
        // overwrites the earlier copy instead of adding a file.
        File file = new File(dir, Integer.toHexString(uri.toString().hashCode())
                + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
