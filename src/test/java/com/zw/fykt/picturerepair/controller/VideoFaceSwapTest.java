/*
 * Drives the face-swap video screens in order. VideoPhotoChangeActivity lists templates, and
 * PreviewVideoActivity pages through them. SelectPreviewActivity checks a picked face and stores
 * it as a FaceModel, and ChangeFaceActivity makes the order, polls it, downloads the video and
 * saves it. preview(), pageView(), making() and downloaded() rebuild each stage so a test can
 * begin at any of them, and this class's own await() advances the main looper clock as it waits.
 * Two tests swap a route on the rule's server to fail once and check that the screen asks again.
 * The face written in setUp is the input to every picking and making step.
 */
package com.zw.fykt.picturerepair.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.bean.dao.FaceModel;
import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Storage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog2;
import com.zw.fykt.picturerepair.dialog.VideoAndPhotoDialog;
import com.zw.fykt.picturerepair.dialog.VideoPhotoDialog;
import com.zw.fykt.picturerepair.model.bean.VideoPhotoResponse;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.StorageUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import appserver.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face-swap video job through the stand-in server: the template list, the preview, a face
 * picked, checked and kept, the order made, polled to done, downloaded, played and saved; and the
 * free-use and pay checks of a user who is not VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFaceSwapTest {
    /**
     * Its server answers every call the screens make. Two tests replace one of its routes through
     * server.server.route.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Path of the JPEG written in setUp. Later compared with intent extras and with the stored
     * FaceModel's path.
     */
    private String face;

    @Before
    public void setUp() throws Exception {
        // The platform player under Robolectric plays what it is told of: every source lasts 1 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A 200 x 240 picture: a solid background with an oval from (50, 40) to (150, 200) in a
        // second colour, 100 wide, 160 high and centred across.
        Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(90, 140, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 200, 170));
        new Canvas(bitmap).drawOval(50, 40, 150, 200, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        face = file.getPath();
    }

    @Test
    public void templatesOpenThePreviewWithTheExtrasItReads() throws Exception {
        VideoPhotoChangeActivity list = Robolectric.buildActivity(VideoPhotoChangeActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.mRecyclerView);
        // Both counts must reach 2. Clicking getChildAt(1) needs the row's view laid out, not only
        // the adapter's data.
        await(() -> recycler.getAdapter().getItemCount() == 2 && recycler.getChildCount() == 2);
        recycler.getChildAt(1).performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        // These are the extras the preview reads: the flag, the whole template list, the clicked
        // position, category id "1" as a string, and page 1.
        assertTrue(extras.getBoolean("is_photo_or_video"));
        ArrayList<VideoPhotoResponse.DataBean> templates = extras.getParcelableArrayList("photo_video_bean_list");
        assertEquals(2, templates.size());
        assertEquals(102, templates.get(1).getId());
        assertEquals(1, extras.getInt("current_position"));
        assertEquals("1", extras.getString("photo_cid"));
        assertEquals(1, extras.getInt("photo_video_page"));

        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup().get();
        ViewPager2 pager = preview.findViewById(R.id.viewPager);
        // The pager reaches the passed position only after setup, so the test waits instead of
        // asserting at once.
        await(() -> pager.getCurrentItem() == 1);
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void aFacePickedAndCheckedIsKeptSelectedAndGoesToMaking() throws Exception {
        // A VIP user, so no free-use or pay check stops the upload and making steps.
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), "u1", "user", "", true, "年度会员", "", false);
        PreviewVideoActivity preview = preview();
        View page = pageView(preview);
        page.findViewById(R.id.txt_upload).performClick();
        Intent permission = shadowOf(preview).getNextStartedActivity();
        assertEquals(PermissionSecondActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals(1998, permission.getExtras().getInt("permission_code"));

        // The permission step answers with its code; the preview opens the picker, which answers with the photo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second argument must equal the code the preview asked for, 1998, just as the export
        // tests answer their 158.
        EventBus.getDefault().post(new PermissionBean(167, 1998));
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // receiveResult hands the picker's answer, a file Uri of the face, to the preview as its
        // activity result.
        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(face))));
        Intent select = shadowOf(preview).getNextStartedActivity();
        assertEquals(SelectPreviewActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(face, select.getStringExtra("photo_url"));
        // The template id travels as a string along with the face path.
        assertEquals("101", select.getStringExtra("photo_templateId"));

        SelectPreviewActivity check = Robolectric.buildActivity(SelectPreviewActivity.class, select).setup().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof VideoAndPhotoDialog);
        tip.findViewById(R.id.dialog_show_ok).performClick();
        // Confirming the tip stores the "is_select_photo_preview" flag, which is read back here
        // through Storage.
        assertTrue(Storage.getBoolean(check, "is_select_photo_preview"));
        // The face check's dialog closes when the server has answered: one face, no retry offered.
        await(() -> ShadowDialog.getLatestDialog() != tip && !ShadowDialog.getLatestDialog().isShowing());
        // Pressed only after the check dialog has closed, so the check's answer is in before the
        // face is kept.
        check.findViewById(R.id.make_sure).performClick();

        Intent make = shadowOf(check).getNextStartedActivity();
        assertEquals(ChangeFaceActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(face, make.getStringExtra("photo_url"));
        assertEquals("101", make.getStringExtra("photo_templateId"));
        // daoSession is shared app-wide. Exactly one face must be stored, with its path, and
        // marked selected.
        List<FaceModel> faces = AppApplication.daoSession.loadAll(FaceModel.class);
        assertEquals(1, faces.size());
        assertEquals(face, faces.get(0).getPath());
        assertTrue(faces.get(0).getIsSelect());

        // The kept face shows in the preview's strip and "make" takes it to the making screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // pageView is read again rather than reusing page, so the strip checked is the one the
        // preview shows after its delayed work.
        RecyclerView strip = pageView(preview).findViewById(R.id.recyclerView);
        assertEquals(1, strip.getAdapter().getItemCount());
        pageView(preview).findViewById(R.id.txt_make).performClick();
        Intent made = shadowOf(preview).getNextStartedActivity();
        assertEquals(ChangeFaceActivity.class.getName(), made.getComponent().getClassName());
        // The same photo_or_video flag that making() sets when it builds this screen directly.
        assertTrue(made.getBooleanExtra("photo_or_video", false));
        assertEquals(face, made.getStringExtra("photo_url"));
    }

    @Test
    public void theOrderIsPolledToDoneDownloadedPlayedAndSaved() throws Exception {
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), "u1", "user", "", true, "年度会员", "", false);
        ChangeFaceActivity making = making();
        File video = downloaded(making);
        byte[] head = new byte[4];
        System.arraycopy(Files.readAllBytes(video.toPath()), 0, head, 0, 4);
        // Only the first four bytes are read, as ASCII, and they must be "RIFF"; this shows the
        // downloaded file holds the body the server served.
        assertEquals("RIFF", new String(head, "US-ASCII"));

        // The screen plays the local copy once the view has a surface.
        TextureView render = making.findViewById(R.id.exo_play_view);
        assertEquals(View.VISIBLE, render.getVisibility());
        // Robolectric gives the view no real surface, so the listener is called directly with a
        // texture of name 0 and a 320 x 480 size.
        render.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        SeekBar seek = making.findViewById(R.id.vedio_seek);
        // A max of 1000 matches the 1 s that setUp's media info provider gives every source, so
        // the player has prepared the local copy.
        await(() -> seek.getMax() == 1000);

        making.findViewById(R.id.layout_save).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The prefix matches user "u1", saved at the start of this test.
        File[] saved = new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith("u1_IDPhoto"));
        assertEquals(1, saved.length);
        // The same length as the downloaded file: the whole video was copied into the gallery
        // folder.
        assertEquals(video.length(), saved[0].length());
        // The stored "video_num" count stays 0 for this VIP user.
        assertEquals(0, Storage.getInt(making, "video_num"));
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgain() throws Exception {
        PreviewVideoActivity preview = preview();
        // The original endpoint is kept so the replacement route can forward to it once the first
        // request has failed.
        AppServer.Endpoint lists = server.server.endpoint("video/list");
        List<String> pages = new ArrayList<>();
        server.server.route("video/list", request -> {
            // Each request's currentPage is recorded, so the retry can be compared with the failed
            // attempt.
            pages.add(request.get("currentPage"));
            if (pages.size() == 1) {
                throw new AppServer.Failure(500, "down");
            }
            return lists.answer(request);
        });
        SmartRefreshLayout refresh = preview.findViewById(R.id.twinklingRefreshLayout);
        refresh.autoLoadMore();
        // Waits for the failed load and for the layout to come back to rest, so the second
        // autoLoadMore starts a fresh attempt.
        await(() -> pages.size() == 1 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        await(() -> pages.size() == 2);
        // Both requests ask for the same page: the failed page was not counted as loaded.
        assertEquals(pages.get(0), pages.get(1));
    }

    @Test
    public void aPollThatDoesNotGetThroughIsMadeAgain() throws Exception {
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), "u1", "user", "", true, "年度会员", "", false);
        AppServer.Endpoint orders = server.server.endpoint("video/order");
        boolean[] failed = {false};
        server.server.route("video/order", request -> {
            // Only the first GET to video/order fails. Every other request, whatever its method,
            // is forwarded to the original endpoint.
            if (request.method.equals("GET") && !failed[0]) {
                failed[0] = true;
                throw new AppServer.Failure(500, "down");
            }
            return orders.answer(request);
        });
        downloaded(making());
        // The download still finished after the failed GET, so the poll was made again.
        assertTrue(failed[0]);
    }

    @Test
    public void aUserWhoIsNotVipHasOneFreeVideoThenMeetsThePayChecks() throws Exception {
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), "u2", "user", "", false, "", "", false);
        // A face is stored before the preview opens, so "make" finds a selected face without the
        // upload path. The id is left null.
        FaceModel model = new FaceModel(null, face, true);
        AppApplication.daoSession.insert(model);
        PreviewVideoActivity preview = preview();
        // Advancing the clock 2 s lets the preview's delayed work run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pageView(preview).findViewById(R.id.txt_make).performClick();
        assertEquals(ChangeFaceActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        // Making the free video counts it, and saving it goes to pay.
        ChangeFaceActivity making = making();
        downloaded(making);
        // Making one video as a non-VIP user uses up the free one.
        assertFalse(StorageUtils.isVideoFree());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        making.findViewById(R.id.layout_save).performClick();
        assertEquals("com.zw.fykt.picturerepair.controller.VipPayActivity",
                shadowOf(making).getNextStartedActivity().getComponent().getClassName());

        // With the free one used, "make" and "add a face" show the pay dialog, whose button goes to pay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pageView(preview).findViewById(R.id.txt_make).performClick();
        assertPayDialog(preview);
        pageView(preview).findViewById(R.id.txt_upload).performClick();
        assertPayDialog(preview);
    }

    private void assertPayDialog(PreviewVideoActivity preview) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoPhotoDialog);
        assertNotNull(dialog.findViewById(R.id.dialog_show_ok));
        dialog.findViewById(R.id.dialog_show_ok).performClick();
        Intent pay = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.zw.fykt.picturerepair.controller.VipPayActivity", pay.getComponent().getClassName());
        // peek leaves the queue as it is: after the pay screen nothing else was started, so the
        // button starts exactly one screen.
        assertTrue(shadowOf(preview).peekNextStartedActivity() == null);
    }

    /** The preview of the first page of category 1, as the template list opens it. */
    private PreviewVideoActivity preview() throws Exception {
        VideoPhotoChangeActivity list = Robolectric.buildActivity(VideoPhotoChangeActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.mRecyclerView);
        // Waits until both template rows are laid out before clicking row 0.
        await(() -> recycler.getChildCount() == 2);
        recycler.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<PreviewVideoActivity> controller = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup();
        // Runs work the preview posted during setup, so its pages exist when the caller looks for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View pageView(PreviewVideoActivity preview) {
        // ViewPager2's first child is its inner RecyclerView. findViewByPosition(0) gives the page
        // at position 0, or null if it is not laid out.
        RecyclerView pages = (RecyclerView) ((ViewPager2) preview.findViewById(R.id.viewPager)).getChildAt(0);
        return pages.getLayoutManager().findViewByPosition(0);
    }

    private ChangeFaceActivity making() {
        // Built directly with the same three extras the check screen passes, so a test can start
        // at the making stage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeFaceActivity.class)
                .putExtra("photo_or_video", true).putExtra("photo_templateId", "101").putExtra("photo_url", face);
        return Robolectric.buildActivity(ChangeFaceActivity.class, intent).setup().get();
    }

    /** Waits for the order to be made, polled to done and its video written; the file. */
    private static File downloaded(ChangeFaceActivity making) throws Exception {
        // Video files are named by a millisecond time. With the wait starting at 10000, start is
        // 9000: 9000.mp4 counts and 8999.mp4 does not. Any .mp4 whose name is not all digits makes
        // parseLong throw.
        long start = System.currentTimeMillis() - 1000;
        await(() -> making.findViewById(R.id.layout_success).getVisibility() == View.VISIBLE);
        File[] videos = new File(FileUtil.basePath).listFiles((dir, name) -> name.endsWith(".mp4")
                && Long.parseLong(name.replace(".mp4", "")) >= start);
        // Exactly one new video, so a test that makes two before calling this fails here.
        assertEquals(1, videos.length);
        return videos[0];
    }

    /**
     * As ServerRule.await, with the main looper's clock going on, so that delayed polls come due;
     * the order's several calls get 30 s.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time and moves the looper clock on 200 ms. A poll
        // delayed 3 s comes due after 15 rounds, about 150 ms of real time, well inside the 30 s
        // limit.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer within 30 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
