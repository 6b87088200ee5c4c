/*
 * One CameraDevice holds all camera state. It is opened in initView when the permission is already
 * held, or later by the PermissionBean event, and it is closed in onDestroy. The slider writes
 * level and its label together, and the shutter reads level at the moment of the tap, so the photo
 * uses the last slider position. The shutter saves the beautified frame to a timestamped file and
 * passes on only that file's path, under the file_path extra.
 */
package com.faceunity.ui.control;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.faceunity.core.BeautyRenderer;
import com.faceunity.core.CameraDevice;
import com.faceunity.ui.R;
import com.faceunity.ui.base.FaceBaseActivity;
import com.faceunity.ui.databinding.ActivityLiveMainBinding;
import com.jess.baselibrary.bean.PermissionBean;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * The beauty camera: a preview with a beauty level. The shutter captures a frame, applies the
 * beauty at that level and opens FaceCameraDoneActivity with the photo. Without the camera
 * permission it asks through the permission screen (code 171), whose grant comes back as a
 * PermissionBean.
 */
public class FaceBeautyActivityFace extends FaceBaseActivity {
    private static final int CODE = 171;
    private static final int FRAME_WIDTH = 720, FRAME_HEIGHT = 960;

    private ActivityLiveMainBinding binding;
    private final CameraDevice camera = new CameraDevice();
    /**
     * Starts at 50; initView pushes this value into the slider and its label so they agree before
     * any touch.
     */
    private int level = 50;

    @Override
    public int getLayoutResID() {
        return 0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // binding is set here, so bindListener, which dereferences it, must run after initView.
        binding = ActivityLiveMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleCustome.getCenterTextView().setText(R.string.face_beauty_title);
        binding.seekBar.setProgress(level);
        binding.txSeekValue.setText(String.valueOf(level));
        // Without the permission the camera stays closed, and the permission overlay stays visible
        // until a grant arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void bindListener() {
        binding.titleCustome.getLeftTextView().setOnClickListener(v -> finish());
        binding.txtCancle.setOnClickListener(v -> finish());
        // The overlay and the shutter both ask with the same code, so a grant from either one
        // opens the camera through onEvent.
        binding.layoutToPermission.setOnClickListener(v -> checkSelfPermission(this, CODE));
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                level = progress;
                binding.txSeekValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.btnTakePic.setOnClickListener(v -> takePicture());
    }

    /** The permission screen's grant for this screen's code opens the camera. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean bean) {
        // Beans with other codes are ignored.
        if (bean.getCode() == CODE) {
            openCamera();
        }
    }

    private void openCamera() {
        camera.open();
        // Hiding the overlay here ties its visibility to the camera being opened, whichever path
        // opened it.
        binding.layoutToPermission.setVisibility(View.GONE);
    }

    private void takePicture() {
        // With the camera closed, the shutter asks for the permission instead of capturing.
        if (!camera.isOpen()) {
            checkSelfPermission(this, CODE);
            return;
        }
        // The frame is captured at the fixed FRAME_WIDTH by FRAME_HEIGHT and beautified at the
        // current level before it is saved.
        Bitmap photo = BeautyRenderer.apply(camera.capture(FRAME_WIDTH, FRAME_HEIGHT), level);
        // The millisecond timestamp keeps file names apart; for example, two shots a second apart
        // get different files.
        File file = new File(FileUtil.getInSaveImgPath(), "face_camera_" + System.currentTimeMillis() + ".jpg");
        FileUtil.SavaImage(photo, file);
        Intent intent = new Intent(this, FaceCameraDoneActivity.class);
        // Only the path travels in the intent, under file_path, the same key FacePhotoActivityFace
        // reads.
        intent.putExtra("file_path", file.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including when the camera was never opened.
        camera.close();
    }
}
