/*
 * Runs the face-change feature from picking a photo to saving its result. A photo is picked
 * through the permission screen, its face is checked through the test server, and a chosen change
 * is sent. The result screen opened with the changed picture then saves it for a VIP. The server's
 * face/detect and sex/change routes can be replaced within a test so that they fail with a
 * message, which the screens must show as a toast.
 */
package com.zw.fykt.restoration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.dialog.SaveDialog;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.controller.Effects;
import com.zw.fykt.picturerepair.controller.PermissionSecondActivity;
import com.zw.fykt.picturerepair.controller.ToolsTestSupport;
import com.zw.fykt.picturerepair.controller.SexChangeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SexChangeSelectActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds the select screen, taps its pick button, answers the permission screen by posting the
     * 1998 code on the EventBus, and picks the given photo.
     */
    private SexChangeSelectActivity pickPhoto(File photo) {
        SexChangeSelectActivity activity = Robolectric.buildActivity(SexChangeSelectActivity.class, new Intent()).setup().get();
        // nothing is being made yet: no cover lies over the screen to take the tap
        assertFalse(activity.findViewById(R.id.layout_matting_page).isShown());
        ToolsTestSupport.click(activity, R.id.layout_hair_select);
        assertEquals(PermissionSecondActivity.class.getName(), Effects.next(activity));
        EventBus.getDefault().post(new PermissionBean(167, 1998));
        Effects.pick(activity, photo);
        return activity;
    }

    /** A VIP's grey photo, picked, shown and through its face check (its cover gone). */
    private SexChangeSelectActivity checkedPhoto() throws Exception {
        Effects.user(true);
        SexChangeSelectActivity activity = pickPhoto(Effects.photo(Color.GRAY));
        // The preview and the face check end asynchronously, so both are polled before the photo
        // is used.
        Effects.await(() -> Effects.shown(activity.findViewById(R.id.preview_image)) != null);
        // the face check's cover is gone before the photo can be sent
        Effects.await(() -> !activity.findViewById(R.id.layout_matting_page).isShown());
        return activity;
    }

    @Test
    public void theChosenChangeOfAFaceOpensTheResultWhichAVipSaves() throws Exception {
        SexChangeSelectActivity activity = checkedPhoto();
        RecyclerView choices = activity.findViewById(R.id.recyclerView);
        // Chooses the second change before saving.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        ToolsTestSupport.click(activity, R.id.layout_save);

        Intent[] next = new Intent[1];
        // The changed picture comes back from the server asynchronously, so the started result
        // screen is polled.
        Effects.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SexChangeActivity.class.getName(), next[0].getComponent().getClassName());
        // the second choice (code 0) is the cool tint of the stand-in: more blue than red
        int changed = Effects.centre(BitmapFactory.decodeFile(next[0].getStringExtra("file_path")));
        assertTrue(Color.blue(changed) > Color.red(changed));

        SexChangeActivity result = Robolectric.buildActivity(SexChangeActivity.class, next[0]).setup().get();
        Effects.await(() -> Effects.shown(result.findViewById(R.id.iv_bg_img2)) != null);
        ToolsTestSupport.click(result, R.id.layout_save);
        Effects.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        // Exactly one work has been saved.
        assertEquals(1, Effects.saved().length);
    }

    @Test
    public void aPhotoWithNoFaceAsksForAnotherAndReUploadOpensThePicker() throws Exception {
        Effects.user(true);
        SexChangeSelectActivity activity = pickPhoto(Effects.noFace());
        Effects.reUpload();
        // Re-uploading opens the picker for a result, with request code 134.
        assertEquals(134, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void retryingTheFailedFaceCheckOfANewPhotoChecksThatPhotoAgain() throws Exception {
        SexChangeSelectActivity activity = checkedPhoto();
        int[] checks = {0};
        // Installed after the first photo passed its check, so only the checks of later photos
        // fail and are counted here.
        server.server.route("face/detect", request -> {
            checks[0]++;
            throw new AppServer.Failure(500, "down");
        });
        ToolsTestSupport.click(activity, R.id.layout_hair_select);
        Effects.next(activity);
        EventBus.getDefault().post(new PermissionBean(167, 1998));
        Effects.pick(activity, Effects.photo(Color.DKGRAY));
        // The failed check's message reaches the user as a toast.
        Effects.await(() -> "down".equals(ShadowToast.getTextOfLatestToast()));
        activity.onReLoad();
        // The failed check counts 1 and the retry 2, so the retry checks the new photo again
        // rather than keeping the earlier passing check.
        Effects.await(() -> checks[0] == 2);
    }

    @Test
    public void aFailedUploadEndsTheLoadingWithItsMessage() throws Exception {
        SexChangeSelectActivity activity = checkedPhoto();
        // Only the change call fails here; the face check already passed before this route was
        // set.
        server.server.route("sex/change", request -> {
            throw new AppServer.Failure(500, "down");
        });
        ToolsTestSupport.click(activity, R.id.layout_save);
        Effects.await(() -> "down".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savingTheResultTakesLoginThenVip() throws Exception {
        // The result screen opens directly on a photo path, with no user signed in yet.
        Intent intent = new Intent().putExtra("file_path", Effects.photo(Color.GRAY).getPath());
        SexChangeActivity activity = Robolectric.buildActivity(SexChangeActivity.class, intent).setup().get();
        ToolsTestSupport.click(activity, R.id.layout_save);
        // With no user, saving goes to login; once a user who is not VIP is signed in, it goes to
        // pay.
        assertEquals(Effects.LOGIN, Effects.next(activity));
        Effects.user(false);
        ToolsTestSupport.click(activity, R.id.layout_save);
        assertEquals(Effects.PAY, Effects.next(activity));
    }
}
