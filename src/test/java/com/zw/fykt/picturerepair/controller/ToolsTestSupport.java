/*
 * Static helpers that the tool-screen tests share, all run on Robolectric's main looper. photo()
 * writes a JPEG into the app cache, and start() builds a screen from a bundle. next() and
 * awaitField() wait through ServerRule.await for work the screen finishes later. signIn() and
 * works() set the stored user and read back the files saved under that user's prefix. The class
 * keeps no state; tests call start first, then click or wait, then read what the screen opened or
 * saved.
 */
package com.zw.fykt.picturerepair.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;

import com.jess.baselibrary.http.ServerRule;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * What the tool screens' tests share: a photo, a screen started as HomeActivity starts it, the next
 * screen it opens, and a signed-in user.
 */
public final class ToolsTestSupport {
    /**
     * Never instantiated; every member is static.
     */
    private ToolsTestSupport() {
    }

    /**
     * A white JPEG with a red rectangle in its left half and a blue one in its right half.
     */
    public static String photo(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Worked for 300 x 300: red covers x 37.5 to 112.5 and y 75 to 225, and blue covers x
        // 187.5 to 262.5 over the same rows.
        canvas.drawRect(width / 8f, height / 4f, width * 3 / 8f, height * 3 / 4f, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width * 5 / 8f, height / 4f, width * 7 / 8f, height * 3 / 4f, paint);
        // A repeated name overwrites the earlier file, so the last call with a name wins.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 95, so pixel colours near the rectangle edges are not
            // exact.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /**
     * The screen started with HomeActivity's bundle for a picked photo ("file_path").
     */
    public static <T extends Activity> T start(Class<T> cls, String path) {
        // Only file_path is set. Screens that need more extras use the Bundle overload.
        Bundle bundle = new Bundle();
        bundle.putString("file_path", path);
        return start(cls, bundle);
    }

    public static <T extends Activity> T start(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(bundle);
        // setup() takes the screen through creation to resumed and visible before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits (running the main looper) for the next screen the activity starts.
     */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so the intent is captured in the
        // condition itself; the first screen started is the one returned.
        ServerRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Clicks, then runs the main looper, where ButterKnife's debounce lets the next click through
     * again (a later test would lose that otherwise).
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in the user (whose saved works start with userId + "_IDPhoto_"), VIP for life or not.
     */
    public static void signIn(String userId, boolean vip) {
        // The flag also picks the membership label: the fixed lifetime label for a VIP, empty
        // otherwise. The other fields are fixed.
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), userId, "name", "", vip, vip ? "终身会员" : "", "", false);
    }

    /**
     * The user's saved works in the gallery folder.
     */
    public static File[] works(String userId) {
        // listFiles gives null when the folder is missing or can't be read. The empty array lets
        // callers use length directly.
        File[] files = new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith(userId + "_IDPhoto_"));
        return files == null ? new File[0] : files;
    }

    /**
     * Waits (running the main looper) until the screen's private field is set by work it does in
     * the background, such as loading its picture.
     */
    public static void awaitField(Activity activity, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared on a
        // superclass throws NoSuchFieldException.
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        ServerRule.await(() -> {
            try {
                return field.get(activity) != null;
            } catch (IllegalAccessException e) {
                // The lambda can't throw the checked exception, so it is wrapped and the test
                // fails with it as the cause.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Whether the screen opened the VIP pay screen.
     */
    public static boolean wentToPay(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // This consumes the next started intent and gives false when nothing was started. The
        // suffix match accepts a VipPayActivity from any package.
        return intent != null && intent.getComponent().getClassName().endsWith(".VipPayActivity");
    }
}
