/*
 * Shows a captured photo and offers three actions: go back, save it to the system gallery, or open
 * it for beauty editing in FacePhotoActivityFace. The path arrives in the "file_path" extra and is
 * kept in a field that the image load and every click handler read. Saving posts a tracking event
 * first. It then sends users who are not logged in to the login dialog and non-VIP users to a
 * payment activity, and only after both checks writes the bitmap and shows a dialog with share and
 * file-library actions.
 */
package com.faceunity.ui.control;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.faceunity.ui.R;
import com.faceunity.ui.utils.FileUtils;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.dialog.SaveDialog;
import com.jess.baselibrary.utils.BitmapUtil;
import com.jess.baselibrary.utils.GlideUtil;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.utils.UtilsStatusBarColor;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;

public class FaceCameraDoneActivity extends BaseActivity{
    private ImageView image_Show;
    private TextView camera_tx_backup;
    private ImageView face_photo_btn_take_camera;
    private TextView camera_txt_beauty;

    /**
     * Image path taken from the intent; it is passed on unchanged to the editing screen.
     */
    private String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);//设置状态栏文字颜色
        setContentView(R.layout.activity_camera_done);
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and this line would then
        // throw, so callers must supply the "file_path" extra.
        path = bundle.getString("file_path");
    }

    @Override
    public void initView() {
        image_Show = findViewById(R.id.image_Show);
        camera_tx_backup = findViewById(R.id.camera_tx_backup);
        face_photo_btn_take_camera = findViewById(R.id.face_photo_btn_take_camera);
        camera_txt_beauty = findViewById(R.id.camera_txt_beauty);
        GlideUtil.loadImage(this,path,image_Show);

        camera_tx_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           backAnimActivity();
            }
        });
        face_photo_btn_take_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the login and VIP checks, so it counts every tap,
                // including taps that end in a redirect.
                PostEeventUtils.post(FaceCameraDoneActivity.this,"","10044");
                // Login is checked before VIP, and each check returns after launching its screen,
                // so only a logged-in VIP user reaches the save step.
                if (!Utils.isLogin()) {
                    FufeiCommonLoginDialog.Companion
                            .launchActivity(FaceCameraDoneActivity.this);
                    return;
                }
                if (!Utils.isVip()) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(FaceCameraDoneActivity.this, "com.zw.fykt.picturerepair.controller.VipPayActivity"));
                    startActivity(intent);
                    return;
                }

                // The bitmap is decoded from path and saved to the gallery on the click thread;
                // the returned gallery path, not the original path, is what the share action uses.
                String filePath = FileUtils.saveToSystemGallery(FaceCameraDoneActivity.this, BitmapUtil.iconBitmap(path));
                // Click handlers already run on the UI thread, so runOnUiThread executes this
                // Runnable at once instead of posting it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SaveDialog dialog = new SaveDialog(FaceCameraDoneActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                        dialog.setOnItemClick(new SaveDialog.OnItemClick() {
                            @Override
                            public void onShare() {
                                FileUtils.sharePic(FaceCameraDoneActivity.this, filePath);
                            }

                            @Override
                            public void onFile() {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(FaceCameraDoneActivity.this, "com.zw.fykt.picturerepair.controller.FileLibraryActivity"));
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                });


            }
        });
        camera_txt_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle = new Bundle();
                // Passes the path under the same "file_path" key that this activity reads from its
                // own intent.
                bundle.putString("file_path", path);
                intent = new Intent();
                intent.setClass(FaceCameraDoneActivity.this, FacePhotoActivityFace.class);
                intent.putExtras(bundle);
                // If the editing activity is already in the task, the activities above it are
                // closed and it receives this intent with the new path.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * The key hook from the base class leads to the same animated back navigation as
     * camera_tx_backup.
     */
    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}
