/*
 * Tests the ID-photo screens end to end against the rule's local server: choosing a size, taking a
 * shot, the editor's cut-out, backgrounds and clothes, saving or paying, and the tutorial. Each
 * step builds the next activity from the intent the previous screen started, so the extras passed
 * between screens are checked along the way. A drawn portrait is written as a JPEG and read back
 * by the app. Results are checked pixel by pixel, with close() tolerating JPEG colour drift.
 * Helpers tap and then idle the main looper, and awaits poll until server answers reach the views.
 */
package com.zw.fykt.photoid.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.JsonUtil;
import com.jess.baselibrary.utils.Storage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.photoid.fragment.SolaPhotoFragment;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.controller.Effects;
import com.zw.fykt.picturerepair.controller.PermissionSecondActivity;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.model.bean.PreviewModel;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/**
 * The ID photo (J37): size, camera, the server's cut-out, background and clothes, the single photo
 * and its print sheet, saving or paying, and the shooting tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class IdPhotoTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSizeLeadsThroughTheCameraToTheEditorWhereTheServerCutsThePersonOut() throws Exception {
        MoreSizeActivity sizes = Robolectric.buildActivity(MoreSizeActivity.class).setup().get();
        RecyclerView tabs = sizes.findViewById(R.id.horizontal_recycler);
        RecyclerView items = sizes.findViewById(R.id.vertical_recycler);
        // The item list gets its adapter only once the sizes have loaded from the server.
        ServerRule.await(() -> items.getAdapter() != null);
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertEquals(5, items.getAdapter().getItemCount());
        // Switching to tab 1 swaps the list's content but still shows five sizes. The item picked
        // next, "身份证", comes from this tab.
        click(tabs, 1, 0);
        assertEquals(5, items.getAdapter().getItemCount());
        click(items, 0, R.id.relative_main);

        Intent take = shadowOf(sizes).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), take.getComponent().getClassName());
        // The camera permission is granted before the screen is built, so tapping take goes
        // straight to the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
        camera.findViewById(R.id.txt_take).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the phone's camera app writes the shot where it is told (the provider's root path)
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path is "/root" followed by the file's absolute path. Removing the
        // prefix gives the file the camera app would write.
        String photo = output.getPath().substring("/root".length());
        write(portrait(), new File(photo));
        // Delivering RESULT_OK makes the camera screen start the editor with the written file.
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);

        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo, edit.getStringExtra("photo_path"));
        PhotoSizeModel.ItemsBean size = edit.getParcelableExtra("items_bean");
        assertEquals("身份证", size.getSpec_name());

        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get();
        assertEquals("身份证", editor.getTitle().toString());
        // The shown cut-out is 358 by 441 pixels for this size.
        Bitmap shown = awaitCutOut(editor.solaPhotoFragment);
        assertEquals(358, shown.getWidth());
        assertEquals(441, shown.getHeight());
        // The centre column near the bottom falls on the figure, which the cut-out keeps opaque
        // while the background goes transparent.
        assertEquals(255, Color.alpha(shown.getPixel(179, 300)));
    }

    @Test
    public void theBackgroundChangesAndTheFirstClothesAreFreeTheNextAskForVip() throws Exception {
        // A logged-in user who is not VIP, so only the first clothes item is free.
        FufeiCommonDataUtil.saveUser(app, "u1", "user", "", false, "", "", false);
        EditPhotoActivity editor = editor(0);
        SolaPhotoFragment sola = editor.solaPhotoFragment;
        View root = sola.getView();
        awaitCutOut(sola);

        // Background item 2 sets the sticker panel's gradient, whose first colour is 0xFFD9001B.
        click(root.findViewById(R.id.recyclerView), 2, 0);
        GradientDrawable background = (GradientDrawable) root.findViewById(R.id.sticker_panel).getBackground();
        assertEquals(0xFFD9001B, background.getColors()[0]);

        tap(root.findViewById(R.id.layout_change));
        tap(root.findViewById(R.id.txt_man_choose));
        assertEquals("男装", ((TextView) root.findViewById(R.id.txt_clothes_title)).getText().toString());
        RecyclerView clothes = root.findViewById(R.id.recyclerView_Clothes);
        click(clothes, 0, 0);
        // the stand-in server paints the lower quarter in the dress's colour
        int dress = 0xFF000000 | "man_1".hashCode();
        // Point (147, 405) is near the bottom of the 358 by 441 image, inside the lower quarter
        // the server paints.
        ServerRule.await(() -> close(dress, shown(sola).getPixel(147, 405)));
        // dressed, the person stands without the photo's own background, on the one chosen
        assertEquals(0, Color.alpha(shown(sola).getPixel(40, 20)));
        assertTrue(sola.isClothes);
        // Putting on clothes stores auto_clothes as true.
        assertTrue(Storage.getBoolean(app, "auto_clothes"));
        // the no-clothes item brings back the cut-out, not the photo with its own background
        tap(root.findViewById(R.id.layout_item));
        assertEquals(0, Color.alpha(shown(sola).getPixel(40, 20)));

        // The second clothes item is not free for this user, so it shows the VIP dialog instead of
        // dressing the person.
        click(clothes, 1, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog message must match the open_vip_clothes string resource exactly.
        assertEquals(app.getString(R.string.open_vip_clothes),
                ((TextView) ask.findViewById(R.id.dialog_show_msg)).getText().toString());
        // Confirming sets isClothes_click and starts the pay screen named by Effects.PAY.
        ask.findViewById(R.id.dialog_show_ok).performClick();
        assertTrue(sola.isClothes_click);
        assertEquals(Effects.PAY, shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingBuildsThePhotoAndItsSheetAndSendsAUserWhoIsNotVipToPay() throws Exception {
        FufeiCommonDataUtil.saveUser(app, "u1", "user", "", false, "", "", false);
        EditPhotoActivity editor = editor(0);
        View root = editor.solaPhotoFragment.getView();
        awaitCutOut(editor.solaPhotoFragment);
        // Background item 1 is the blue 0xFF438EDB checked in the saved files below.
        click(root.findViewById(R.id.recyclerView), 1, 0);

        tap(root.findViewById(R.id.custom));
        // Building the photo and the sheet takes time, so the pay screen is awaited rather than
        // expected straight after the tap.
        ServerRule.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent pay = shadowOf(editor).getNextStartedActivity();
        assertEquals(Effects.PAY, pay.getComponent().getClassName());
        PreviewModel preview = pay.getParcelableExtra("preview_photo");
        assertNotNull(preview);
        assertEquals("一寸", ((PhotoSizeModel.ItemsBean) pay.getParcelableExtra("items_bean")).getSpec_name());

        // Both files are written under files/cut before the pay screen starts.
        Bitmap single = BitmapFactory.decodeFile(app.getFilesDir() + "/cut/base_pic.jpg");
        assertEquals(295, single.getWidth());
        assertEquals(413, single.getHeight());
        // Pixel (3, 3) is far from the figure, so it shows the chosen background.
        assertClose(0xFF438EDB, single.getPixel(3, 3));
        // 一寸 gives four across and two down on a six-inch sheet
        Bitmap sheet = BitmapFactory.decodeFile(app.getFilesDir() + "/cut/print_pic_base.jpg");
        // The sheet is 1800 by 1200 pixels.
        assertEquals(1800, sheet.getWidth());
        assertEquals(1200, sheet.getHeight());
        // The 30 is three 10-pixel gaps between four photos, and the 10 is the gap between two
        // rows. So left = (1800 - 1180 - 30) / 2 = 295 and top = (1200 - 826 - 10) / 2 = 182.
        int left = (1800 - 4 * 295 - 30) / 2, top = (1200 - 2 * 413 - 10) / 2;
        assertClose(0xFF438EDB, sheet.getPixel(left + 3, top + 3));
        // The fourth photo of the second row starts 3 * (295 + 10) pixels right of the first and
        // one photo height plus one gap lower.
        assertClose(0xFF438EDB, sheet.getPixel(left + 3 * 305 + 3, top + 413 + 10 + 3));
        // Five pixels left of the grid is margin, which stays white.
        assertClose(Color.WHITE, sheet.getPixel(left - 5, top + 3));
    }

    @Test
    public void aVipSavesThePrintSheetShownOnTheSecondTab() throws Exception {
        // The saved user is VIP, so saving goes to the permission screen and not to payment.
        FufeiCommonDataUtil.saveUser(app, "u1", "user", "", true, "", "", false);
        EditPhotoActivity editor = editor(0);
        awaitCutOut(editor.solaPhotoFragment);

        ViewPager pager = editor.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        View print = editor.printFragment.getView();
        ImageView sheet = print.findViewById(R.id.iv_photo);
        // The print tab builds its sheet asynchronously, so the ImageView is empty at first.
        ServerRule.await(() -> sheet.getDrawable() != null);
        assertEquals(1800, ((BitmapDrawable) sheet.getDrawable()).getBitmap().getWidth());
        // The water view is GONE for a VIP.
        assertEquals(View.GONE, print.findViewById(R.id.water).getVisibility());

        tap(print.findViewById(R.id.custom));
        Intent permission = shadowOf(editor).getNextStartedActivity();
        // The request carries permission_code 1998, which PermissionSecondActivity receives in its
        // intent.
        assertEquals(1998, permission.getIntExtra("permission_code", 0));
        PermissionSecondActivity ask = Robolectric.buildActivity(PermissionSecondActivity.class, permission).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The SaveDialog appears only once saving has finished, so the files can be listed
        // afterwards.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);

        // Saved names start with the user id, u1 here, followed by _IDPhoto_.
        File[] saved = new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith("u1_IDPhoto_"));
        assertEquals(2, saved.length);
        // Sorting by file size puts the single 295-wide photo before the 1800-wide sheet.
        Arrays.sort(saved, (a, b) -> Long.compare(a.length(), b.length()));
        assertEquals(295, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals(1800, BitmapFactory.decodeFile(saved[1].getPath()).getWidth());
        // the gallery folder outlives the test: leave it as it was
        for (File file : saved) {
            file.delete();
        }
    }

    @Test
    public void theTutorialOpensFromTheCameraAndPlaysItsPictures() throws Exception {
        // The camera screen is built directly with size 0, without going through the size list.
        Intent take = new Intent(app, TakePhotoActivity.class).putExtra("items_bean", size(0));
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
        camera.findViewById(R.id.txt_explain).performClick();
        Intent explain = shadowOf(camera).getNextStartedActivity();
        assertEquals(ExplainActivity.class.getName(), explain.getComponent().getClassName());

        ExplainActivity tutorial = Robolectric.buildActivity(ExplainActivity.class, explain).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        View again = tutorial.findViewById(R.id.image_exchange);
        // The tutorial has three pages, and the replay view stays hidden until the last one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, again.getVisibility());
        // Advancing the clock 10 s lets the pages turn on their own until the last page, index 2,
        // shows the replay view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, again.getVisibility());
        // Replay returns to page 0 and hides itself again.
        tap(again);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, again.getVisibility());
    }

    /** EditPhotoActivity as MoreSizeActivity opens it for a picked photo of the given size. */
    private EditPhotoActivity editor(int size) throws Exception {
        // The portrait is rewritten to the same cache file on each call, so every editor starts
        // from an identical photo.
        File photo = new File(app.getCacheDir(), "portrait.jpg");
        write(portrait(), photo);
        Intent intent = new Intent(app, EditPhotoActivity.class)
                .putExtra("photo_path", photo.getPath()).putExtra("items_bean", size(size));
        return Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
    }

    private PhotoSizeModel.ItemsBean size(int index) throws Exception {
        // Items are numbered as in the asset. Index 0 is "一寸", as the saving test checks.
        try (InputStream in = app.getAssets().open("photoId_size")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonUtil.parseJsonToBean(json, PhotoSizeModel.class).getItems().get(index);
        }
    }

    /** A dark figure on a plain light background, its shoulders reaching the bottom edge. */
    private static Bitmap portrait() {
        // The 300 by 400 picture has a light 0xFFB0C4DE background. The figure is an oval over x
        // 90 to 210 down to the bottom, and a shoulder band over x 20 to 280 from y 320. Its
        // corners stay background.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFB0C4DE);
        Paint paint = new Paint();
        paint.setColor(0xFF7A3B2E);
        canvas.drawOval(90, 60, 210, 400, paint);
        canvas.drawRect(20, 320, 280, 400, paint);
        return bitmap;
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so any transparency in the editor comes from the cut-out,
            // not from this file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private static Bitmap shown(SolaPhotoFragment sola) {
        // The cast fails if the ImageView holds anything other than a BitmapDrawable.
        ImageView photo = sola.getView().findViewById(R.id.iv_photo);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    /** Waits for the server's cut-out: the photo's corner turns transparent. */
    private static Bitmap awaitCutOut(SolaPhotoFragment sola) throws Exception {
        // Pixel (2, 2) lies in the portrait's background. The JPEG has no alpha, so alpha 0 there
        // appears only once the cut-out is shown.
        ServerRule.await(() -> Color.alpha(shown(sola).getPixel(2, 2)) == 0);
        return shown(sola);
    }

    private static void click(RecyclerView list, int position, int id) {
        // Idling first lets the RecyclerView lay out and bind. findViewHolderForAdapterPosition
        // returns null for positions not laid out, and the next line would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 taps the whole item view instead of a child.
        tap(id == 0 ? item : item.findViewById(id));
    }

    /** A tap, then the main looper's turn (ButterKnife takes no second tap before it). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean close(int expected, int actual) {
        // Shifts of 0, 8, 16 and 24 compare the blue, green, red and alpha bytes in turn. Each
        // channel may differ by at most 11. For example, 0xFF438EDB and 0xFF4590D8 differ by 3, 2,
        // 2 and 0, so they count as close.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((expected >> shift & 255) - (actual >> shift & 255)) >= 12) {
                return false;
            }
        }
        return true;
    }

    private static void assertClose(int expected, int actual) {
        // The failure message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), close(expected, actual));
    }
}
