/*
 * Runs the thread that saves a bitmap as the signed-in user's work, and checks the single message
 * it posts back, then the media-scan broadcast for the saved file. The handler and the bitmap are
 * given to the thread before it starts. The test joins the thread and then drains the main looper,
 * so every message the thread sent has been delivered before the checks run.
 */
package com.zw.fykt.picturerepair.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveThreadTest {

    @Test
    public void savesTheBitmapAsTheUsersWorkAndReports292ForTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The saved user id, u7, is the prefix the saved file's name must start with.
        FufeiCommonDataUtil.saveUser(app, "u7", "name", "", false, "", "", false);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);

        List<Message> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message once it has been handled, so a copy keeps its what
                // and obj for the checks.
                received.add(Message.obtain(msg));
            }
        };
        SaveThread thread = new SaveThread("mHandlerThread");
        thread.setUiHandler(handler, bitmap);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(0x124, received.get(0).what);
        File file = new File((String) received.get(0).obj);
        // Canonical paths let the two folders compare equal even if one of the paths holds
        // relative or linked parts.
        assertEquals(new File(FileUtil.rootPath).getCanonicalPath(), file.getParentFile().getCanonicalPath());
        assertTrue(file.getName(), file.getName().startsWith("u7_IDPhoto_") && file.getName().endsWith(".png"));
        // PNG is lossless, so the decoded file keeps the 40 px width and the red pixels.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(20, 15));

        BoradCastUtils.sendBroadcast(app, file);
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }
}
