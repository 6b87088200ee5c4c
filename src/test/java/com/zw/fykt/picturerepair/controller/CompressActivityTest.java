/*
 * Covers CompressActivity and the ResultActivity it opens. A ratio of 50 must give a PNG no larger
 * than the computed target. On the result page, a non-VIP save goes to pay and a VIP save copies
 * the compressed bytes unchanged. A second test checks the two input refusals and that nothing is
 * started.
 */
package com.zw.fykt.picturerepair.controller;

import static com.zw.fykt.picturerepair.controller.ToolsTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CompressActivityTest {

    @Test
    public void compressesToTheRatioThenResultSavesForAVipAndSendsOthersToPay() throws Exception {
        String path = photo("compress", 400, 300);
        CompressActivity activity = start(CompressActivity.class, path);
        // Waits until the activity's sourceBitmap field is filled before any ratio is typed.
        awaitField(activity, "sourceBitmap");
        ((EditText) activity.findViewById(R.id.et_one)).setText("50");
        click(activity, R.id.layout_save);

        Intent result = next(activity);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File compressed = new File(result.getStringExtra("file_path"));
        // Target KB = the file's KB x ratio / 100, and the PNG written stays within it.
        long targetKb = new File(path).length() / 1024 * 50 / 100;
        // Worked example: a 30,000-byte source gives 30000/1024 = 29 KB, then 29*50/100 = 14 KB,
        // so the output may be at most 14,336 bytes; integer division rounds down at each step.
        assertTrue(compressed.length() > 0 && compressed.length() <= targetKb * 1024);

        // The same ResultActivity is used for both users; the non-VIP user's save must lead to
        // pay.
        signIn("compress", false);
        ResultActivity resultActivity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        click(resultActivity, R.id.result_activity_deal);
        assertTrue(wentToPay(resultActivity));

        // Now a VIP: the same button shows SaveDialog and writes exactly one work.
        signIn("compress", true);
        click(resultActivity, R.id.result_activity_deal);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveDialog);
        File[] saved = works("compress");
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // Equal bytes show the save copies the compressed file as it is rather than encoding it
        // again.
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void refusesAnEmptyRatioAndOneOver100() throws Exception {
        CompressActivity activity = start(CompressActivity.class, photo("refuse", 60, 40));
        // With et_one left empty, the first refusal toast shows.
        click(activity, R.id.layout_save);
        assertEquals("请输入压缩比例!", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_one)).setText("101");
        // 101 is over the limit of 100, so the second refusal toast replaces the first.
        click(activity, R.id.layout_save);
        assertEquals("比例最大是100!", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
