package com.zw.fykt.picturerepair.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.jess.baselibrary.http.ServerRule;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the effect screens' tests share: the user, a photo, the picker's answer, what a view shows. */
public class Effects {
    public static final String PAY = "com.zw.fykt.picturerepair.controller.VipPayActivity";
    public static final String LOGIN = "com.jk.fufeicommon.dialog.FufeiCommonLoginDialog";

    /** Signs u8 in (the folders outlive a test, so u8's works from before are removed). */
    public static void user(boolean vip) {
        for (File file : saved()) {
            file.delete();
        }
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), "u8", "name", "", vip, "", "", false);
    }

    /** A w x h picture of one colour written as format, as a camera or gallery file. */
    public static File photo(int color, int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", "." + format.name().toLowerCase().replace("jpeg", "jpg").replace("_lossless", ""));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    public static File photo(int color) throws Exception {
        return photo(color, 200, 160, Bitmap.CompressFormat.PNG);
    }

    /** A photo of two colours, top over bottom, as a PNG file. */
    public static File photo(int top, int bottom) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(bottom);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 200, 80);
        canvas.drawColor(top);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker that activity opened last with file, as the system's picker does. */
    public static void pick(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The bitmap an ImageView shows, or null. */
    public static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The works of the user u8 in the gallery folder. */
    public static File[] saved() {
        File[] files = new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith("u8_"));
        return files == null ? new File[0] : files;
    }

    /** A tap; ButterKnife's listeners take the next tap only once the looper has run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * ServerRule.await with the clock running, as on a device: frames (layout, and with it
     * Glide's loads into views) and delayed posts happen while waiting.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen activity started last (the pay and login screens are started by name). */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
