package com.zw.fykt.restoration.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.EventBusCode;
import com.jess.baselibrary.bean.EventMessage;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.restoration.bean.TakePictureSuccess;

/**
 * Stand-in for the camera, a device this build does not drive: its preview is a plain frame, and
 * the shutter gives a plain photo (720 x 960 in one colour), saved as a picture being worked on.
 * The photo goes as TAKE_IMG_SUCCESS to the screen that StartClassName names, and this one closes.
 */
public class Camera2Activity extends BaseActivity {
    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String CONTENT_TYPE_GENERAL = "general";
    /** The extra with the name of the screen that asked for the photo. */
    public static final String StartClassName = "start_class_name";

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
                takePicture();
            }
        });
    }

    private void takePicture() {
        Bitmap photo = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        photo.eraseColor(getResources().getColor(R.color.restore_camera_photo));
        String path = FileUtils.saveInImage(photo);
        EventBusUtil.sendEvent(new EventMessage<>(EventBusCode.TAKE_IMG_SUCCESS,
                new TakePictureSuccess(getIntent().getStringExtra(StartClassName), path)));
        backAnimActivity();
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}
