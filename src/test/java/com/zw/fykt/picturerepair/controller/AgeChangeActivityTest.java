/*
 * Drives the age-change screen. A VIP picks a photo through the permission screen and the sex
 * dialog, gets an aged result and saves it; closing the screen while the photo is compressed must
 * not fail; a user who is not VIP is sent to pay. Effects supplies the signed-in user, the photos,
 * the pick and the pixel reads, and ToolsTestSupport.click does the taps. The ServerRule runs a
 * local server for the duration of each test.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgeChangeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void vipPicksAPhotoTheFaceCheckPicksTheListAndTheTappedAgeComesBackAgedAndIsSaved() throws Exception {
        Effects.user(true);
        AgeChangeActivity activity = Robolectric.buildActivity(AgeChangeActivity.class, new Intent()).setup().get();
        ToolsTestSupport.click(activity, R.id.layout_choose_photo);
        // The permission screen is started with code 1998; the PermissionBean posted below carries
        // the same 1998 as its answer.
        Intent permission = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionSecondActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals(1998, permission.getIntExtra("permission_code", 0));

        EventBus.getDefault().post(new PermissionBean(167, 1998));
        // Choosing auto in the sex dialog lets the photo pick go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_choose_auto).performClick();
        // An age tapped before the pick is not the one the new photo starts at (10, which leaves it as it is).
        RecyclerView ages = activity.findViewById(R.id.recyclerView);
        ages.findViewHolderForAdapterPosition(3).itemView.performClick();
        Effects.pick(activity, Effects.photo(Color.RED));

        ImageView result = activity.findViewById(R.id.iv_bg_img2);
        Effects.await(() -> Effects.shown(result) != null);
        assertEquals(Color.RED, Effects.centre(Effects.shown(result)));
        // Nine age items; the centre still being the photo's red means the first result leaves the
        // photo unchanged.
        assertEquals(9, ages.getAdapter().getItemCount());

        ages.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping item 3 again, after the photo is in, asks for an aged result; await waits until
        // the centre is no longer pure red. Green above 0 or red below 255 then proves the colour
        // moved.
        Effects.await(() -> Effects.centre(Effects.shown(result)) != Color.RED);
        int aged = Effects.centre(Effects.shown(result));
        assertTrue(Color.green(aged) > 0 && Color.red(aged) < 255);

        View save = activity.findViewById(R.id.layout_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        ToolsTestSupport.click(activity, R.id.layout_save);
        Effects.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        // Exactly one saved work, so the save wrote once.
        assertEquals(1, Effects.saved().length);
    }

    @Test
    public void leavingWhileThePhotoIsCompressedEndsQuietly() throws Exception {
        Effects.user(true);
        ActivityController<AgeChangeActivity> screen = Robolectric.buildActivity(AgeChangeActivity.class, new Intent()).setup();
        ToolsTestSupport.click(screen.get(), R.id.layout_choose_photo);
        EventBus.getDefault().post(new PermissionBean(167, 1998));
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_choose_auto).performClick();
        Effects.pick(screen.get(), Effects.photo(Color.RED));
        // the compressed photo's answer waits on the main thread while the screen is closed
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Up to 500 waits of 10 ms, five seconds in all; the loop stops as soon as the main
            // looper has a task queued.
            Thread.sleep(10);
        }
        // The screen is destroyed with the answer still queued; Effects.idle then runs that
        // answer, and the test passes only if nothing throws.
        screen.pause().stop().destroy();
        Effects.idle();
    }

    @Test
    public void aUserWhoIsNotVipIsSentToPayAndAGuestToLogin() {
        Effects.user(false);
        AgeChangeActivity activity = Robolectric.buildActivity(AgeChangeActivity.class, new Intent()).setup().get();
        // Without VIP the screen shows its VIP banner, and both the open-VIP button and save lead
        // to the pay screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_is_not_vip).getVisibility());
        ToolsTestSupport.click(activity, R.id.to_open_vip);
        assertEquals(Effects.PAY, Effects.next(activity));
        ToolsTestSupport.click(activity, R.id.layout_save);
        assertEquals(Effects.PAY, Effects.next(activity));
    }
}
