/*
 * Runs the junk-picture scan from its first screen through to the cleaning of its result. Picture
 * files are written to the app cache and to the program's work folders, and a list of screen files
 * is handed to the scan screen in its intent. The background service that screen starts is then
 * run by hand, and the scan's outcome is read from the intent that opens the result screen. The
 * result screen is built from that same intent, so both screens depend on the file lists and sizes
 * the scan packs into the extras.
 */
package com.zw.fykt.picturerepair.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.FileItemBean;
import com.jess.baselibrary.bean.ImageBean;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.controller.ScanCleanActivity;
import com.zw.fykt.picturerepair.controller.ScanResultActivity;
import com.zw.fykt.picturerepair.util.FileSizeUtil;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScanCleanTest {

    @Test
    public void theScanFindsTheLeftImagesAndTheResultCleansTheChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A picture under the cache's image_manager_disk_cache folder, which the scan is expected
        // to report.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/4f2a");
        File work = new File(FileUtil.basePath, "cut.png");
        picture(cached);
        picture(work);
        // A cache file that is not a picture, which the scan must leave out of its findings.
        Files.write(new File(app.getCacheDir(), "notes.txt").toPath(), "not a picture".getBytes());
        // This saved work enters only through the handed-in screen list, whose rows the result
        // screen shows unchecked, so it survives the cleaning.
        File saved = new File(FileUtil.rootPath, "1_IDPhoto_1.png");
        picture(saved);
        ArrayList<FileItemBean> screen = new ArrayList<>();
        screen.add(new FileItemBean(saved.getPath(), "image/png", 1000, saved.lastModified(), null));
        // A listed file that does not exist still counts: its 24 bytes plus the saved work's 1000
        // make the 1024 bytes shown as 1.00KB.
        screen.add(new FileItemBean("/gone.png", "image/png", 24, 0, null));

        ScanCleanActivity activity = Robolectric.buildActivity(ScanCleanActivity.class,
                new Intent(app, ScanCleanActivity.class).putParcelableArrayListExtra("screen_file", screen)).setup().get();
        TextView total = activity.findViewById(R.id.txt_total);
        ServerRule.await(() -> total.getText().toString().equals("1.00KB"));
        // Advances the main looper by a second, by which time the screen has asked for the scan
        // service; Robolectric only records that start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScanCacheIntentService.class.getName(), service.getComponent().getClassName());

        // The service is built from the recorded intent and its work is done here on the test
        // thread; the five idle seconds after it let the outcome reach the screen.
        Robolectric.buildIntentService(ScanCacheIntentService.class, service).create().get().onHandleIntent(service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ArrayList<ImageBean> found = result.getParcelableArrayListExtra("recycle_file");
        ArrayList<String> paths = new ArrayList<>();
        long size = 0;
        for (ImageBean bean : found) {
            paths.add(bean.path);
            size += bean.size;
        }
        assertTrue(paths.contains(cached.getPath()) && paths.contains(work.getPath()));
        assertEquals(found.size(), paths.size());
        assertFalse(paths.toString().contains("notes.txt"));
        // The recycle size is the sum of the found sizes, and the screen size passes on the handed
        // list's 1024, missing file included.
        assertEquals(size, result.getLongExtra("recycle_size", -1));
        assertEquals(1024, result.getLongExtra("screen_size", -1));
        assertEquals(2, result.<FileItemBean>getParcelableArrayListExtra("screen_file").size());

        // the images found come checked, the files handed in not: cleaning deletes the first only
        ScanResultActivity page = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        // The total adds both groups: found bytes plus the 1024 screen bytes, formatted the same
        // way as on the first screen.
        assertEquals(FileSizeUtil.FormetFileSize(size + 1024), ((TextView) page.findViewById(R.id.txt_total)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(found.size() + 2, list.getAdapter().getItemCount());
        page.findViewById(R.id.txt_clean).performClick();
        assertFalse(cached.exists() || work.exists());
        assertTrue(saved.exists());
        // Only the two unchecked screen rows remain after cleaning.
        assertEquals(2, list.getAdapter().getItemCount());
        // The root folder is shared with other tests, so the saved work is removed here.
        saved.delete();
    }

    /**
     * Writes a 20 x 20 PNG, creating any missing parent folders first.
     */
    private static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
