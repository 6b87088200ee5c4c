/*
 * Checks saving on three colour-background screens: ChangeBgActivity's toast, HalfBodyActivity's
 * size and round photo, and WorkPhotoActivity2's chosen size and whitened colours. Each test
 * builds its screen with a prepared photo from CutoutTests and waits until the layout has a width.
 * It then signs in and taps the save control, and reads either the latest toast or a file from
 * CutoutTests.works().
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.zw.fykt.picturerepair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Colour backgrounds that nothing starts: ChangeBgActivity, HalfBodyActivity, WorkPhotoActivity2. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundScreensTest {

    @Test
    public void changeBgSavesThePhotoOnTheChosenColour() throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("bg"));
        ChangeBgActivity activity = Robolectric.buildActivity(ChangeBgActivity.class, intent).setup().get();
        // Taps colour item 2, then waits for the layout to have a width before saving.
        CutoutTests.tap(activity.findViewById(R.id.recyclerView), 2);
        View paiban = activity.findViewById(R.id.change_bg_activity_paiban);
        CutoutTests.await(() -> paiban.getWidth() > 0);

        // Without VIP the save leads to pay; with VIP it saves and shows the toast checked below.
        CutoutTests.signIn(false);
        CutoutTests.click(activity, R.id.change_bg_activity_deal);
        assertEquals(Effects.PAY, Effects.next(activity));
        CutoutTests.signIn(true);
        CutoutTests.click(activity, R.id.change_bg_activity_deal);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        // The text is compared exactly, so a change to the screen's message string fails this
        // test.
        assertEquals("保存成功，请到相册查看！", toast.getText().toString());
    }

    @Test
    public void halfBodySavesAtTheWorkPhotoSize() throws Exception {
        Intent intent = new Intent().putExtra("file_path", CutoutTests.cutOut("half")).putExtra("photo_type", 1);
        HalfBodyActivity activity = Robolectric.buildActivity(HalfBodyActivity.class, intent).setup().get();
        // Waits for the 700-pixel layout; the saved file is then 1200x1600 regardless of that
        // width.
        CutoutTests.await(() -> activity.findViewById(R.id.ll_paiban).getWidth() == 700);
        CutoutTests.signIn(true);
        CutoutTests.click(activity, R.id.txt_cancle);

        Bitmap saved = BitmapFactory.decodeFile(CutoutTests.works()[0].getPath());
        assertEquals(1200, saved.getWidth());
        assertEquals(1600, saved.getHeight());
        // -1 is opaque white in ARGB, so the corner is the white background.
        assertEquals(-1, saved.getPixel(1, 1));
        // the photo's disc stays round: as tall as it is wide, give or take a few per cent
        int top = -1, bottom = 0, wide = 0;
        // top and bottom are the first and last blue rows in the middle column, and wide counts
        // the blue pixels across their mid row. Example: blue rows 400 to 999 give a height of
        // 600, so wide must lie between 580 and 620.
        for (int y = 0; y < saved.getHeight(); y++) {
            if (saved.getPixel(600, y) == Color.BLUE) {
                top = top < 0 ? y : top;
                bottom = y;
            }
        }
        for (int x = 0; x < saved.getWidth(); x++) {
            wide += saved.getPixel(x, (top + bottom) / 2) == Color.BLUE ? 1 : 0;
        }
        assertEquals(wide, bottom - top + 1, 20);
    }

    @Test
    public void workPhotoSavesAtTheChosenSize() throws Exception {
        // Gson fills only the pixel sizes, 295x413, which the saved file must match.
        PhotoSizeModel.ItemsBean size = new Gson().fromJson("{\"width_px\":295,\"height_px\":413}", PhotoSizeModel.ItemsBean.class);
        Intent intent = new Intent().putExtra("file_path", CutoutTests.cutOut("work")).putExtra("items_bean", size);
        WorkPhotoActivity2 activity = Robolectric.buildActivity(WorkPhotoActivity2.class, intent).setup().get();
        CutoutTests.await(() -> activity.findViewById(R.id.ll_paiban).getWidth() > 0);
        // Taps background item 1 once the layout is ready.
        CutoutTests.tap(activity.findViewById(R.id.recyclerView), 1);
        // the new background is drawn with the photo, and the whitening (level 1 adds 4 to each
        // channel) is kept over both
        ImageView photo = activity.findViewById(R.id.img);
        // The expected corner colour must show in the displayed picture before saving, and the
        // same value is checked in the saved file.
        CutoutTests.await(() -> Effects.shown(photo) != null && Effects.shown(photo).getPixel(1, 1) == -12086561);
        CutoutTests.signIn(true);
        CutoutTests.click(activity, R.id.txt_cancle);

        File[] works = CutoutTests.works();
        // The last file works() returns is the one checked.
        Bitmap saved = BitmapFactory.decodeFile(works[works.length - 1].getPath());
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
        assertEquals(-12086561, saved.getPixel(1, 1));
        // (147, 206) is the centre of 295x413, inside the photo: blue stays at 255 while red and
        // green each gain 4 from whitening level 1.
        assertEquals(Color.rgb(4, 4, 255), saved.getPixel(147, 206));
    }
}
