/*
 * Robolectric tests of BaseActivity's contract with its subclasses. TitledActivity records each
 * hook it receives in calls, which lets the test check the order of creation, data loading and
 * view setup. The test also checks that the back key and the title bar's back button both go to
 * onKeyDown, and that the error dialog's button calls pic_ReUpload. EarlyFinishActivity covers a
 * screen that finishes during onCreate and has no title bar.
 */
package com.jess.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.jess.baselibrary.view.CustomeTitleBar;
import com.zw.fykt.picturerepair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen with a title bar, built the way the app's screens are: id first, then the content. */
    public static class TitledActivity extends BaseActivity {
        /**
         * Records hook names in the order they run. Creation always fills the first three slots,
         * which the back-key test depends on.
         */
        final List<String> calls = new ArrayList<>();
        CustomeTitleBar titleBar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set after super.onCreate but before setContentView, so the base class knows which
            // view is the title bar once the content is in place.
            customeTitleBarResId = R.id.title_custome;
            FrameLayout content = new FrameLayout(this);
            titleBar = new CustomeTitleBar(this);
            titleBar.setId(R.id.title_custome);
            content.addView(titleBar);
            setContentView(content);
            calls.add("onCreate");
        }

        @Override
        protected void initDataFromIntent() {
            super.initDataFromIntent();
            calls.add("initDataFromIntent");
        }

        @Override
        public void initView() {
            calls.add("initView");
            setTitle("标题");
        }

        @Override
        public void onKeyDown() {
            calls.add("onKeyDown");
        }

        @Override
        public void pic_ReUpload() {
            super.pic_ReUpload();
            calls.add("pic_ReUpload");
        }
    }

    /** A screen without title bar that leaves in onCreate, as LoadingActivity does. */
    public static class EarlyFinishActivity extends BaseActivity {
        boolean initViewCalled;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Finishing inside onCreate is expected to stop BaseActivity from calling initView.
            finish();
        }

        @Override
        public void initView() {
            initViewCalled = true;
        }

        @Override
        public void onKeyDown() {
        }
    }

    @Test
    public void initViewRunsAfterOnCreateAndIntentData_andTitleShows() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        // initView runs after the subclass's own onCreate has finished, because "onCreate" is
        // recorded last in that method yet comes first here.
        assertEquals(Arrays.asList("onCreate", "initDataFromIntent", "initView"), activity.calls);
        assertEquals("标题", activity.titleBar.getCenterTextView().getText().toString());
    }

    @Test
    public void earlyFinishSkipsInitView_andNoTitleBarIsSafe() {
        EarlyFinishActivity activity = Robolectric.buildActivity(EarlyFinishActivity.class).setup().get();

        assertFalse(activity.initViewCalled);
        assertNull(activity.getCustomeTitleBar());
        // With no title bar, these calls must not throw. The test passes only if they complete.
        activity.setTitle("x");
        activity.setRightTitle("y");
    }

    @Test
    public void backKeyAndTitleBackGoToOnKeyDown() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        // dispatchKeyEvent returns true when the back key is handled rather than passed on.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.getCustomeTitleBar().getLeftTextView().performClick();

        // Entries 3 and 4 are the two back actions that follow the three creation hooks.
        // isFinishing is still false, so leaving the screen is up to onKeyDown.
        assertEquals(Arrays.asList("onKeyDown", "onKeyDown"), activity.calls.subList(3, 5));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void makingErrorOffersReUpload() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        // The error is reported while the dialog from showDialog2 is up. The latest dialog is
        // expected to offer the re-upload button.
        activity.showDialog2();
        activity.setError();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.base_dialog_btn).performClick();
        // Runs any work the click posted to the main looper before the assertions check the hook
        // and the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.calls.contains("pic_ReUpload"));
        assertFalse(dialog.isShowing());
    }
}
