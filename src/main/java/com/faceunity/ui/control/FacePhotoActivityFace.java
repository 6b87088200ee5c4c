/*
 * initData decodes the source bitmap, and initView renders it once at the slider's starting
 * progress. Every slider change renders again from source, so effects never stack. save walks the
 * login and VIP gates: each gate opens its own screen and returns, leaving saveAsked set, so the
 * bus event for a successful login or payment calls save again to meet the next gate. Only a
 * completed save clears the flag, writes result and offers share or the file library.
 */
package com.faceunity.ui.control;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.faceunity.core.BeautyRenderer;
import com.faceunity.ui.R;
import com.faceunity.ui.base.FaceBaseActivity;
import com.faceunity.ui.utils.FileUtils;
import com.jess.baselibrary.dialog.SaveDialog;
import com.jess.baselibrary.utils.BitmapUtil;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.view.CustomeTitleBar;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Beauty for the photo at "file_path": the level slider shows the result, and saving it (login,
 * then VIP, as the camera's result screen asks) writes it to the gallery. A save asked for before
 * logging in or paying goes through once that succeeds.
 */
public class FacePhotoActivityFace extends FaceBaseActivity {
    /**
     * source always stays the unchanged photo; result holds the latest render and is what save
     * writes.
     */
    private Bitmap source;
    private Bitmap result;
    private ImageView image;
    /**
     * True from a save tap until a save completes; a login or pay event that arrives while it is
     * false is ignored.
     */
    private boolean saveAsked;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_face_photo;
    }

    @Override
    public void initData() {
        source = BitmapUtil.iconBitmap(getIntent().getStringExtra("file_path"));
    }

    @Override
    public void initView() {
        image = findViewById(R.id.face_photo_image);
        ((CustomeTitleBar) findViewById(R.id.title_custome)).getCenterTextView().setText(R.string.face_photo_title);
        // The first render uses the layout's starting progress, so the shown image matches the
        // slider before any touch.
        render(((SeekBar) findViewById(R.id.face_photo_seek)).getProgress());
    }

    @Override
    public void bindListener() {
        ((CustomeTitleBar) findViewById(R.id.title_custome)).getLeftTextView().setOnClickListener(v -> finish());
        ((SeekBar) findViewById(R.id.face_photo_seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Renders on every change, programmatic ones included, and not only when the
                // finger is lifted.
                render(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.face_photo_save).setOnClickListener(v -> save());
    }

    private void render(int level) {
        result = BeautyRenderer.apply(source, level);
        image.setImageBitmap(result);
    }

    private void save() {
        saveAsked = true;
        // Login is checked before VIP. A logged-out user who taps save goes to login;
        // LOGIN_SUCCESS calls save again, which opens the pay screen if the user is not VIP;
        // PAY_SUCCESS then completes the save.
        if (!Utils.isLogin()) {
            FufeiCommonLoginDialog.Companion.launchActivity(this);
            return;
        }
        if (!Utils.isVip()) {
            Intent intent = new Intent();
            // The pay screen is reached by class name, so this module needs no compile-time
            // reference to it.
            intent.setComponent(new ComponentName(this, "com.zw.fykt.picturerepair.controller.VipPayActivity"));
            startActivity(intent);
            return;
        }
        // Cleared before writing, so a later login or pay event does not save a second copy.
        saveAsked = false;
        // Saves result, so the stored photo has whatever level was rendered last.
        String path = FileUtils.saveToSystemGallery(this, result);
        SaveDialog dialog = new SaveDialog(this, "图片已保存到相册", "或点击文件库", "查看", true);
        dialog.setOnItemClick(new SaveDialog.OnItemClick() {
            @Override
            public void onShare() {
                // path is captured from this save, so share sends the file just written.
                FileUtils.sharePic(FacePhotoActivityFace.this, path);
            }

            @Override
            public void onFile() {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(FacePhotoActivityFace.this, "com.zw.fykt.picturerepair.controller.FileLibraryActivity"));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FufeiCommonEventMessage<Object> message) {
        // Events with other codes, and these codes while no save is pending, are ignored.
        if (saveAsked && (message.getCode() == FufeiCommonEventbusCode.LOGIN_SUCCESS
                || message.getCode() == FufeiCommonEventbusCode.PAY_SUCCESS)) {
            save();
        }
    }
}
