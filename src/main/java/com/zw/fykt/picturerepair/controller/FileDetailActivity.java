/*
 * Shows one saved result, passed in the intent as a FileItemBean. If its mime type ends in "mp4",
 * the photo panel is hidden and the file plays in a looping IjkMediaPlayer drawn onto a
 * TextureView. Any other type shows a rounded preview with its format, date, byte size and pixel
 * size. The player is created only once the render view's surface exists and is replaced on each
 * new surface; it is paused in onPause, restarted in onResume and released in onDestroy. The
 * toolbar buttons go back, share the file, save a copy with a confirmation dialog, or go home.
 */
package com.zw.fykt.picturerepair.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.FileItemBean;
import com.jess.baselibrary.utils.ScreenUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.widget.longimage.ImageSource;
import com.jess.picture.lib.widget.longimage.ImageViewState;
import com.jess.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.oldVersion.TextureRenderView2;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.CornerTransform;
import com.zw.fykt.picturerepair.util.DateUtils;
import com.zw.fykt.picturerepair.util.FileSizeUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.VedioControllerView;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FileDetailActivity extends BaseActivity {
    @BindView(R.id.txt_file_location)
    TextView txt_file_location;
    @BindView(R.id.preview_image)
    ImageView preview_image;
    @BindView(R.id.txt_file_size)
    TextView txt_file_size;
    @BindView(R.id.txt_size)
    TextView txt_size;
    @BindView(R.id.surface1)
    TextureRenderView2 mRenderView;

    @BindView(R.id.fragment)
    ViewGroup fragment;
    /**
     * Read from the intent; while it is null, initView shows nothing and the share and save
     * buttons do nothing.
     */
    private FileItemBean fileItem;
    @BindView(R.id.txt_style)
    TextView txt_style;
    @BindView(R.id.layout_player)
    RelativeLayout layout_player;
    @BindView(R.id.layout_photo)
    LinearLayout layout_photo;
    @BindView(R.id.exo_controller_view)
    VedioControllerView exoControllerView;
    private MediaInfo mediaInfo;
    /**
     * Created in play, one for each surface, and released in onDestroy.
     */
    private IjkMediaPlayer player;
    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        super.customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_file_detail);
        // Binding must come after setContentView, because the binding searches the window's views
        // and throws on any missing id.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first entry player is still null, because play runs only once the surface appears, so
        // this only restarts a player that onPause paused.
        if (player != null && !Utils.isEmpty(vedio_url)) {
            player.start();
            exoControllerView.initSettings(player);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is nulled after release so that onResume and onPause, which both check for null,
        // never touch a released player.
        if (player != null) {
            player.stop();
            player.release();
            player=null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing player is paused, which keeps the controller's playPause toggle in step
        // with the real state.
        if (player != null && player.isPlaying()) {
            player.pause();
            exoControllerView.playPause();
        }
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // The intent must carry extras, since getExtras() is null without them. A missing
        // "file_path" only leaves fileItem null, and initView then shows nothing.
        fileItem = getIntent().getExtras().getParcelable("file_path");
    }

    @Override
    public void initView() {
        // Relies on initDataFromIntent having run first, and the item's mime type must be non-null
        // because endsWith is called on it.
        if (fileItem != null) {
            layout_photo.setVisibility(fileItem.getMimeType().endsWith("mp4") ? View.GONE : View.VISIBLE);
            layout_player.setVisibility(fileItem.getMimeType().endsWith("mp4") ? View.VISIBLE : View.GONE);
            if (fileItem.getMimeType().endsWith("mp4")) {
                initPlayer(fileItem.getPhoto_url());
            } else
            {
                txt_style.setText("格式:" + BitmapUtils.getPicType(fileItem.getPhoto_url()));
                txt_file_size.setText("时间:" + DateUtils.changeToTime1(fileItem.getDate()));
                txt_size.setText("大小:" + FileSizeUtil.getAutoFileOrFilesSize(fileItem.getPhoto_url()));
                CornerTransform transformation = new CornerTransform(this, ScreenUtils.dip2px(this, 25));
                transformation.setExceptCorner(true, true, true, true);
                RequestOptions options = new RequestOptions();
                options.error(R.mipmap.icon_file_onload).placeholder(R.mipmap.icon_file_onload);
                // This first load shows the picture with rounded corners and resizes the container
                // to match; options supply both the placeholder and the error image.
                Glide.with(this).asBitmap()
                        .load(fileItem.getPhoto_url())
                        .apply(options)
                        .into(new ImageViewTarget<Bitmap>(preview_image) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        if (bitmap != null) {
                            RoundedBitmapDrawable cir = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                            cir.setCornerRadius(10.0f);
                            Bitmap rounded = drawableToBitmap(cir);
                            preview_image.setImageBitmap(rounded);
                            // The container is sized in raw pixels to the rounded bitmap, so it
                            // wraps the picture exactly.
                            ViewGroup.LayoutParams layoutParams = fragment.getLayoutParams();
                            layoutParams.width = rounded.getWidth();
                            layoutParams.height = rounded.getHeight();
                            fragment.setLayoutParams(layoutParams);
                        }
                    }
                });


                // A second load of the same path only reads the bitmap's width and height.
                // SimpleTarget asks for the original size, so the label shows the full image
                // dimensions rather than the size fitted to preview_image.
                Glide.with(this).asBitmap().load(fileItem.getPhoto_url()).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            txt_file_location.setText("尺寸:" + resource.getWidth() + "*" + resource.getHeight());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onKeyDown() {
        // Back goes through the base class's animated exit instead of a plain finish.
        super.backAnimActivity();
    }


    /**
     * Stays empty unless initPlayer runs, so onResume never starts anything for a photo item.
     */
    private String vedio_url = "";

    private void initPlayer(String vedio_url) {
        this.vedio_url = vedio_url;
        // The player needs a Surface, so it is created from this callback; the texture may not
        // exist yet while initView runs.
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                Surface surface = new Surface(surfaceTexture);
                // Each time a texture becomes available, play() replaces the player.
                play(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells the TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // play compares the file's size with the screen size to choose a display ratio, so both
        // are recorded here.
        mediaInfo = new MediaInfo(vedio_url);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public void play(Surface surface) {
        // vedio_url starts as an empty string, so this only stops a null path passed to
        // initPlayer.
        if (vedio_url == null) {
            return;
        }
        // A surface that comes again (back from the background) gets a new player; the old one goes.
        if (player != null) {
            player.stop();
            player.release();
        }
        // reset puts the new player in its idle state before the data source is set.
        player = new IjkMediaPlayer();
        player.reset();
        Uri mVideoUri = Uri.parse(this.vedio_url);
        try {
            player.setDataSource(this, mVideoUri);
            player.setSurface(surface);

            // Preparation runs in the background; looping is set and start is requested without
            // waiting for it to finish.
            player._prepareAsync();
            player.setLooping(true);
            // Video fits on screen: keep its aspect inside the parent; otherwise use the other display ratio mode
            if (screenWidth >= mediaInfo.getWidth() && screenHeight >= mediaInfo.getHeight()) {
                // For example, on a 1080 by 2340 screen a 720 by 1280 video fits both ways and
                // takes ratio 0, while a 1920 by 1080 video is wider than 1080, so the else branch
                // takes ratio 2.
                mRenderView.setDisplayRatio(0);
            } else {
                mRenderView.setDisplayRatio(2);
            }
            // The player is still preparing and knows no size yet; the file's own size is read.
            mRenderView.setVideoSize(mediaInfo.getWidth(), mediaInfo.getHeight());
            // Makes the render view measure again with the new video size and ratio.
            mRenderView.requestLayout();
            player.start();
            // The controller is handed the new player every time, since any previous one was
            // released above.
            exoControllerView.initSettings(player);
        } catch (IOException e) {
            // On an IOException the user sees a notice whose only button just closes it; playback
            // is not retried.
            e.printStackTrace();
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("系统的MediaPlayer无法播放此视频, 请联系我们.")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {

                                }
                            }).show();
        }
    }

    /**
     * Draws a drawable into a new bitmap of the drawable's own size. Both intrinsic dimensions
     * must be positive, or createBitmap throws, so a drawable reporting -1 cannot be converted.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole bitmap so the drawable fills it. For example, a 400 by 300
        // non-opaque drawable gives an ARGB_8888 bitmap of 480,000 bytes, while RGB_565 would use
        // half that.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The touch options are set before setImage, and the image opens from the given state: scale
     * 0, centre (0,0), orientation 0.
     */
    private void displayLongPic(Uri uri, SubsamplingScaleImageView mLongImg) {
        // 设置是否可以快速缩放
        mLongImg.setQuickScaleEnabled(true);
        // 设置是否可以缩放
        mLongImg.setZoomEnabled(true);
        // 设置是否可以拖拽
        mLongImg.setPanEnabled(true);
        // 设置双击缩放动画时长
        mLongImg.setDoubleTapZoomDuration(100);
        // 设置初始缩放模式
        mLongImg.setMinimumScaleType(2);
        // 设置双击触发的缩放大小
        mLongImg.setDoubleTapZoomDpi(2);
        // 设置图片
        mLongImg.setImage(ImageSource.uri(uri), new ImageViewState(0, new PointF(0, 0), 0));
    }

    private boolean isLongImg(int w, int h) {
        final int LONG_SCALE = 3;
        // A picture counts as long only when its height is more than three times its width: 1000
        // wide and 3001 tall is long, while 3000 tall is not.
        return h > w * LONG_SCALE;
    }

    @OnClick({R.id.image_back, R.id.image_share, R.id.image_down, R.id.image_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_share:
                // Share and save both do nothing when no item was passed in.
                if (fileItem != null) {
                    FileUtil.sharePic(this, fileItem.getPhoto_url());
                }
                break;
            case R.id.image_down:
                if (fileItem == null) return;
                // The copy's name joins the user id with "_IDPhoto" and the current milliseconds, so
                // repeated saves get separate files, and keeps the work's own extension (its type).
                final File file = new File(FileUtil.copyInCamera(this, fileItem.getPhoto_url()));
                // The broadcast and the dialog's share option both use the new copy's path, not
                // the item's original photo_url.
                BoradCastUtils.sendBroadcast(this, file);
                SaveDialog saveDialog = new SaveDialog(this, "图片已保存到相册", "或点击文件库", "查看", true);
                saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                    @Override
                    public void onShare() {
                        FileUtil.sharePic(FileDetailActivity.this, file.getAbsolutePath());
                    }

                    @Override
                    public void onFile() {
                        // Picking the file option only closes this screen.
                        finish();
                    }
                });
                saveDialog.show();
                break;
            case R.id.image_home:
                AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                break;
        }
    }
}
