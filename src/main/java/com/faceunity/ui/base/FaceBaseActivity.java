/*
 * Abstract activity base that fixes the setup order for its subclasses. onCreate sets the layout
 * when its id is positive, styles the status bar, registers with the event bus, stores the device
 * level and name in DemoConfig, then calls initData, initView and bindListener. onDestroy undoes
 * the event bus registration, and onPause dismisses any toast. Permission results are reduced to
 * one pass or fail value and handed to checkPermissionResult, which subclasses may override.
 */
package com.faceunity.ui.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.faceunity.ui.dialog.ToastHelper;
import com.faceunity.ui.utils.DemoConfig;
import com.faceunity.ui.utils.FuDeviceUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.utils.UtilsStatusBarColor;
import com.jess.statisticslib.model.bean.EventBusUtil;

public abstract class FaceBaseActivity extends AppCompatActivity {
    abstract public int getLayoutResID();//设置布局内容

    abstract public void initData();//初始化数据

    abstract public void initView();//初始化视图

    abstract public void bindListener();//绑定监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of zero or less skips setContentView and leaves the subclass to provide its own
        // content; getLayoutResID is called twice, so it must return the same value each time.
        if (getLayoutResID() > 0) {
            setContentView(getLayoutResID());
        }
        Utils.setTranslucentStatus(this);//设置全屏显示
        UtilsStatusBarColor.setStatusTextColor(true, this);//设置状态栏文字颜色
        EventBusUtil.register(this);
        // These static DemoConfig fields are rewritten on every creation, so code that reads them
        // afterwards sees values for the current device.
        DemoConfig.DEVICE_LEVEL = FuDeviceUtils.judgeDeviceLevel(this);
        DemoConfig.DEVICE_NAME = FuDeviceUtils.getDeviceName();

        // initData runs before initView so that views can be built from loaded data, and listeners
        // are bound last, once the views exist.
        initData();
        initView();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that a destroyed activity stops receiving
        // events.
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastHelper.dismissToast();
    }


    public void showToast(String msg) {
        ToastHelper.showNormalToast(this, msg);
    }

    public void showToast(int msg) {
        ToastHelper.showWhiteTextToast(this, msg);
    }

    /**
     * Empty hook; subclasses override it to react to the combined outcome from
     * onRequestPermissionsResult.
     */
    public void checkPermissionResult(boolean result) {

    }

    /**
     * Starts a separate permission activity by class name and passes the request code with an
     * all-permissions flag; CLEAR_TOP closes any activities above an existing instance of it in
     * the task.
     */
    public void checkSelfPermission(Activity activity, int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("permission_code",  code);
        bundle.putBoolean("permission_all", true);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity, "com.zw.fykt.picturerepair.controller.PermissionSecondActivity"));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // One denied result makes the whole request fail; so does an empty grantResults (an
        // interrupted request).
        Boolean denied = grantResults.length == 0;
        // Example: results {GRANTED, DENIED} set denied to true, while {GRANTED, GRANTED} leave it
        // false.
        for (int result :
                grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                denied = true;
            }
        }
        if (denied) {
            checkPermissionResult(false);
            ToastHelper.showNormalToast(this, "缺少必要权限，可能导致应用功能无法使用");
        } else {
            checkPermissionResult(true);
        }

    }
}
