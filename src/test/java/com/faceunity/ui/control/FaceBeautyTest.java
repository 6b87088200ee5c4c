/*
 * Robolectric tests that follow the beauty camera flow across three screens. The path goes from
 * capture, to the done screen, to photo beauty, and then to saving. Each next screen is built from
 * the Intent the previous one started, so the extras are checked along the way. A second test
 * starts with the camera permission missing and checks the permission request and the way an
 * EventBus grant hides the permission layout.
 */
package com.faceunity.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.dialog.SaveDialog;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.controller.Effects;
import com.zw.fykt.picturerepair.controller.PermissionSecondActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * J38: the beauty camera captures to the done screen, which opens the photo beauty; saving takes
 * VIP. Without the camera permission the camera asks for it (code 171) and opens on the grant.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceBeautyTest {

    @Test
    public void aCaptureGoesToPhotoBeautyWhichSavesForAVipAndSendsOthersToPay() {
        // Grants the camera permission before the activity is built. Robolectric reports
        // permissions as denied unless they are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceBeautyActivityFace camera = Robolectric.buildActivity(FaceBeautyActivityFace.class).setup().get();
        camera.findViewById(R.id.btn_take_pic).performClick();
        Intent done = shadowOf(camera).getNextStartedActivity();
        String shot = done.getStringExtra("file_path");
        // The test expects the captured file to decode to a 720-pixel-wide bitmap.
        assertEquals(720, BitmapFactory.decodeFile(shot).getWidth());

        FaceCameraDoneActivity doneScreen = Robolectric.buildActivity(FaceCameraDoneActivity.class, done).setup().get();
        doneScreen.findViewById(R.id.camera_txt_beauty).performClick();
        Intent beauty = shadowOf(doneScreen).getNextStartedActivity();
        assertEquals(FacePhotoActivityFace.class.getName(), beauty.getComponent().getClassName());
        assertEquals(shot, beauty.getStringExtra("file_path"));

        // The first save runs as a non-VIP user, so the test expects Effects.next to report PAY
        // rather than a save.
        Effects.user(false);
        FacePhotoActivityFace photo = Robolectric.buildActivity(FacePhotoActivityFace.class, beauty).setup().get();
        photo.findViewById(R.id.face_photo_save).performClick();
        assertEquals(Effects.PAY, Effects.next(photo));
        Effects.user(true);
        photo.findViewById(R.id.face_photo_save).performClick();
        // After switching to a VIP user, the same button is expected to show a SaveDialog and
        // write exactly one decodable file.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveDialog);
        File[] saved = Effects.saved();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
    }

    @Test
    public void withoutTheCameraPermissionItAsksAndTheGrantOpensTheCamera() {
        // No permission is granted here, so the camera starts without it. The permission layout is
        // expected to be visible.
        FaceBeautyActivityFace camera = Robolectric.buildActivity(FaceBeautyActivityFace.class).setup().get();
        View ask = camera.findViewById(R.id.layout_to_permission);
        assertEquals(View.VISIBLE, ask.getVisibility());
        camera.findViewById(R.id.btn_take_pic).performClick();
        Intent permission = shadowOf(camera).getNextStartedActivity();
        assertEquals(PermissionSecondActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals(171, permission.getIntExtra("permission_code", 0));

        // Posting this PermissionBean on the default EventBus stands for the grant. The camera is
        // expected to hide its permission layout straight away, with no looper idle in between.
        EventBus.getDefault().post(new PermissionBean(167, 171));
        assertEquals(View.GONE, ask.getVisibility());
    }
}
