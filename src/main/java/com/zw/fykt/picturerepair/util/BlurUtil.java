/*
 * doBlur reads all pixels into an int array and runs three rounds of a row pass and a column pass
 * through boxBlur, moving between two arrays of w * h ints, then writes the result back. Because
 * boxBlur keeps running sums, a pass costs the same whatever the radius.
 */
package com.zw.fykt.picturerepair.util;

import android.graphics.Bitmap;

/**
 * Blurs a picture with three box-blur passes (close to a Gaussian blur).
 */
public class BlurUtil {

    /** canReuseInBitmap: the blur may be written into bitmap itself when it is mutable. */
    public static Bitmap doBlur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // When canReuseInBitmap is false or the bitmap is immutable, a mutable ARGB_8888 copy is
        // blurred and the input is left as it was.
        Bitmap result = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, 1, w);
            boxBlur(buffer, pixels, h, w, radius, w, 1);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each line of in over a window of 2 * radius + 1 pixels into out. step is the
     * distance between neighbours in a line, lineStep between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // The window starts centred on pixel 0, with positions past the ends clamped to
                // the edge pixel. With radius 1, the row 10, 20, 30 starts with a sum of 10 + 10 +
                // 20 = 40.
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds down, so that row gives 13, 20 and 26 as the sum slides:
                // the pixel entering on the right is added and the one leaving on the left is
                // removed.
                out[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                int add = in[start + clamp(i + radius + 1, length) * step];
                int remove = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
