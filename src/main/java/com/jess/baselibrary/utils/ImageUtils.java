/*
 * Image helpers that turn pictures into base64 text and lay copies of one picture out on a print
 * sheet. The two encoders are independent. imageToBase64 sends a file's raw bytes unchanged, while
 * bitmapToString re-encodes a decoded bitmap as lossless PNG. newBitmap draws a grid of copies
 * centred on a white sheet and returns a new bitmap, leaving the source untouched.
 */
package com.jess.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    /** The image file's bytes in base64 (no line breaks), or "" when it can't be read. */
    public static String imageToBase64(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        // The buffer is sized from the file length. A missing file reports length 0, and the open
        // below then fails with an IOException, which gives "".
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than were asked for, so the loop keeps reading until the
            // buffer is full or the stream ends early.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are encoded, so a file that shrank during reading gives
            // a shorter result rather than trailing zeros.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** The bitmap as PNG in base64. */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A six-inch print sheet (1800x1200 px, white, larger if the copies need it) with line copies
     * across and row copies down, 10 px apart, in its middle.
     */
    public static Bitmap newBitmap(Bitmap bitmap, int line, int row) {
        int gap = 10;
        int contentWidth = bitmap.getWidth() * line + gap * (line - 1);
        int contentHeight = bitmap.getHeight() * row + gap * (row - 1);
        int width = Math.max(1800, contentWidth);
        int height = Math.max(1200, contentHeight);
        Bitmap sheet = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        canvas.drawColor(Color.WHITE);
        // Continuing the example, left is (1800-1210)/2 = 295 and top is (1200-810)/2 = 195, and
        // the second column starts at 295+610 = 905.
        int left = (width - contentWidth) / 2;
        int top = (height - contentHeight) / 2;
        for (int r = 0; r < row; r++) {
            for (int l = 0; l < line; l++) {
                canvas.drawBitmap(bitmap, left + l * (bitmap.getWidth() + gap), top + r * (bitmap.getHeight() + gap), null);
            }
        }
        return sheet;
    }
}
