/*
 * Exercises the watermark editor: text and picture watermarks, their dialogs, the VIP check on
 * save, and the fit of a portrait photo on a phone's screen. Each test starts the screen with a
 * generated photo and waits for image_show to get a drawable. It then drives the screen by clicks
 * and by buttons found on ShadowDialog.getLatestDialog. Results are checked on pixels: preview
 * draws the text watermark's background alone, and any scans a rectangle for one matching pixel.
 */
package com.zw.fykt.picturerepair.controller;

import static com.zw.fykt.picturerepair.controller.ToolsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.AddWaterDialog;
import com.zw.fykt.picturerepair.dialog.ClearTxtWaterDialog;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.view.addwater.AddWaterLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class AddWaterActivityTest {

    @Test
    public void addsTextAndPictureWatermarksAndSavesAtTheOriginalSizeForAVip() throws Exception {
        // The 400x300 size is what the saved file is checked against at the end.
        AddWaterActivity activity = start(AddWaterActivity.class, photo("water", 400, 300));
        ImageView image = activity.findViewById(R.id.image_show);
        // The picture loads asynchronously; until its drawable is set, the buttons would act on no
        // picture.
        ServerRule.await(() -> image.getDrawable() != null);

        click(activity, R.id.txt_txt_water);
        // The cast fails the test if the text button opened any dialog other than the add dialog.
        AddWaterDialog dialog = (AddWaterDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add_water_ok).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.water).getVisibility());

        click(activity, R.id.txt_pic_water);
        // The picture button starts a picker; receiveResult answers it with the green PNG's file
        // URI, as if the user had chosen it, which adds one sticker and shows the alpha control.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(greenPicture())));
        AddWaterLayout panel = activity.findViewById(R.id.sticker_panel);
        assertEquals(1, panel.getStickerCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_add_pic_alpha).getVisibility());

        // Signed in without VIP, the save button leads to pay; signed in again with VIP, the same
        // button saves.
        signIn("water", false);
        activity.getCustomeTitleBar().getRightImageButton().performClick();
        assertTrue(wentToPay(activity));

        signIn("water", true);
        activity.getCustomeTitleBar().getRightImageButton().performClick();
        // A SaveDialog appearing marks the save as done, and works("water")[0] is then the file it
        // wrote.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        Bitmap saved = BitmapFactory.decodeFile(works("water")[0].getPath());
        assertEquals(400, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // The half-transparent green picture in the middle, the grey text over the white top band.
        assertTrue(any(saved, 180, 130, 220, 170, pixel -> Color.green(pixel) > 200 && Color.red(pixel) < 180));
        // A red value below 240 in the top 60 rows finds any pixel that is not white there, that
        // is, drawn text.
        assertTrue(any(saved, 0, 0, 400, 60, pixel -> Color.red(pixel) < 240));
    }

    /** On a phone's screen a 4:5 photo, upright but wider for its height than the editor, fits in it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aMildlyPortraitPhotoFitsTheEditor() throws Exception {
        // 400x500 is the 4:5 shape.
        AddWaterActivity activity = start(AddWaterActivity.class, photo("portrait", 400, 500));
        ImageView image = activity.findViewById(R.id.image_show);
        ServerRule.await(() -> image.getDrawable() != null);
        View editor = activity.findViewById(R.id.layout_opertion_show);
        // the sticker panel takes the shown picture's size
        ViewGroup.LayoutParams shown = activity.findViewById(R.id.sticker_panel).getLayoutParams();
        // Both sides within the editor means the picture was scaled to fit rather than filling the
        // width and running past the height.
        assertTrue(shown.width <= editor.getWidth());
        assertTrue(shown.height <= editor.getHeight());
    }

    @Test
    public void aCancelledTextWatermarkTakesTheDefaultsAndAConfirmedOneCanBeDeleted() throws Exception {
        AddWaterActivity activity = start(AddWaterActivity.class, photo("clear", 40, 30));
        click(activity, R.id.txt_txt_water);
        LinearLayout colors = ShadowDialog.getLatestDialog().findViewById(R.id.add_water_colors);
        // Child 3 is the colour tried before the cancel.
        colors.getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_water_cancel).performClick();
        // The preview takes back the default grey with the dialog, not the red chosen before the cancel.
        Bitmap preview = preview(activity);
        // Untouched pixels of the preview have alpha 0, so any alpha above 0 proves the default
        // watermark was drawn. Grey has red close to green, so only the tried colour would pass
        // red > green + 40.
        assertTrue(any(preview, 0, 0, 200, 200, pixel -> Color.alpha(pixel) > 0));
        assertFalse(any(preview, 0, 0, 200, 200, pixel -> Color.red(pixel) > Color.green(pixel) + 40));

        click(activity, R.id.txt_txt_water);
        // Once confirmed, the watermark is applied, and the next click on the same button opens
        // the edit or delete dialog instead of the add dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_water_ok).performClick();

        // An edit of the applied watermark that is cancelled leaves it shown, and grey, not the red tried.
        click(activity, R.id.txt_txt_water);
        // Edit reopens the add dialog on top, which is why the colour row is looked up again on
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_water_edit).performClick();
        colors = ShadowDialog.getLatestDialog().findViewById(R.id.add_water_colors);
        colors.getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_water_cancel).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.water).getVisibility());
        assertFalse(any(preview(activity), 0, 0, 200, 200, pixel -> Color.red(pixel) > Color.green(pixel) + 40));

        // With a watermark the same button asks to edit or delete it; deleting asks to confirm.
        click(activity, R.id.txt_txt_water);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClearTxtWaterDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_water_clear).performClick();
        // This is the confirm dialog opened by clear; only after it does the watermark view go
        // GONE.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_ok).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.water).getVisibility());
    }

    /** The text watermark's drawable, drawn on a clear 200x200 bitmap. */
    private static Bitmap preview(AddWaterActivity activity) {
        // A new ARGB_8888 bitmap starts fully transparent, which is what the alpha check in the
        // test relies on.
        Bitmap preview = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Drawable text = activity.findViewById(R.id.water).getBackground();
        text.setBounds(0, 0, 200, 200);
        text.draw(new Canvas(preview));
        return preview;
    }

    /**
     * Scans x in [left, right) and y in [top, bottom) and stops at the first pixel that passes; an
     * empty rectangle returns false. The rectangle must lie inside the bitmap for getPixel.
     */
    private static boolean any(Bitmap bitmap, int left, int top, int right, int bottom, IntPredicate test) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (test.test(bitmap.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A solid 60x40 green PNG in the cache directory, rewritten on each call.
     */
    private static File greenPicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "green.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
