/*
 * Scales bitmaps with Android's filtered createScaledBitmap and decodes image files into bitmaps.
 */
package com.jess.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jess.baselibrary.bean.BitmapModel;

public class BitmapUtil {

    public static Bitmap resizeByWH(Bitmap bitmap, int width, int height) {
        // true turns on bilinear filtering, which smooths the result instead of picking nearest
        // pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A template layer scaled by sx, sy, with its position scaled the same way. */
    public static BitmapModel resizeImage(Bitmap bitmap, float sx, float sy, float x, float y) {
        // Math.max(1, ...) keeps each side at least one pixel, since createScaledBitmap rejects a
        // zero size: a 2 px side at scale 0.2 rounds to 0 and becomes 1.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * sx)),
                Math.max(1, Math.round(bitmap.getHeight() * sy)), true);
        // The position uses the same factors: x 100 with sx 0.5 becomes 50.
        return new BitmapModel(scaled, x * sx, y * sy);
    }

    public static Bitmap resizeImage(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The image file decoded and scaled to width x height. */
    public static Bitmap resizeImage2(String path, int width, int height) {
        return resizeByWH(BitmapFactory.decodeFile(path), width, height);
    }

    /** The image file decoded, or null when it can't be. */
    public static Bitmap iconBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
