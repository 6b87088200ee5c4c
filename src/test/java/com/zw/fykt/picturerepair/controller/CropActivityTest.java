package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void cutOnlyCropIsForwardedToTheCutOut() throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("crop")).putExtra("file_type", 1).putExtra("cut_only", true);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        CutoutTests.await(() -> activity.findViewById(R.id.cropImg).getWidth() > 0);
        CutoutTests.signIn(false);
        CutoutTests.click(activity, R.id.layout_to_crop);
        CutoutTests.await(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CuttingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("file_type", 0));
        assertTrue(next.getBooleanExtra("cut_only", false));
        assertTrue(BitmapFactory.decodeFile(next.getStringExtra("file_path")).getWidth() > 0);
    }

    /** CuttingActivity's adjust size: the ID tab's one-inch preset saves a 295x413 photo for a VIP. */
    @Test
    public void sizeCropSavesTheOneInchPreset() throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("size"));
        CropActivity2 activity = Robolectric.buildActivity(CropActivity2.class, intent).setup().get();
        CutoutTests.await(() -> activity.findViewById(R.id.cropImg).getWidth() > 0);
        CutoutTests.click(activity, R.id.layout_create_select);
        CutoutTests.tap(activity.findViewById(R.id.size_recyclerView), 0);

        CutoutTests.signIn(false);
        CutoutTests.click(activity, R.id.layout_save);
        assertEquals(CutoutTests.PAY, CutoutTests.next(activity));
        CutoutTests.signIn(true);
        CutoutTests.click(activity, R.id.layout_save);
        CutoutTests.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        Bitmap saved = BitmapFactory.decodeFile(CutoutTests.works()[0].getPath());
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
    }
}
