/*
 * Shows the photo screen, starts the phone's camera from the shutter button and, when a photo
 * comes back, posts it on the event bus and closes. photoFile is set when the camera is started
 * and read when its result arrives, so both steps must happen on the same instance.
 */
package com.zw.fykt.restoration.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.EventBusCode;
import com.jess.baselibrary.bean.EventMessage;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.restoration.bean.TakePictureSuccess;

import java.io.File;

/**
 * A stand-in for the restoration camera. The camera is a device, and its live preview is not
 * rebuilt here: the shutter hands the shot to the phone's camera app
 * (MediaStore.ACTION_IMAGE_CAPTURE), which writes the photo into a file of ours. The photo goes as
 * TAKE_IMG_SUCCESS to the screen that StartClassName names, and this one closes. The caller has
 * the camera permission already (PermissionBase.initCamera).
 */
public class Camera2Activity extends BaseActivity {
    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String CONTENT_TYPE_GENERAL = "general";
    /** The extra with the name of the screen that asked for the photo. */
    public static final String StartClassName = "start_class_name";
    /**
     * Request code that matches the camera's result to this screen in onActivityResult.
     */
    private static final int TAKE_PHOTO = 191;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
    }

    @Override
    public void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyDown();
            }
        });
        findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        // FileUtil.takePhoto gives the file the camera app is to fill; it is kept here for
        // onActivityResult.
        photoFile = FileUtil.takePhoto(this, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture sends nothing and leaves this screen open.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            EventBusUtil.sendEvent(new EventMessage<>(EventBusCode.TAKE_IMG_SUCCESS,
                    new TakePictureSuccess(getIntent().getStringExtra(StartClassName), photoFile.getPath())));
            backAnimActivity();
        }
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}
