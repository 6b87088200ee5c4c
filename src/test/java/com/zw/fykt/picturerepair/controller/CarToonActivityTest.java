/*
 * Tests the cartoon screens. CarToonActivity turns a picked photo into a cartoon for a VIP, and
 * for a user who is not VIP it shows only a style's sample and sends save to pay.
 * EaCartoonActivity is given a photo path, checks it for a face, then makes the cartoon or asks
 * for another photo. showsTheCartoonAndAVipSavesIt is the check shared by both successful paths:
 * result centre equal to CARTOON, then one saved work after the SaveDialog.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.dialog.SaveDialog;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CarToonActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The stand-in's cartoon of (100, 150, 200) in style 0 keeps three levels a channel. */
    private static final int CARTOON = Color.rgb(128, 128, 255);

    /** The screen shows the stand-in's cartoon of the photo, and a VIP's save keeps it. */
    private static void showsTheCartoonAndAVipSavesIt(Activity activity) throws InterruptedException {
        // Waits for a result, checks its centre colour, then saves and expects exactly one work.
        ImageView result = activity.findViewById(R.id.iv_bg_img2);
        Effects.await(() -> Effects.shown(result) != null);
        assertEquals(CARTOON, Effects.centre(Effects.shown(result)));
        ToolsTestSupport.click(activity, R.id.layout_save);
        Effects.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        assertEquals(1, Effects.saved().length);
    }

    @Test
    public void vipPicksAPhotoGetsItsCartoonAndSavesIt() throws Exception {
        Effects.user(true);
        CarToonActivity activity = Robolectric.buildActivity(CarToonActivity.class, new Intent()).setup().get();
        ToolsTestSupport.click(activity, R.id.layout_choose_photo);
        // The (100, 150, 200) photo is the input whose cartoon CARTOON describes.
        Effects.pick(activity, Effects.photo(Color.rgb(100, 150, 200)));
        showsTheCartoonAndAVipSavesIt(activity);
    }

    @Test
    public void aUserWhoIsNotVipSeesTheStylesSampleAndIsSentToPay() throws Exception {
        Effects.user(false);
        CarToonActivity activity = Robolectric.buildActivity(CarToonActivity.class, new Intent()).setup().get();
        // Without VIP the choose-photo button is hidden; tapping style 1 loads its sample into
        // image_cartoon_show, and save then leads to pay.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_choose_photo).getVisibility());
        RecyclerView styles = activity.findViewById(R.id.recyclerView);
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Effects.await(() -> ((ImageView) activity.findViewById(R.id.image_cartoon_show)).getDrawable() != null);
        ToolsTestSupport.click(activity, R.id.layout_save);
        assertEquals(Effects.PAY, Effects.next(activity));
    }

    @Test
    public void eaCartoonChecksTheFaceOfThePhotoItIsGivenThenMakesItsCartoon() throws Exception {
        Effects.user(true);
        // EaCartoonActivity takes the photo's path directly in file_path instead of a pick.
        Intent intent = new Intent().putExtra("file_path", Effects.photo(Color.rgb(100, 150, 200)).getPath());
        EaCartoonActivity activity = Robolectric.buildActivity(EaCartoonActivity.class, intent).setup().get();
        showsTheCartoonAndAVipSavesIt(activity);
    }

    @Test
    public void eaCartoonOfAPhotoWithNoFaceAsksForAnother() throws Exception {
        Effects.user(true);
        Intent intent = new Intent().putExtra("file_path", Effects.noFace().getPath());
        EaCartoonActivity activity = Robolectric.buildActivity(EaCartoonActivity.class, intent).setup().get();
        // After Effects.reUpload no result picture is shown, and a started activity for result is
        // the ask for another photo.
        Effects.reUpload();
        assertNull(Effects.shown(activity.findViewById(R.id.iv_bg_img2)));
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
