/*
 * Checks two bitmap helpers: compressing a picture to a size limit given in kilobytes, and drawing
 * a vertical two-colour gradient behind a picture with transparent parts.
 */
package com.zw.fykt.picturerepair.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void compressedPictureFitsTheAskedSizeWhenSaved() {
        Bitmap noise = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Seeded noise is the same on every run and compresses poorly, so the limit is really
        // exercised.
        Random random = new Random(1);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compressed.png");
        FileUtils.saveImage2(BitmapUtils.compressBitmap(noise, 40), file.getPath());
        // The limit is 40 x 1024 = 40960 bytes; the 20 KB lower bound shows the picture was not
        // shrunk far below it.
        assertTrue(file.length() + " bytes", file.length() <= 40 * 1024);
        assertTrue(file.length() > 20 * 1024);
    }

    @Test
    public void backgroundGradientShowsThroughTransparentPixels() {
        Bitmap cutout = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        cutout.setPixel(5, 50, Color.GREEN);
        // Only one pixel is opaque, so nearly all of the result is gradient: near white in row 0
        // and near blue in row 99.
        Bitmap result = BitmapUtils.drawBg4Bitmap(Color.WHITE, Color.BLUE, cutout);
        assertEquals(Color.GREEN, result.getPixel(5, 50));
        assertTrue(Color.red(result.getPixel(0, 0)) > 240);
        assertTrue(Color.red(result.getPixel(0, 99)) < 15);
        assertTrue(Color.blue(result.getPixel(0, 99)) > 240);
    }
}
