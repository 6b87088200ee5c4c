package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.StickerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePhotoBgActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** HomeActivity's routing for 117. */
    @Test
    public void cutOutOnAColourIsSavedForAVipAndSendsOthersToPay() throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("id"));
        ChangePhotoBgActivity activity = Robolectric.buildActivity(ChangePhotoBgActivity.class, intent).setup().get();
        StickerLayout panel = activity.findViewById(R.id.sticker_panel);
        RecyclerView tabs = activity.findViewById(R.id.recyclerView_hor);
        CutoutTests.await(() -> panel.getStickers().size() == 1 && tabs.getAdapter().getItemCount() == 4);
        CutoutTests.tap(tabs, 3);
        CutoutTests.tap(activity.findViewById(R.id.recyclerview), 2);

        CutoutTests.savesForAVipOnly(activity, R.id.txt_set);
        Bitmap photo = BitmapFactory.decodeFile(CutoutTests.works()[0].getPath());
        assertEquals(panel.getWidth(), photo.getWidth());
        assertEquals(-2555877, photo.getPixel(1, 1));
        assertTrue(Color.blue(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)) > 240);
    }
}
