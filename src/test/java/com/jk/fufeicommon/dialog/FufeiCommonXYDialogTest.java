/*
 * Tests the agreement dialog at first start. Building LoadingActivity shows it; agreeing stores a
 * flag and moves on to HomeActivity once the server work is done. Declining, and the two clickable
 * titles, are tested on a dialog the test shows itself, with a callback that records which method
 * ran. The server rule is needed because the path after agreeing reaches the server.
 */
package com.jk.fufeicommon.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Storage;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.controller.LoadingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * J01's agreement dialog at first start: agreeing stores it and goes on (config, login check,
 * Home); declining calls exit(); the two titles open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FufeiCommonXYDialogTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Names of callback methods in the order the dialog called them.
     */
    private final List<String> calls = new ArrayList<>();

    private FufeiCommonXYDialog show(Activity activity) {
        FufeiCommonXYDialog dialog = new FufeiCommonXYDialog(activity);
        dialog.setCallBack(new FufeiCommonXYDialog.XYDialogCallback() {
            @Override
            public void exit() {
                calls.add("exit");
            }

            @Override
            public void yes() {
                calls.add("yes");
            }
        });
        // The dialog is shown before it is returned, so its views exist for findViewById.
        dialog.show();
        return dialog;
    }

    @Test
    public void agreeingAtFirstStartStoresItAndGoesOnToHome() throws InterruptedException {
        // Robolectric starts each test with empty app storage, so LoadingActivity treats this as a
        // first start and shows the dialog.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FufeiCommonXYDialog);

        dialog.findViewById(R.id.xy_yes).performClick();
        assertFalse(dialog.isShowing());
        // The key is spelled "premission_allow", as LoadingActivity reads it.
        assertTrue(Storage.getBoolean(loading, "premission_allow"));
        ServerRule.await(() -> {
            // idleFor advances the clock 100 ms each round, so delayed posts along the way to
            // HomeActivity also run; plain idle() runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(loading).peekNextStartedActivity() != null;
        });
        assertEquals(HomeActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    /** LoadingActivity's exit() ends the process (System.exit), so declining is seen on the dialog. */
    @Test
    public void decliningCallsExitOnly() {
        FufeiCommonXYDialog dialog = show(Robolectric.buildActivity(Activity.class).setup().get());
        // Only exit is expected in calls, so declining must not also call yes.
        dialog.findViewById(R.id.xy_exit).performClick();
        assertEquals(List.of("exit"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTitlesOpenTheAgreementAndThePrivacyPolicy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = show(activity).findViewById(R.id.xy_content);
        // The content text carries the titles as ClickableSpans. Clicking each one starts its
        // screen on the caller activity.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        for (ClickableSpan link : links) {
            link.onClick(content);
        }
        String screens = "com.zw.fykt.picturerepair.controller.";
        // Span order is not fixed, so the two started screens are compared as a set. Each
        // getNextStartedActivity call pops one intent.
        assertEquals(Set.of(screens + "AppAgrementActiivty", screens + "PrivacyActivity"), Set.of(
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName()));
    }
}
