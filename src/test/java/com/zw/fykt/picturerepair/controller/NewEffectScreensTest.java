/*
 * Exercises the sky, hair and greeting-card screens with photos built in memory, handed in either
 * by intent extra or by Effects.pick after the screen asks for one. Before each click, the list
 * helper waits until the adapter holds the expected count and position 1 is bound. Where a screen
 * first starts the permission screen with permission_code 1998, the test answers by posting a
 * PermissionBean carrying 1998 on the default EventBus. Saves end at a SaveDialog, and the written
 * file is then read back through Effects.saved.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.dialog.SaveDialog;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sky, hair and greeting-card screens. */
@RunWith(RobolectricTestRunner.class)
public class NewEffectScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Solid test colours; GRASS fills the lower half of the built landscape and must come back
     * unchanged there.
     */
    private static final int SKY_BLUE = Color.rgb(135, 206, 235);
    private static final int GRASS = Color.rgb(34, 139, 34);

    /**
     * Waits for both the item count and a bound holder at position 1, since clicking an item needs
     * its view, not just a count.
     */
    private static RecyclerView list(android.app.Activity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Effects.await(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    @Test
    public void theSkyOfThePhotoHomeGivesIsReplacedByTheChosenOneAndAVipSavesIt() throws Exception {
        Effects.user(true);
        // a sky that shades from deep blue at the top to pale at the horizon, halfway down
        Bitmap landscape = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        // Rows 0 to 79 are overwritten with a gradient below, leaving GRASS in rows 80 to 159. At
        // y=0 the colour is (90,150,230); at y=79 integer division gives (90+88, 150+59, 230+9) =
        // (178,209,239).
        landscape.eraseColor(GRASS);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 200; x++) {
                landscape.setPixel(x, y, Color.rgb(90 + 90 * y / 80, 150 + 60 * y / 80, 230 + 10 * y / 80));
            }
        }
        Intent intent = new Intent().putExtra("file_path", Effects.file(landscape, Bitmap.CompressFormat.PNG).getPath());
        SplitSkyActivity activity = Robolectric.buildActivity(SplitSkyActivity.class, intent).setup().get();
        // Four skies are listed; the one at position 1 is chosen, and its colour is expected in
        // the replaced sky.
        list(activity, 4).findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageView result = activity.findViewById(R.id.iv_bg_img2);
        Effects.await(() -> Effects.shown(result) != null);
        Bitmap shown = Effects.shown(result);
        // Two pixels above the middle lies in the replaced sky band; three quarters down lies in
        // the grass, which must be kept.
        assertEquals(Color.rgb(255, 140, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2 - 2));
        assertEquals(GRASS, shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4));

        activity.findViewById(R.id.layout_save).performClick();
        Effects.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        // Effects.user(true) above makes this a VIP save, so exactly one file must be written.
        assertEquals(1, Effects.saved().length);
    }

    @Test
    public void theToolsGridStartsTheSkyWithoutAPhotoAndSavingTakesLoginThenVip() throws Exception {
        // No file_path extra is given, so the screen must offer the choose-photo layout instead.
        SplitSkyActivity activity = Robolectric.buildActivity(SplitSkyActivity.class, new Intent()).setup().get();
        RecyclerView skies = list(activity, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_choose_photo).getVisibility());
        activity.findViewById(R.id.layout_choose_photo).performClick();
        // peek, unlike getNext, leaves the started intent queued.
        assertEquals(137, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        Effects.pick(activity, Effects.photo(SKY_BLUE, GRASS));
        skies.findViewHolderForAdapterPosition(2).itemView.performClick();
        Effects.await(() -> activity.findViewById(R.id.layout_save).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.layout_save).performClick();
        // With no user set, save leads to login; once a non-VIP user is set, the same click leads
        // to payment.
        assertEquals(Effects.LOGIN, Effects.next(activity));
        Effects.user(false);
        activity.findViewById(R.id.layout_save).performClick();
        assertEquals(Effects.PAY, Effects.next(activity));
    }

    @Test
    public void theFacesSexPicksTheHairStylesAndTheLaidHairIsSaved() throws Exception {
        Effects.user(true);
        HairChangeActivity activity = Robolectric.buildActivity(HairChangeActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.layout_hair_select).performClick();
        // The hair picker first starts the permission screen, and the event posted below answers
        // it the way that screen would.
        assertEquals(1998, shadowOf(activity).getNextStartedActivity().getIntExtra("permission_code", 0));
        EventBus.getDefault().post(new PermissionBean(167, 1998));
        // the stand-in's face check calls a bluer picture a man
        Effects.pick(activity, Effects.photo(Color.rgb(60, 90, 200)));
        ViewGroup tabs = activity.findViewById(R.id.hair_sex_tabs);
        // Tab 1 must be selected after the face check reads the bluish photo, and the style list
        // then holds two entries.
        Effects.await(() -> tabs.getChildAt(1).isSelected());
        RecyclerView hairs = list(activity, 2);
        hairs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Effects.await(() -> activity.findViewById(R.id.layout_save).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.layout_save).performClick();
        Effects.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        Bitmap saved = BitmapFactory.decodeFile(Effects.saved()[0].getPath());
        // The saved file is sampled a third of the way down its middle column, where the laid hair
        // is expected.
        assertEquals(Color.rgb(0x1C, 0x1C, 0x1C), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 3));
    }

    @Test
    public void aHairPhotoWithNoFaceAsksForAnother() throws Exception {
        HairChangeActivity activity = Robolectric.buildActivity(HairChangeActivity.class, new Intent()).setup().get();
        EventBus.getDefault().post(new PermissionBean(167, 1998));
        // After a photo with no face and Effects.reUpload, the next request started for a result
        // must carry code 136.
        Effects.pick(activity, Effects.noFace());
        Effects.reUpload();
        assertEquals(136, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aGreetingCardTakesThePickedPhotoIntoTheCutOutAndItsPictureIsShared() throws Exception {
        JRespectsActivity activity = Robolectric.buildActivity(JRespectsActivity.class, new Intent()).setup().get();
        RecyclerView cards = activity.findViewById(R.id.recyclerView);
        // Only position 0 is used here, so the wait checks just that holder.
        Effects.await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.layout_main_click).performClick();
        assertEquals(1998, shadowOf(activity).getNextStartedActivity().getIntExtra("permission_code", 0));
        EventBus.getDefault().post(new PermissionBean(167, 1998));
        // Once permission is answered, the card asks for a photo with request code 166.
        assertEquals(166, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        Effects.pick(activity, Effects.photo(Color.GRAY));
        Intent cutting = shadowOf(activity).getNextStartedActivity();
        assertEquals(CuttingActivity.class.getName(), cutting.getComponent().getClassName());
        // The cutting screen must receive file_type 2 and the card's background bean, whose id is
        // 201.
        assertEquals(2, cutting.getIntExtra("file_type", 0));
        assertEquals(201, ((CreateNewDetailBean.DataBeanX.DataBean) cutting.getParcelableExtra("file_create_bg")).getId());

        card.findViewById(R.id.layout_friend).performClick();
        Intent[] share = new Intent[1];
        // The share intent starts asynchronously, so each poll is kept in share[0] until one
        // appears.
        Effects.await(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The action is passed as the failure message so that a wrong intent shows what was
        // started.
        assertTrue(share[0].getAction(), share[0].getAction().equals(Intent.ACTION_CHOOSER));
    }
}
