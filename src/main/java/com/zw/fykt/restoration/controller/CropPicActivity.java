/*
 * Decodes the picture from the "path" extra and lets the user rotate it or pick an area on
 * CropPicView. The crop is saved to a file, uploaded as base64 with the user's id and name, and
 * the base64 image that comes back is written to a new PNG. The bitmap field is the single current
 * picture that showBitmap displays and the crop is cut from. CropPicView must be given its size
 * after every change, or getCropRect would scale against a stale picture.
 */
package com.zw.fykt.restoration.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.model.bean.ExportPictureBean;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.restoration.view.CropPicView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Crops the picked photo (rotate, whole picture, or the frame) and has the server repair the crop
 * for its ActivityType. The repair goes to RepairDetailActivity for a VIP, else to the pay preview
 * RepairPhotoShowActivity, with the result as path and the crop as originalPath.
 */
public class CropPicActivity extends BaseActivity {
    @BindView(R.id.crop_panel)
    CropPicView cropPanel;
    @BindView(R.id.image_view)
    ImageView image;
    @BindView(R.id.main_lay)
    RelativeLayout mainLay;

    private String path;
    /**
     * Stays 0 when the extra is missing; it selects the server operation and is passed on to the
     * result screen.
     */
    private int ActivityType = 0;
    /**
     * Replaced on every rotation, so crop coordinates always refer to the latest orientation.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_crop_pic);
        ButterKnife.bind(this);
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        path = getIntent().getStringExtra("path");
        ActivityType = getIntent().getIntExtra("ActivityType", 0);
    }

    @Override
    public void initView() {
        setTitle("裁剪");
        // decodeFile gives null for a missing or undecodable file, and the screen then closes
        // without showing anything.
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtils.showToast("图片加载失败,请重试！");
            finish();
            return;
        }
        showBitmap();
    }

    private void showBitmap() {
        image.setImageBitmap(bitmap);
        // Also resets the frame to the whole picture, because CropPicView refits on every size it
        // is given.
        cropPanel.setBitmapSize(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @OnClick({R.id.tv_all, R.id.tv_rotate, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                cropPanel.selectAll();
                break;
            case R.id.tv_rotate:
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // A 90-degree turn swaps the sides, e.g. 4000x3000 becomes 3000x4000. The true
                // flag filters the result, and showBitmap then refits the frame to the new shape.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                showBitmap();
                break;
            case R.id.tv_next:
                // CropPicView already clips the rect to the bitmap's size, so createBitmap is cut
                // from inside the current picture.
                Rect rect = cropPanel.getCropRect();
                toRepair(Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height()));
                break;
        }
    }

    /**
     * The server keeps the repair as an order of the signed-in user (OrderActivity lists them).
     */
    private void toRepair(final Bitmap crop) {
        // The crop goes to disk first because the upload reads it back as base64; the same path
        // travels on as originalPath.
        final String originalPath = FileUtils.saveInImage(crop);
        showDialog("修复中...");
        Map<String, String> map = new HashMap<>();
        map.put("image", ImageUtils.imageToBase64(originalPath));
        map.put("clientId", FufeiCommonDataUtil.getUserId(this));
        map.put("realname", FufeiCommonDataUtil.getUserName(this));
        ApiService.getOpertionPic(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                disDialog();
                ExportPictureBean bean = JsonUtil.parseJsonToBean(response, ExportPictureBean.class);
                // Any of three cases counts as failure: an unparsable response, a code other than
                // 200, or no data. The server's msg is shown when it has one.
                if (Utils.isEmpty(bean) || bean.getCode() != 200 || bean.getData() == null) {
                    ToastUtils.showToast(Utils.isEmpty(bean) || Utils.isEmpty(bean.getMsg()) ? "修复失败" : bean.getMsg());
                    return;
                }
                // Named by the current milliseconds, so each repair gets its own file under
                // FileUtil.basePath.
                File file = new File(FileUtil.basePath, System.currentTimeMillis() + ".png");
                FileCopyUtil.base64ToFile(bean.getData().getImage(), file);
                // The crop's own size, not the original picture's, is sent as outWidth and
                // outHeight.
                toResult(file.getPath(), originalPath, crop.getWidth(), crop.getHeight());
            }

            @Override
            public void onFailure(String message, int code) {
                disDialog();
                ToastUtils.showToast(Utils.isEmpty(message) ? "修复失败" : message);
            }

            @Override
            public void onLoading(long total, long current) {
            }
        }, map, ActivityType);
    }

    private void toResult(String resultPath, String originalPath, int outWidth, int outHeight) {
        // VIP status is read when the result arrives, not when the screen opened.
        Intent intent = new Intent(this, Utils.isVip() ? RepairDetailActivity.class : RepairPhotoShowActivity.class);
        intent.putExtra("path", resultPath);
        intent.putExtra("originalPath", originalPath);
        intent.putExtra("ActivityType", ActivityType);
        intent.putExtra("outHeight", outHeight);
        intent.putExtra("outWidth", outWidth);
        startActivity(intent);
    }
}
