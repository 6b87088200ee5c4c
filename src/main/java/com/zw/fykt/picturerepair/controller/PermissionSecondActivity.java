/*
 * Asks for either camera or image-read permission, chosen by the permission_all intent extra. When
 * any requested permission is granted, it posts a PermissionBean event carrying 167 and the
 * caller's permission_code, then closes. A refusal opens a tips dialog. If the user picks settings
 * there, isEnterSetting is set and the next onResume runs the same request again. The static
 * permissions array is what both request paths and the tips dialog read, so each path sets it
 * before requesting.
 */
package com.zw.fykt.picturerepair.controller;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.utils.ScreenUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.dialog.PermissionTipsDialog;
import com.jess.statisticslib.model.bean.EventBusUtil;
import com.jk.fufeicommon.permission.PermissionListener;
import com.jk.fufeicommon.permission.PermissionUtils;
import com.jk.fufeicommon.permission.StorePermissionListener;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.FileUtil;

import java.util.Map;

public class PermissionSecondActivity extends BaseActivity {

    /**
     * Same value as Manifest.permission.READ_MEDIA_IMAGES, kept as a plain string.
     */
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    public static String[] CAMERA = {
            Manifest.permission.CAMERA
    };
    /**
     * Static: the camera path sets CAMERA and the picture path sets READ_MEDIA_IMAGES back.
     */
    public static String[] permissions = {
            READ_MEDIA_IMAGES
    };

    /**
     * Picks the camera path when true. It stays false when the intent has no extras, which selects
     * the image path.
     */
    private boolean isAll;
    /**
     * Passed back unchanged in the PermissionBean event.
     */
    private int code;
    private int value;
    /**
     * Set only by the tips dialog's settings action, and cleared in onResume after the request has
     * run again once.
     */
    protected boolean isEnterSetting;
    @BindView(R.id.txt_permission)
    TextView txt_permission;
    @BindView(R.id.txt_permission_content)
    TextView txt_permission_content;
    @BindView(R.id.layout_title)
    LinearLayout layout_title;
    /**
     * Kept so a second refusal does not stack another dialog, and so a later grant can dismiss it.
     */
    private PermissionTipsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is skipped only on API level 26.
        if (Build.VERSION.SDK_INT !=Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_permission_second);
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isEnterSetting) {
            // Repeats the same path initView chose, so returning from settings re-checks the
            // permission the user was sent to grant.
            if (isAll) {
                permissions = CAMERA;
                toCamera();
            } else {
                toPermission();
            }
            isEnterSetting = false;
        }
    }

    @Override
    public void initView() {
        // The cast requires layout_title's parent to be a LinearLayout. The title gets a 30dp top
        // margin, converted to pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_title.getLayoutParams();
        params.topMargin = ScreenUtils.dip2px(PermissionSecondActivity.this, 30);
        layout_title.setLayoutParams(params);

        getCustomeTitleBar().setVisibility(View.GONE);

        if (isAll) {
            permissions = CAMERA;
            toCamera();
        } else {
            toPermission();
        }

    }



    private void toPermission() {
        // Resets the shared static array so a CAMERA value left by an earlier camera run is not
        // requested here.
        permissions = new String[]{READ_MEDIA_IMAGES};
        txt_permission.setText(getString(R.string.save_permission_title));
        String txtContent = String.format(getString(R.string.save_permission_content), "“"+getResources().getString(R.string.app_name)+"”");
        txt_permission_content.setText(txtContent);
        requestStorePermission();
    }

    /**
     * Treats the result as granted if any value in the map is true. For example,
     * {READ_MEDIA_IMAGES=true} creates the app directories, calls getDeviceId, sends the event and
     * finishes. A map with only false values finishes without any event.
     */
    private void requestStorePermission() {
        String txtContent = String.format(getString(R.string.save_permission_content), "“"+getResources().getString(R.string.app_name)+"”");
        //权限
        PermissionUtils.INSTANCE.requestStorePermission(this, permissions, getString(R.string.save_permission_title), txtContent, new StorePermissionListener() {
            @Override
            public void requestResultIsRefuse() {
                //必选权限不通过
                showTipsDialog(permissions);
            }

            @Override
            public void requestResult(Map<String, Boolean> map) {
                if (map.containsValue(true)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //存储权限通过
                    FileUtil.createAllDir();
                    Utils.getDeviceId();
                    toSendCode();
                } else {
                    //存储权限不通过,关闭当前页面
                    finish();
                }
            }
        });
    }

    /**
     * The content string is formatted with the quoted app name twice, filling two placeholders.
     */
    private void toCamera() {
        txt_permission.setText(getString(R.string.camera_permission_title));
        String txtContent = String.format(getString(R.string.camera_permission_content), "“"+getResources().getString(R.string.app_name)+"”", "“"+getResources().getString(R.string.app_name)+"”");
        txt_permission_content.setText(txtContent);
        //权限
        PermissionUtils.INSTANCE.requestPermission(this, permissions, getString
                (R.string.camera_permission_title), txtContent, new PermissionListener() {
            @Override
            public void requestResultIsRefuse(Map<String, Boolean> result) {
                //必选权限不通过
                if (result.containsValue(true)) {
                    showTipsDialog(permissions);
                } else {
                    finish();
                }

            }

            @Override
            public void requestResult(Map<String, Boolean> result) {
                if (result.containsValue(true)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    toSendCode();
                } else {
                    //相机权限不通过,关闭当前页面
                    finish();
                }

            }
        });
    }

    /**
     * Every successful path ends here: the event is posted before finish, so listeners get it even
     * though this screen closes at once.
     */
    private void toSendCode() {
        EventBusUtil.sendEvent(new PermissionBean(167, code));
        finish();
    }

    /**
     * Left empty, so BaseActivity's back hook does nothing here. Back is handled by onKeyDown(int,
     * KeyEvent) below.
     */
    @Override
    public void onKeyDown() {
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // The extras are read only when present. Without them, code stays 0 and isAll stays false.
        if (getIntent().getExtras() != null) {
            isAll = getIntent().getExtras().getBoolean("permission_all");
            code = getIntent().getIntExtra("permission_code", 0);
            value = getIntent().getIntExtra("permission_value", 0);
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without sending the event. Other keys return false, reporting
        // them as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
    /**
     * Returns true if any one of three permissions is granted: READ_MEDIA_IMAGES on API 33 and
     * above, READ_MEDIA_VISUAL_USER_SELECTED on API 34 and above, or READ_EXTERNAL_STORAGE on any
     * level.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= 34) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
    /**
     * Picks dialog type 12 if the array contains CAMERA, otherwise 11, and shows the dialog only
     * if none is already showing. Cancel closes the screen. The settings action only raises
     * isEnterSetting, so the retry happens in onResume.
     */
    private void showTipsDialog(String[] per) {
        int dialog_type = 11;
        for (int i = 0; i < per.length; i++) {
            if (per[i].equals(Manifest.permission.CAMERA)) {
                dialog_type = 12;
            }

        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new PermissionTipsDialog(this, dialog_type);
        dialog.setOnItemClickListener(new PermissionTipsDialog.OnItemClickListener() {
            @Override
            public void onCancelBtn() {
                finish();
            }

            @Override
            public void toSetting() {
                isEnterSetting = true;
            }
        });

        dialog.show();

    }
}
