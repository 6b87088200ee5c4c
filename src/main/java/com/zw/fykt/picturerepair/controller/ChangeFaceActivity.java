/*
 * Turns a picture passed in through the intent into a video made by a server order, then plays the
 * video and lets the user save or share it. The flow starts in initView. lubanMethod compresses
 * the picture with Luban, and getNetPhoto uploads it to create the order. queryOrder polls that
 * order on the app-wide AppApplication.mHandler through postRunnable until the job is done.
 * download then fetches the video, and initPlayer/play show it with IjkMediaPlayer on a
 * TextureView. While this runs, a background ticker (timeRunnable) pushes progress values through
 * handler, and the shared running flag stops it. initView reads imageUrl, so initDataFromIntent
 * must have run first.
 */
package com.zw.fykt.picturerepair.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.utils.UtilsStatusBarColor;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.oldVersion.TextureRenderView2;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.ProgressDialog;
import com.zw.fykt.picturerepair.dialog.SaveDialog2;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.CreateFaceResponse;
import com.zw.fykt.picturerepair.model.bean.FaceOrderResponse;
import com.zw.fykt.picturerepair.thread.SaveThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.StorageUtils;
import com.zw.fykt.picturerepair.view.CustomerSeekBar;
import com.zw.fykt.picturerepair.view.ShadowLayout;
import com.zw.fykt.picturerepair.view.VedioControllerView;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 换脸 逻辑处理
 */
public class ChangeFaceActivity extends BaseActivity {
    /**
     * Fed by handler with the ticker values 0 to 99; download forces it to 100 whether the file
     * was saved or not.
     */
    @BindView(R.id.progress)
    CustomerSeekBar customerSeekBar;
    @BindView(R.id.lottieView)
    LottieAnimationView lottieAnimationView;
    /**
     * Its LinearLayout weight is set by initParams: 1 at start, 0.9 after a local download, and
     * 1.1 when the video has to stream from its remote URL.
     */
    @BindView(R.id.shadowlayout1)
    ShadowLayout shadowLayout;//放大视频播放窗口
    /**
     * The progress, success, video and title groups are switched in initPlayer, when the view
     * moves from the waiting state to the playback state.
     */
    @BindView(R.id.layout_progress)
    ViewGroup layout_progress;
    @BindView(R.id.layout_success)
    ViewGroup layout_success;
    @BindView(R.id.layout_video)
    ViewGroup layout_Video;
    @BindView(R.id.layout_save)
    ViewGroup layout_save;
    @BindView(R.id.preview_image)
    ImageView preview_image;
    @BindView(R.id.exo_play_view)
    TextureRenderView2 mRenderView;//播放视频
    @BindView(R.id.exo_controller_view)
    VedioControllerView exoControllerView;

    @BindView(R.id.title_layout)
    ViewGroup title_layout;
    @BindView(R.id.txt_cancle)
    TextView txt_cancel;
    @BindView(R.id.layout_speed)
    ViewGroup layout_speed;//制作速度页面
    private int width;
    private int height;

    /**
     * Created only in play() once a surface exists and the URL is non-null, and released in
     * onDestroy. Every lifecycle and dialog path checks it for null first.
     */
    private IjkMediaPlayer player;

    /**
     * The TextureView surface size, stored by the surface callback just before play() compares it
     * with the video's size in mediaInfo.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Built in initPlayer from the same URL that play() receives; play() reads its width and
     * height to choose the display ratio.
     */
    private MediaInfo mediaInfo;

    /**
     * Set from the create-order response and sent with every poll; queryOrder should not run
     * before getNetPhoto succeeds.
     */
    private String orderId;//请求网络订单ID
    /**
     * Holds the progress dialog of the most recent save or share; onDestroy dismisses it if one
     * was made.
     */
    private ProgressDialog dialog;
    /**
     * Read from the intent extra "photo_or_video"; when false, lubanMethod shortens the ticker
     * interval.
     */
    private boolean isVideo;
    /**
     * Incremented once per postRunnable run. It is reset to 0, and load_num reassigned, when an
     * order is created and on each resume and pause.
     */
    private int Load;
    private int load_num = 50;
    /**
     * Template id sent with the uploaded picture when the order is created.
     */
    private String tempId;
    private String video_Path;
    /**
     * Refreshed in initView and onResume, and used as the prefix of saved file names in
     * saveVideoAndShare and saveExtract.
     */
    private  String client_Id;
    /**
     * Starts as the path from the intent. A successful compression replaces it with the compressed
     * file's path, and pic_ReUpload resends whatever it holds then.
     */
    private String imageUrl;

    //进度条画线
    private boolean running;
    /**
     * Empty until download starts. A non-empty value is the condition that enables resume/pause of
     * the player and the save and share buttons.
     */
    private String vedio_url = "";
    /**
     * Milliseconds the ticker sleeps before each of its 100 messages. At 400 the bar takes about
     * 100 × 400 ms = 40 s to reach 99; at 50 it takes about 5 s.
     */
    private long timer = 400;

    /**
     * Message 292 carries a saved file path in obj and opens the save-result dialog; every other
     * what value is taken as a progress value for the bar.
     */
    final MyHandler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 292) {
                disDialog();
                String videoPath = (String) msg.obj;
                // The media-scanner broadcast makes the saved file show up in the system gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(videoPath))));
                SaveDialog2 dialog = new SaveDialog2(ChangeFaceActivity.this);
                dialog.setOnItemClick(new SaveDialog2.OnItemClick() {
                    @Override
                    public void onShare() {
                        AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                    }

                    @Override
                    public void onFile() {
                        AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                        ActivityUtil.intentActivity(ChangeFaceActivity.this, FileLibraryActivity.class);
                    }
                });
                dialog.show();
                // Playback is paused while the result dialog is on screen, so the dialog is not
                // covered by a playing video.
                if (dialog.isShowing()&&player!=null && !Utils.isEmpty(vedio_url) && player.isPlaying()){
                    player.pause();
                    exoControllerView.playPause();
                }
            } else {
                //更新进度条
                customerSeekBar.setProgressValue(msg.what);
            }
        }
    };

    /**
     * Runs on its own Thread and sends what = 0, 1, …, 99, one every timer ms, so it never reaches
     * the 292 branch. Starting it again (pic_ReUpload) sets running back to true for every ticker
     * still alive.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            running=true;
            for (int i = 0; i < 100; i++) {
                if (running) {
                    try {
                        // An interrupt is only logged; the loop goes on to send the next value.
                        Thread.sleep(timer);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(i);
                } else {
                    // Once running is false the thread ends at its next check, so up to one more
                    // value can arrive after stopThread.
                    return;
                }
            }

        }
    };

    /**
     * Each post makes a single poll. queryOrder() posts this again while the job is queued or
     * running, or when the poll did not get through, so polling ends on any other answer.
     */
    private Runnable postRunnable = new Runnable() {
        @Override
        public void run() {
            queryOrder();
            // queryOrder only starts an asynchronous request, so the count grows as soon as a poll
            // is sent, not when it is answered.
            Load++;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_change_face);
        // Fills every @BindView field and the @OnClick binding; the views are null until this
        // runs, and it needs the layout set on the line before.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.main_photo_sing);

        client_Id = FufeiCommonDataUtil.getUserId(this);
        //压缩本地图片，然后转换视频
        lubanMethod(new File(imageUrl));
        txt_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        txt_cancel.getPaint().setAntiAlias(true);//抗锯齿
        // Resets the video window to its starting weight before any result arrives.
        initParams(1);

        // The title bar's left text asks before leaving. On confirm it stops the ticker and
        // removes postRunnable, plus every callback and message on the app-wide handler, so no
        // poll fires after finish().
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too close together are ignored, so only one dialog opens.
                if (Utils.isFastClick()) {
                    return;
                }
                new ShowDialog(ChangeFaceActivity.this, "提示", "确认放弃当前操作吗?", "确认", "取消")
                        .setItemClickListener(new ShowDialog.OnItemClickListener() {
                            @Override
                            public void onClick() {
                                //确定退出
                                stopThread();
                                if (AppApplication.mHandler != null) {
                                    AppApplication.mHandler.removeCallbacks(postRunnable);
                                    AppApplication.mHandler.removeCallbacksAndMessages(null);
                                }
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
    }

    @Override
    public void onKeyDown() {
        // The same confirm dialog as the title button. Confirming clears pending polls on the
        // shared handler before finishing.
        new ShowDialog(this, "提示", "确认放弃当前操作吗?", "确认", "取消")
                .setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        //确定退出
                        if (AppApplication.mHandler != null) {
                            AppApplication.mHandler.removeCallbacks(postRunnable);
                            AppApplication.mHandler.removeCallbacksAndMessages(null);
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // getExtras() must be non-null. All three values come from the launching intent, and
        // imageUrl must name a readable file for lubanMethod.
        isVideo = getIntent().getExtras().getBoolean("photo_or_video");
        tempId = getIntent().getExtras().getString("photo_templateId");
        imageUrl = getIntent().getExtras().getString("photo_url");
    }

    /**
     * 压缩本地文件
     * @param file
     */
    private void lubanMethod(File file) {
        // A picture order gets a 50 ms tick instead of 400 ms, so the bar moves eight times as
        // fast.
        if (!isVideo) {
            timer = 50;//非视频时进度条速度调整快一点
        }

        // The ticker starts before compression, so the bar moves through compression, upload and
        // polling alike.
        new Thread(timeRunnable).start();
        // ignoreBy(1024) sets the size below which Luban leaves the file as it is. setFocusAlpha
        // keeps transparency, and launch() runs the work off the caller's thread with results in
        // the listener.
        Luban.with(this)
                .load(file)
                .ignoreBy(1024)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths are compressed.
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // On success the preview shows the compressed picture. The upload below
                        // goes ahead either way, using the compressed path when one came back and
                        // the original path otherwise.
                        if (!Utils.isEmpty(file)) {
                            imageUrl = file.getPath();
                            Glide.with(ChangeFaceActivity.this)
                                    .asBitmap()
                                    .load(imageUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Glide may hand back no bitmap; the preview then
                                            // stays as it was.
                                            if (resource != null){
                                                preview_image.setImageBitmap(resource);
                                            }
                                        }
                                    });
                        }
                        // The upload does not wait for the preview to load; both run at the same
                        // time.
                        getNetPhoto(imageUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The upload sends the uncompressed picture.
                        getNetPhoto(imageUrl);
                    }
                }).launch();
    }
    /**
     * 本地压缩图片发给服务器,生成视频
     */
    private void getNetPhoto(final String url) {
        // Sends the template id and the picture file; the callback decides between polling and
        // showing a failure.
        ApiService.createVideoOrder(tempId, new File(url), new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int statusCode) {
                // Once the activity is finishing, the response is dropped and no poll is
                // scheduled.
                if (isFinishing()) {
                    return;
                }
                CreateFaceResponse target = JsonUtil.parseJsonToBean(response, CreateFaceResponse.class);
                // Only code 200 starts polling; any other code or an unparsable body ends the flow
                // with the retry message and stops the ticker.
                if (!Utils.isEmpty(target) && target.getCode() == 200) {
                    orderId = target.getData().getId();
                    //查询订单状态
                    AppApplication.mHandler.postDelayed(postRunnable, 3000);
                    Load = 0;
                    load_num = 2000;

                } else {
                    showDialog2("图片转换失败,请重试！", "");
                    stopThread();
                }
            }
            @Override
            public void onFailure(String msg, int errorCode) {
                //网络异常
                showDialog2("网络异常,请重试！", "");
                stopThread();
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    /**
     * Each poll maps the job status as follows. Status 7 leads to download. Status 1 or 3 repolls
     * after 3500 ms. Status 5 shows failure and clears the handler. Any other status, a non-200
     * code without status 7, or a body with no data schedules nothing, so polling stops there.
     */
    private void queryOrder() {
        ApiService.queryOrder(orderId, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int statusCode) {
                if (isFinishing()) {
                    return;
                }
                FaceOrderResponse target = JsonUtil.parseJsonToBean(response, FaceOrderResponse.class);
                if (!Utils.isEmpty(target) && target.getCode() == 200
                        && !Utils.isEmpty(target.getData()) && target.getData().getJobStatusCode() == 7) {//已经制作完成
                    // For users who are not VIP, a finished video counts toward the stored video
                    // count before it is downloaded.
                    if (!Utils.isVip()){
                        StorageUtils.saveVideoNum();
                    }
                    // The video URL comes from the output object; without it a toast reports the
                    // address problem and download is not called.
                    if (!Utils.isEmpty(target.getData().getVideoFaceFusionOutput())){
                        //下载视频
                        download(target.getData().getVideoFaceFusionOutput().getVideoUrl());
                    }else {
                        ToastUtils.showToast("播放地址异常！");
                    }

                } else if (target != null && target.getData() != null) {
                    if (target.getData().getJobStatusCode() == 1 || target.getData().getJobStatusCode() == 3) {//正在排队，任务已开始
                        // Queued or started jobs are asked again after 3500 ms; each repost is
                        // again a single poll.
                        AppApplication.mHandler.postDelayed(postRunnable, 3500);
                    } else if (target.getData().getJobStatusCode() == 5) {//任务失败

                        showDialog2("图片转换失败,请重试！", "");
                        stopThread();
                        // Removes any poll still pending and every other callback and message on
                        // the shared handler.
                        AppApplication.mHandler.removeCallbacks(postRunnable);
                        AppApplication.mHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // A poll that did not get through is made again, as for a queued job.
                if (!isFinishing()) {
                    // The finishing check keeps a closed screen from rescheduling polls after
                    // onDestroy has cleared the handler.
                    AppApplication.mHandler.postDelayed(postRunnable, 3500);
                }
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    /**
     * Only clears the flag; the ticker thread sees it after its current sleep.
     */
    private void stopThread() {
        running = false;

    }

    /**
     * 下载制作好的视频
     */
    private void download(String url) {
        // Stored before the download, so both the local and the remote playback paths, and later
        // save/share, have a non-empty URL.
        vedio_url = url;
        // The local file goes under FileUtil.basePath, named by the current time in milliseconds
        // plus ".mp4".
        String videoPath = FileUtil.basePath + String.valueOf(System.currentTimeMillis()) + ".mp4";
        ApiService.saveDownload(vedio_url, videoPath, new ApiService.DownloadListener() {
            @Override
            public void onSuccess(String url) {
                // Success stops the ticker, fills the bar, narrows the window to 0.9 and plays the
                // downloaded file from disk.
                stopThread();
                customerSeekBar.setProgressValue(100);
                initParams(0.9f);
                //本地文件播放视频
                initPlayer(videoPath);
            }

            @Override
            public void onFailure(String msg) {
                stopThread();
                customerSeekBar.setProgressValue(100);
                // When the download fails, the video is streamed from its URL instead, in a window
                // widened to 1.1.
                initParams(1.1f);
                //远程播放视频
                initPlayer(vedio_url);
            }

            @Override
            public void onLoading(int progress) {

            }
        });
    }

    //视频播放
    private void initPlayer(final String url) {
        //播放成功,制作成功
        PostEeventUtils.post(ChangeFaceActivity.this, "", "10037");
        // 设置视频可以播放了
        mRenderView.setVisibility(View.VISIBLE);
        // Hides the preview and progress parts and shows the success layout; playback itself waits
        // for the surface.
        preview_image.setVisibility(View.GONE);
        layout_Video.setVisibility(View.GONE);
        getCustomeTitleBar().setVisibility(View.GONE);
        layout_success.setVisibility(View.VISIBLE);
        layout_progress.setVisibility(View.GONE);
        title_layout.setVisibility(View.VISIBLE);
        // play() can only start once the TextureView's surface exists. The surface size is saved
        // first because play() reads it.
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                screenWidth = width;
                screenHeight = height;
                play(new Surface(surface), url);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells the TextureView that releasing the SurfaceTexture is left
                // to the listener.
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // play() reads this object's width and height, so it must exist by the time the surface
        // callback runs.
        mediaInfo = new MediaInfo(url);
    }

    /**
     * True between onResume and onPause.
     */
    boolean isResume = true;//是否在前台

    /**
     * Each return to the foreground resets the counters, re-reads the user id in case it changed
     * meanwhile, and restarts playback if a video is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        Load = 0;
        load_num = 5;
        isResume = true;
        client_Id = FufeiCommonDataUtil.getUserId(this);
        if (player != null && !Utils.isEmpty(vedio_url)) {
            player.start();
            exoControllerView.initSettings(player);
        }
    }

    /**
     * 视频窗口布局权重动态调整
     */
    private void initParams(float weight) {
        // The weight is changed on the existing LayoutParams object and applies at the parent's
        // next layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shadowLayout.getLayoutParams();
        params.weight = weight;
    }

    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        //重新开始进度条
        new Thread(timeRunnable).start();
        //重新请求网络
        getNetPhoto(imageUrl);
    }

    @Override
    public void onPause() {
        // Pausing the activity also pauses the video and keeps the controller's button in step.
        super.onPause();
        Load = 0;
        load_num = 30;
        isResume = false;
        if (player != null && player.isPlaying()) {
            player.pause();
            exoControllerView.playPause();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the player, closes a save dialog still showing, and clears pending polls on the
        // app-wide handler, which outlives this activity.
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (AppApplication.mHandler != null) {
            AppApplication.mHandler.removeCallbacks(postRunnable);
            AppApplication.mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void play(Surface surface, String url) {
        // With a null URL no player is made, and player stays null for the lifecycle guards.
        if (url == null) {
            return;
        }
        // A surface that comes again (back from the background) gets a new player; the old one goes.
        if (player != null) {
            player.stop();
            player.release();
        }
        // reset() puts the new player in its initial state before the data source is set.
        player = new IjkMediaPlayer();
        player.reset();    //重置
        Uri uri = Uri.parse(url);
        try {
            player.setDataSource(this, uri);
            player.setSurface(surface);
            //异步的方式装载流媒体文件
            player._prepareAsync();
            player.setLooping(true);
            //设置视频的显示比例
            if (screenWidth >= mediaInfo.getWidth())
                if (screenHeight >= mediaInfo.getHeight()) {
                    mRenderView.setDisplayRatio(0);
                } else {
                    mRenderView.setDisplayRatio(2);
                }
            else {
                mRenderView.setDisplayRatio(2);
            }

            // Passes the size the player reports at this point to the render view.
            mRenderView.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
            //请求重新布局
            mRenderView.requestLayout();
            //开始播放
            player.start();
            //初始化播放控制器
            exoControllerView.initSettings(player);


        } catch (IOException e) {
            // An IOException from setting the data source is logged and shown in an alert whose
            // button only closes it.
            e.printStackTrace();
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("系统的MediaPlayer无法播放此视频, 请联系我们.")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }


    @OnClick({R.id.back_btn, R.id.layout_save, R.id.txt_cancle, R.id.image_home, R.id.image_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn://返回按钮
                if (Utils.isFastClick()) {
                    return;
                }
                // Playback pauses while the dialog shows. Cancel restarts it, and confirm leaves
                // through backAnimActivity.
                ShowDialog dialog=new ShowDialog(ChangeFaceActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消");
                dialog.setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        backAnimActivity();
                    }

                    @Override
                    public void onCancel() {
                        if (player != null && !Utils.isEmpty(vedio_url) && !player.isPlaying()) {
                            player.start();
                            exoControllerView.playStart();
                        }

                    }
                });
                if (dialog.isShowing() &&player != null && !Utils.isEmpty(vedio_url) && player.isPlaying()){
                    player.pause();
                    exoControllerView.playPause();
                }
                break;

            case R.id.image_home://返回首页
                if (Utils.isFastClick()) {
                    return;
                }
                new ShowDialog(this, "提示", "确认放弃当前操作吗?", "确认", "取消")
                        .setItemClickListener(new ShowDialog.OnItemClickListener() {
                            @Override
                            public void onClick() {
                                // Confirming asks AppManager to act on the activity stack with
                                // HomeActivity as the argument.
                                AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;

            case R.id.image_share://分享按钮
                if (Utils.isFastClick()) {
                    return;
                }
                if (!Utils.isVip() && AppApplication.settingsBean.state) {
                    ActivityUtil.toPay(ChangeFaceActivity.this);
                } else {
                    // Downloads the video again to a new file and opens sharing when the download
                    // is done.
                    saveVideoAndShare();
                }
                break;

            case R.id.layout_save://保存视频
                // The event is posted before the fast-click check, so debounced taps are also
                // counted.
                PostEeventUtils.post(ChangeFaceActivity.this, "", "10035");

                if (Utils.isFastClick()) {
                    return;
                }

                // Users who are not logged in get the login dialog; logged-in users then pass the
                // same VIP gate as share.
                if (Utils.isLogin()) {
                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(ChangeFaceActivity.this);
                    } else {
                        saveExtract();
                    }
                } else {
                    ActivityUtil.toDialog(ChangeFaceActivity.this);
                }
                break;

            case R.id.txt_cancle://放弃保存
                if (Utils.isFastClick()) {
                    return;
                }
                // Giving up the save clears pending polls and handler messages before finishing.
                new ShowDialog(ChangeFaceActivity.this, "提示", "确认放弃当前操作吗?", "确认", "取消")
                        .setItemClickListener(new ShowDialog.OnItemClickListener() {
                            @Override
                            public void onClick() {
                                //确定退出
                                if (AppApplication.mHandler != null) {
                                    AppApplication.mHandler.removeCallbacks(postRunnable);
                                    AppApplication.mHandler.removeCallbacksAndMessages(null);
                                }
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }

    /**
     * SaveThread gets the UI handler together with the bitmap and is started at once; handler's
     * 292 branch reads msg.obj as a file path.
     */
    private void initThread(Bitmap bitmap) {
        //开启子线程保存图片
        SaveThread thread = new SaveThread("mHandlerThread");
        thread.setUiHandler(handler, bitmap);
        thread.start();
    }

    /**
     * 保存视频并分享
     */
    private void saveVideoAndShare() {
        // Needs the video URL set by download; it downloads from that URL again rather than
        // reusing the earlier file.
        if (TextUtils.isEmpty(vedio_url)) {
            ToastUtils.showToast("视频地址不能为空");
            return;
        }
        //SD卡路径
        String outPath = FileUtils.getFileName(this, client_Id + "_" + "IDPhoto", "" + System.currentTimeMillis());
        dialog = new ProgressDialog(this);
        dialog.show("保存视频到相册...");
        ApiService.saveDownload(vedio_url, outPath, new ApiService.DownloadListener() {
            @Override
            public void onSuccess(String url) {
                // The scan broadcast puts the file into the gallery before the share sheet opens.
                File file = new File(outPath);
                //保存到系统相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                dialog.Cancel();
                //分享视频
                FileUtil.sharePic(ChangeFaceActivity.this, outPath);
            }

            @Override
            public void onLoading(final int progress) {
                // Values above 100 are dropped. Updates go through runOnUiThread because the
                // dialog must be changed on the UI thread.
                if (progress <= 100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setLimit(progress);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the progress dialog closes and the library's message is shown as a
                // toast.
                dialog.Cancel();
                ToastUtils.showToast(msg);
            }
        });
    }

    //保存视频到相册
    private void saveExtract() {
        // The same download-to-gallery flow as share, but a SaveDialog2 result dialog is prepared
        // instead of sharing.
        if (TextUtils.isEmpty(vedio_url)) {
            ToastUtils.showToast("视频地址不能为空");
            return;
        }
        String outPath = FileUtils.getFileName(this, client_Id + "_" + "IDPhoto", "" + System.currentTimeMillis());

        dialog = new ProgressDialog(this);
        dialog.show("保存视频到相册...");
        ApiService.saveDownload(vedio_url, outPath, new ApiService.DownloadListener() {
            @Override
            public void onSuccess(String url) {
                File file = new File(outPath);
                //保存到系统相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                // This closes the ProgressDialog field. From the next line to the end of this
                // callback, the local SaveDialog2 named dialog hides that field.
                dialog.Cancel();
                SaveDialog2 dialog = new SaveDialog2(ChangeFaceActivity.this);
                dialog.setOnItemClick(new SaveDialog2.OnItemClick() {
                    @Override
                    public void onShare() {
                        AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                    }

                    @Override
                    public void onFile() {
                        AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                        ActivityUtil.intentActivity(ChangeFaceActivity.this, FileLibraryActivity.class);
                    }
                });
                if (dialog.isShowing()&&player!=null && !Utils.isEmpty(vedio_url) && player.isPlaying()){
                    player.pause();
                    exoControllerView.playPause();
                }

            }

            @Override
            public void onLoading(final int progress) {
                // The same guard as in saveVideoAndShare: only values up to 100 reach the dialog,
                // on the UI thread.
                if (progress <= 100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setLimit(progress);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                // Here dialog is again the ProgressDialog field, because the local SaveDialog2
                // exists only inside onSuccess.
                dialog.Cancel();
                ToastUtils.showToast(msg);
            }
        });

    }
}
