/*
 * Drives the old-photo repair screens one step at a time: the hub's feature buttons, the picker
 * with its folder list and its camera and multi-select entries, the crop that sends the picture
 * for repair, the pay preview, and the comparison screen that saves. Each step is checked through
 * the intent it starts, and the next screen is built from that intent, so the extras named here
 * are what the screens pass between them. Device pictures come from a content provider registered
 * under the media store authority. Test photos are written beside the program's folders, so the
 * paths it returns point at real files.
 */
package com.zw.fykt.restoration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.http.ServerRule;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.controller.PermissionSecondActivity;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.restoration.view.ScanRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * J35: old-photo repair from the hub through the picker and the crop to the server's repair and the
 * result screen that fits the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreFlowTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The Robolectric application, used to build intents, grant permissions and read the
     * broadcasts that were sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's pictures: the host's media store, answering with the paths a test puts. */
    public static class Media extends ContentProvider {
        /**
         * Shared by put and every query; each put replaces the whole list, so a test sees only the
         * paths it put last.
         */
        static String[] paths = {};

        static void put(String... paths) {
            Media.paths = paths;
            // Registers the provider under the media store authority, so queries of that authority
            // reach this class.
            Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void eachFeatureOpensThePickerWithItsType() {
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class).setup().get();
        int[] buttons = {R.id.layout_repair, R.id.layout_add_color, R.id.layout_clear};
        String[] titles = {"智能修复", "智能上色", "清晰度增强"};
        // Each button's intent is taken off the recorded list before the next tap, so every pass
        // checks the intent its own button started, and the picker built from it must show the
        // title at the same index.
        for (int i = 0; i < buttons.length; i++) {
            click(restore.findViewById(buttons[i]));
            Intent intent = shadowOf(restore).getNextStartedActivity();
            assertEquals(SelectNewActivity.class.getName(), intent.getComponent().getClassName());
            SelectNewActivity picker = Robolectric.buildActivity(SelectNewActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) picker.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void pickerListsTheDeviceImagesByFolderAndCropsTheOneTapped() throws Exception {
        String camera1 = photo("DCIM/Camera/a.png", 1000);
        String camera2 = photo("DCIM/Camera/b.png", 3000);
        String download = photo("Download/c.png", 2000);
        // The last path names no file. With the camera tile first in the grid, three real pictures
        // give the count of 4 awaited below, so the missing one is not listed.
        Media.put(camera1, camera2, download, "/gone/d.png");

        SelectNewActivity picker = Robolectric.buildActivity(SelectNewActivity.class,
                new Intent(app, SelectNewActivity.class).putExtra("ActivityType", 1)).setup().get();
        // The picker first sends to the permission screen with code 188, and the EventBus post
        // answers it; after that the grid fills.
        Intent permission = shadowOf(picker).getNextStartedActivity();
        assertEquals(PermissionSecondActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals(188, permission.getIntExtra("permission_code", 0));
        EventBus.getDefault().post(new PermissionBean(167, 188));
        ScanRecyclerView grid = picker.findViewById(R.id.scan_view);
        // The pictures load off the main thread, so the count is polled.
        ServerRule.await(() -> grid.adapter.getItemCount() == 4);
        assertEquals("所有照片", ((TextView) picker.findViewById(R.id.title)).getText().toString());

        // the folders, largest first: all 3, 相机 2, 下载 1; choosing 下载 shows its one picture, after the camera tile
        click(picker.findViewById(R.id.title));
        RecyclerView dirs = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dirs);
        // A RecyclerView creates view holders only once it is measured and laid out; before that,
        // findViewHolderForAdapterPosition finds none.
        layout(dirs);
        assertEquals(3, dirs.getAdapter().getItemCount());
        // Position 2 is the last and smallest folder, the one with a single picture.
        click(dirs.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("下载", ((TextView) picker.findViewById(R.id.title)).getText().toString());
        assertEquals(2, grid.adapter.getItemCount());

        layout(grid);
        // Position 0 is the camera tile, so position 1 is the folder's one picture.
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropPicActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(download, crop.getStringExtra("path"));
        // The crop gets the tapped file's path and the ActivityType the picker was started with.
        assertEquals(1, crop.getIntExtra("ActivityType", -1));
    }

    @Test
    public void cameraPhotoGoesToTheCrop() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SelectNewActivity picker = Robolectric.buildActivity(SelectNewActivity.class,
                new Intent(app, SelectNewActivity.class).putExtra("ActivityType", 3)).setup().get();
        // Discards the picker's start of the permission screen, so the next read is the camera
        // screen.
        shadowOf(picker).getNextStartedActivity();
        click(picker.findViewById(R.id.select_btn));
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Camera2Activity.class.getName(), intent.getComponent().getClassName());

        Camera2Activity camera = Robolectric.buildActivity(Camera2Activity.class, intent).setup().get();
        click(camera.findViewById(R.id.tv_take));
        // the phone's camera app writes the shot where it is told (the provider's root path)
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Cutting the leading "/root" off the Uri's path leaves a file path; for example,
        // /root/a/b.jpg becomes /a/b.jpg.
        String path = output.getPath().substring("/root".length());
        // Moving a test photo to that path does the camera app's part; the result delivered next
        // makes the camera screen finish and the picker start the crop with the same path.
        new File(photo("shot.png", 1000)).renameTo(new File(path));
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);

        assertTrue(camera.isFinishing());
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropPicActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(3, crop.getIntExtra("ActivityType", -1));
        assertEquals(path, crop.getStringExtra("path"));
    }

    @Test
    public void tickedPicturesGoBackToThePicker() throws Exception {
        String path = photo("DCIM/Camera/e.png", 1000);
        Media.put(path);
        SelectNewActivity picker = Robolectric.buildActivity(SelectNewActivity.class,
                new Intent(app, SelectNewActivity.class).putExtra("ActivityType", 0)).setup().get();
        // Discards the permission screen's start, as in the camera test.
        shadowOf(picker).getNextStartedActivity();

        // The StartClassName extra names the picker, and it is the picker, not this screen, that
        // then starts the crop with the ticked path.
        SelectedPictureActivity select = Robolectric.buildActivity(SelectedPictureActivity.class,
                new Intent(app, SelectedPictureActivity.class).putExtra(Camera2Activity.StartClassName, "SelectNewActivity")).setup().get();
        RecyclerView grid = select.findViewById(R.id.iirv_list);
        // The media store's single picture loads asynchronously, so the grid is polled before it
        // is ticked.
        ServerRule.await(() -> grid.getAdapter().getItemCount() == 1);
        layout(grid);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        click(select.findViewById(R.id.tv_import));

        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropPicActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra("path"));
    }

    @Test
    public void cropIsRepairedByTheServerAndShownAsTheUserMayHaveIt() throws Exception {
        String path = photo("DCIM/Camera/old.png", 1000);
        Intent intent = new Intent(app, CropPicActivity.class).putExtra("path", path).putExtra("ActivityType", 0);
        CropPicActivity crop = Robolectric.buildActivity(CropPicActivity.class, intent).setup().get();
        click(crop.findViewById(R.id.tv_rotate));
        click(crop.findViewById(R.id.tv_next));
        // The repair goes through the server before the next screen starts, so the started intent
        // is polled.
        Intent preview = awaitStarted(crop);
        assertEquals(RepairPhotoShowActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("ActivityType", -1));
        // The 300 x 200 photo turned a quarter turn becomes 200 wide and 300 high, and that size
        // travels as outWidth and outHeight.
        assertEquals(200, preview.getIntExtra("outWidth", 0));
        assertEquals(300, preview.getIntExtra("outHeight", 0));
        Bitmap original = BitmapFactory.decodeFile(preview.getStringExtra("originalPath"));
        assertEquals(200, original.getWidth());
        // rotated a quarter turn clockwise: the red top edge is now on the right
        assertEquals(Color.RED, original.getPixel(195, 150));
        Bitmap repaired = BitmapFactory.decodeFile(preview.getStringExtra("path"));
        assertEquals(300, repaired.getHeight());

        // the pay preview shows the crop and sends to the pay screen; a payment opens the comparison
        RepairPhotoShowActivity show = Robolectric.buildActivity(RepairPhotoShowActivity.class, preview).setup().get();
        // The preview's image holds the 200 px crop, not the repaired picture.
        assertEquals(200, ((BitmapDrawable) ((ImageView) show.findViewById(R.id.iv_l2)).getDrawable()).getBitmap().getWidth());
        click(show.findViewById(R.id.repair_photo_iv_chu1));
        assertEquals("com.zw.fykt.picturerepair.controller.VipPayActivity", shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        // A pay success event on the event bus makes the open preview start the comparison screen
        // with the repaired path.
        FufeiCommonEventMessage.post(FufeiCommonEventbusCode.PAY_SUCCESS, null);
        Intent paid = shadowOf(show).getNextStartedActivity();
        assertEquals(RepairDetailActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(preview.getStringExtra("path"), paid.getStringExtra("path"));

        // With a VIP signed in, tapping next again on the still open crop skips the pay preview
        // and opens the comparison directly.
        FufeiCommonDataUtil.saveUser(app, "u1", "张三", "", true, "年卡", "", false);
        click(crop.findViewById(R.id.tv_next));
        assertEquals(RepairDetailActivity.class.getName(), awaitStarted(crop).getComponent().getClassName());
    }

    @Test
    public void vipComparesAndSavesTheRepairAtTheCropsSize() throws Exception {
        FufeiCommonDataUtil.saveUser(app, "u2", "王五", "", true, "年卡", "", false);
        RepairDetailActivity detail = Robolectric.buildActivity(RepairDetailActivity.class, detailIntent()).setup().get();
        ImageView image = detail.findViewById(R.id.image_view);
        // The comparison first shows the 30 x 20 repair as it is; tapping iv_l1 swaps in the 300
        // px original.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        click(detail.findViewById(R.id.iv_l1));
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        click(detail.findViewById(R.id.tv_save));
        // The save ends asynchronously with the save dialog, so the dialog is polled for.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
        File[] saved = new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith("u2_IDPhoto_"));
        assertEquals(1, saved.length);
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved work is the blue repair scaled to the crop's outWidth of 300, ten times its
        // own width, so its centre is still blue.
        assertEquals(300, bitmap.getWidth());
        int pixel = bitmap.getPixel(150, 100);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        // the works folder outlives the test (FileUtil keeps its path), and other tests list it
        saved[0].delete();
    }

    @Test
    public void aSaveEndingAfterTheUserLeftShowsNoDialog() throws Exception {
        FufeiCommonDataUtil.saveUser(app, "u2", "王五", "", true, "年卡", "", false);
        ActivityController<RepairDetailActivity> detail = Robolectric.buildActivity(RepairDetailActivity.class, detailIntent()).setup();
        // No looper idling follows the tap, and the screen is torn down at once, so the save ends
        // after the screen is gone.
        detail.get().findViewById(R.id.tv_save).performClick();
        detail.pause().stop().destroy();
        // The media-scanner broadcast marks the end of the save, even with no screen left to show
        // a dialog.
        ServerRule.await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SaveDialog);
        // Removes this test's works from the shared root folder.
        for (File saved : new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith("u2_IDPhoto_"))) {
            saved.delete();
        }
    }

    /** RepairDetailActivity for a blue 30 x 20 repair of a 300 x 200 crop. */
    private Intent detailIntent() throws IOException {
        Bitmap small = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.BLUE);
        File repaired = new File(app.getCacheDir(), "repaired.png");
        try (FileOutputStream out = new FileOutputStream(repaired)) {
            small.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // path holds the small repair, while outWidth and outHeight carry the crop size the save
        // scales it to.
        return new Intent(app, RepairDetailActivity.class).putExtra("path", repaired.getPath())
                .putExtra("originalPath", photo("DCIM/Camera/old2.png", 1000)).putExtra("ActivityType", 0)
                .putExtra("outWidth", 300).putExtra("outHeight", 200);
    }

    /** A 300 x 200 grey photo with a red band along its top, written to external storage. */
    public static String photo(String name, long modified) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        // Two folders above the program's root folder, so names with folders in them, such as
        // DCIM/Camera/a.png, create those folders beside the program's own.
        File file = new File(new File(FileUtil.rootPath).getParentFile().getParentFile(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Scaled by a million into milliseconds: 1000 becomes 1,000,000,000 ms, and a larger
        // argument always gives a later time.
        file.setLastModified(modified * 1000_000L);
        return file.getPath();
    }

    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // A one-slot array, because the polled lambda cannot assign a local; each poll takes the
        // next recorded start, so the first non-null one is returned and consumed.
        Intent[] started = new Intent[1];
        ServerRule.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A tap, then the main looper's tasks, among them ButterKnife's taking taps again. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layout(RecyclerView view) {
        // Plain sizes serve as measure specs of mode UNSPECIFIED, whose mode bits are zero, so the
        // list measures at 1080 x 1920 and binds the rows that fit.
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
    }
}
