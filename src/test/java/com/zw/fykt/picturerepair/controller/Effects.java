/*
 * Provides the fixtures shared by the effect-screen tests. It signs a user in after clearing that
 * user's earlier saved works, and writes one- or two-colour test photos to temporary files. It
 * also answers an activity's pending picker with a file URI and reads back what an ImageView or
 * bitmap shows. Waiting goes through await, which wraps ServerRule.await and advances the main
 * looper 16 ms on each poll so that layout, image loads and delayed posts run between checks. Call
 * user before a screen is opened, because a later check on saved()[0] needs the folder to hold
 * only this test's works.
 */
package com.zw.fykt.picturerepair.controller;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.baselibrary.http.ServerRule;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the effect screens' tests share: the user, a photo, the picker's answer, what a view shows. */
public class Effects {
    /**
     * Compared with next(activity), which returns the class name of the last started intent; a
     * test shows that a screen went to paying or to login by matching these strings.
     */
    public static final String PAY = "com.zw.fykt.picturerepair.controller.VipPayActivity";
    public static final String LOGIN = "com.jk.fufeicommon.dialog.FufeiCommonLoginDialog";

    /** Signs u8 in (the folders outlive a test, so u8's works from before are removed). */
    public static void user(boolean vip) {
        // Deleting first means saved() afterwards lists only works made in this test, so
        // saved()[0] is the new one.
        for (File file : saved()) {
            file.delete();
        }
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), "u8", "name", "", vip, "", "", false);
    }

    /** A w x h picture of one colour written as format, as a camera or gallery file. */
    public static File photo(int color, int w, int h, Bitmap.CompressFormat format) throws Exception {
        // ARGB_8888 keeps full colour, so a PNG round trip decodes to exactly color; JPEG may
        // shift it.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return file(bitmap, format);
    }

    public static File photo(int color) throws Exception {
        // Lossless PNG at 200 x 160, so decoded pixels equal color.
        return photo(color, 200, 160, Bitmap.CompressFormat.PNG);
    }

    /** A 200 x 160 photo whose upper half is top, its lower half bottom. */
    public static File photo(int top, int bottom) throws Exception {
        // The rectangle (0, 0, 200, 80) covers rows 0 to 79, exactly the upper half of 160 rows.
        return photo(top, bottom, 200, 160, 0, 0, 200, 80);
    }

    /** A w x h photo of colour bottom with a rectangle (left, top, right, bottom) of colour top. */
    public static File photo(int top, int bottom, int w, int h, int l, int t, int r, int b) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(bottom);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to the rectangle; e.g. (40, 40, 60, 60) on 100 x 100 paints a
        // 20 x 20 square whose area holds the centre pixel (50, 50).
        canvas.clipRect(l, t, r, b);
        canvas.drawColor(top);
        return file(bitmap, Bitmap.CompressFormat.PNG);
    }

    static File file(Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        // The suffix comes from the format name: JPEG gives .jpg, PNG gives .png, and
        // WEBP_LOSSLESS gives .webp once _lossless is dropped.
        File file = File.createTempFile("photo", "." + format.name().toLowerCase().replace("jpeg", "jpg").replace("_lossless", ""));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100; PNG and lossless WebP ignore it, while JPEG still compresses.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /**
     * A photo the stand-in's face check finds no face in: WebP, which the screens show but the
     * stand-in (plain JDK) can't read.
     */
    public static File noFace() throws Exception {
        return photo(Color.GRAY, 200, 160, Bitmap.CompressFormat.WEBP_LOSSLESS);
    }

    /** Waits for the face check's re-upload dialog and taps its button. */
    public static void reUpload() throws InterruptedException {
        // The face check answers asynchronously, so this polls until a dialog exists and its
        // button is shown; the first null test covers the time before any dialog appears.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_btn).isShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the message means a different dialog fails here instead of being clicked.
        assertEquals("请使用仅有一张清晰正脸的图片！", ((TextView) dialog.findViewById(R.id.base_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.base_dialog_btn).performClick();
    }

    /** Answers the picker that activity opened last with file, as the system's picker does. */
    public static void pick(Activity activity, File file) {
        // The picker was started for a result; its intent is kept so receiveResult can match the
        // request code.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started-activities queue; taking it out keeps
        // next(activity) and later getNextStartedActivity calls from returning the picker instead
        // of the screen it leads to.
        shadowOf(activity).getNextStartedActivity();
        // RESULT_OK with the file URI as data, the shape a gallery pick returns.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The bitmap an ImageView shows, or null. */
    public static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Null when there is no drawable or it is not a BitmapDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public static int centre(Bitmap bitmap) {
        // Integer division picks (w/2, h/2); for 100 x 100 that is (50, 50), inside a square
        // spanning 40 to 60.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The works of the user u8 in the gallery folder. */
    public static File[] saved() {
        // Only names starting u8_ count, matching the user signed in by user(); the order is
        // whatever listFiles gives.
        File[] files = new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith("u8_"));
        // listFiles returns null when the folder is missing or unreadable; an empty array keeps
        // loops and indexing checks from hitting null.
        return files == null ? new File[0] : files;
    }

    /**
     * ServerRule.await with the clock running, as on a device: frames (layout, and with it
     * Glide's loads into views) and delayed posts happen while waiting.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        ServerRule.await(() -> {
            // Each poll moves the clock about one frame before testing done, so the condition sees
            // that frame's effects.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    public static void idle() {
        // Runs only what is already due on the main looper, without advancing the clock, so
        // delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen activity started last (the pay and login screens are started by name). */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; otherwise the intent is consumed, so a second call sees
        // the next start.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
