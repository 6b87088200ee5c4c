/*
 * Saves a small work with saveImage, shares it with sharePic, and unwraps the chooser to its send
 * intent. The stream it carries must be a content Uri of the app's file provider. Opening that Uri
 * through the content resolver must give a file of the saved file's length, which shows the
 * provider maps the Uri back to that file.
 */
package com.zw.fykt.picturerepair.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void sharesASavedWorkThroughTheFileProvider() throws Exception {
        String path = FileUtils.saveImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FileUtil.sharePic(activity, path);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.zw.fykt.picturerepair.fileprovider", uri.getAuthority());
        assertEquals(new File(path).length(), RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(uri, "r").getStatSize());
    }
}
