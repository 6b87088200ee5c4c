/*
 * Checks that CropImageView crops in the source picture's pixels. An 800x600 PNG is loaded into a
 * view fixed at 400x300 with a 3:4 crop mode, and the crop is expected to come out 450x600.
 * Loading and cropping are asynchronous, so each step waits through waitFor, which keeps running
 * the main looper until the callback has fired.
 */
package com.isseiaoki.simplecropview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.util.CropMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    @Test
    public void cropHasTheFramesSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "crop.png");
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageView view = new CropImageView(context);
        // Measures and lays out by hand because the view is not attached to a window. Without this
        // it would have no size to fit the picture and frame into.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        view.setCropMode(CropMode.RATIO_3_4);

        // One-element arrays let the anonymous callbacks write a result that the test method can
        // read. A captured local variable could not be reassigned.
        final boolean[] loaded = new boolean[1];
        view.load(Uri.fromFile(file)).initialFrameRect(null).useThumbnail(true).execute(new LoadCallback() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // The crop needs the loaded picture, so it must wait until the load has succeeded.
        waitFor(() -> loaded[0]);
        final Bitmap[] cropped = new Bitmap[1];
        // The callbacks' onError does nothing, so a failure shows up as cropped[0] still being
        // null after the wait. The assertNotNull then fails.
        view.crop(Uri.fromFile(file)).execute(new CropCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                cropped[0] = bitmap;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        waitFor(() -> cropped[0] != null);

        // The 3:4 frame takes the picture's whole height: 450 x 600 of its 800 x 600 pixels.
        assertNotNull(cropped[0]);
        // The view shows the picture at half scale, since 400 / 800 = 0.5, so the frame is 225x300
        // on screen. The expected 450x600 therefore shows the crop is mapped back to the source
        // resolution, with width 600 × 3 / 4 = 450.
        assertEquals(450, cropped[0].getWidth());
        assertEquals(600, cropped[0].getHeight());
    }

    /**
     * Waits at most 400 rounds of 25 ms, about 10 seconds. Each round runs the main looper's
     * queued tasks so posted callbacks can fire. It returns quietly on timeout and leaves the
     * failure to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
