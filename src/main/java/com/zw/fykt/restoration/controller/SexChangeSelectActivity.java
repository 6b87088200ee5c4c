/*
 * Lets the user pick one photo, compresses and shows it, then checks through a face-detection
 * request that it holds exactly one face before uploading it with the chosen option. A pick,
 * started from the permission event or a re-upload, arrives in onActivityResult, which sets
 * imagePath and resets photo_point_success. lubanMethod then compresses the file, displays it with
 * Glide and starts getFacePoint. The save button and the matting page's reload either upload
 * through getNetPhoto, once the check has passed, or run the check again. The returned image is
 * written to a PNG file whose path is handed to SexChangeActivity.
 */
package com.zw.fykt.restoration.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.upload.OnUpLoadListener;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jess.statisticslib.model.bean.EventBusUtil;
import com.jess.statisticslib.utils.JkUtils;
import com.jess.statisticslib.utils.JsonUtil;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.controller.PermissionSecondActivity;
import com.zw.fykt.picturerepair.controller.SexChangeActivity;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.model.bean.FeatureResponse;
import com.zw.fykt.picturerepair.model.bean.NewResponse;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MattingPageLayout;
import com.zw.fykt.picturerepair.view.ShadowLayout;
import com.zw.fykt.picturerepair.view.StickerHairLayout;
import com.zw.fykt.restoration.adapter.SexChangeAdapter;
import com.zw.fykt.restoration.bean.SexSelectModel;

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

public class SexChangeSelectActivity extends BaseActivity implements MattingPageLayout.onClickItemInterface {

    @BindView(R.id.preview_image)
    ImageView previewImage;
    @BindView(R.id.sticker_panel)
    StickerHairLayout stickerPanel;
    @BindView(R.id.hair_layout_show)
    FrameLayout hairLayoutShow;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.hair_change_click)
    LinearLayout hairChangeClick;
    @BindView(R.id.layout_hair_select)
    RelativeLayout layoutHairSelect;
    @BindView(R.id.layout_matting_page)
    MattingPageLayout layoutMattingPage;

    /**
     * Replaced as a whole by each picker result and used only to derive imagePath.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Becomes true with the first picked photo; it lets save proceed and makes leaving ask for
     * confirmation.
     */
    private boolean isPhotoCheck;
    /**
     * Path of the picked file, replaced by the compressed file's path when compression succeeds.
     */
    private String imagePath;
    @BindView(R.id.fl_matting_layout)
    FrameLayout flMattingLayout;
    @BindView(R.id.txt_cancle)
    TextView txtCancle;
    @BindView(R.id.layout_save)
    FrameLayout layoutSave;
    @BindView(R.id.shadowlayout1)
    ShadowLayout shadowlayout1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_is_not_vip)
    ViewGroup layout_is_not_vip;
    private SexChangeAdapter adapter;
    /**
     * Option code sent with the upload; it stays 1 until the user taps an item in the list.
     */
    private int sex_type = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_sex_change_select);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy and lets onEvent receive permission results.
        EventBusUtil.register(this);

    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.sex_change));
        adapter = new SexChangeAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setList(AdapterUtil.getSexSelect(this));
        adapter.setOnItemClick(new SexChangeAdapter.OnItemClick() {
            @Override
            public void onItemClick(SexSelectModel sexSelectModel) {
                // A tap only records the item's code; getNetPhoto reads it at upload time.
                sex_type = sexSelectModel.getCode();
            }
        });
        txtCancle.setText(getResources().getString(R.string.begin_make));
        layoutMattingPage.setOnClickItemInterface(this);

        // The title bar's left text goes through toBack, as the back key does, so both ask for
        // confirmation once a photo is picked.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBack();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so after returning from the payment screen the banner hides as
        // soon as isVip reports true.
        if (!Utils.isVip()) {
            layout_is_not_vip.setVisibility(View.VISIBLE);
        } else {
            layout_is_not_vip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is handled here, so picks started from onEvent (188) and pic_ReUpload
        // (134) follow the same path; a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            imagePath = PictureUtils.parsePath(selectList);
            isPhotoCheck = true;
            // A new photo has not been checked yet, so the earlier result is dropped and save will
            // run the face check before any upload.
            photo_point_success = false;
            if (!Utils.isEmpty(imagePath))
                initPic();
        }
    }

    private void initPic() {
        hairLayoutShow.setVisibility(View.VISIBLE);
        lubanMethod(new File(imagePath));
    }


    /**
     * Luban leaves files under 1024 KB uncompressed; onError does nothing, so imagePath stays as
     * picked and no face check starts.
     */
    private void lubanMethod(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(1024)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // If JkUtils judges the result file empty, the original picked path is
                        // kept.
                        if (!JkUtils.isEmpty(file))
                            imagePath = file.getPath();

                        RequestOptions options = new RequestOptions();
                        options.fitCenter();
                        // Both caches are skipped, so the bitmap is always decoded from the file
                        // rather than taken from an earlier load.
                        options.skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);

                        Glide.with(SexChangeSelectActivity.this)
                                .asBitmap()
                                .apply(options)
                                .load(imagePath)
                                .into(new ImageViewTarget<Bitmap>(previewImage) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // When decoding succeeds, the pick prompt is hidden and
                                        // the sticker panel takes the bitmap's pixel size; a 1080
                                        // by 1440 bitmap makes the panel 1080 by 1440.
                                        if (resource != null) {
                                            layoutHairSelect.setVisibility(View.GONE);
                                            previewImage.setImageBitmap(resource);
                                            ViewGroup.LayoutParams layoutParams = stickerPanel.getLayoutParams();
                                            layoutParams.width = resource.getWidth();
                                            layoutParams.height = resource.getHeight();
                                            stickerPanel.setLayoutParams(layoutParams);
                                        }
                                    }
                                });
                        // The face check starts as soon as Glide is asked to load, without waiting
                        // for the image to be shown.
                        getFacePoint(imagePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }


    @Override
    public void onKeyDown() {
        toBack();
    }


    /**
     * Set only when the face check finds exactly one face and reset by each new pick; save and
     * reload use it to choose between uploading and checking again.
     */
    private boolean photo_point_success;


    /**
     * Sends the image as base64, asks for age and gender and allows up to 10 faces, so a photo
     * with several faces reports a count above one.
     */
    private void getFacePoint(String path) {
        layoutMattingPage.loading("识别中");
        String image = ImageUtils.imageToBase64(path);
        Map<String, String> params = new HashMap<>();
        params.put("image", image);
        params.put("image_type", "BASE64");
        params.put("face_field", "age,gender");
        params.put("max_face_num", "10");
        ApiService.getFaceCheck(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int apiType) {

                FeatureResponse featureResponse = JsonUtil.parseJsonToBean(response, FeatureResponse.class);
                // A null response, a code other than 200, or any missing level down to the face
                // list all count as no usable face: loading ends and a dialog asks for a new
                // picture.
                if (Utils.isEmpty(featureResponse) || featureResponse.getCode() != 200
                        || Utils.isEmpty(featureResponse.getData())
                        || Utils.isEmpty(featureResponse.getData().getResult())
                        || Utils.isEmpty(featureResponse.getData().getResult().getFace_list())) {
                    layoutMattingPage.success();
                    showDialog2("请使用仅有一张清晰正脸的图片！", "重新上传");
                    return;
                }
                // With face_num 2 the same dialog appears and the flag stays false; with face_num
                // 1 execution falls through and the flag is set.
                if (featureResponse.getData().getResult().getFace_num() > 1) {
                    layoutMattingPage.success();
                    showDialog2("请使用仅有一张清晰正脸的图片！", "重新上传");
                    return;
                }
                photo_point_success = true;
                layoutMattingPage.success();
            }

            @Override
            public void onFailure(String message, int apiType) {
                // A failed request puts the page into its fail state, where onReLoad retries; the
                // server message is toasted, or a default text when it is empty.
                layoutMattingPage.fail();
                ToastUtils.showToast(Utils.isEmpty(message) ? "网络链接异常，请重试！" : message);
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        }, params);
    }

    @OnClick({R.id.layout_hair_select,  R.id.layout_save,R.id.to_open_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_open_vip:
                if (!Utils.isLogin()) {
                    ActivityUtil.toDialog(this);
                } else {
                    ActivityUtil.toPay(this);
                }
                break;

            case R.id.layout_hair_select:
                Bundle bundle = new Bundle();
                // The permission code 1998 comes back through EventBus to onEvent, which then
                // opens the picker.
                bundle.putInt("permission_code", 1998);
                ActivityUtil.intentActivity(this, PermissionSecondActivity.class, bundle);
                break;

            case R.id.layout_save:

                // Before any pick there is nothing to check or upload.
                if (!isPhotoCheck) {
                    ToastUtils.showToast("请先上传要制作的图片！");
                    return;
                }
                // Only a photo whose face check passed is uploaded; any other is checked again.
                if (photo_point_success)
                    getNetPhoto(imagePath);
                else
                    getFacePoint(imagePath);
                break;

        }
    }

    private void photoSuccess(String savePath) {
        // The saved file's path is passed to SexChangeActivity under the key file_path.
        Bundle bundle = new Bundle();
        bundle.putString("file_path", savePath);
        ActivityUtil.intentActivity(this, SexChangeActivity.class, bundle);
    }

    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        // Request code 134 ends up in onActivityResult like the other picks.
        SelectPicUtil.getInstance().selectPic(SexChangeSelectActivity.this, 134);
    }

    private void getNetPhoto(String path) {
        // Uploads the file at path together with sex_type.
        layoutMattingPage.loading();
        ApiService.sexChange(sex_type, new File(path), new OnUpLoadListener() {
            @Override
            public void onSuccess(String response) {
                // Loading ends before parsing; a null response or a code other than 200 then
                // switches the page to its fail state and toasts the server message or a default
                // text.
                layoutMattingPage.success();
                NewResponse newResponse = JsonUtil.parseJsonToBean(response, NewResponse.class);
                if (Utils.isEmpty(newResponse) || newResponse.getCode() != 200) {
                    layoutMattingPage.fail();
                    ToastUtils.showToast(Utils.isEmpty(newResponse) || Utils.isEmpty(newResponse.getMsg()) ?
                            "图片识别失败，请保持图片的正确性！" : newResponse.getMsg());
                    return;
                }
                // The file name is the current time in milliseconds, so 1234 gives basePath plus
                // 1234.png and saves made in different milliseconds do not overwrite each other.
                String save_head = String.valueOf(System.currentTimeMillis());
                String path = FileUtil.basePath + save_head + ".png";
                FileCopyUtil.base64ToFile(newResponse.getData().getResultImage(), new File(path));
                photoSuccess(path);
            }

            @Override
            public void onFailure(String errorMsg) {
                layoutMattingPage.fail();
                ToastUtils.showToast(Utils.isEmpty(errorMsg) ? "网络链接异常，请重试！" : errorMsg);
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        });
    }

    private void toBack() {
        // Before a pick, leaving finishes at once; after one, a dialog asks first, only its
        // confirm button calls backAnimActivity, and cancel keeps the screen.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PermissionBean permissionBean) {
        // Only code 1998, the one requested from the pick prompt, opens the picker with request
        // code 188; other permission events are ignored.
        if (permissionBean.getCode() == 1998) {
            SelectPicUtil.getInstance().selectPic(SexChangeSelectActivity.this, 188);
        }
    }


    @Override
    public void onReLoad() {
        // Retry from the matting page makes the same choice as save, uploading once the check has
        // passed and checking again otherwise.
        if (photo_point_success) {
            getNetPhoto(imagePath);
        } else {
            getFacePoint(imagePath);
        }
    }

    @Override
    public void onClose() {
        // Closing the matting page ends the activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the destroyed activity.
        EventBusUtil.unregister(this);
    }
}
