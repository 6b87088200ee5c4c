/*
 * Previews one picked photo, checks it for faces through the face-check API, and forwards it to
 * the next editing screen. The starting intent supplies the path, the photo-or-video flag, a
 * template id and a face-manager flag. initView draws the preview and runs a Luban compression,
 * which is sometimes held behind a dialog; the compressed file goes to getFacePoint. Picking again
 * comes back through onActivityResult with request code 120, which rechecks the new path and
 * redraws it. Confirming passes the current path onward, posts a selection event and finishes.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.VideoAndPhotoDialog;
import com.zw.fykt.picturerepair.model.bean.FeatureResponse;
import com.zw.fykt.picturerepair.model.bean.PhotoSelectBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SelectPreviewActivity extends BaseActivity {


    @BindView(R.id.image_photo)
    ImageView image_photo;


    /**
     * Latest picker result, replaced on every OK result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * First item of selectList, set only when the picker returned at least one item.
     */
    private LocalMedia media;
    /**
     * Picture being shown and checked: it starts as the photo_url extra, is replaced by each OK
     * picker result and is handed on by the confirm button.
     */
    private String path;

    //是否为图片或者视频
    private boolean isVideo = false;
    /**
     * Passed through unchanged from the intent to the next screen as photo_templateId.
     */
    private String templatedId;
    /**
     * Chooses the confirm target: FaceManagerActivity when true, ChangeFaceActivity otherwise.
     */
    private boolean isFaceManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_select_preview);
        ButterKnife.bind(this);

    }


    @Override
    public void initView() {

        PostEeventUtils.post(this, "", "10036");

        // path must already hold the intent's photo_url here, because new File(path) below throws
        // on null.
        initPhoto(path);
        // Only read here. Nothing in this class writes the flag, so whether the dialog appears
        // depends on what is stored.
        boolean is_select_photo_preview = Storage.getBoolean(this, "is_select_photo_preview");
        if (!is_select_photo_preview) {
            //未设置标记时先弹出提示框,确认后再压缩
            new VideoAndPhotoDialog(this).setOnItemClick(new VideoAndPhotoDialog.OnItemClick() {
                @Override
                public void onClick() {
                    lubanMethod(new File(path));
                }
            });
        } else {
            lubanMethod(new File(path));
        }


    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }


    /**
     * Luban压缩
     */
    private void lubanMethod(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(6)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {

                        // Only non-empty paths are eligible for compression.
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
//调用人脸检测接口
                        if (!Utils.isEmpty(file)) {
                            getFacePoint(file.getPath());

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Loads path as a Bitmap into image_photo. It is used both for the intent's picture and for
     * each re-picked one. A null resource is skipped, so the previous picture stays on screen.
     */
    private void initPhoto(String path) {

        Glide.with(this).asBitmap().load(path).into(new ImageViewTarget<Bitmap>(image_photo) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource != null) {
                    image_photo.setImageBitmap(resource);
                }
            }
        });
    }


    /**
     * Base64-encodes the file and posts it to the face-check API behind a progress dialog, then
     * reads the JSON reply. Code 200 with a non-empty face list and face_num 2 or more shows the
     * re-upload dialog. face_num 1 shows nothing, and the user may confirm. Code 500 with errcode
     * 222202 shows the same dialog. Any other reply, including code 200 with an empty face list,
     * shows a toast with the server's errmsg, or the default network text when there is no errmsg.
     */
    private void getFacePoint(String path) {
        showDialog("识别中...");
        String face = ImageUtils.imageToBase64(path);
        Map<String, String> map = new HashMap<>();
        map.put("image", face);
        map.put("image_type", "BASE64");
        // Asks for age and gender per face and caps the reply at 10 faces.
        map.put("face_field", "age,gender");
        map.put("max_face_num", "10");

        ApiService.getFaceCheck(new ApiService.ApiListener() {
            @Override
            public void onLoading(long current, long total) {

            }

            @Override
            public void onSuccess(String data, int code) {
                // Dismissed before parsing, so every branch below, including the early return,
                // leaves no progress dialog open.
                disDialog();
                FeatureResponse featureResponse = JsonUtil.parseJsonToBean(data, FeatureResponse.class);
                if (!Utils.isEmpty(featureResponse) && featureResponse.getCode() == 200
                        && !Utils.isEmpty(featureResponse.getData()) && !Utils.isEmpty(featureResponse.getData().getResult())
                        && !Utils.isEmpty(featureResponse.getData().getResult().getFace_list())) {
                    //人脸判断个数
                    int face_num = featureResponse.getData().getResult().getFace_num();
                    if (face_num > 1) {
                        //人脸数多余一
                        showDialog2("请使用仅有一张清晰正脸的图片！", "重新上传");
                    }
                } else if (!Utils.isEmpty(featureResponse) && featureResponse.getCode() == 500 && !Utils.isEmpty(featureResponse.getData()) && featureResponse.getData().getErrcode() == 222202) {
                    showDialog2("请使用仅有一张清晰正脸的图片！", "重新上传");
                } else {
                    String message = "网络链接异常，请重试！";
                    // A null parse result or missing data leaves no errmsg to read. The method
                    // shows the default text and returns before getData() is dereferenced.
                    if (featureResponse == null || Utils.isEmpty(featureResponse.getData())) {
                        ToastUtils.showToast("网络链接异常，请重试！");
                        return;
                    }
                    ToastUtils.showToast(Utils.isEmpty(featureResponse.getData().getErrmsg()) ? message : featureResponse.getData().getErrmsg());

                }

            }

            @Override
            public void onFailure(String data, int code) {
                disDialog();
                // Failure text from the call is shown when it is non-empty; otherwise the default
                // network message is shown.
                ToastUtils.showToast(Utils.isEmpty(data) ? "网络链接异常，请重试！" : data);
            }
        }, map);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            if (!Utils.isEmpty(selectList = PictureSelector.obtainMultipleResult(data))) {
                media = selectList.get(0);
            }

            path = PictureUtils.parsePath(selectList);
            if (requestCode == 120 && !Utils.isEmpty(path)) {
                getFacePoint(path);
                initPhoto(path);
            }
        }

    }


    @OnClick({R.id.make_sure, R.id.txt_change_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.make_sure:
                //确认图片
                Bundle bundle = new Bundle();
                // These keys differ from the ones read in initDataFromIntent (photo_or_video here,
                // is_photo_or_video there), so the receiving screen must read these keys.
                bundle.putString("photo_url", path);
                bundle.putBoolean("photo_or_video", isVideo);
                bundle.putString("photo_templateId", templatedId);
                if (!isFaceManager) {
                    //如果不是face_manager 跳转到ChangeFace 否则跳转到FaceManager
                    ActivityUtil.intentActivity(this, ChangeFaceActivity.class, bundle);
                } else {
                    ActivityUtil.intentActivity(this, FaceManagerActivity.class, bundle);
                }

                // Sent after the next screen is started and before finish removes this one. It
                // carries 150 and the confirmed path.
                EventBusUtil.sendEvent(new PhotoSelectBean(150, path));
                finish();

                break;
            case R.id.txt_change_photo:
                //重新上传
                if (isVideo) {
                    // 120 is the request code onActivityResult checks. Video and photo picking
                    // pass different numeric arguments.
                    FileUtil.selectVideoAndPhoto(this, 120, 2000, 2000, 128, 128);
                } else {
                    FileUtil.selectVideoAndPhoto(this, 120, 1080, 1080, 64, 64);
                }


                break;
        }
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // getExtras() must be non-null. A missing String extra reads as null and a missing boolean
        // reads as false.
        path = getIntent().getExtras().getString("photo_url");
        isVideo = getIntent().getExtras().getBoolean("is_photo_or_video");
        templatedId = getIntent().getExtras().getString("photo_templateId");
        isFaceManager = getIntent().getExtras().getBoolean("photo_face_manager");
    }

    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();

        if (isVideo) {
            FileUtil.selectVideoAndPhoto(this, 120, 2000, 2000, 128, 128);
        } else {
            FileUtil.selectVideoAndPhoto(this, 120, 1080, 1080, 64, 64);
        }
    }
}
