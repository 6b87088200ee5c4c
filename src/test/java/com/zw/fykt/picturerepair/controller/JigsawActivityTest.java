/*
 * Drives the collage screen under Robolectric with two 400×300 photos passed in through the
 * "file_path" bundle extra. A signed-in non-VIP is checked first: the save click must lead to
 * payment. A VIP's saves are then checked by decoding the written files. The save helper clicks
 * the title bar's right button, waits for the save dialog and reads the newest file in the
 * "jigsaw" works folder. Because it expects the folder to grow by one per save, the two saves must
 * run in this order.
 */
package com.zw.fykt.picturerepair.controller;

import static com.zw.fykt.picturerepair.controller.ToolsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.jess.baselibrary.http.ServerRule;
import com.jess.picture.lib.entity.LocalMedia;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JigsawActivityTest {

    @Test
    public void savesTheTemplateCollageAndTheLongStripForAVipAndSendsOthersToPay() throws Exception {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"jigsaw1", "jigsaw2"}) {
            String path = photo(name, 400, 300);
            // Each picked entry carries the same path twice, along with the 400×300 size the photo
            // was written at.
            picked.add(new LocalMedia(path, path, 400, 300));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("file_path", picked);
        JigsawActivity activity = start(JigsawActivity.class, bundle);

        // The false flag signs in a user without VIP, so the save button must route to payment
        // instead of writing a file.
        signIn("jigsaw", false);
        activity.getCustomeTitleBar().getRightImageButton().performClick();
        assertTrue(wentToPay(activity));

        signIn("jigsaw", true);
        Bitmap template = save(activity, 1);
        assertEquals(1080, template.getWidth());
        assertEquals(1080, template.getHeight());

        // The long strip, down: both photos at the strip's width, one under the other.
        click(activity, R.id.jigsaw_tab_long);
        click(activity, R.id.layout_ver);
        Bitmap strip = save(activity, 2);
        assertEquals(1080, strip.getWidth());
        // Each 400×300 photo scaled to width 1080 is 300·1080/400 = 810 high, so the two stacked
        // give 1620.
        assertEquals(2 * 300 * 1080 / 400, strip.getHeight());
    }

    private static Bitmap save(JigsawActivity activity, int works) throws Exception {
        // Cleared so that the wait below can only match a dialog raised by this click, not one
        // left from an earlier save.
        ShadowDialog.reset();
        activity.getCustomeTitleBar().getRightImageButton().performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        File[] saved = works("jigsaw");
        // works is the file count expected after this save: 1 after the template, 2 after the
        // strip.
        assertEquals(works, saved.length);
        // Named by the time they were saved: the last in name order is the newest.
        Arrays.sort(saved);
        return BitmapFactory.decodeFile(saved[works - 1].getPath());
    }
}
