/*
 * Runs the splash and home screens under Robolectric against ServerRule's local server. The splash
 * tests store premission_allow first, so no dialog is expected, then advance the main looper in
 * 100 ms steps while watching for home to start. The home tests switch tabs through the bottom bar
 * and look for the fragment that is not hidden in the container; they lay out the tools grid at
 * 1080 x 2000 so its tiles exist, and follow a tile through the permission screen and
 * Effects.pick. Other checks fire the scheduled alarm and destroy home while its categories
 * request is still held open.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Storage;
import com.jk.fufeicommon.fragment.FufeiCommonMineSHFragment;
import com.zw.fykt.bbphotoalbum.fragment.MainVideoFragment;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.fragment.MainFragment;
import com.zw.fykt.picturerepair.fragment.ToolFragment2;
import com.zw.fykt.picturerepair.service.AutoUpdateAliveService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import appserver.AppServer;

/**
 * J01-J04 from the splash on: a later run goes Home without the agreement (and on when the server
 * fails), the bottom bar's four tabs, the double back that exits, and a tile through the
 * permission step and the picker to its screen. The first run is FufeiCommonXYDialogTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Each test gets a fresh local server; stop() and route() change how it answers.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aLaterRunSkipsTheAgreementAndGoesHomeEvenWhenTheServerFails() throws InterruptedException {
        // Stores the flag a later run reads, so no dialog is expected.
        Storage.saveBoolean(RuntimeEnvironment.getApplication(), "premission_allow", true);
        // With the server stopped, the settings request fails, and the splash must still go on to
        // home.
        server.server.stop();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        ServerRule.await(() -> {
            // The splash moves on after a delay, so each poll advances the clock 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Peeking leaves the intent queued for the assertion below.
            return shadowOf(loading).peekNextStartedActivity() != null;
        });
        assertEquals(HomeActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void theBottomBarSwitchesTheFourTabsAndTwoBacksExit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(home) instanceof MainFragment);
        // Tabs and expected fragments pair by index, and the loop ends on home so MainFragment is
        // shown again.
        int[] tabs = {R.id.btn_create_bg, R.id.btn_file_library, R.id.mine, R.id.home};
        Class<?>[] pages = {MainVideoFragment.class, ToolFragment2.class, FufeiCommonMineSHFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ToolsTestSupport.click(home, tabs[i]);
            assertTrue(pages[i].isInstance(shown(home)));
        }
        // the tools tab's first tile (152) switches to the video tab, and is named as that tab
        View tile = toolsTab(home).findViewHolderForAdapterPosition(0).itemView;
        // The tile's title must equal the video tab's label.
        assertEquals(((TextView) home.findViewById(R.id.btn_create_bg)).getText(), ((TextView) tile.findViewById(R.id.item_tool_title)).getText());
        tile.performClick();
        assertTrue(shown(home) instanceof MainVideoFragment);
        ToolsTestSupport.click(home, R.id.home);

        // The same event goes in twice: the first press only shows a toast, and the second
        // finishes home and kills the process.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aTileGoesThroughThePermissionStepAndThePickerToItsScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tile 9 leads to the watermark screen, as the AddWaterActivity check below shows.
        toolsTab(home).findViewHolderForAdapterPosition(9).itemView.performClick();

        Intent permission = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionSecondActivity.class.getName(), permission.getComponent().getClassName());
        // The permission screen is built from the captured intent, so it runs with the extras home
        // gave it.
        PermissionSecondActivity asking = Robolectric.buildActivity(PermissionSecondActivity.class, permission).setup().get();
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        // An int array of zeros reports every permission as granted, because PERMISSION_GRANTED is
        // 0.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        // Lets the grant reach home, which then opens the picker.
        Effects.idle();

        File photo = Effects.photo(Color.BLUE);
        // Home opened the picker, so home receives the result.
        Effects.pick(home, photo);
        Intent feature = shadowOf(home).getNextStartedActivity();
        assertEquals(AddWaterActivity.class.getName(), feature.getComponent().getClassName());
        assertEquals(photo.getPath(), feature.getStringExtra("file_path"));
    }

    @Test
    public void aRetryLoadsTheSettingsOnceMoreAndOpensHomeOncePerLoad() throws InterruptedException {
        Storage.saveBoolean(RuntimeEnvironment.getApplication(), "premission_allow", true);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Waits for the screen's isSettings flag before tapping the retry button.
        ServerRule.await(() -> loading.isSettings);
        loading.findViewById(R.id.wifi_btn).performClick();
        // A one-element array lets the lambda count; each poll drains every start queued so far.
        int[] homes = {0};
        // Polls for 4 seconds of wall time and counts every home start, so extra starts from
        // repeated posts would show up.
        long end = System.currentTimeMillis() + 4000;
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            while (shadowOf(loading).getNextStartedActivity() != null) {
                homes[0]++;
            }
            return System.currentTimeMillis() > end;
        });
        // Exactly two: one for the first load and one for the retry.
        assertEquals(2, homes[0]);
    }

    @Test
    public void homeKeepsItsServiceAliveByAlarm() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf(home.getSystemService(AlarmManager.class));
        // Firing the next scheduled alarm must start AutoUpdateAliveService.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AutoUpdateAliveService.class.getName(), started.getComponent().getClassName());
    }

    /** The home tab's categories answer after the user has left home. */
    @Test
    public void leavingHomeBeforeItsCategoriesAnswerIsSafe() throws InterruptedException {
        CountDownLatch left = new CountDownLatch(1);
        // The categories request blocks on the latch, so its answer is released only after home is
        // destroyed.
        server.server.route("template/categories", request -> {
            left.await();
            return AppServer.map("code", 200, "data", List.of(AppServer.map("type", 1, "name", "人像")));
        });
        // Takes home through its whole lifecycle to destroyed before the answer is let through.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        left.countDown();
        // Waits 1 s so the late answer is handled; the test passes as long as nothing throws in
        // that time.
        long end = System.currentTimeMillis() + 1000;
        ServerRule.await(() -> System.currentTimeMillis() > end);
    }

    /** The tools tab, its grid laid out on a phone's screen. */
    private static RecyclerView toolsTab(HomeActivity home) {
        ToolsTestSupport.click(home, R.id.btn_file_library);
        RecyclerView tools = home.findViewById(R.id.tool_frg_recyclerView);
        // Measuring with zero specs and then laying out at 1080 x 2000 makes the grid create the
        // view holders found by adapter position.
        tools.measure(0, 0);
        tools.layout(0, 0, 1080, 2000);
        return tools;
    }

    private static Fragment shown(HomeActivity home) {
        // Runs pending fragment transactions first, so the tab switch just clicked has taken
        // effect.
        Effects.idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Tabs are hidden rather than removed, so the fragment in the container that is not
            // hidden is the shown tab.
            if (fragment.getId() == R.id.fragment_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        // Null when no fragment in the container is visible.
        return null;
    }
}
