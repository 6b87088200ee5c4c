/*
 * Walks CropActivity2 on a 400x300 photo through its save gates. With no user, the save opens
 * WxLoginActivity; a non-VIP user goes to pay; a VIP gets SaveDialog and a file at full size.
 */
package com.zw.fykt.picturerepair.controller;

import static com.zw.fykt.picturerepair.controller.ToolsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.isseiaoki.simplecropview.CropImageView;
import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Crop a photo (codes 111 and 112): HomeActivity opens the size crop, CropActivity2, with the
 * picked "file_path".
 */
@RunWith(RobolectricTestRunner.class)
public class CropPhotoTest {

    @Test
    public void cropsAndSavesForAVipAfterTheLoginAndPayGates() throws Exception {
        FufeiCommonDataUtil.clearUser(RuntimeEnvironment.getApplication());
        CropActivity2 activity = start(CropActivity2.class, photo("crop", 400, 300));
        CropImageView crop = activity.findViewById(R.id.cropImg);
        // The save button is only pressed once the photo is loaded into the crop view.
        ServerRule.await(() -> crop.getDrawable() != null);

        click(activity, R.id.layout_save);
        assertEquals(WxLoginActivity.class.getName(), next(activity).getComponent().getClassName());
        signIn("crop", false);
        click(activity, R.id.layout_save);
        assertTrue(wentToPay(activity));

        signIn("crop", true);
        // The crop ignores a tap within a second of the one before.
        Utils.isFastClick();
        // Calling isFastClick makes this moment the last tap; idling 2 s of looper time then puts
        // the save below past the one-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(activity, R.id.layout_save);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        // The first preset is free: the frame covers the whole photo.
        Bitmap saved = BitmapFactory.decodeFile(works("crop")[0].getPath());
        // 400x300 is the source size, so the crop cut nothing away.
        assertEquals(400, saved.getWidth());
        assertEquals(300, saved.getHeight());
    }
}
