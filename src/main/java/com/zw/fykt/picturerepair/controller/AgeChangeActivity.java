/*
 * Runs an age-change photo screen: the user picks a photo, it is compressed and shown, a
 * face-check service may supply the gender, and a server returns the face re-aged to the chosen
 * age. The main path is choose button, then PermissionSecondActivity, then onEvent's sex dialog,
 * then the picker, onActivityResult, lubanMethod, getFacePoint (skipped when isCheck),
 * initAdapter, getNetPhoto, photoSuccess and loadPic. Each returned image's file path is cached in
 * a per-age field, so tapping an age again reloads the file instead of asking the server. Saving
 * renders the result view to a bitmap on a SaveThread, whose reply reaches myHandler.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.AgeShowBean;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.upload.OnUpLoadListener;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.PeopleAgeAdapter;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.SexChooseDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.AnimationBean;
import com.zw.fykt.picturerepair.model.bean.FeatureResponse;
import com.zw.fykt.picturerepair.model.bean.NewResponse;
import com.zw.fykt.picturerepair.thread.SaveThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.CenterLayoutManager;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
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
 * Registered in initView as mattingPageLayout's listener; onReLoad and onClose are the callbacks
 * it can trigger.
 */
public class AgeChangeActivity extends BaseActivity implements MattingPageLayout2.onClickItemInterface {

    /**
     * Shows the re-aged result; it is also the view rendered to a bitmap when the user saves.
     */
    @BindView(R.id.iv_bg_img2)
    ImageView iv_bg_img2;
    @BindView(R.id.txt_cancle)
    TextView txt_Cancle;
    /**
     * Press-and-hold compare control: its touch listener, set in initAdapter, swaps between the
     * two image views.
     */
    @BindView(R.id.age_change_txt)
    TextView Age_Change_Txt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_save)
    ViewGroup layout_save;
    @BindView(R.id.layout_choose_photo)
    ViewGroup layout_choose_photo;
    @BindView(R.id.layout_matting_page)
    MattingPageLayout2 mattingPageLayout;
    @BindView(R.id.fl_matting_layout)
    FrameLayout flMattingLayout;
    /**
     * Shows the compressed original photo; it is only visible while Age_Change_Txt is held down or
     * before a result exists.
     */
    @BindView(R.id.iv_bg_img1)
    ImageView iv_Bg_Img1;
    @BindView(R.id.to_open_vip)
    ViewGroup to_Open_Vip;
    @BindView(R.id.image_cartoon_show)
    ImageView image_cartoon_show;
    /**
     * Shown whenever the user is not VIP or AppApplication.settingsBean.state is false, the same
     * test used by viewShow and the item click.
     */
    @BindView(R.id.layout_is_not_vip)
    ViewGroup layout_is_not_vip;
    /**
     * Comes from SexChooseDialog; when true, the dialog's sex is kept and face detection is
     * skipped, and when false, getFacePoint sets sex_Type from the detected gender.
     */
    private boolean isCheck;
    private List<AgeShowBean> list;//显示年龄的list
    private PeopleAgeAdapter ageAdapter;

    /**
     * Replaced by the picker result in onActivityResult; only its first item is kept as media.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private LocalMedia media;

    /**
     * Built once in initView; photoSuccess has a parameter of the same name that shadows this
     * field, so that method never writes it.
     */
    private String outPath;
    /**
     * Path of the photo being processed; lubanMethod replaces it with the compressed file's path,
     * and while it is empty, age taps only show a toast.
     */
    private String imagePath;

    //年龄检测返回用到的字段
    private int age = 10;// 年龄 10岁、20岁、30岁、40岁 ...、80岁
    /**
     * Passed to AdapterUtil.getAgeChangeList together with sex_Type when the age list is rebuilt.
     */
    private int code = 0;// 1,2..8 整数，依次表示10岁、20岁、30岁 ..80岁


    /**
     * Result-file cache, one field per age: photoSuccess writes a slot by the age value and the
     * item click reads it by the bean's code; onActivityResult sets all eight to null for each new
     * photo.
     */
    private String first_Url;//10岁的链接
    private String second_Url;//20岁的链接
    private String third_Url;//30岁的链接
    private String four_Url;//40岁的链接
    private String five_Url;//50岁的链接
    private String six_Url;//60岁的链接
    private String seven_Url;//70岁的链接
    private String eight_Url;//80岁的链接

    /**
     * Becomes true once a photo is returned; it keeps the choose button hidden in onResume and
     * makes toBack ask before leaving.
     */
    private boolean isPhotoCheck;

    private String end = "mp4";
    /**
     * With end it names outPath, e.g. 14:25:30 on 15 March gives "裁剪_0315142530.mp4";
     * java.sql.Date works here because it extends java.util.Date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    private int height;
    private int width;

    /**
     * 1 when the first detected face is female, 0 otherwise, unless isCheck keeps the dialog's
     * value; AdapterUtil uses it to build the age list.
     */
    private int sex_Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the bound views exist; registering with
        // EventBus lets onEvent receive PermissionBean, and onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_age_change);
        ButterKnife.bind(this);
        EventBusUtil.register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume so that coming back from payment updates the banners right
        // away.
        if (!Utils.isVip()) {
            layout_is_not_vip.setVisibility(View.VISIBLE);
            to_Open_Vip.setVisibility(View.VISIBLE);
        } else {
            layout_is_not_vip.setVisibility(View.GONE);
            layout_choose_photo.setVisibility(View.VISIBLE);
            to_Open_Vip.setVisibility(View.GONE);
        }
        // Runs after the VIP branch, which may have made the choose button visible, so a screen
        // that already holds a photo hides it again.
        if (isPhotoCheck) {
            layout_choose_photo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.photo_age_change));
        setRightTitle(getResources().getString(R.string.share_click));
        String filename = "裁剪_" + dateFormat.format(new Date(System.currentTimeMillis())) + "." + end;
        outPath = FileUtil.rootPath + filename;

        // The title bar's back text goes through the same confirmation as onKeyDown.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBack();
            }
        });
        txt_Cancle.setText(getResources().getString(R.string.save_age_photo));
        ageAdapter = new PeopleAgeAdapter(this);
        // The tapped bean's code and age are stored before the photo and VIP checks, so a rejected
        // tap still sets the age that a later reload or to_open_vip request will use. For a bean
        // with code 3 and age 30, third_Url is checked; if it is empty, getNetPhoto sends age 30,
        // and photoSuccess files the result in third_Url because age is 30. This lookup depends on
        // each bean's code and age matching that pairing.
        ageAdapter.setOnItemClick(new PeopleAgeAdapter.onItemClick() {
            @Override
            public void onClick(AgeShowBean bean, int position) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // A fresh RecyclerView.State is passed because no live state is at hand in
                    // this callback.
                    layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
                }
                code = bean.getCode();
                age = bean.getAge();

                if (Utils.isEmpty(imagePath)) {
                    ToastUtils.showToast("请选择照片！");
                    return;
                }
                // Both VIP status and the global settings flag must hold; otherwise only the
                // upsell banner appears.
                if (!Utils.isVip() || !AppApplication.settingsBean.state) {
                    layout_is_not_vip.setVisibility(View.VISIBLE);
                    return;
                }

                layout_is_not_vip.setVisibility(View.GONE);
                Age_Change_Txt.setVisibility(View.VISIBLE);
                //vip用户
                if (bean.getCode() == 0) {
                    // Code 0 means the original, so the compressed photo is shown and the compare
                    // control is hidden because there is nothing to compare.
                    loadPic(imagePath);
                    Age_Change_Txt.setVisibility(View.GONE);
                } else if (bean.getCode() == 1) {
                    if (!Utils.isEmpty(first_Url)) {
                        loadPic(first_Url);
                    } else {
                        getNetPhoto(imagePath);
                    }
                } else if (bean.getCode() == 2) {
                    if (!Utils.isEmpty(second_Url)) {
                        loadPic(second_Url);
                    } else {
                        getNetPhoto(imagePath);
                    }
                } else if (bean.getCode() == 3) {
                    if (!Utils.isEmpty(third_Url)) {
                        loadPic(third_Url);
                    } else {
                        getNetPhoto(imagePath);
                    }

                } else if (bean.getCode() == 4) {
                    if (!Utils.isEmpty(four_Url)) {
                        loadPic(four_Url);
                    } else {
                        getNetPhoto(imagePath);
                    }
                } else if (bean.getCode() == 5) {
                    if (!Utils.isEmpty(five_Url)) {
                        loadPic(five_Url);
                    } else {
                        getNetPhoto(imagePath);
                    }

                } else if (bean.getCode() == 6) {
                    if (!Utils.isEmpty(six_Url)) {
                        loadPic(six_Url);
                    } else {
                        getNetPhoto(imagePath);
                    }
                } else if (bean.getCode() == 7) {
                    if (!Utils.isEmpty(seven_Url)) {
                        loadPic(seven_Url);
                    } else {
                        getNetPhoto(imagePath);
                    }
                } else if (bean.getCode() == 8) {
                    if (!Utils.isEmpty(eight_Url)) {
                        loadPic(eight_Url);
                    } else {
                        getNetPhoto(imagePath);
                    }
                }

            }
        });

        CenterLayoutManager linearLayoutManager = new CenterLayoutManager(AgeChangeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Stable ids must be set before setAdapter; RecyclerView throws IllegalStateException if
        // the adapter already has registered observers.
        ageAdapter.setHasStableIds(true);
        recyclerView.setAdapter(ageAdapter);
        // Before any photo exists, the list is built from the default sex_Type 0 and code 0.
        initAdapter();

        mattingPageLayout.setOnClickItemInterface(this);

    }

    /**
     * Leaving only needs confirmation once a photo has been chosen; otherwise the screen closes at
     * once.
     */
    private void toBack() {
        if (isPhotoCheck) {
            ShowDialog showDialog = new ShowDialog(this, "提示", "确认放弃当前编辑吗?", "确认", "取消");
            showDialog.setItemClickListener(new ShowDialog.OnItemClickListener() {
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

    @Override
    public void onKeyDown() {
        toBack();
    }

    /**
     * Always starts again from imagePath; isLouding true makes the chain end with a server age
     * request.
     */
    private void initPic(boolean isLouding) {
        lubanMethod(new File(imagePath), isLouding);
    }

    /**
     * Shows the result view and decodes the path, either a cached local file or a new result, as a
     * bitmap scaled by BitmapUtils.upImageSize to iv_bg_img2's current size.
     */
    private void loadPic(String path) {
        iv_Bg_Img1.setVisibility(View.GONE);
        iv_bg_img2.setVisibility(View.VISIBLE);
        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            AnimationBean animationBean = BitmapUtils.upImageSize(resource, iv_bg_img2.getWidth(), iv_bg_img2.getHeight());
                            // Here width and height take the view's size, while lubanMethod sets
                            // them from the bitmap's own size.
                            width = iv_bg_img2.getWidth();
                            height = iv_bg_img2.getHeight();
                            iv_bg_img2.setImageBitmap(animationBean.getBitmap());
                        }
                    }
                });
    }

    /**
     * A new thread is created for every save; initThread replaces the reference each time.
     */
    private SaveThread saveThread;

    /**
     * The bitmap and myHandler go to the thread, and its reply comes back through myHandler's
     * message handling.
     */
    private void initThread(Bitmap bitmap) {
        saveThread = new SaveThread("mHandlerThread");
        saveThread.setUiHandler(myHandler, bitmap);
        saveThread.start();
    }

    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // bitmap saved by SaveThread
                case 292:
                    disDialog();
                    // msg.obj holds the saved file's path; the file is sent to BoradCastUtils,
                    // then a dialog offers sharing or opening the file library.
                    String savePath = (String) msg.obj;
                    BoradCastUtils.sendBroadcast(AgeChangeActivity.this, new File(savePath));
                    SaveDialog saveDialog = new SaveDialog(AgeChangeActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                    saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(AgeChangeActivity.this, savePath);
                        }

                        @Override
                        public void onFile() {
                            // HomeActivity is passed to AppManager.notFinishActivity before
                            // FileLibraryActivity opens.
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(AgeChangeActivity.this, FileLibraryActivity.class);
                        }
                    });
                    saveDialog.show();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
            // Every message, handled or not, also passes to the superclass after the switch.
            super.handleMessage(msg);
        }
    };

    /**
     * Sends the photo as Base64 and asks for age and gender on up to 10 faces. Success needs code
     * 200 and non-empty data, result and face_list; a missing level shows the fail state. Inside
     * onSuccess, the parameter code shadows the field code, so the field is not touched here.
     */
    private void getFacePoint(String path, boolean isLouding) {
        mattingPageLayout.loading();
        String encode = ImageUtils.imageToBase64(path);
        Map<String, String> map = new HashMap<>();
        map.put("image", encode);
        map.put("image_type", "BASE64");
        map.put("face_field", "age,gender");
        map.put("max_face_num", "10");
        ApiService.getFaceCheck(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int code) {
                mattingPageLayout.success();
                FeatureResponse response = JsonUtil.parseJsonToBean(result, FeatureResponse.class);
                if (!Utils.isEmpty(response) && response.getCode() == 200) {
                    if (!Utils.isEmpty(response.getData())) {
                        if (!Utils.isEmpty(response.getData().getResult()) && !Utils.isEmpty(response.getData().getResult().getFace_list())) {
                            // The count comes from face_num, not from the list's size; with more
                            // than one face nothing else runs and the user is asked to upload
                            // again.
                            if (response.getData().getResult().getFace_num() > 1) {
                                showDialog2("请使用仅有一张清晰正脸的图片！", "重新上传");
                                return;
                            }
                            if (Utils.isVip() && AppApplication.settingsBean.state)
                                layout_save.setVisibility(View.VISIBLE);
                            // Only the first face's gender is used, and only when isCheck is
                            // false.
                            FeatureResponse.DataBean.ResultBean.FaceListBean bean = response.getData().getResult().getFace_list().get(0);
                            if (!isCheck) {
                                if ("female".equals(bean.getGender().getType())) {
                                    sex_Type = 1;
                                } else {
                                    //男性
                                    sex_Type = 0;
                                }
                            }
                            // The list is rebuilt here so that it reflects the sex just set; when
                            // isLouding is true, the age request follows.
                            initAdapter();
                            if (isLouding) {
                                getNetPhoto(imagePath);
                            }
                        } else {
                            mattingPageLayout.fail();
                        }
                    } else {
                        mattingPageLayout.fail();
                    }
                } else {
                    mattingPageLayout.fail();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                mattingPageLayout.fail();
                ToastUtils.showToast(Utils.isEmpty(msg) ? "网络链接异常，请重试！" : msg);
            }

            @Override
            public void onLoading(long total, long progress) {
            }
        }, map);
    }

    /**
     * Rebuilds the age list from sex_Type and code and attaches the compare listener again, which
     * replaces the previous one.
     */
    private void initAdapter() {
        Glide.with(this).load(R.mipmap.icon_compare_older2).into(image_cartoon_show);
        list = AdapterUtil.getAgeChangeList(sex_Type, code);
        ageAdapter.setList(list);
        viewShow();
        Age_Change_Txt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        iv_Bg_Img1.setVisibility(View.GONE);
                        iv_bg_img2.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        iv_bg_img2.setVisibility(View.GONE);
                        iv_Bg_Img1.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is needed for the ACTION_UP that
                // restores the result view to reach this listener.
                return true;
            }
        });
    }

    /**
     * Uses the same VIP and settings test as the item click and the banner logic in onResume.
     */
    private void viewShow() {
        if (!Utils.isVip() || !AppApplication.settingsBean.state) {
            layout_is_not_vip.setVisibility(View.VISIBLE);
        } else {
            layout_is_not_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads the file with the current age field, not a parameter, so the age must be set before
     * calling.
     */
    private void getNetPhoto(String path) {
        mattingPageLayout.loading();
        layout_is_not_vip.setVisibility(View.GONE);
        ApiService.getAgeChange(age, new File(path), new OnUpLoadListener() {
            @Override
            public void onLoading(long total, long progress) {
            }

            @Override
            public void onSuccess(String result) {
                mattingPageLayout.success();
                // The compare control becomes visible before the response is checked, so it also
                // shows after a failed result.
                Age_Change_Txt.setVisibility(View.VISIBLE);
                NewResponse response = JsonUtil.parseJsonToBean(result, NewResponse.class);
                if (!Utils.isEmpty(response) && response.getCode() == 200) {
                    // A millisecond timestamp gives each result its own file, so results for
                    // different ages never overwrite one another.
                    String name = String.valueOf(System.currentTimeMillis());
                    String out = FileUtil.basePath + name + ".png";
                    FileCopyUtil.base64ToFile(response.getData().getResultImage(), new File(out));
                    photoSuccess(out);
                } else {
                    mattingPageLayout.fail();
                    // The server's own message is used when there is one; otherwise a generic
                    // recognition-failure text is shown.
                    String msg = !Utils.isEmpty(response) && !Utils.isEmpty(response.getMsg()) ? response.getMsg() : "图片识别失败，请保持图片的正确性！";
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                mattingPageLayout.fail();
                ToastUtils.showToast(Utils.isEmpty(msg) ? "网络链接异常，请重试！" : msg);
            }
        });
    }

    /**
     * Files the result under the age field as it stands when the response arrives, not when the
     * request was sent. An age outside 10 to 80 in steps of ten is still displayed but not cached.
     */
    private void photoSuccess(String outPath) {

        // If the Base64 write produced no file, nothing is cached or shown.
        if (!new File(outPath).exists())
            return;
        if (age == 10) {
            first_Url = outPath;
        } else if (age == 20) {
            second_Url = outPath;
        } else if (age == 30) {
            third_Url = outPath;
        } else if (age == 40) {
            four_Url = outPath;
        } else if (age == 50) {
            five_Url = outPath;
        } else if (age == 60) {
            six_Url = outPath;
        } else if (age == 70) {
            seven_Url = outPath;
        } else if (age == 80) {
            eight_Url = outPath;
        }
        // Glide.with throws on a destroyed activity, so a late response must stop here.
        if (isDestroyed())
            return;
        loadPic(outPath);
    }

    /**
     * Run from onDestroy; it blanks the first three cache slots and empties the age list.
     */
    private void clear() {
        first_Url = "";
        second_Url = "";
        third_Url = "";
        if (list != null)
            list.clear();
    }

    /**
     * Compresses the photo with Luban, then shows it and starts detection or the age request.
     * ignoreBy(2048) leaves files of 2048 KB or less uncompressed, and the filter skips empty
     * paths.
     */
    private void lubanMethod(File file, boolean isLouding) {
        Luban.with(this)
                .load(file)
                .ignoreBy(2048)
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
                        if (!Utils.isEmpty(file)) {
                            // From here on, imagePath points to the compressed output, so later
                            // uploads send the smaller file.
                            imagePath = file.getPath();
                        }
                        if (isDestroyed()) return;
                        // Memory and disk caching are turned off so that a path that is written
                        // again is always decoded afresh.
                        RequestOptions options = new RequestOptions();
                        options.centerInside();
                        options.skipMemoryCache(true);
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(AgeChangeActivity.this)
                                .asBitmap()
                                .apply(options)
                                .load(imagePath)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            AnimationBean animationBean = BitmapUtils.upImageSize(resource, iv_Bg_Img1.getWidth(), iv_Bg_Img1.getHeight());
                                            width = resource.getWidth();
                                            height = resource.getHeight();
                                            iv_Bg_Img1.setImageBitmap(animationBean.getBitmap());

                                            // With a user-chosen sex, detection is skipped: the
                                            // list is rebuilt and, if isLouding is true, the age
                                            // request goes out at once.
                                            if (isCheck) {
                                                initAdapter();
                                                if (isLouding) {
                                                    getNetPhoto(imagePath);
                                                }
                                            } else {
                                                // Uses the compressed file, the same file that
                                                // imagePath now holds unless the result was empty.
                                                getFacePoint(file.getPath(), isLouding);
                                            }
                                            if (Utils.isVip() && AppApplication.settingsBean.state)
                                                layout_save.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clear();
        EventBusUtil.unregister(this);
        // AppApplication.mHandler is global, so this removes every pending message and callback on
        // it, not only this screen's.
        if (AppApplication.mHandler != null) {
            //取消执行的任务和消息
            AppApplication.mHandler.removeCallbacksAndMessages(null);
        }
        if (myHandler != null) {
            //取消执行的任务和消息
            myHandler.removeCallbacksAndMessages(null);
            // myHandler is set to null once its pending messages are removed.
            myHandler = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and requestCode is not checked. A new photo resets code to 1,
        // age to 10 and the last photo's cached results before processing starts.
        if (resultCode == RESULT_OK) {
            // Following the reset, initPic(true) compresses, detects and then requests age 10,
            // since age has just been set to 10.
            selectList = PictureSelector.obtainMultipleResult(data);
            if (!Utils.isEmpty(selectList)) {
                media = selectList.get(0);
            }
            isPhotoCheck = true;
            code = 1;
            age = 10;
            first_Url = second_Url = third_Url = four_Url = five_Url = six_Url = seven_Url = eight_Url = null;
            imagePath = PictureUtils.parsePath(selectList);
            // The reset above has already run, so isPhotoCheck stays true even when the path is
            // empty.
            if (Utils.isEmpty(imagePath))
                return;
            layout_choose_photo.setVisibility(View.GONE);
            initPic(true);
        }
    }

    /**
     * Runs the whole chain again, including the server request for the current age.
     */
    @Override
    public void onReLoad() {
        initPic(true);
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Goes straight to the picker with request code 134, skipping the permission screen and sex
     * dialog, so the earlier isCheck and sex_Type values stay in place.
     */
    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        SelectPicUtil.getInstance().selectPic(this, 134);
    }

    @OnClick({R.id.layout_choose_photo, R.id.layout_save, R.id.to_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // onEvent reacts to a PermissionBean carrying this same 1998 code, which continues the
            // flow.
            case R.id.layout_choose_photo:
                Bundle bundle = new Bundle();
                bundle.putInt("permission_code", 1998);
                ActivityUtil.intentActivity(this, PermissionSecondActivity.class, bundle);
                break;
            case R.id.layout_save:
                PostEeventUtils.post(this, "", "10090");
                if (Utils.isLogin()) {
                    // Only a non-VIP user with the settings flag on is sent to payment; when the
                    // flag is off, a non-VIP user goes on to save.
                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(this);
                    } else {
                        showDialog("保存中...");
                        // Saves what iv_bg_img2 shows at its current size; the save dialog stays
                        // up until myHandler closes it.
                        initThread(BitmapUtils.createViewBitmap(iv_bg_img2, iv_bg_img2.getWidth(), iv_bg_img2.getHeight()));
                    }
                } else {
                    ActivityUtil.toDialog(this);
                }
                break;
            case R.id.to_open_vip:
                if (!Utils.isVip()) {
                    ActivityUtil.toPay(this);
                } else {
                    // For a VIP, the button reruns the full chain for the stored age.
                    initPic(true);
                }
                break;
        }
    }

    /**
     * Runs on the main thread; the dialog's result is stored before the picker opens, so
     * onActivityResult and lubanMethod see the chosen isCheck and sex_Type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean bean) {
        if (bean.getCode() == 1998) {
            SexChooseDialog dialog = new SexChooseDialog(this);
            dialog.setOnCallBack(new SexChooseDialog.onCallBack() {
                @Override
                public void onDismmiss(int sex_type, boolean isCheck) {
                    AgeChangeActivity.this.isCheck = isCheck;
                    AgeChangeActivity.this.sex_Type = sex_type;
                    SelectPicUtil.getInstance().selectPic(AgeChangeActivity.this, 134);
                }
            });
        }
    }
}
