/*
 * takePhoto requests the camera permission if it is missing. Otherwise it calls FileUtil.takePhoto
 * with request code TAKE_PHOTO and keeps the returned File in photoFile. If the permission is
 * granted the capture is retried; if it is refused, the missing-permission dialog is shown. When
 * the capture returns RESULT_OK, the file path and the size spec received as items_bean go on to
 * EditPhotoActivity.
 */
package com.zw.fykt.photoid.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.utils.Utils;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;

/**
 * 拍照 — a stand-in for the ID-photo camera screen. The camera is a device, and its live preview
 * is not rebuilt here: the shutter hands the shot to the phone's camera app
 * (MediaStore.ACTION_IMAGE_CAPTURE), which writes the photo into a file of ours. The photo then
 * goes to EditPhotoActivity with the chosen size, as a picked one does. 拍摄教程 opens
 * ExplainActivity.
 */
public class TakePhotoActivity extends BaseActivity {

    /**
     * One code serves both the permission request and the capture result, so both callbacks filter
     * on it.
     */
    private static final int TAKE_PHOTO = 190;

    private PhotoSizeModel.ItemsBean itemsBean;
    private File photoFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_take_photo);
    }

    @Override
    public void initView() {
        setTitle("拍照");
        findViewById(R.id.txt_explain).setOnClickListener(v -> ActivityUtil.intentActivity(this, ExplainActivity.class));
        findViewById(R.id.txt_take).setOnClickListener(v -> takePhoto());
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // Throws if the activity is started without extras, so callers must pass "items_bean".
        itemsBean = getIntent().getExtras().getParcelable("items_bean");
    }

    private void takePhoto() {
        // Without the permission, the capture waits for onRequestPermissionsResult, which calls
        // takePhoto again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO);
            return;
        }
        // photoFile must still be set when onActivityResult reads its path.
        photoFile = FileUtil.takePhoto(this, TAKE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_PHOTO) {
            // The capture is retried only when every requested permission was granted; any denial
            // shows the dialog instead.
            if (hasAllPermissionsGranted(grantResults)) {
                takePhoto();
            } else {
                showMissingPermissionDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture that is cancelled or fails leaves the user on this screen and starts nothing.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putString("photo_path", photoFile.getAbsolutePath());
            bundle.putParcelable("items_bean", itemsBean);
            // Passes on the same items_bean received in the intent, so the editor gets the size
            // spec just as it does for a picked photo.
            ActivityUtil.intentActivity(this, EditPhotoActivity.class, bundle);
        }
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}
