/*
 * Checks that Luban shrinks a large photo. The test writes a 2400 by 1600 JPEG of random colours
 * into the app's cache, then hands it to Luban with a listener that stores either the output file
 * or the error. It waits by pumping the main looper until one of them arrives. Finally it checks
 * that the output is smaller than the input and that its decoded width is 1920.
 */
package top.zibin.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LubanTest {

    @Test
    public void compressedFileIsSmallerThanItsInput() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int[] pixels = new int[2400 * 1600];
        // A fixed seed gives the same pixels on every run, and noise like this compresses badly,
        // so the quality-100 input file comes out large.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Setting the top byte makes every pixel opaque, and the random part fills the 24
            // colour bits.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        File input = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            Bitmap.createBitmap(pixels, 2400, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        // Single-element arrays let the anonymous listener hand its result back to the test, since
        // it can only capture effectively final locals.
        final File[] result = new File[1];
        final Throwable[] error = new Throwable[1];
        Luban.with(context).load(input).ignoreBy(100).setFocusAlpha(true)
                .filter(path -> !TextUtils.isEmpty(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        result[0] = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        error[0] = e;
                    }
                }).launch();
        // Waits at most 400 rounds of 25 ms, about ten seconds, and stops early once either slot
        // is filled.
        for (int i = 0; i < 400 && result[0] == null && error[0] == null; i++) {
            Thread.sleep(25);
            // The listener's callbacks are posted to the main looper, so they only run when the
            // test idles it here.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull("no file, error " + error[0], result[0]);
        assertTrue(result[0].length() < input.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the output's dimensions, without decoding its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result[0].getPath(), options);
        assertEquals(1920, options.outWidth);
    }
}
