/*
 * Drives CuttingActivity against the rule's server through its main paths. These are a person or
 * object cut, a cut retried after a server error, colour and photo backgrounds saved under the
 * cut-out, the size crop, a template's person slot and the manual erase brush. Each test builds
 * the screen from an intent and waits until the panel inside layout_opertion holds a sticker and
 * has a width, then acts through CutoutTests. Saved files are found with works(), and the free-use
 * count is read back from the server.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Storage;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.ViewUtils;
import com.zw.fykt.picturerepair.view.PaintPathViews;
import com.zw.fykt.picturerepair.view.Sticker;
import com.zw.fykt.picturerepair.view.StickerLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CuttingActivityTest {
    /**
     * server.server is the object the tests use for the retry route, the template zip url and the
     * free-use count.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** HomeActivity's routing for 191 (person) and 192 (object): cut only. */
    private CuttingActivity start(boolean object) throws Exception {
        // Each start makes the "cut" photo again, which also deletes the saved works.
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("cut")).putExtra("cut_only", true);
        // Only the object cut sets file_type, to 1; the person cut leaves it out.
        if (object) {
            intent.putExtra("file_type", 1);
        }
        return cut(intent);
    }

    /**
     * Shared by start and the template test: it builds and sets up the screen, then waits until it
     * can be used.
     */
    private CuttingActivity cut(Intent intent) throws Exception {
        CuttingActivity activity = Robolectric.buildActivity(CuttingActivity.class, intent).setup().get();
        // A sticker shows that the cut has answered, and a width shows that the panel is laid out,
        // which the touches and saves that follow rely on.
        CutoutTests.await(() -> !panel(activity).getStickers().isEmpty() && panel(activity).getWidth() > 0);
        return activity;
    }

    /**
     * Opens the background panel and waits for the first category's templates as well as the
     * tabs: when they come after another tab is chosen, they take that tab's place in the list.
     */
    private static RecyclerView backgrounds(CuttingActivity activity) throws InterruptedException {
        CutoutTests.click(activity, R.id.ll_switch_bg);
        RecyclerView tabs = activity.findViewById(R.id.recyclerView_hor);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only the tabs are returned; callers find the item list by id after tapping a tab.
        CutoutTests.await(() -> tabs.getAdapter().getItemCount() == 4 && list.getAdapter().getItemCount() > 0);
        return tabs;
    }

    private static StickerLayout panel(CuttingActivity activity) {
        // The StickerLayout has no id of its own here and is found through ViewUtils inside the
        // frame.
        return ViewUtils.getStickerLayout((FrameLayout) activity.findViewById(R.id.layout_opertion));
    }

    private static Sticker person(CuttingActivity activity) {
        for (Sticker sticker : panel(activity).getStickers()) {
            // The first sticker whose isForeBackground is false is taken as the cut-out; if there
            // is none, the test fails.
            if (!sticker.isForeBackground()) {
                return sticker;
            }
        }
        throw new AssertionError("no cut-out");
    }

    @Test
    public void personCutShowsTheCutOutAndTakesAFreeUse() throws Exception {
        CuttingActivity activity = start(false);

        Sticker sticker = panel(activity).getStickers().get(0);
        Bitmap cut = BitmapFactory.decodeFile(sticker.getPath());
        // Corner (2, 2) was white in the photo and must now be fully clear; the centre, inside the
        // blue disc, must stay opaque.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(255, Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));
        // A normal width of 200 equals the photo's width, so the cut-out keeps the photo's size.
        assertEquals(200, sticker.getNormalWidth());
        // One cut must count as one free use on the server; await polls because the count is
        // updated asynchronously.
        CutoutTests.await(() -> freeUses() == 1);
        // The stored ad_free_time flag must be false after the cut.
        assertFalse(Storage.getBoolean(activity, "ad_free_time"));
    }

    @Test
    public void aFailedPersonCutIsRetriedOnThePersonEndpoint() throws Exception {
        // Base64 of a real PNG cut-out, in the form the route answers with as rgba_base64.
        String cut = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(CutoutTests.cutOut("retry"))));
        AtomicInteger calls = new AtomicInteger();
        // Replaces the matting/person route: the first call throws a 500 failure, and every later
        // call answers code 200 with the cut-out.
        server.server.route("matting/person", r -> {
            if (calls.getAndIncrement() == 0) {
                throw new AppServer.Failure(500, "busy");
            }
            return AppServer.map("code", 200, "data", AppServer.map("rgba_base64", cut));
        });
        CuttingActivity activity = Robolectric.buildActivity(CuttingActivity.class, new Intent()
                .putExtra("file_path", CutoutTests.photo("cut")).putExtra("cut_only", true)).setup().get();
        // The failed cut shows ShowDialog, and clicking its OK button asks for the retry.
        CutoutTests.await(() -> ShadowDialog.getLatestDialog() instanceof ShowDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_ok).performClick();

        CutoutTests.await(() -> !panel(activity).getStickers().isEmpty());
        // Exactly two calls are made, a failure and a retry, both on the person route.
        assertEquals(2, calls.get());
    }

    @Test
    public void objectCutOnAColourIsSavedForAVipAndSendsOthersToPay() throws Exception {
        CuttingActivity activity = start(true);
        RecyclerView tabs = backgrounds(activity);
        // Fourth tab, then the sixth item of its list, and image_select confirms the choice.
        CutoutTests.tap(tabs, 3);
        CutoutTests.tap(activity.findViewById(R.id.recyclerView), 5);
        CutoutTests.click(activity, R.id.image_select);

        CutoutTests.savesForAVipOnly(activity, R.id.layout_save);
        Bitmap photo = BitmapFactory.decodeFile(CutoutTests.works()[0].getPath());
        // The saved work is 200 wide, the photo's width.
        assertEquals(200, photo.getWidth());
        // The corner lies outside the disc, so it carries the chosen colour.
        assertEquals(Color.parseColor("#D9001B"), photo.getPixel(2, 2));
    }

    @Test
    public void aPhotoBackgroundIsSavedUnderTheCutOutAndStaysAfterAShare() throws Exception {
        CuttingActivity activity = start(false);
        RecyclerView tabs = backgrounds(activity);
        // Third tab; its second item opens the picker, which is answered with a fresh
        // blue-disc-on-white photo to use as the background.
        CutoutTests.tap(tabs, 2);
        CutoutTests.tap(activity.findViewById(R.id.recyclerView), 1);
        CutoutTests.pick(activity, CutoutTests.photo("background"));
        FrameLayout frame = activity.findViewById(R.id.layout_opertion);
        // The background photo is loaded into the frame's ImageView asynchronously.
        CutoutTests.await(() -> ViewUtils.getImageView(frame).getDrawable() != null);
        CutoutTests.click(activity, R.id.image_select);

        CutoutTests.signIn(true);
        CutoutTests.click(activity, R.id.layout_save);
        CutoutTests.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        Bitmap photo = BitmapFactory.decodeFile(CutoutTests.works()[0].getPath());
        // The corner comes out white from the background photo, which shows through the cut-out's
        // clear corner.
        assertEquals(Color.WHITE, photo.getPixel(2, 2));

        // After the title bar's right button is pressed, the background view must still be
        // visible.
        activity.getCustomeTitleBar().getRightImageButton().performClick();
        assertEquals(View.VISIBLE, ViewUtils.getImageView(frame).getVisibility());
    }

    @Test
    public void adjustSizeOpensTheSizeCropOnTheCutOut() throws Exception {
        CuttingActivity activity = start(false);
        // Adjust size must start CropActivity2 on a file made from the cut-out.
        CutoutTests.click(activity, R.id.ll_adjust_size);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity2.class.getName(), next.getComponent().getClassName());
        Bitmap file = BitmapFactory.decodeFile(next.getStringExtra("file_path"));
        // A height of 150 and a clear corner show the file passed on is the cut-out at the photo's
        // size, not the original photo.
        assertEquals(150, file.getHeight());
        assertEquals(0, Color.alpha(file.getPixel(2, 2)));
    }

    @Test
    public void templateAsksForAPhotoAndCutsItIntoThePersonSlot() throws Exception {
        // The template bean is built from JSON, and its zip url points at the rule's server.
        CreateNewDetailBean.DataBeanX.DataBean template = new Gson().fromJson("{\"id\":101,\"width\":270,\"height\":360,\"templateFileName\":\""
                + server.server.url() + "data/template/1/1.zip\"}", CreateNewDetailBean.DataBeanX.DataBean.class);
        // file_type 2 with a file_create_bg bean, and no cut_only, is the template case.
        Intent intent = new Intent().putExtra("file_path", CutoutTests.photo("cut")).putExtra("file_type", 2)
                .putExtra("file_create_bg", template);
        CuttingActivity activity = cut(intent);
        // Exactly one sticker is expected: the template's person slot.
        CutoutTests.await(() -> panel(activity).getStickers().size() == 1);
        String slot = person(activity).getPath();
        // Before any photo is cut into it, the slot's file is the template's person.png.
        assertTrue(slot.endsWith("person.png"));

        // Save here first starts a permission request, whose intent carries permission_code 180.
        CutoutTests.click(activity, R.id.layout_save);
        Intent permission = shadowOf(activity).getNextStartedActivity();
        assertEquals(180, permission.getIntExtra("permission_code", 0));
        // Posts a PermissionBean with 167 and 180 on EventBus, after which the screen opens the
        // picker answered below.
        EventBus.getDefault().post(new PermissionBean(167, 180));
        CutoutTests.pick(activity, CutoutTests.photo("person"));

        // The slot's path changes once the new photo has been cut into it.
        CutoutTests.await(() -> !slot.equals(person(activity).getPath()));
        assertTrue(person(activity).getPath().startsWith(FileUtil.basePath));
    }

    @Test
    public void manualOptimizeErasesWhereTheBrushWent() throws Exception {
        CuttingActivity activity = start(false);
        StickerLayout panel = panel(activity);
        Sticker sticker = panel.getStickers().get(0);
        String before = sticker.getPath();
        // A down and up inside the sticker come first, before manual optimize is opened.
        CutoutTests.touch(panel, MotionEvent.ACTION_DOWN, sticker.getCenterX() + 5, sticker.getCenterY() + 5);
        CutoutTests.touch(panel, MotionEvent.ACTION_UP, sticker.getCenterX() + 5, sticker.getCenterY() + 5);
        CutoutTests.click(activity, R.id.ll_manual_optimize);
        PaintPathViews paint = activity.findViewById(R.id.paint_path_view);
        // The paint view must be shown and laid out before any strokes are sent to it.
        CutoutTests.await(() -> paint.getVisibility() == View.VISIBLE && paint.getWidth() > 0);
        // layout_out is clicked before drawing; the stroke that follows is then expected to erase.
        CutoutTests.click(activity, R.id.layout_out);
        // The stroke runs across the full width at half height; the test expects the cut-out's
        // centre to be cleared and a point 20 px above it to stay opaque.
        float y = paint.getHeight() / 2f;
        CutoutTests.touch(paint, MotionEvent.ACTION_DOWN, 0, y);
        CutoutTests.touch(paint, MotionEvent.ACTION_MOVE, paint.getWidth(), y);
        CutoutTests.touch(paint, MotionEvent.ACTION_UP, paint.getWidth(), y);
        CutoutTests.click(activity, R.id.choose_size_add);

        CutoutTests.await(() -> paint.getVisibility() == View.GONE);
        // A different path shows the erase wrote a new file instead of changing the old one.
        assertNotEquals(before, sticker.getPath());
        Bitmap fixed = BitmapFactory.decodeFile(sticker.getPath());
        assertEquals(0, Color.alpha(fixed.getPixel(fixed.getWidth() / 2, fixed.getHeight() / 2)));
        assertEquals(255, Color.alpha(fixed.getPixel(fixed.getWidth() / 2, fixed.getHeight() / 2 - 20)));
    }

    /**
     * Wraps the checked exception in an AssertionError so freeUses fits the BooleanSupplier that
     * await takes.
     */
    private int freeUses() {
        try {
            return CutoutTests.freeUses(server.server.url());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
