/*
 * Helpers shared by the cut-out and crop tests. They make the test photo and step the paused main
 * looper frame by frame until a condition holds. They also answer the picker, tap, touch, sign
 * users in, list the saved works and read the server's free-use count. picture() pauses the
 * Choreographer and deletes old works before any screen starts, so later await calls control every
 * frame and works() returns only what a test saved.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.utils.ContextUtils;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** What the cut-out screens' tests share: a photo, a picker answer, a user, the server's free-use count. */
final class CutoutTests {
    /**
     * No instances are made; the class holds only static helpers.
     */
    private CutoutTests() {
    }

    /**
     * Runs the main looper a frame (17 ms) at a time until done holds; fails after 20 s. The
     * cut-out screen lays out again on every frame, so frames only run as the clock moves on.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Pausing again here keeps frames from running on their own, even for a screen built
        // without picture().
        ShadowChoreographer.setPaused(true);
        // The 20 s limit is wall-clock time, not looper time, so a condition that never holds
        // fails the test instead of looping forever.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not within 20 s");
            }
            // The 10 ms sleep gives background threads, such as network answers, real time to make
            // progress between frames.
            Thread.sleep(10);
            // 17 ms is about one frame at 60 Hz; idleFor runs every main-looper task that falls
            // due within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** A 200x150 photo: a blue disc (the subject) on white, as a JPEG in the cache. */
    static String photo(String name) throws IOException {
        return picture(name, Color.WHITE);
    }

    /** A 200x150 cut-out: the blue disc on clear, as a PNG in the cache. */
    static String cutOut(String name) throws IOException {
        return picture(name, Color.TRANSPARENT);
    }

    /** Also pauses the frames (see await), before the screen under test starts. */
    private static String picture(String name, int background) throws IOException {
        ShadowChoreographer.setPaused(true);
        // The disc has radius 50 and centre (100, 75), so it spans x 50 to 150 and y 25 to 125:
        // corners such as (2, 2) are background, and the centre is blue.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(bitmap).drawCircle(100, 75, 50, paint);
        // A white background is saved as .jpg and any other as .png, because JPEG cannot keep
        // clear pixels.
        File file = new File(ContextUtils.getContext().getCacheDir(), name + (background == Color.WHITE ? ".jpg" : ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 matters only for JPEG; PNG ignores the quality value.
            bitmap.compress(background == Color.WHITE ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out);
        }
        // works() below lists FileUtil.rootPath, and File.listFiles returns null for a missing
        // folder, so the folders are made first.
        FileUtil.createAllDir();
        // Deleting earlier works makes works()[0], later in a test, the file that test saved.
        for (File work : works()) {
            work.delete();
        }
        return file.getPath();
    }

    /** Answers the picker the activity opened (the next one it started) with the file at path. */
    static void pick(Activity activity, String path) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started;
        // Other started activities are skipped until the GET_CONTENT picker is found; if none is
        // left, started becomes null and the loop throws.
        do {
            started = shadow.getNextStartedActivityForResult();
        } while (!Intent.ACTION_GET_CONTENT.equals(started.intent.getAction()));
        // The answer is RESULT_OK with a file Uri of path, delivered to the activity's result
        // handling in the picker's place.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
    }

    /** Clicks the view and lets the screen answer. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One 17 ms frame lets the work the click posted run; longer work is left to await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** Sends the view a touch action at (x, y). */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // In obtain, the final 0 is the meta state; x and y are in the view's own coordinates,
        // since the event is dispatched straight to it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps item position of a list once it is laid out. */
    static void tap(RecyclerView list, int position) throws InterruptedException {
        // Scrolling brings the item into view so a view holder gets bound; await then runs frames
        // until layout creates it.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** The works saved since the test made its photo (FileUtils.savePhoto), in name order. */
    static File[] works() {
        // Only files whose names contain "_IDPhoto_" count, which keeps other files in rootPath
        // out.
        File[] files = new File(FileUtil.rootPath).listFiles((dir, name) -> name.contains("_IDPhoto_"));
        // File compares by pathname, so sorting gives name order.
        java.util.Arrays.sort(files);
        return files;
    }

    /**
     * The save button saveId sends a user who is not VIP to pay, and saves for a VIP: the saved
     * dialog shows.
     */
    static void savesForAVipOnly(Activity activity, int saveId) throws InterruptedException {
        // Non-VIP first: the first save must go to pay, as Effects.next reports.
        signIn(false);
        click(activity, saveId);
        assertEquals(Effects.PAY, Effects.next(activity));
        // The same button again, now for a VIP; await covers a save that finishes on a later
        // frame.
        signIn(true);
        click(activity, saveId);
        await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
    }

    /** Signs a user in, VIP or not. */
    static void signIn(boolean vip) {
        // Every cut-out test signs in the same user id, "user-1".
        ToolsTestSupport.signIn("user-1", vip);
    }

    /** The free uses the server has counted (free/update with num 0 only reads it). */
    static int freeUses(String serverUrl) throws IOException {
        // A slash is added only when the url lacks one, so a url with or without a trailing / both
        // end in /free/update.
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + (serverUrl.endsWith("/") ? "" : "/") + "free/update").openConnection();
        // setDoOutput turns the request into a POST, with num=0 as its body.
        connection.setDoOutput(true);
        connection.getOutputStream().write("num=0".getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter reads the whole body as a single token.
            String body = scanner.useDelimiter("\\A").next();
            // The greedy pattern keeps the digits after the last "num": in a one-line body, so
            // {"data":{"num":1}} gives 1; a body without that key stays whole and parseInt throws.
            return Integer.parseInt(body.replaceAll(".*\"num\":(\\d+).*", "$1"));
        }
    }
}
