/*
 * Tests the two crop screens. CropActivity in cut-only mode must pass its crop and extras on to
 * CuttingActivity. The presets of CropActivity2 must save photos of the preset's pixel size, and
 * the saved dialog must share the saved file. firstPreset is the shared setup for the size crop:
 * it opens the screen on a new photo, waits for the crop view's layout, switches tab and taps the
 * first preset.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void cutOnlyCropIsForwardedToTheCutOut() throws Exception {
        // file_type 1 and cut_only true are expected to come out unchanged on the next intent.
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("crop")).putExtra("file_type", 1).putExtra("cut_only", true);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // The crop view must have a width before the crop button is pressed.
        CutoutTests.await(() -> activity.findViewById(R.id.cropImg).getWidth() > 0);
        // The forward is expected to happen for a non-VIP user, with no pay step.
        CutoutTests.signIn(false);
        CutoutTests.click(activity, R.id.layout_to_crop);
        CutoutTests.await(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CuttingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("file_type", 0));
        assertTrue(next.getBooleanExtra("cut_only", false));
        // The forwarded path must decode to a real image.
        assertTrue(BitmapFactory.decodeFile(next.getStringExtra("file_path")).getWidth() > 0);
    }

    /** The size crop on a new photo, with the first preset of the tab chosen. */
    private static CropActivity2 firstPreset(String photo, int tab) throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo(photo));
        CropActivity2 activity = Robolectric.buildActivity(CropActivity2.class, intent).setup().get();
        CutoutTests.await(() -> activity.findViewById(R.id.cropImg).getWidth() > 0);
        // tab is a view id; these tests pass R.id.layout_create_select or R.id.layout_shop.
        CutoutTests.click(activity, tab);
        // tap scrolls to position 0, waits for its view holder and then clicks it.
        CutoutTests.tap(activity.findViewById(R.id.size_recyclerView), 0);
        return activity;
    }

    /** CuttingActivity's adjust size: the ID tab's one-inch preset saves a 295x413 photo for a VIP. */
    @Test
    public void sizeCropSavesTheOneInchPreset() throws Exception {
        CropActivity2 activity = firstPreset("size", R.id.layout_create_select);

        CutoutTests.savesForAVipOnly(activity, R.id.layout_save);
        Bitmap saved = BitmapFactory.decodeFile(CutoutTests.works()[0].getPath());
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
    }

    /** The shop tab's Taobao preset saves 800x800; the saved dialog shares that crop, not the photo that came in. */
    @Test
    public void shopPresetSavesItsSizeAndTheCropIsShared() throws Exception {
        CropActivity2 activity = firstPreset("shop", R.id.layout_shop);
        // A VIP is signed in straight away, so the save goes to the saved dialog with no pay step.
        CutoutTests.signIn(true);
        CutoutTests.click(activity, R.id.layout_save);
        CutoutTests.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        // photo() deleted the earlier works, so index 0 is this save.
        File work = CutoutTests.works()[0];
        assertEquals(800, BitmapFactory.decodeFile(work.getPath()).getWidth());
        assertEquals(800, BitmapFactory.decodeFile(work.getPath()).getHeight());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_share).performClick();
        // The share button starts a chooser, and the send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream's last path segment matches the saved work's name, so the crop file is
        // what gets shared.
        assertEquals(work.getName(), shared.getLastPathSegment());
    }
}
