/*
 * Drives the eraser screen under Robolectric against the ServerRule's local server. It opens a
 * grey photo with a red square in the centre and paints a horizontal stroke over it. It then reads
 * the centre pixel of the rendered painting view to tell whether the square was erased. The tests
 * cover undo and redo, holding compare, a VIP's save, a failed erase, the move tool after a
 * brush-size change, and the single free erase for a user who is not VIP.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jess.baselibrary.dialog.SaveDialog;
import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.view.CustomeTitleBar;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.BitmapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ErasureActivityTest {
    /**
     * Runs the local server the screen calls; route() swaps in a per-test handler.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Mid grey; grey() allows red and green within 8 of 128, since the erased result need not
     * match exactly.
     */
    private static final int GREY = Color.rgb(128, 128, 128);

    /** A grey 100 x 100 photo with a red square in the middle, open in the eraser as HomeActivity opens it (131). */
    private static ErasureActivity open() throws Exception {
        // The square runs from (40, 40) to (60, 60), so the centre pixel (50, 50) starts red.
        File photo = Effects.photo(Color.RED, GREY, 100, 100, 40, 40, 60, 60);
        Intent intent = new Intent().putExtra("file_path", photo.getPath());
        ErasureActivity activity = Robolectric.buildActivity(ErasureActivity.class, intent).setup().get();
        View picture = activity.findViewById(R.id.paint_path_view);
        // Layout happens on frames, so this advances the looper until the painting view is 100
        // wide before any touch is sent.
        Effects.await(() -> picture.getWidth() == 100);
        return activity;
    }

    /** A brush stroke across the middle of the picture. */
    private static void paint(ErasureActivity activity) {
        View picture = activity.findViewById(R.id.paint_path_view);
        long t = SystemClock.uptimeMillis();
        // Down at x 35, move to 50, up at 65, all at y 50: the stroke crosses the square (x 40 to
        // 60) through its centre.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 35, 50, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 65, 50, 0));
    }

    private static int middle(ErasureActivity activity) {
        // Renders the view itself to a bitmap, so the centre reflects what is drawn on screen, not
        // the source file.
        return Effects.centre(BitmapUtils.createViewBitmap(activity.findViewById(R.id.paint_path_view)));
    }

    private static boolean grey(int color) {
        // Blue is not checked; red and green both near 128 already rule out pure red, whose green
        // is 0.
        return Math.abs(Color.red(color) - 128) < 8 && Math.abs(Color.green(color) - 128) < 8;
    }

    @Test
    public void thePaintedPartIsErasedStepsGoBackAndForthAndAVipSavesTheResult() throws Exception {
        Effects.user(true);
        ErasureActivity activity = open();
        // The photo is lossless PNG, so before any stroke the centre is exactly red.
        assertEquals(Color.RED, middle(activity));
        paint(activity);
        // The erased image comes back from the server asynchronously, so the check polls.
        Effects.await(() -> grey(middle(activity)));

        // Stepping back restores the red square; stepping forward brings the erased state back.
        ToolsTestSupport.click(activity, R.id.image_go_first);
        Effects.await(() -> middle(activity) == Color.RED);
        ToolsTestSupport.click(activity, R.id.image_go_next);
        Effects.await(() -> grey(middle(activity)));

        View compare = activity.findViewById(R.id.image_compare);
        // While compare is held, the original image view is visible; on release, the painting view
        // shows again.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_show).getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paint_path_view).getVisibility());

        ((CustomeTitleBar) activity.findViewById(R.id.title_custome)).getRightImageButton().performClick();
        // The save dialog appearing marks the save as done; since user() cleared earlier works,
        // saved()[0] is this save, and its centre must be grey.
        Effects.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        assertTrue(grey(Effects.centre(BitmapFactory.decodeFile(Effects.saved()[0].getPath()))));

        // Refresh asks for confirmation; tapping OK returns the picture to the original with its
        // red centre.
        ToolsTestSupport.click(activity, R.id.image_refresh);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_ok).performClick();
        Effects.await(() -> middle(activity) == Color.RED);
    }

    @Test
    public void aFailedEraseGivesTheSaveButtonBack() throws Exception {
        Effects.user(true);
        ErasureActivity activity = open();
        // From here on, every erase request fails with status 500; the screen was already opened
        // before this.
        server.server.route("erase", request -> {
            throw new AppServer.Failure(500, "down");
        });
        paint(activity);
        // The failure view must show, and the title bar's right view must be visible again so that
        // saving stays reachable.
        Effects.await(() -> activity.findViewById(R.id.ll_fail).isShown());
        assertEquals(View.VISIBLE, ((CustomeTitleBar) activity.findViewById(R.id.title_custome)).getRightCustomView().getVisibility());
    }

    @Test
    public void aNewBrushSizeKeepsTheMoveToolSoADragMovesThePicture() throws Exception {
        Effects.user(true);
        ErasureActivity activity = open();
        ToolsTestSupport.click(activity, R.id.image_move);
        View size = activity.findViewById(R.id.seekBar);
        // A touch at x 10 on the seek bar sets a new brush size while the move tool is selected.
        size.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        size.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        paint(activity);
        // the stroke's 15 px from its start to its move
        assertEquals(15f, activity.findViewById(R.id.paint_path_view).getTranslationX(), 0.01f);
    }

    @Test
    public void theFirstEraseIsFreeTheNextAndTheSaveOfAUserWhoIsNotVipGoToPay() throws Exception {
        // A user who is not VIP.
        Effects.user(false);
        ErasureActivity activity = open();
        paint(activity);
        Effects.await(() -> grey(middle(activity)));
        // The free erase is recorded under app_erasure in Storage.
        assertTrue(Storage.getBoolean(activity, "app_erasure"));

        paint(activity);
        // The second stroke starts the pay screen instead of erasing, and the save button then
        // does the same.
        assertEquals(Effects.PAY, Effects.next(activity));
        ((CustomeTitleBar) activity.findViewById(R.id.title_custome)).getRightImageButton().performClick();
        assertEquals(Effects.PAY, Effects.next(activity));
    }
}
