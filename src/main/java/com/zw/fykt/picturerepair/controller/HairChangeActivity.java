/*
 * A tap on layoutHairSelect asks for permission 1998, and the event opens the photo picker with
 * code 136. The result sets imagePath, swaps in hairLayoutShow with the photo and runs
 * getFacePoint. The face check sends the photo as base64, and the detected gender goes to
 * selectSex, which reloads the adapter through ApiService.getHairList. A hair tile loads through
 * Glide into stickerPanel and reveals layoutSave; saving hands hairLayoutShow to
 * EffectsSaver.save. mattingPageLayout2 shows loading, success or failure of the check and calls
 * back here to re-upload, retry or close.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.tools.PictureUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.SkyAdapter;
import com.zw.fykt.picturerepair.model.bean.FeatureResponse;
import com.zw.fykt.picturerepair.model.bean.HairSelectModel;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;
import com.zw.fykt.picturerepair.view.StickerHairLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发型设计: on a photo picked here (after the photo permission, code 1998), checked for one face,
 * the user lays a hair style and drags it into place. The face's sex picks the tab of hair styles
 * (AdapterUtil.getHairModel); the list's first tile lays a picture of the gallery. Saving needs a
 * login, then VIP while the pay switch is on.
 */
public class HairChangeActivity extends BaseActivity implements MattingPageLayout2.onClickItemInterface {

    /** Picker request of a hair picture from the gallery; 136 is the photo's. */
    private static final int PICK_HAIR = 1136;

    private ImageView previewImage;
    private StickerHairLayout stickerPanel;
    /**
     * Made visible once a photo is picked; this is the view that EffectsSaver.save receives.
     */
    private View hairLayoutShow;
    private View layoutHairSelect;
    /**
     * Becomes visible only after a hair bitmap has loaded, so there is nothing to save before
     * that.
     */
    private View layoutSave;
    private ViewGroup sexTabs;
    private MattingPageLayout2 mattingPageLayout2;
    private SkyAdapter adapter;
    /**
     * One entry per sex tab; the tabs are added in the same order, which selectSex relies on when
     * it pairs models.get(i) with child i of sexTabs.
     */
    private List<HairSelectModel> models;
    /**
     * Stays null until a photo is picked, and blocks every hair tile until then.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_hair_change);
        EventBusUtil.register(this);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.hair_change_title));
        previewImage = findViewById(R.id.preview_image);
        stickerPanel = findViewById(R.id.sticker_panel);
        hairLayoutShow = findViewById(R.id.hair_layout_show);
        layoutHairSelect = findViewById(R.id.layout_hair_select);
        layoutSave = findViewById(R.id.layout_save);
        sexTabs = findViewById(R.id.hair_sex_tabs);
        mattingPageLayout2 = findViewById(R.id.layout_matting_page);
        mattingPageLayout2.setOnClickItemInterface(this);
        layoutHairSelect.setOnClickListener(v -> ActivityUtil.toPermiss(this, 1998));
        layoutSave.setOnClickListener(v -> EffectsSaver.save(this, hairLayoutShow));

        adapter = new SkyAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The checks run in this order: with no photo, even the gallery tile only shows a toast;
        // otherwise an empty icon opens the picker with PICK_HAIR, and any other icon is laid
        // directly.
        adapter.setOnItemClick(bean -> {
            if (Utils.isEmpty(imagePath)) {
                ToastUtils.showToast("请选择照片！");
            } else if (Utils.isEmpty(bean.getIcon())) {
                SelectPicUtil.getInstance().selectPic(this, PICK_HAIR);
            } else {
                layHair(bean.getIcon());
            }
        });

        models = AdapterUtil.getHairModel(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (HairSelectModel model : models) {
            TextView tab = (TextView) inflater.inflate(R.layout.sex_change_item, sexTabs, false);
            tab.setText(model.getTxt());
            tab.setOnClickListener(v -> selectSex(model.getSex()));
            // The tab is inflated with sexTabs as parent but not attached, so it carries
            // LinearLayout params. A width of 0 with weight 1 splits the row equally, so two tabs
            // get half each, and the side margins copy the layout's top margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            params.leftMargin = params.rightMargin = params.topMargin;
            sexTabs.addView(tab);
        }
        // Loads the first tab's list before any photo is picked; models must hold at least one
        // entry, or get(0) throws.
        selectSex(models.get(0).getSex());
    }

    /** Selects the tab of sex ("female" or "male") and lists its hair styles. */
    private void selectSex(String sex) {
        for (int i = 0; i < models.size(); i++) {
            // A tab is selected only when its sex string matches exactly; an unknown string
            // selects no tab but still requests that list.
            models.get(i).setSelect(models.get(i).getSex().equals(sex));
            sexTabs.getChildAt(i).setSelected(models.get(i).isSelect());
        }
        // Every call sends a new request, and the adapter's listLoader fills the list when the
        // reply arrives.
        ApiService.getHairList(sex, adapter.listLoader());
    }

    private void layHair(Object hair) {
        // The hair is either an icon value from the list or a local path from the gallery; Glide
        // decodes either one into a Bitmap.
        Glide.with(this).asBitmap().load(hair).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                stickerPanel.setHair(resource);
                layoutSave.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only a photo with one face goes on; its sex picks the hair styles.
     */
    private void getFacePoint() {
        mattingPageLayout2.loading();
        Map<String, String> params = new HashMap<>();
        // The whole photo is base64-encoded in memory into the request body.
        params.put("image", ImageUtils.imageToBase64(imagePath));
        params.put("image_type", "BASE64");
        params.put("face_field", "age,gender");
        // Allowing up to ten faces lets face_num reveal a group photo, which the check below then
        // refuses.
        params.put("max_face_num", "10");
        ApiService.getFaceCheck(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                // The loading state ends before parsing, so it also ends when the photo is
                // refused.
                mattingPageLayout2.success();
                FeatureResponse face = JsonUtil.parseJsonToBean(response, FeatureResponse.class);
                // A missing layer, a code other than 200, or more than one face brings up the
                // re-upload dialog: face_num 2 is refused, and face_num 1 continues with the first
                // face.
                if (Utils.isEmpty(face) || face.getCode() != 200 || Utils.isEmpty(face.getData())
                        || Utils.isEmpty(face.getData().getResult()) || Utils.isEmpty(face.getData().getResult().getFace_list())
                        || face.getData().getResult().getFace_num() > 1) {
                    showDialog2("请使用仅有一张清晰正脸的图片！", "重新上传");
                    return;
                }
                // The detected gender's type goes straight to selectSex, so both the selected tab
                // and the hair list follow the face.
                selectSex(face.getData().getResult().getFace_list().get(0).getGender().getType());
            }

            @Override
            public void onFailure(String msg, int code) {
                // When the failure carries no message, a generic network message is shown instead.
                mattingPageLayout2.fail(Utils.isEmpty(msg) ? "网络链接异常，请重试！" : msg);
            }

            @Override
            public void onLoading(long total, long current) {
            }
        }, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean bean) {
        if (bean.getCode() == 1998) {
            // Opens the picker with 136, the photo's request, not the hair picture's.
            SelectPicUtil.getInstance().selectPic(this, 136);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is parsed before the result code is checked, and any non-OK result or empty
        // path is ignored.
        String path = PictureUtils.parsePath(PictureSelector.obtainMultipleResult(data));
        if (resultCode != RESULT_OK || Utils.isEmpty(path)) {
            return;
        }
        // A PICK_HAIR result is laid as hair and leaves the photo alone; a 136 result replaces the
        // photo and runs the face check again.
        if (requestCode == PICK_HAIR) {
            layHair(path);
        } else if (requestCode == 136) {
            imagePath = path;
            layoutHairSelect.setVisibility(View.GONE);
            hairLayoutShow.setVisibility(View.VISIBLE);
            Glide.with(this).load(path).into(previewImage);
            getFacePoint();
        }
    }

    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        // Re-upload goes straight to the photo picker and skips the permission step.
        SelectPicUtil.getInstance().selectPic(this, 136);
    }

    @Override
    public void onReLoad() {
        // A retry resends the same imagePath.
        getFacePoint();
    }

    @Override
    public void onClose() {
        // Closing only ends the overlay; the hair list stays on whatever sex was selected before.
        mattingPageLayout2.success();
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
