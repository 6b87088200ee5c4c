/*
 * Drives the app under Robolectric from its launcher intent, through the loading screen, into each
 * of the home screen's four tabs, printing each screen's visible texts and saving a PNG of it.
 * start builds LoadingActivity and accepts the agreement dialog if one is up. It then advances the
 * main looper until the loading screen has queued its next activity, builds HomeActivity from that
 * same intent and taps each tab in turn. show and texts share the shot counter, so pictures are
 * numbered in the order they were taken.
 */
package com.zw.fykt.picturerepair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.controller.LoadingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (README): the app in its host, Robolectric, from the launcher. The stand-in
 * server runs on this machine; the Application and LoadingActivity start, the agreement is
 * accepted as a user would tap it, and after the splash's delay HomeActivity shows, then each tab
 * of its bottom bar. Each screen's texts are printed and its picture written to target/screens/.
 * Not a test (its name is out of surefire's patterns): run it with
 * {@code mvn -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppStart {
    /**
     * The rule keeps the local server running for the whole method; its URL is printed so a run's
     * output can be matched to it.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * A relative path, so the pictures land under the working directory the run is started from.
     */
    private final File screens = new File("target/screens");
    /**
     * Incremented before each use in a file name, so the first picture is numbered 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        System.out.println("stand-in server: " + server.server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        // setup() takes the activity through create, start and resume, so its window and any
        // dialog it opens already exist.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        show("loading", loading.getWindow().getDecorView());
        // When no dialog is up or it is already closed, the run skips the click and goes straight
        // to waiting for the next screen.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            show("agreement", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.xy_yes).performClick();
        }
        // idleFor moves Robolectric's clock, so the splash's delay passes in 100 ms steps of
        // simulated time; the loop ends as soon as an intent is queued.
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(loading).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity takes the queued intent, so HomeActivity starts with whatever
        // extras the loading screen put on it.
        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(loading).getNextStartedActivity()).setup().get();
        // tabs and ids are parallel arrays: the picture taken after clicking ids[i] is named after
        // tabs[i].
        String[] tabs = {"home", "video", "tools", "mine"};
        int[] ids = {R.id.home, R.id.btn_create_bg, R.id.btn_file_library, R.id.mine};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(ids[i]).performClick();
            // Half a second of simulated time lets the tab's content and any work it posted settle
            // before the picture is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show("home-" + tabs[i], home.getWindow().getDecorView());
        }
    }

    /** Prints the texts that the screen shows and writes its picture. */
    private void show(String name, View root) throws IOException {
        // 1080x2340 pixels is 360x780 dp at xxhdpi's factor of 3, matching @Config; an exact
        // measure also sizes a dialog's decor view, which has no parent to size it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        System.out.println("== " + name + ":" + texts);
        // Same size as the layout, so the whole view fits in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Example: the first call with "loading" writes 01-loading.png, the second with
        // "agreement" writes 02-agreement.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + file.getPath());
    }

    /**
     * Depth-first in child order. isShown is false if the view or any ancestor is hidden, so a
     * hidden subtree, such as a tab not on screen, is skipped whole. Empty texts are left out, so
     * the output holds only bracketed strings.
     */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
