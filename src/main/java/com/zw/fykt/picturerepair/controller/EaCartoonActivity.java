/*
 * Drives a cartoon-avatar screen: the image path from the intent is compressed with Luban and
 * shown as the original. For members with the settings flag on, the compressed image is sent for
 * face detection, and then to a second call that turns it into a cartoon. The style code picked in
 * the horizontal list goes with that second call, and tapping a style redoes it; other users only
 * see each style's sample picture behind a blurred paywall overlay. The returned Base64 image is
 * written to a file and shown over the original, and holding the compare button swaps back to the
 * original. Saving snapshots the result view on a SaveThread, which reports back through
 * myHandler.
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

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.JsonUtil;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.utils.UtilsStatusBarColor;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.EaCartoonAdapter;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.EaCartoonBean;
import com.zw.fykt.picturerepair.model.bean.FeatureResponse;
import com.zw.fykt.picturerepair.model.bean.PathBusBean;
import com.zw.fykt.picturerepair.thread.SaveThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BlurUtil;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述:卡通头像
 */
public class EaCartoonActivity extends BaseActivity implements MattingPageLayout2.onClickItemInterface{
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_matting_layout)
    FrameLayout flMattingLayout;
    @BindView(R.id.image_show)
    ImageView image_show;
    @BindView(R.id.iv_bg_img1)
    ImageView iv_bg_img1;
    @BindView(R.id.iv_bg_img2)
    ImageView iv_bg_img2;
    @BindView(R.id.layout_matting_page)
    MattingPageLayout2 mattingPageLayout2;
    @BindView(R.id.image_cartoon_show)
    ImageView image_cartoon_show;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.image_compare)
    ImageView image_compare;
    /**
     * Made visible only after a cartoon result arrives; clicking it saves the result view.
     */
    @BindView(R.id.layout_save)
    ViewGroup layout_save;


    /**
     * Holds the last cartoon bitmap loaded in photoSuccess; the save flow snapshots iv_bg_img2
     * rather than reading this field.
     */
    private Bitmap saveBitmap;

    /**
     * Filled from the picker result; only its first entry is kept in media.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private LocalMedia media;
    private String jwt;
    private String client_Id;

    /**
     * Size of iv_bg_img2, captured when a result bitmap loads; both stay 0 until then, and
     * savePhoto snapshots at this size.
     */
    private int height;
    private int width;


    private boolean isFirstTime;
    private EaCartoonAdapter cartoonAdapter;
    private List<AgeShowBean> list;
    /**
     * Starts as the intent's file_path and is replaced by the compressed file's path once Luban
     * succeeds, so later API calls send the compressed image.
     */
    private String imagePath;
    /**
     * Cartoon style sent as cartoonType; it is 0 until a style is tapped. For example, tapping a
     * bean with code 3 makes the next request send "3".
     */
    private int code=0;

    @BindView(R.id.to_open_vip)
    ViewGroup to_Open_Vip;
    @BindView(R.id.layout_is_not_vip)
    ViewGroup layout_is_not_vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        customeTitleBarResId=R.id.title_custome;

        setContentView(R.layout.activity_ea_cartoon);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Calls initPic, which reads imagePath, so imagePath must already hold the intent's path when
     * this runs; a null path makes new File throw.
     */
    @Override
    public void initView() {
        setTitle("卡通头像");

        mattingPageLayout2.setOnClickItemInterface(this);

        cartoonAdapter = new EaCartoonAdapter(this);


        list = AdapterUtil.getEaCartoon();

        initPic();

        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        mRecyclerView.setAdapter(cartoonAdapter);
        cartoonAdapter.setList(list);
        // A tap stores the style code first. Members with the flag on get a fresh cartoon request
        // on the current imagePath; everyone else gets the item's sample drawable, loaded without
        // memory or disk cache.
        cartoonAdapter.setOnItemClick(new EaCartoonAdapter.onItemClick() {
            @Override
            public void onClick(AgeShowBean bean) {
                code=bean.getCode();
                if(Utils.isVip() && AppApplication.settingsBean.state) {
                    getEaCartoon(imagePath);
                }else {
                    RequestOptions options = new RequestOptions();
                    options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(EaCartoonActivity.this)
                            .asBitmap()
                            .apply(options)
                            .load(bean.getEffect_Drawable())
                            .into(image_cartoon_show);
                }

            }
        });

        // Returning true consumes ACTION_DOWN, which is needed for the ACTION_UP of the same
        // gesture to reach this listener; other actions such as moves leave the visibility
        // unchanged.
        image_compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //松开事件
                    iv_bg_img1.setVisibility(View.GONE);
                    iv_bg_img2.setVisibility(View.VISIBLE);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //按下事件
                    iv_bg_img1.setVisibility(View.VISIBLE);
                    iv_bg_img2.setVisibility(View.GONE);
                }
                return true;
            }
        });


        // The title's back text and the hardware back in onKeyDown show the same confirm dialog;
        // only confirming leaves, and cancel does nothing.
        getCustomeTitleBar().getLeftTextView().setOnClickListener((v) -> {
            new ShowDialog(EaCartoonActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
                    .setItemClickListener(new ShowDialog.OnItemClickListener() {
                        @Override
                        public void onClick() {
                            backAnimActivity();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });


    }

    /**
     * Each call starts a new SaveThread with the bitmap, and the thread reports the saved path
     * back on myHandler with what 292.
     */
    private void initThread(Bitmap bitmap) {

        SaveThread saveThread = new SaveThread("mHandlerThread");
        saveThread.setUiHandler(myHandler, bitmap);
        saveThread.start();

    }
    /**
     * For what 292 it expects msg.obj to be the saved file's path as a String; it dismisses the
     * progress dialog before offering share or file-library actions.
     */
    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 292:
                    disDialog();
                    String savePath = (String) msg.obj;


                    BoradCastUtils.sendBroadcast(EaCartoonActivity.this, new File(savePath));



                    SaveDialog saveDialog = new SaveDialog(EaCartoonActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                    saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(EaCartoonActivity.this,savePath);
                        }

                        @Override
                        public void onFile() {
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(EaCartoonActivity.this, FileLibraryActivity.class);

                        }
                    });
                    saveDialog.show();


                    break;
                default:
                    super.handleMessage(msg);
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onKeyDown() {

        new ShowDialog(EaCartoonActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
                .setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        backAnimActivity();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends the image as Base64 for face detection, asking for age and gender fields with
     * max_face_num 10. A response that parses to nothing, has a code other than 200, or lists no
     * face shows the re-upload dialog; otherwise the cartoon request starts with the same path.
     * Only a non-empty face list is required, so an image with several faces still goes on.
     */
    private void getFacePoint(String url){
        mattingPageLayout2.loading();

        String imgStr = ImageUtils.imageToBase64(url);

        Map<String, String> map = new HashMap<>();
        map.put("image", imgStr);
        map.put("image_type", "BASE64");
        map.put("face_field", "age,gender");
        map.put("max_face_num", "10");
        ApiService.getFaceCheck(new ApiService.ApiListener<String>() {
            @Override
            public void onLoading(long total, long current) {

            }

            @Override
            public void onSuccess(String response, int what) {
                // The compare button appears as soon as detection answers, even when the face
                // check below then fails.
                image_compare.setVisibility(View.VISIBLE);
                mattingPageLayout2.success();
                FeatureResponse ageCheckBean = JsonUtil.parseJsonToBean(response, FeatureResponse.class);
                // The || chain stops at the first empty result, so each later getter is only
                // called once the objects before it have passed.
                if (Utils.isEmpty(ageCheckBean) || ageCheckBean.getCode() != 200 || Utils.isEmpty(ageCheckBean.getData())
                        || Utils.isEmpty(ageCheckBean.getData().getResult())|| Utils.isEmpty(ageCheckBean.getData().getResult().getFace_list())) {
                    mattingPageLayout2.success();
                    showDialog2("请使用仅有一张清晰正脸的图片！", "重新上传");
                    return;
                }
                FeatureResponse.DataBean.ResultBean.FaceListBean faceListBean=ageCheckBean.getData().getResult().getFace_list().get(0);

                getEaCartoon(url);

            }
            @Override
            public void onFailure(String msg, int what) {

                // A failed request puts the layout in its fail state; onReLoad, when called,
                // restarts from compression.
                mattingPageLayout2.fail();
                ToastUtils.showToast(Utils.isEmpty(msg) ? "网络链接异常，请重试！" : msg);
            }
        }, map);
    }





    /**
     * Re-reads jwt and the user id every time the screen returns, for example after the pay
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        jwt = Storage.getString(ContextUtils.getContext(), "jwt");
        client_Id = FufeiCommonDataUtil.getUserId(this);

        // The paywall views are only hidden here, never shown. With state false they are hidden
        // even though other branches still take the sample-only path, because isVip() || !state
        // differs from the isVip() && state test used elsewhere.
        if(Utils.isVip() || !AppApplication.settingsBean.state) {
            layout_is_not_vip.setVisibility(View.GONE);
            image_show.setVisibility(View.GONE);
            to_Open_Vip.setVisibility(View.GONE);
        }

    }

    /**
     * Every load path (first open, picker result, reload) goes through compression, so the whole
     * pipeline restarts from the image at imagePath each time.
     */
    private void initPic(){
        lubanMethod(new File(imagePath));
    }


    /**
     * Delivered on the main thread; the cast assumes any event of Type 101 is a PathBusBean and
     * throws ClassCastException otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBusBean baseBusBean) {

        switch (baseBusBean.Type) {

            case 101:
                PathBusBean eventBean = (PathBusBean) baseBusBean;

                break;

            default:
        }

    }

    /**
     * The launching intent must carry extras holding file_path; without extras, getExtras()
     * returns null and this line throws.
     */
    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();

        imagePath=getIntent().getExtras().getString("file_path");
    }

    /**
     * Luban leaves files under 3 KB uncompressed (ignoreBy) and keeps the alpha channel, and the
     * filter compresses only non-empty paths. On success the compressed path replaces imagePath
     * before loading; a compression error puts the layout in its fail state.
     */
    private void lubanMethod(File file) {

        Luban.with(this).load(file).ignoreBy(3).setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override

            public void onSuccess(File file) {
                if(!Utils.isEmpty(file.getPath())){
                    imagePath=file.getPath();
                }


                iv_bg_img1.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions();
                options.centerInside();
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

                // Loads into a custom ImageViewTarget so the next step runs only after the bitmap
                // has actually been set on iv_bg_img1.
                Glide.with(EaCartoonActivity.this)
                        .asBitmap()
                        .load(imagePath)
                        .into(new ImageViewTarget<Bitmap>(iv_bg_img1) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    iv_bg_img1.setImageBitmap(resource);
                                    // The member branch goes straight on to face detection; the
                                    // other branch shows the paywall and waits for the next frame
                                    // before blurring a snapshot.
                                    if(Utils.isVip() && AppApplication.settingsBean.state) {
                                        getFacePoint(imagePath);
                                    }else {
                                        layout_is_not_vip.setVisibility(View.VISIBLE);
                                        // The pre-draw callback runs after layout, so
                                        // flMattingLayout has its real width and height and
                                        // already holds the new image when it is snapshotted.
                                        flMattingLayout.getViewTreeObserver()
                                                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                                    @Override
                                                    public boolean onPreDraw() {
                                                        // The listener removes itself after its first pass,
                                                        // and this flag limits the blur snapshot to the first
                                                        // image. Once it is set, a later image does not
                                                        // refresh the blurred preview.
                                                        if (!isFirstTime) {
                                                            image_show.setImageBitmap(BlurUtil.doBlur(BitmapUtils.createViewBitmap(flMattingLayout,
                                                                    flMattingLayout.getWidth(), flMattingLayout.getHeight()), 80, true));
                                                            isFirstTime = true;
                                                            // The overlay background is a blurred bitmap of the
                                                            // same size, built from the color string and passed
                                                            // 10, while the preview blur above is passed 80.
                                                            layout_is_not_vip.setBackground(new BitmapDrawable(BlurUtil.doBlur(BitmapUtils.createBitmap(flMattingLayout.getWidth(), flMattingLayout.getHeight(), "#B0000000"), 10, true)));


                                                        }
                                                        flMattingLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                                                        // Returning true lets the frame draw; false would
                                                        // cancel it.
                                                        return true;
                                                    }

                                                });
                                    }
                                }

                            }
                        });





            }

            @Override
            public void onError(Throwable e) {
                onFaile();
            }

            @Override
            public void onStart() {
            }
        }).launch();

    }
    /**
     * Called both after face detection and from a style tap, so it always sends the current code.
     * The map carries the Base64 image and the code as text, and the raw path is passed too.
     */
    public void getEaCartoon(String path){
        mattingPageLayout2.loading();
        String imgStr = ImageUtils.imageToBase64(path);
        Map<String, String> map = new HashMap<>();

        map.put("imageBase64", imgStr);
        map.put("cartoonType",""+code);

        ApiService.getEsCartoon(path,new ApiService.ApiListener<String>() {
            @Override
            public void onLoading(long total, long current) {


            }

            @Override
            public void onSuccess(String response, int what) {
                mattingPageLayout2.success();
                EaCartoonBean bean = JsonUtil.parseJsonToBean(response, EaCartoonBean.class);

                if (Utils.isEmpty(bean) || bean.getCode() != 200) {
                    onFaile();
                    // When the bean is null the || picks the fixed hint before getMsg() would be
                    // called; otherwise the server's msg is shown when it is non-empty.
                    ToastUtils.showToast(Utils.isEmpty(bean) || Utils.isEmpty(bean.getMsg()) ? "图片识别失败，请保持图片的正确性！" : bean.getMsg());
                    return;
                }

                layout_save.setVisibility(View.VISIBLE);
                // The file is named by the current milliseconds, so results from separate requests
                // get distinct files under FileUtil.basePath.
                String photoPath=FileUtil.basePath+ System.currentTimeMillis()+".png";
                FileCopyUtil.base64ToFile(bean.getData().getImageBase64(),new File(photoPath));
                photoSuccess(photoPath);

            }

            @Override
            public void onFailure(String error, int what) {
                onFaile();
                ToastUtils.showToast(error);

            }
        }, map);

    }

    /**
     * Returns early if the PNG was not written, or if the activity is destroyed, since Glide.with
     * rejects a destroyed activity.
     */
    private void photoSuccess(String savePath) {
        if (!new File(savePath).exists()) {
            return;
        }

        if (isDestroyed()) {
            return;
        }
        // Shows the result view in place of the original, which matches the state the compare
        // button restores on release.
        iv_bg_img1.setVisibility(View.GONE);
        iv_bg_img2.setVisibility(View.VISIBLE);
        Glide.with(this)
                .asBitmap()
                .load(savePath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        if (resource != null) {
                            saveBitmap=resource;
                            // The view size is read here, after layout, so that savePhoto can
                            // snapshot at the same size.
                            width = iv_bg_img2.getWidth();
                            height = iv_bg_img2.getHeight();
                            iv_bg_img2.setImageBitmap(resource);

                        }
                    }
                });



    }

    private void onFaile(){

        mattingPageLayout2.fail();

    }
    /**
     * Snapshots iv_bg_img2 at the width and height recorded in photoSuccess into a new file keyed
     * by client_Id and the time. It then passes the file to BoradCastUtils and returns its
     * absolute path; both sizes are 0 until a result has loaded.
     */
    private String savePhoto() {
        File mPhotoFile = FileUtils.getNewFile(this, client_Id + "_IDPhoto",
                String.valueOf(System.currentTimeMillis()));
        FileUtil.SavaImage(BitmapUtils.createViewBitmap(iv_bg_img2, width, height), mPhotoFile);
        BoradCastUtils.sendBroadcast(this, mPhotoFile);
        return mPhotoFile.getAbsolutePath();
    }



    /**
     * Reacts to any OK result, whatever the request code. The chosen path runs through initPic
     * again, so the new picture is compressed and, for members, checked again and turned into a
     * cartoon with the current code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 图片返回
            selectList = PictureSelector.obtainMultipleResult(data);
            if (!Utils.isEmpty(selectList)) {
                media = selectList.get(0);
            }

            // If parsePath yields an empty path, imagePath is left empty and nothing reloads.
            imagePath = PictureUtils.parsePath(selectList);
            if (!Utils.isEmpty(imagePath)) {
                initPic();

            }

        }
    }

    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        // Request code 134 goes to the picker, and its result arrives in onActivityResult.
        SelectPicUtil.getInstance().selectPic(this, 134);
    }

    @Override
    public void onReLoad() {
        initPic();
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Save snapshots iv_bg_img2 at its current on-screen size rather than the loaded bitmap, so it
     * stores exactly what the view shows; logged-out users get the login dialog instead.
     */
    @OnClick({R.id.layout_save, R.id.to_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
                case R.id.layout_save:
                if (Utils.isLogin()) {
                    showDialog("保存中...");
                    initThread(BitmapUtils.createViewBitmap(iv_bg_img2, iv_bg_img2.getWidth(), iv_bg_img2.getHeight()));

                } else {
                    ActivityUtil.toDialog(this);
                }

                break;
            case R.id.to_open_vip:
                //开通会员
                ActivityUtil.toPay(this);
                break;
        }
    }
}
