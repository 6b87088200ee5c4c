/*
 * Follows the picture-splitting flow. The split screen loads a 300 x 300 photo, and its title
 * bar's right button opens the show screen with the cut pieces; the same button on that screen
 * saves them. Saving is tried first as a non-VIP user, which must lead to pay, then as a VIP,
 * which writes nine files under the user's prefix and shows SaveDialog. A second save then checks
 * that the first piece comes out byte for byte the same.
 */
package com.zw.fykt.picturerepair.controller;

import static com.zw.fykt.picturerepair.controller.ToolsTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.jess.baselibrary.bean.SplitPicShowBean;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplitPicActivityTest {

    @Test
    public void splitsIntoNinePiecesThenSavesEachForAVipAndSendsOthersToPay() throws Exception {
        SplitPicActivity activity = start(SplitPicActivity.class, photo("split", 300, 300));
        // picBitmap is set in the background. Pressing the title button before then would leave
        // nothing to split.
        awaitField(activity, "picBitmap");
        activity.getCustomeTitleBar().getRightImageButton().performClick();

        Intent show = next(activity);
        assertEquals(SplitPicShowActivity.class.getName(), show.getComponent().getClassName());
        // Each SplitPicShowBean carries the path of a piece already written to disk.
        List<SplitPicShowBean> pieces = show.getParcelableArrayListExtra("photo_list");
        // The first preset: a 3 x 3 grid over the square canvas.
        assertEquals(9, pieces.size());
        // Index 8 is the last of the nine. Decoding it shows the last piece was really written,
        // not only listed.
        assertTrue(BitmapFactory.decodeFile(pieces.get(8).getPath()).getWidth() > 0);

        // The same show screen is reused across both sign-ins. Only the stored user changes
        // between the two button presses.
        signIn("split", false);
        SplitPicShowActivity showActivity = Robolectric.buildActivity(SplitPicShowActivity.class, show).setup().get();
        showActivity.getCustomeTitleBar().getRightImageButton().performClick();
        assertTrue(wentToPay(showActivity));

        signIn("split", true);
        showActivity.getCustomeTitleBar().getRightImageButton().performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        // works() counts files starting with "split_IDPhoto_", so this shows every piece was saved
        // under the signed-in user.
        assertEquals(9, works("split").length);

        // Saved again, the pieces are written in the same order as the first time.
        Dialog first = ShadowDialog.getLatestDialog();
        showActivity.getCustomeTitleBar().getRightImageButton().performClick();
        // The first save's dialog is kept, so the wait needs a new SaveDialog instead of ending at
        // once on the old one.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof SaveDialog);
        File[] saved = works("split");
        Arrays.sort(saved);
        // After two saves there are 18 files. When the names order by save first, indices 0 and 9
        // are the first piece of each save, and their bytes must match.
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), Files.readAllBytes(saved[9].toPath()));
    }
}
