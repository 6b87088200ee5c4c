/*
 * Lets the user pick a photo and compresses it with Luban, then shows it. For VIP users, when
 * AppApplication.settingsBean.state is on, the photo is uploaded with the chosen style code. The
 * base64 image that comes back is written to a PNG and shown. Other users see a blurred overlay
 * and the chosen style's sample effect instead. Saving renders iv_bg_img2 into a bitmap on a
 * SaveThread, which reports back through myHandler. imagePath, code, isPhotoCheck and the result
 * width/height are shared state that these callbacks read and overwrite.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.AgeShowBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.upload.OnUpLoadListener;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.EaCartoonAdapter;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.NewResponse;
import com.zw.fykt.picturerepair.thread.SaveThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BlurUtil;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;
import com.zw.fykt.picturerepair.view.MyGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CarToonActivity extends BaseActivity implements MattingPageLayout2.onClickItemInterface {
    @BindView(R.id.iv_bg_img1)
    ImageView iv_bg_img1;
    @BindView(R.id.iv_bg_img2)
    ImageView iv_bg_img2;
    @BindView(R.id.layout_choose_photo)
    ViewGroup layout_choose_photo;
    @BindView(R.id.image_cartoon_show)
    ImageView image_cartoon_show;
    @BindView(R.id.layout_is_not_vip)
    ViewGroup layout_is_not_vip;
    @BindView(R.id.layout_save)
    ViewGroup layout_save;
    @BindView(R.id.to_open_vip)
    ViewGroup to_Open_Vip;
    @BindView(R.id.image_show)
    ImageView image_show;
    @BindView(R.id.image_compare)
    ImageView image_compare;
    @BindView(R.id.layout_matting_page)
    MattingPageLayout2 mattingPageLayout2;
    @BindView(R.id.fl_matting_layout)
    FrameLayout flMattingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;

    /**
     * Size of the last result bitmap loaded in photoSuccess, used to render iv_bg_img2 when
     * saving; both stay 0 until a result has loaded.
     */
    private int width;
    private int height;
    /**
     * Starts as the picked file's path and is replaced by the compressed file's path once Luban
     * succeeds.
     */
    private String imagePath;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set true after a photo is picked; it makes back ask for confirmation and keeps the picker
     * hidden in onResume.
     */
    private boolean isPhotoCheck;
    private String client_Id;
    private List<AgeShowBean> list;
    private EaCartoonAdapter ageAdapter;
    /**
     * Style code sent with the upload, taken from the tapped list item; it stays 0 until an item
     * is tapped.
     */
    private int code = 0;
    /**
     * Despite the name, it turns true once the blurred overlay has been built, which stops the
     * pre-draw listener from building it again.
     */
    private boolean isFirstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, CarToonActivity.this);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_cartoon);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("卡通头像");
        this.client_Id = FufeiCommonDataUtil.getUserId(CarToonActivity.this);
        ageAdapter = new EaCartoonAdapter(CarToonActivity.this);
        list = AdapterUtil.getEaCartoon();
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(CarToonActivity.this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(ageAdapter);
        ageAdapter.setList(list);
        ageAdapter.setOnItemClick(new EaCartoonAdapter.onItemClick() {
            @Override
            public void onClick(AgeShowBean bean) {
                code = bean.getCode();
                // Processing needs both VIP status and the settings flag. If no photo is picked
                // yet, getNetPhoto only shows a toast. Otherwise the style's sample effect
                // drawable is shown with no memory or disk caching.
                if (Utils.isVip() && AppApplication.settingsBean.state) {
                    getNetPhoto(imagePath);
                    return;
                } else {
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(CarToonActivity.this)
                            .asBitmap()
                            .apply(options)
                            .load(bean.getEffect_Drawable())
                            .into(image_cartoon_show);
                }
            }
        });
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBack();
            }
        });
        // Press-and-hold compare: ACTION_DOWN shows the original in iv_bg_img1 and ACTION_UP shows
        // the result in iv_bg_img2. Returning true consumes the gesture so that the ACTION_UP
        // event is delivered here.
        image_compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    iv_bg_img1.setVisibility(View.GONE);
                    iv_bg_img2.setVisibility(View.VISIBLE);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    iv_bg_img1.setVisibility(View.VISIBLE);
                    iv_bg_img2.setVisibility(View.GONE);
                }
                return true;
            }
        });
        mattingPageLayout2.setOnClickItemInterface(this);
    }

    private void toBack() {
        // Asks for confirmation only once a photo has been picked. On confirm it leaves through
        // backAnimActivity; with no photo it calls plain finish.
        if (isPhotoCheck) {
            new ShowDialog(this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
                    .setItemClickListener(new ShowDialog.OnItemClickListener() {
                        @Override
                        public void onClick() {
                            backAnimActivity();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * The SaveThread gets myHandler and the bitmap. Its progress and its saved path come back as
     * messages 291 and 292.
     */
    private void initThread(Bitmap bitmap) {
        SaveThread saveThread = new SaveThread("mHandlerThread");
        saveThread.setUiHandler(myHandler, bitmap);
        saveThread.start();
    }

    MyHandler myHandler = new MyHandler(CarToonActivity.this) {
        @Override
        public void handleMessage(Message msg) {
            // 291 carries a progress value, 292 the path of the saved image
            switch (msg.what) {
                case 291: {
                    String value = (String) msg.obj;
                    // The progress text reaches the matting layout 2000 ms later, through the
                    // application's shared handler.
                    AppApplication.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mattingPageLayout2.setValue(value);
                        }
                    }, 2000);
                    break;
                }
                case 292: {
                    // Closes the "保存中..." dialog opened by the save click, passes the saved file
                    // to BoradCastUtils.sendBroadcast, and then offers sharing or the file
                    // library.
                    disDialog();
                    String savedPath = (String) msg.obj;
                    BoradCastUtils.sendBroadcast(CarToonActivity.this, new File(savedPath));
                    SaveDialog saveDialog = new SaveDialog(CarToonActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                    saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(CarToonActivity.this, savedPath);
                        }

                        @Override
                        public void onFile() {
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(CarToonActivity.this, FileLibraryActivity.class);
                        }
                    });
                    saveDialog.show();
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onKeyDown() {
        toBack();
    }

    /**
     * After one successful compression imagePath points at the compressed file, so a reload from
     * the matting layout starts from that file.
     */
    private void initPic() {
        lubanMethod(new File(imagePath));
    }

    private void onFaile() {
        mattingPageLayout2.fail();
    }

    /**
     * 压缩图片
     */
    private void lubanMethod(File file) {
        // ignoreBy(6) leaves files under 6 KB uncompressed, and the filter sends only non-empty
        // paths to compression.
        Luban.with(CarToonActivity.this)
                .load(file)
                .ignoreBy(6)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // If Luban returns no usable file, imagePath keeps the uncompressed path
                        // and the flow goes on with it.
                        if (!Utils.isEmpty(file) && !Utils.isEmpty(file.getPath())) {
                            imagePath = file.getPath();
                        }

                        iv_bg_img1.setVisibility(View.VISIBLE);
                        RequestOptions options = new RequestOptions()
                                .centerInside()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(CarToonActivity.this)
                                .asBitmap()
                                .load(imagePath)
                                .into(new ImageViewTarget<Bitmap>(iv_bg_img1) {

                                    @Override
                                    protected void setResource(Bitmap bitmap) {
                                        if (bitmap != null) {
                                            iv_bg_img1.setImageBitmap(bitmap);
                                            // VIP users go straight to the upload and return
                                            // before the non-VIP overlay is set up.
                                            if (Utils.isVip() && AppApplication.settingsBean.state) {
                                                getNetPhoto(imagePath);
                                                return;
                                            }

                                            layout_is_not_vip.setVisibility(View.VISIBLE);
                                            // Captured on pre-draw so flMattingLayout already has
                                            // its measured width and height. The listener removes
                                            // itself after its first frame, and isFirstTime limits
                                            // the work to the first image.
                                            flMattingLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                                @Override
                                                public boolean onPreDraw() {
                                                    if (!isFirstTime) {
                                                        // The laid-out frame is copied into a bitmap of its
                                                        // own measured size, blurred with radius 80, and
                                                        // shown in image_show as the locked preview.
                                                        Bitmap bitmapTemp = BitmapUtils.createViewBitmap(flMattingLayout, flMattingLayout.getWidth(), flMattingLayout.getHeight());
                                                        Bitmap bitmapBlur = BlurUtil.doBlur(bitmapTemp, 80, true);
                                                        image_show.setImageBitmap(bitmapBlur);
                                                        isFirstTime = true;

                                                        // A second bitmap of the same size, filled with the
                                                        // given colour and lightly blurred, becomes the
                                                        // background of the non-VIP overlay.
                                                        Bitmap bitmapOther = BitmapUtils.createBitmap(flMattingLayout.getWidth(), flMattingLayout.getHeight(), "#B0000000");
                                                        Bitmap bitmap = BlurUtil.doBlur(bitmapOther, 10, true);
                                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                                        layout_is_not_vip.setBackground(bitmapDrawable);
                                                    }
                                                    flMattingLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                                                    return true;
                                                }
                                            });
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure only switches the matting layout to its fail
                        // state; its reload action then calls initPic again.
                        onFaile();
                    }
                }).launch();
    }

    private void getNetPhoto(String imagePath) {
        // An empty path shows a toast and returns before any view changes or network call.
        if (Utils.isEmpty(imagePath)) {
            ToastUtils.showToast("请选择图片！");
            return;
        }
        image_show.setVisibility(View.GONE);
        layout_is_not_vip.setVisibility(View.GONE);
        // Hides the preview and overlay and shows loading, then uploads the file with the current
        // style code.
        mattingPageLayout2.loading();
        ApiService.postFile(new File(imagePath), code, new OnUpLoadListener() {
            @Override
            public void onLoading(long total, long current) {
            }

            @Override
            public void onSuccess(String result) {
                // These views become visible before the response is checked, so they also appear
                // when the code is not 200.
                image_compare.setVisibility(View.VISIBLE);
                mattingPageLayout2.success();
                layout_save.setVisibility(View.VISIBLE);

                NewResponse newResponse = JsonUtil.parseJsonToBean(result, NewResponse.class);
                // Success needs a parsed response with code 200. The base64 resultImage is then
                // written to basePath plus the current millis, e.g. 1234567890123 gives basePath +
                // "1234567890123.png".
                if (!Utils.isEmpty(newResponse) && newResponse.getCode() == 200) {
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    String path = FileUtil.basePath + timeStamp + ".png";
                    FileCopyUtil.base64ToFile(newResponse.getData().getResultImage(), new File(path));
                    photoSuccess(path);
                } else {
                    onFaile();
                    String msg = "图片识别失败，请保持图片的正确性！";
                    // The server's message replaces the default toast text only when the response
                    // parsed and its msg is not empty.
                    if (!Utils.isEmpty(newResponse) && !Utils.isEmpty(newResponse.getMsg())) {
                        msg = newResponse.getMsg();
                    }
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onFailure(String error) {
                mattingPageLayout2.fail();
                // A null or empty error falls back to the default network-error text.
                error = Utils.isEmpty(error) ? "网络链接异常，请重试！" : error;
                ToastUtils.showToast(error);
            }
        });
    }

    private void photoSuccess(String imagePath) {
        // Returns quietly if the decoded file was not written, or if the activity is already
        // destroyed before Glide.with(this) is reached.
        if (!new File(imagePath).exists()) {
            return;
        }

        if (isDestroyed()) {
            return;
        }

        iv_bg_img1.setVisibility(View.GONE);
        iv_bg_img2.setVisibility(View.VISIBLE);
        Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // Records the result's pixel size, so that saving renders iv_bg_img2
                            // at the result's own dimensions.
                            width = resource.getWidth();
                            height = resource.getHeight();
                            iv_bg_img2.setImageBitmap(resource);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so VIP status bought on the payment screen updates the
        // overlay and buttons on return.
        if (!Utils.isVip()) {
            layout_is_not_vip.setVisibility(View.VISIBLE);
            image_show.setVisibility(View.VISIBLE);
            to_Open_Vip.setVisibility(View.VISIBLE);
        } else {
            layout_is_not_vip.setVisibility(View.GONE);
            image_show.setVisibility(View.GONE);
            layout_choose_photo.setVisibility(View.VISIBLE);
            to_Open_Vip.setVisibility(View.GONE);
        }

        // A picked photo keeps the picker hidden even when the VIP branch above has made it
        // visible.
        if (isPhotoCheck) {
            layout_choose_photo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.layout_choose_photo, R.id.layout_save, R.id.to_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_photo: {
                // Opens the picture selector; its result comes back through onActivityResult.
                SelectPicUtil.getInstance().selectPic(this, 132);
                break;
            }
            case R.id.to_open_vip: {
                if (!Utils.isVip()) {
                    ActivityUtil.toPay(CarToonActivity.this);
                } else {
                    // A VIP tap on the overlay button starts processing of the current photo
                    // directly.
                    getNetPhoto(imagePath);
                }
                break;
            }
            case R.id.layout_save: {
                if (Utils.isLogin()) {
                    // Login is needed first. Saving is then allowed for one fixed package name,
                    // for VIP users, or when the settings flag is off; otherwise the payment
                    // screen opens.
                    if (TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb") || (Utils.isVip() || !AppApplication.settingsBean.state)) {
                        showDialog("保存中...");
                        // Renders iv_bg_img2 at the stored result size and passes the bitmap to a
                        // SaveThread, which finishes through message 292.
                        initThread(BitmapUtils.createViewBitmap(iv_bg_img2, width, height));
                    } else {
                        ActivityUtil.toPay(CarToonActivity.this);
                    }

                } else {
                    ActivityUtil.toDialog(CarToonActivity.this);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result is read as a picture selection, whatever its request code.
        // isPhotoCheck is set before the path is checked.
        if (resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            isPhotoCheck = true;
            imagePath = PictureUtils.parsePath(selectList);
            // With a usable path the picker is hidden and compression starts; with an empty path
            // nothing else changes.
            if (!Utils.isEmpty(imagePath)) {
                layout_choose_photo.setVisibility(View.GONE);
                initPic();
            }
        }
    }

    @Override
    public void onReLoad() {
        // Retry from the matting layout runs compression again on the current imagePath.
        initPic();
    }

    @Override
    public void onClose() {
        finish();
    }
}
