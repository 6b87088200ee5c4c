/*
 * Opens the detail screen for one saved work, passed as a FileItemBean under the file_path extra,
 * and checks how it handles pictures and videos. For a picture it shows dimension, format, time
 * and size text, shares through a chooser, saves a byte-identical copy into the gallery folder and
 * closes on home. For a video it shows the player, creates a MediaPlayer once the texture is
 * available, and releases the old player when a texture arrives again. Each test deletes the files
 * it wrote, because the gallery folder outlives a test.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.baselibrary.bean.FileItemBean;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.util.DateUtils;
import com.zw.fykt.picturerepair.util.FileSizeUtil;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileDetailActivityTest {

    private static FileDetailActivity start(File file, String mimeType) {
        // Size and modified time come from the real file, so the screen's text can be compared
        // against the same values.
        FileItemBean bean = new FileItemBean(file.getPath(), mimeType, file.length(), file.lastModified(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class).putExtra("file_path", bean);
        return Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
    }

    private static String text(FileDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPictureShowsItsInfoAndIsSharedSavedAgainAndLeftForHome() throws Exception {
        // A 40 x 30 picture saved as PNG because of its .png suffix, so the dimension text must
        // read 40*30.
        File file = FileLibraryActivityTest.picture(FileUtil.rootPath, "1_IDPhoto_9.png", 1_700_000_000_000L);
        FileDetailActivity activity = start(file, "image/png");
        // The dimensions are read asynchronously, so the test waits for that text before checking
        // the rest.
        ServerRule.await(() -> text(activity, R.id.txt_file_location).equals("尺寸:40*30"));
        assertEquals("格式:png", text(activity, R.id.txt_style));
        assertEquals("时间:" + DateUtils.changeToTime1(file.lastModified()), text(activity, R.id.txt_file_size));
        assertEquals("大小:" + FileSizeUtil.FormetFileSize(file.length()), text(activity, R.id.txt_size));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_player).getVisibility());

        activity.findViewById(R.id.image_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/*", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // Lets pending work finish, then notes the files already present, so only the new copy is
        // picked out afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<File> before = Arrays.asList(new File(FileUtil.rootPath).listFiles());
        activity.findViewById(R.id.image_down).performClick();
        // The source is named 1_IDPhoto_9.png and does not start with _IDPhoto_, so only a newly
        // made copy matches.
        File[] copies = new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith("_IDPhoto_") && !before.contains(new File(dir, name)));
        assertEquals(1, copies.length);
        // Byte-for-byte equality shows the file was copied, not decoded and re-encoded.
        assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.file.Files.readAllBytes(copies[0].toPath())));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.image_home).performClick();
        assertTrue(activity.isFinishing());
        file.delete();
        copies[0].delete();
    }

    @Test
    public void aVideoPlaysInThePlayer() throws Exception {
        // Every source reports a duration of 3000 ms, so the seek bar's max becomes 3000 once the
        // player is prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every player the screen creates, so the first one can be inspected after the
        // second texture.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File file = new File(FileUtil.rootPath, "1_IDPhoto_9.mp4");
        file.getParentFile().mkdirs();
        // 64 zero bytes are enough, because the media info provider supplies the duration rather
        // than the content.
        java.nio.file.Files.write(file.toPath(), new byte[64]);
        FileDetailActivity activity = start(file, "video/mp4");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_player).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_photo).getVisibility());

        TextureView surface = activity.findViewById(R.id.surface1);
        // The texture callback is invoked by hand with a fresh SurfaceTexture at 320 x 480.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        SeekBar seek = activity.findViewById(R.id.vedio_seek);
        ServerRule.await(() -> seek.getMax() == 3000);
        // back from the background the view's texture comes again: the first player is let go
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        // END is a MediaPlayer's state after release, so the first player was released when the
        // texture came again.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // saved again, the copy is a video too
        activity.findViewById(R.id.image_down).performClick();
        // There is no before-list here, so any file starting _IDPhoto_ counts; the check needs no
        // earlier copy to be left in the folder.
        File[] copies = new File(FileUtil.rootPath).listFiles((dir, name) -> name.startsWith("_IDPhoto_"));
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().endsWith(".mp4"));
        file.delete();
        copies[0].delete();
    }
}
