/*
 * Tests how PermissionSecondActivity turns the system's answer to its request into an outcome. A
 * grant posts a PermissionBean with the caller's permission_code and finishes. A refusal the
 * system will no longer ask about keeps the screen open with PermissionTipsDialog. A refusal that
 * may be asked again finishes with no event. The test object subscribes to the default EventBus
 * between setUp and tearDown and collects posted beans in events, while answer feeds a result
 * straight into onRequestPermissionsResult for whatever the activity last requested.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.jess.baselibrary.bean.PermissionBean;
import com.jess.picture.lib.dialog.PermissionTipsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionSecondActivityTest {
    /**
     * Filled by onEvent; JUnit builds a fresh instance per test, so each test starts with it
     * empty.
     */
    private final List<PermissionBean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(PermissionBean event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is shared, so a subscriber left registered would keep collecting
        // events from later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void grantedPostsTheCallersCodeAndCloses() {
        PermissionSecondActivity activity = start(155);
        answer(activity, PackageManager.PERMISSION_GRANTED);

        assertEquals(1, events.size());
        // 155 is the code passed through start, so the caller's code must be echoed back
        // unchanged.
        assertEquals(155, events.get(0).getCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalTheSystemNoLongerAsksShowsTheSettingsTips() {
        PermissionSecondActivity activity = start(155);
        // Rationale is left at Robolectric's default of false, so this denial counts as one the
        // system will no longer ask about.
        answer(activity, PackageManager.PERMISSION_DENIED);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionTipsDialog);
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusalThatCanBeAskedAgainCloses() {
        PermissionSecondActivity activity = start(155);
        // With rationale true for READ_MEDIA_IMAGES the system may ask again, so the activity only
        // closes.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PermissionSecondActivity.READ_MEDIA_IMAGES, true);
        answer(activity, PackageManager.PERMISSION_DENIED);

        assertTrue(activity.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aPictureRequestAfterACameraOneAsksForPicturesAgain() {
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), PermissionSecondActivity.class)
                .putExtra("permission_all", true);
        // The first instance is started with permission_all and never answered; the second,
        // started for code 155, must still request READ_MEDIA_IMAGES alone.
        Robolectric.buildActivity(PermissionSecondActivity.class, camera).setup();
        PermissionSecondActivity activity = start(155);

        assertArrayEquals(new String[]{PermissionSecondActivity.READ_MEDIA_IMAGES},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    private static PermissionSecondActivity start(int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionSecondActivity.class)
                .putExtra("permission_code", code);
        return Robolectric.buildActivity(PermissionSecondActivity.class, intent).setup().get();
    }

    /**
     * Answers the system's question that the activity asked, for each permission alike.
     */
    private static void answer(PermissionSecondActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Sized from the request so that every permission asked gets the same result; an empty
        // request gets an empty array.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idles the main looper so that any work the activity posts in response has run before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
