/*
 * Sends a photo and a sky choice to ApiService.changeSky and shows the returned image in place of
 * the photo. imagePath holds the photo, taken from the intent or from the picker with request 137.
 * A sky tile sends its skyId; the icon-less tile opens the picker with PICK_SKY, and that pick is
 * sent as base64 under "sky". The last params are kept in sky so the loading layout's reload can
 * send them again. iv_bg_img1 shows the photo and iv_bg_img2 the result; compare swaps them while
 * held.
 */
package com.zw.fykt.picturerepair.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.upload.OnUpLoadListener;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.tools.PictureUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.SkyAdapter;
import com.zw.fykt.picturerepair.model.bean.NewResponse;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 天空替换: the sky of a photo ("file_path", or one picked here) is replaced by a sky of the
 * server's list, or by a picture of the gallery (the list's first tile). Holding compare shows the
 * photo; saving needs a login, then VIP while the pay switch is on.
 */
public class SplitSkyActivity extends BaseActivity implements MattingPageLayout2.onClickItemInterface {

    /** Picker request of a sky from the gallery; 137 is the photo's. */
    private static final int PICK_SKY = 1137;

    private ImageView iv_bg_img1;
    private ImageView iv_bg_img2;
    private View layout_choose_photo;
    private View layout_save;
    private View image_compare;
    private MattingPageLayout2 mattingPageLayout2;
    /**
     * Local path of the photo to change. It is null or empty until one is passed or picked, and
     * changeSky refuses to send without it.
     */
    private String imagePath;
    /**
     * Parameters of the last changeSky call, holding either skyId or sky; onReLoad sends them
     * again.
     */
    private Map<String, String> sky;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_split_sky);
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // The tools grid starts this screen without a photo, HomeActivity with the picked one.
        Bundle extras = getIntent().getExtras();
        // Extras may be absent; imagePath then stays null and the picker prompt shows.
        imagePath = extras == null ? null : extras.getString("file_path");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.split_sky_title));
        iv_bg_img1 = findViewById(R.id.iv_bg_img1);
        iv_bg_img2 = findViewById(R.id.iv_bg_img2);
        layout_choose_photo = findViewById(R.id.layout_choose_photo);
        layout_save = findViewById(R.id.layout_save);
        image_compare = findViewById(R.id.image_compare);
        mattingPageLayout2 = findViewById(R.id.layout_matting_page);
        mattingPageLayout2.setOnClickItemInterface(this);
        // 137 is the request code that onActivityResult treats as a new photo.
        layout_choose_photo.setOnClickListener(v -> SelectPicUtil.getInstance().selectPic(this, 137));
        layout_save.setOnClickListener(v -> EffectsSaver.save(this, iv_bg_img2));
        // While the finger is down the original shows and the result hides; on release they swap
        // back. Moves change nothing. Returning true keeps the gesture's later events coming to
        // this listener.
        image_compare.setOnTouchListener((v, event) -> {
            boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
            if (down || event.getAction() == MotionEvent.ACTION_UP) {
                iv_bg_img1.setVisibility(down ? View.VISIBLE : View.GONE);
                iv_bg_img2.setVisibility(down ? View.GONE : View.VISIBLE);
            }
            return true;
        });
        // Shows the picker prompt or the photo before the sky list loads.
        showPhoto();

        SkyAdapter adapter = new SkyAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(bean -> {
            // A tile with no icon is the gallery tile, which picks a picture instead of sending an
            // id.
            if (Utils.isEmpty(bean.getIcon())) {
                SelectPicUtil.getInstance().selectPic(this, PICK_SKY);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("skyId", String.valueOf(bean.getId()));
                changeSky(params);
            }
        });
        // The sky list is delivered to the adapter's own loader.
        ApiService.getSkyList(adapter.listLoader());
    }

    private void showPhoto() {
        // With no photo, only the prompt shows. With a photo, the photo shows, and save and
        // compare stay hidden until a result arrives.
        layout_choose_photo.setVisibility(Utils.isEmpty(imagePath) ? View.VISIBLE : View.GONE);
        if (!Utils.isEmpty(imagePath)) {
            iv_bg_img1.setVisibility(View.VISIBLE);
            iv_bg_img2.setVisibility(View.GONE);
            layout_save.setVisibility(View.GONE);
            image_compare.setVisibility(View.GONE);
            Glide.with(this).load(imagePath).into(iv_bg_img1);
        }
    }

    private void changeSky(Map<String, String> params) {
        // Without a photo nothing is sent, and sky keeps its previous value.
        if (Utils.isEmpty(imagePath)) {
            ToastUtils.showToast("请选择照片！");
            return;
        }
        // Stored before the request so onReLoad can repeat this exact call.
        sky = params;
        mattingPageLayout2.loading();
        ApiService.changeSky(new File(imagePath), params, new OnUpLoadListener() {
            @Override
            public void onSuccess(String result) {
                NewResponse response = JsonUtil.parseJsonToBean(result, NewResponse.class);
                // A failed parse or a code other than 200 goes to the loading layout's failure
                // view, showing the server's msg when it has one.
                if (Utils.isEmpty(response) || response.getCode() != 200) {
                    mattingPageLayout2.fail(Utils.isEmpty(response) || Utils.isEmpty(response.getMsg()) ? "天空替换失败，请重试" : response.getMsg());
                    return;
                }
                mattingPageLayout2.success();
                // Each result goes to a new file under FileUtil.basePath, named by the current
                // time in milliseconds.
                File out = new File(FileUtil.basePath + System.currentTimeMillis() + ".png");
                FileCopyUtil.base64ToFile(response.getData().getResultImage(), out);
                // The reply may arrive after the screen is destroyed. The views are then left
                // alone, though the file is already written.
                if (isDestroyed()) {
                    return;
                }
                iv_bg_img1.setVisibility(View.GONE);
                iv_bg_img2.setVisibility(View.VISIBLE);
                layout_save.setVisibility(View.VISIBLE);
                image_compare.setVisibility(View.VISIBLE);
                Glide.with(SplitSkyActivity.this).load(out).into(iv_bg_img2);
            }

            @Override
            public void onFailure(String msg) {
                mattingPageLayout2.fail(Utils.isEmpty(msg) ? "网络链接异常，请重试！" : msg);
            }

            @Override
            public void onLoading(long total, long progress) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PictureUtils.parsePath(PictureSelector.obtainMultipleResult(data));
        // A cancelled pick or an empty path changes nothing.
        if (resultCode != RESULT_OK || Utils.isEmpty(path)) {
            return;
        }
        if (requestCode == PICK_SKY) {
            Map<String, String> params = new HashMap<>();
            // A gallery sky is sent as base64 under "sky" instead of a skyId.
            params.put("sky", ImageUtils.imageToBase64(path));
            changeSky(params);
        } else if (requestCode == 137) {
            // A new photo resets the views through showPhoto, which hides any earlier result.
            imagePath = path;
            showPhoto();
        }
    }

    @Override
    public void onReLoad() {
        // Resends the last parameters; changeSky checks for a photo again first.
        changeSky(sky);
    }

    @Override
    public void onClose() {
        // Closing the loading layout goes through success, the same call that ends a good request.
        mattingPageLayout2.success();
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}
