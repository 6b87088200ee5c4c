/*
 * Checks the saved-works list. Pictures in the gallery folder are grouped into day sections with
 * headers, newest day first, and a file in the working folder is left out. The picture helper
 * writes a 40 x 30 red image as PNG or JPEG, chosen by the name's suffix, and sets its modified
 * time, which the grouping reads. The test then opens a work's detail, folds a day by tapping its
 * header, and hands the works to the junk scan.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.FileItemBean;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.DateUtils;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileLibraryActivityTest {

    /** A picture of one colour saved as name in folder, last changed at time. */
    static File picture(String folder, String name, long time) throws IOException {
        File file = new File(folder, name);
        // Creates the folder when it is missing, so the helper also works on a fresh run.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // .png gives PNG and any other name gives JPEG, which is why a .jpg work is reported
            // as image/jpeg.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set after the write, because writing the file updates its modified time.
        file.setLastModified(time);
        return file;
    }

    @Test
    public void listsTheSavedWorksByDayAndOpensTheDetail() throws IOException {
        // One day is 86 400 000 ms; newer is exactly one day after older, so the two fall on
        // different days.
        long day = 24 * 3600 * 1000L;
        File older = picture(FileUtil.rootPath, "1_IDPhoto_1.png", 1_700_000_000_000L);
        File newer = picture(FileUtil.rootPath, "1_IDPhoto_2.jpg", 1_700_000_000_000L + day);
        // This file is in the working folder and must not be listed.
        picture(FileUtil.basePath, "work.png", 1_700_000_000_000L);

        FileLibraryActivity activity = Robolectric.buildActivity(FileLibraryActivity.class).setup().get();
        // Runs the load posted to the main thread, so the adapter is filled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // newest day first, its header over its work; the working folder stays out
        assertEquals(4, list.getAdapter().getItemCount());
        // A header reads the day followed by the number of works in that day, here 1.
        assertEquals(DateUtils.changeToTime(newer.lastModified()) + "（1）", ((TextView) list.getChildAt(0).findViewById(R.id.file_section_title)).getText().toString());
        // Item 1 is the newer work, directly under the first header.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), intent.getComponent().getClassName());
        FileItemBean bean = intent.getParcelableExtra("file_path");
        assertEquals(newer.getAbsolutePath(), bean.getPhoto_url());
        assertEquals("image/jpeg", bean.getMimeType());

        // a tap on a header folds its day away
        list.getChildAt(2).performClick();
        // Folding the older day hides its one work, so 4 items become 3.
        assertEquals(3, list.getAdapter().getItemCount());
        // "清理" hands the works to the junk scan
        activity.getCustomeTitleBar().getRightButton().performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCleanActivity.class.getName(), intent.getComponent().getClassName());
        // Both works are handed over, even though one day is folded; the working-folder file is
        // not.
        assertEquals(2, intent.getParcelableArrayListExtra("screen_file").size());
        older.delete();
        newer.delete();
    }
}
