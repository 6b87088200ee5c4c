/*
 * Runs the app's launch screen. onCreate closes a duplicate launcher start and sets a fullscreen
 * launch layout. initView records the install time once, then either shows an agreement dialog or
 * goes straight to init. init chains a config request (loadPaySettings), then a login check
 * (loadPayResult), then startActivity(1), and toMainActivity opens HomeActivity after a delay.
 * Several paths restart the chain: the retry button, permission results and an activity result.
 * onDestroy clears pending work on the shared handler, which also cancels a navigation still
 * waiting to run.
 */
package com.zw.fykt.picturerepair.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.dialog.FufeiCommonXYDialog;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.AdSettingBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.StorageUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import pl.droidsonroids.gif.GifDrawable;

public class LoadingActivity extends BaseActivity {
    private static final int AD_TIME_OUT = 4000;
    private static final String TAG = "LoadingActivity";
    @BindView(R.id.splash_container)
    ViewGroup container;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.wifi_btn)
    TextView wifiBtn;
    @BindView(R.id.txt_content)
    TextView txt_content;
    @BindView(R.id.txt_loading_title)
    TextView txt_loading_title;
    @BindView(R.id.txt_loading_bg)
    ViewGroup txt_loading_bg;
    @BindView(R.id.image_logo)
    ImageView icon_image_logo;
    @BindView(R.id.relative_bottom)
    ViewGroup relative_bottom;
    @BindView(R.id.layout_title)
    ViewGroup layout_title;
    private int num = 0;
    private boolean isClick;
    private boolean gifDone;
    private GifDrawable gifFromResource;
    boolean isSettings = false;
    private boolean mIsPaused;
    private boolean mGotoMainActivity;
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout is inflated with LaunchStyle.
        setTheme(R.style.LaunchStyle);
        // If the app already has a task below this activity and the launcher started it with MAIN,
        // this instance finishes at once, so the running task is shown again instead of a new
        // splash. The return skips all layout setup.
        if (!isTaskRoot() && getIntent() != null) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // The app_install flag makes sure the install time is saved only on the first run and
        // never overwritten.
        if (!Storage.getBoolean(this, "app_install")) {
            StorageUtils.saveInstallTime();
            Storage.saveBoolean(this, "app_install", true);
        }
        // Until the agreement is accepted, the dialog shows on every launch. Exit ends the
        // process. Accept stores the flag, sets user_welfare to 3, calls initUmeng and then
        // continues with init.
        if (!Storage.getBoolean(this, "premission_allow")) {
            FufeiCommonXYDialog fufeiCommonXYDialog = new FufeiCommonXYDialog(this);
            fufeiCommonXYDialog.setCallBack(new FufeiCommonXYDialog.XYDialogCallback() {
                @Override
                public void exit() {
                    System.exit(0);
                }

                @Override
                public void yes() {
                    Storage.saveBoolean(LoadingActivity.this, "premission_allow", true);
                    Storage.saveInt(LoadingActivity.this, "user_welfare", 3);
                    AppApplication.getApp().initUmeng();
                    init();
                }
            });
            fufeiCommonXYDialog.show();
        } else
            init();
    }


    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPaused = false;
        if (mGotoMainActivity)
            toMainActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;
        if (mGotoMainActivity)
            toMainActivity();
    }

    /**
     * Sets the app-wide isFlag and starts the startup chain. The wifiBtn listener sends the config
     * request again when it is tapped.
     */
    protected void init() {
        AppApplication.isFlag = true;
        loadPaySettings();
        wifiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPaySettings();
            }
        });
    }

    /**
     * Startup continues to loadPayResult whether getConfig succeeds or fails. On failure state
     * defaults to true, and one package name always forces state to false in both branches. The
     * observers are added on the first call only: a retry or a permission result asks again, and
     * a later observer would be handed the last answer at once as well.
     */
    private void loadPaySettings() {
        FufeiCommonHttpRequest httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
        if (!httpRequest.getConfigData().hasObservers()) {
            httpRequest.getConfigData().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    AdSettingBean bean = JsonUtil.parseJsonToBean(s, AdSettingBean.class);
                    if (!Utils.isEmpty(bean)) {
                        AppApplication.settingsBean.showType = bean.getShowType();
                        AppApplication.settingsBean.state = bean.isVip();
                        if (getPackageName().equals("com.ms.mskt"))
                            AppApplication.settingsBean.state = false;
                    }
                    loadPayResult();
                }
            });
            httpRequest.getErrorEvent().observe(this, FufeiCommonHttpErrorBean -> {
                if (FufeiCommonHttpErrorBean.getMethodName().equals("getConfig")) {
                    AppApplication.settingsBean.state = true;
                    if (getPackageName().equals("com.ms.mskt"))
                        AppApplication.settingsBean.state = false;
                    loadPayResult();
                }
            });
        }
        httpRequest.getConfig(this);
    }

    private void loadPayResult() {
        FufeiCommonHttpRequest httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
        // As in loadPaySettings, the observers are added once; each answer then opens home once.
        if (!httpRequest.getCheckLoginData().hasObservers()) {
            // This is a second observer on the same error LiveData that loadPaySettings also
            // watches. Each one checks the method name, so it reacts only to the failure of its
            // own request.
            httpRequest.getErrorEvent().observe(this, FufeiCommonHttpErrorBean -> {
                if (FufeiCommonHttpErrorBean.getMethodName().equals("checkLogin"))
                    startActivity(1);
            });
            httpRequest.getCheckLoginData().observe(this, aBoolean -> startActivity(1));
        }
        // Whether checkLogin answers or fails, startActivity(1) runs, so the home screen opens
        // either way.
        httpRequest.checkLogin(this);
    }


    /**
     * type 1 sets isSettings for good. After that any call, whatever its type, goes home. Before
     * it, a call such as startActivity(0) does nothing.
     */
    private void startActivity(int type) {
        if (type == 1)
            isSettings = true;
        if (isSettings)
            toMainActivity();
    }

    /**
     * Creates the app's folders first, then posts the home navigation 1700 ms later on the shared
     * handler. Each call posts its own delayed run.
     */
    private void toMainActivity() {

        FileUtil.createAllDir();
        AppApplication.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtil.intentHomeActivity(LoadingActivity.this, HomeActivity.class);
                finish();
            }
        }, 1700);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 continues whatever the grant results are. Other codes need every
        // permission granted. If not granted, only code 1800 continues, after storing
        // first_premission_allow; any other denied code does nothing.
        if (requestCode == 0 || hasAllPermissionsGranted(grantResults)) {
            Storage.saveBoolean(LoadingActivity.this, "dialog_permission", true);
            loadPaySettings();
        } else
            // Permission Denied
            if (requestCode == 1800) {
                Storage.saveBoolean(this, "first_premission_allow", true);
                loadPaySettings();
            }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10000 returning 1800 does the same as accepting the agreement. Result 1801 from
        // any request exits the app through AppManager.
        if (requestCode == 10000 && resultCode == 1800) {
            AppApplication.getApp().initUmeng();
            Storage.saveInt(this, "user_welfare", 3);
            init();
        } else if (resultCode == 1801) {
            AppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    public void showMissingPermissionDialog() {
        // The negative button only dismisses the dialog. The positive one opens the system page
        // for this app's settings, using a package: URI built from getPackageName().
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("权限没有配置");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });

        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) empties the shared handler's whole queue. That includes
        // a pending home navigation, so leaving within 1700 ms means HomeActivity never opens.
        if (AppApplication.mHandler != null)
            AppApplication.mHandler.removeCallbacksAndMessages(null);
    }
}
