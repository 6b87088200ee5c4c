/*
 * Lays a picked photo out as a sheet of copies, then saves that sheet from its detail screen. The
 * crop screen is started with the photo's path and an ActivityType. Its make button writes the
 * sheet and opens the detail screen, passing on the sheet path, the original path and the type.
 * The detail screen then lets a save through depending on the signed-in user's status.
 */
package com.zw.fykt.restoration.controller;

import static com.zw.fykt.picturerepair.controller.ToolsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.isseiaoki.simplecropview.CropImageView;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CropPic6ActivityTest {

    @Test
    public void laysTenOneInchCropsOnASixInchSheetThatTheDetailScreenSavesForAVip() throws Exception {
        String path = photo("six", 400, 300);
        Bundle bundle = new Bundle();
        bundle.putString("file_path", path);
        bundle.putInt("ActivityType", 163);
        CropPic6Activity activity = start(CropPic6Activity.class, bundle);
        CropImageView crop = activity.findViewById(R.id.crop_pic6_img);
        // The photo loads into the crop view asynchronously, so the make tap waits until it is
        // shown.
        ServerRule.await(() -> crop.getDrawable() != null);
        click(activity, R.id.crop_pic6_make);

        Intent detail = next(activity);
        assertEquals(PhotoSpecialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(163, detail.getIntExtra("ActivityType", 0));
        assertEquals(path, detail.getStringExtra("originalPath"));
        assertEquals("六寸排版", detail.getStringExtra("file_name"));
        Bitmap sheet = BitmapFactory.decodeFile(detail.getStringExtra("file_path"));
        // Across, 5 x 295 + 4 x 10 = 1515 leaves 285 px, so the copies start at 142; down, 2 x 413
        // + 10 = 836 leaves 364 px, so they start at 182. Steps of 305 and 423 reach the fifth
        // copy of the second row, sampled 20 px in and 206 px down, about half its height.
        assertEquals(1800, sheet.getWidth());
        assertEquals(1200, sheet.getHeight());
        // 5 x 2 copies of 295 x 413, 10 px apart, centred: the last copy's left edge shows the
        // photo's red rectangle, and the sheet's corner stays white.
        int red = sheet.getPixel(142 + 4 * 305 + 20, 182 + 423 + 206);
        assertTrue(Color.red(red) > 200 && Color.green(red) < 80);
        // The point (5, 5) lies inside the 142 px side margin, away from every copy.
        int corner = sheet.getPixel(5, 5);
        assertTrue(Color.red(corner) > 240 && Color.blue(corner) > 240);

        // The detail screen saves the sheet: after the pay check, for a VIP.
        signIn("six", false);
        PhotoSpecialDetailActivity detailActivity = Robolectric.buildActivity(PhotoSpecialDetailActivity.class, detail).setup().get();
        click(detailActivity, R.id.ctv_save_toxiangce);
        assertTrue(wentToPay(detailActivity));
        signIn("six", true);
        click(detailActivity, R.id.ctv_save_toxiangce);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        // The saved work keeps the sheet's full 1800 px width.
        assertEquals(1800, BitmapFactory.decodeFile(works("six")[0].getPath()).getWidth());
    }
}
