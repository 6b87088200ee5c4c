/*
 * Opens CuttingActivity2 with the cut-only extras on a generated photo and checks both outcomes. A
 * readable photo gives a cut-out sticker stored under FileUtil.basePath, and saving it sends a
 * non-VIP to pay. An unreadable photo ends on ShowDialog. The sticker panel is found inside
 * layout_opertion through ViewUtils.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.ViewUtils;
import com.zw.fykt.picturerepair.view.StickerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CuttingActivity2Test {
    /**
     * The cut is answered by this rule's server, and the sticker arrives asynchronously, so the
     * tests wait with await.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Nothing starts it; it reads the extras of CuttingActivity. */
    @Test
    public void cutOutIsShownAndANonVipSaveGoesToPay() throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("cut2")).putExtra("file_type", 1).putExtra("cut_only", true);
        CuttingActivity2 activity = Robolectric.buildActivity(CuttingActivity2.class, intent).setup().get();
        StickerLayout panel = ViewUtils.getStickerLayout((FrameLayout) activity.findViewById(R.id.layout_opertion));
        // The sticker list fills once the cut has answered; the first sticker is the cut-out.
        CutoutTests.await(() -> !panel.getStickers().isEmpty());
        // The cut-out's file sits under basePath, not in the cache folder the photo came from.
        assertTrue(panel.getStickers().get(0).getPath().startsWith(FileUtil.basePath));

        CutoutTests.signIn(false);
        CutoutTests.click(activity, R.id.layout_save);
        assertEquals(Effects.PAY, Effects.next(activity));
    }

    /** A photo file that cannot be read fails as a cut does, with the offer to retry. */
    @Test
    public void aPhotoThatCannotBeReadEndsOnTheFailPage() throws Exception {
        String path = CutoutTests.photo("unreadable");
        // Overwrites the JPEG with 8 KB of zero bytes, so the file still exists but cannot be
        // decoded.
        Files.write(Paths.get(path), new byte[8 * 1024]);
        Intent intent = new Intent().putExtra("file_path", path).putExtra("file_type", 1).putExtra("cut_only", true);
        Robolectric.buildActivity(CuttingActivity2.class, intent).setup();
        // Reaching ShowDialog is the whole check; the test has no further assertion.
        CutoutTests.await(() -> ShadowDialog.getLatestDialog() instanceof ShowDialog);
    }
}
