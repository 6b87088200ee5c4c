/*
 * Drives ChangePhotoBgActivity under Robolectric, with the photo path in "file_path". Each test
 * starts the screen on a generated photo and waits for the cut-out sticker. The first test picks a
 * colour background and checks what a save writes. The second adds a second photo and checks that
 * mirroring the first sticker keeps its own picture. Waiting frame by frame, tapping list items
 * and answering the picker all go through CutoutTests.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.Sticker;
import com.zw.fykt.picturerepair.view.StickerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePhotoBgActivityTest {
    /**
     * A JUnit rule field, so each test method gets a new one; the tests in this package reach the
     * server's url and routes through it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** HomeActivity's routing for 117. */
    @Test
    public void cutOutOnAColourIsSavedForAVipAndSendsOthersToPay() throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("id"));
        ChangePhotoBgActivity activity = Robolectric.buildActivity(ChangePhotoBgActivity.class, intent).setup().get();
        StickerLayout panel = activity.findViewById(R.id.sticker_panel);
        RecyclerView tabs = activity.findViewById(R.id.recyclerView_hor);
        // The wait needs both the single cut-out sticker and all four tabs; tapping tab 3 while
        // the adapter holds fewer items would find no view holder.
        CutoutTests.await(() -> panel.getStickers().size() == 1 && tabs.getAdapter().getItemCount() == 4);
        // This taps the fourth tab, and the next line taps the third entry of the list that tab
        // fills; together they choose the colour the saved corner pixel is checked against.
        CutoutTests.tap(tabs, 3);
        CutoutTests.tap(activity.findViewById(R.id.recyclerview), 2);

        // This fails unless a non-VIP save goes to pay and a VIP save shows SaveDialog; after it,
        // works()[0] is the saved file.
        CutoutTests.savesForAVipOnly(activity, R.id.txt_set);
        Bitmap photo = BitmapFactory.decodeFile(CutoutTests.works()[0].getPath());
        // The saved image has the panel's on-screen width.
        assertEquals(panel.getWidth(), photo.getWidth());
        // A corner pixel, outside the disc, must be exactly this colour as an ARGB int.
        assertEquals(-2555877, photo.getPixel(1, 1));
        // The centre must still be strongly blue from the disc CutoutTests.photo draws, so the
        // cut-out lies over the colour.
        assertTrue(Color.blue(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)) > 240);
    }

    /** A second photo adds a second cut-out; mirroring the first keeps the first's picture. */
    @Test
    public void mirroringTheFirstCutOutAfterAddingAPhotoKeepsItsPicture() throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("id"));
        ChangePhotoBgActivity activity = Robolectric.buildActivity(ChangePhotoBgActivity.class, intent).setup().get();
        StickerLayout panel = activity.findViewById(R.id.sticker_panel);
        CutoutTests.await(() -> panel.getStickers().size() == 1);
        CutoutTests.click(activity, R.id.txt_add);
        // Effects.photo makes the second picture from these colours and sizes; answering the
        // picker with its path adds the second sticker.
        CutoutTests.pick(activity, Effects.photo(Color.RED, Color.WHITE, 100, 300, 20, 20, 80, 280).getPath());
        CutoutTests.await(() -> panel.getStickers().size() == 2);
        panel.createBitmap(); // draws the panel as a frame does, which places the stickers

        Sticker first = panel.getStickers().get(0);
        // The touches below aim at two points: one 5 px past the sticker's centre, and (centre x,
        // centre y plus the sticker's height).
        float left = first.getCenterX(), bottom = first.getCenterY() + first.getMHeight();
        // A down and up just inside the first sticker comes first; only after it does the down and
        // up at the second point give the mirror the asserts expect.
        CutoutTests.touch(panel, MotionEvent.ACTION_DOWN, left + 5, first.getCenterY() + 5);
        CutoutTests.touch(panel, MotionEvent.ACTION_UP, left + 5, first.getCenterY() + 5);
        CutoutTests.touch(panel, MotionEvent.ACTION_DOWN, left, bottom);
        CutoutTests.touch(panel, MotionEvent.ACTION_UP, left, bottom);
        assertTrue(first.isFlag());
        // The first photo is 200x150, so a drawable that is still wider than tall shows the
        // sticker kept its own picture.
        assertTrue(first.getDrawable().getIntrinsicWidth() > first.getDrawable().getIntrinsicHeight());
    }
}
