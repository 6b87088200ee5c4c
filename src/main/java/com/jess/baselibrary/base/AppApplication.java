/*
 * onCreate fills the static fields before anything else uses them: the instance, the context,
 * ContextUtils, then a database session on face.db. It then registers lifecycle callbacks that add
 * each created activity to AppManager and remove each destroyed one. Finally it pre-inits
 * analytics and fully starts them only if consent is already stored.
 */
package com.jess.baselibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jess.baselibrary.bean.dao.DaoMaster;
import com.jess.baselibrary.bean.dao.DaoSession;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Storage;
import com.umeng.commonsdk.UMConfigure;
import com.zw.fykt.picturerepair.R;

/**
 * The application. It sets up what the static helpers read from the first line on: the context,
 * the main-thread handler, the settings (pay checks on) and the face database, and it tracks every
 * activity for AppManager.
 */
public class AppApplication extends Application {

    /**
     * Both are built during class initialization, so they exist even before onCreate runs.
     */
    public static SettingsBean settingsBean = new SettingsBean();
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    public static Context mContext;
    public static DaoSession daoSession;
    /**
     * Set once the splash screen has run.
     */
    public static boolean isFlag;

    private static AppApplication app;

    public static AppApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mContext = this;
        ContextUtils.init(this);
        // getWritableDb opens or creates face.db on the calling thread, here the main thread; the
        // session is shared through this static field.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "face.db").getWritableDb()).newSession();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are added in creation order, which is the order AppManager keeps.
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps AppManager from holding finished activities.
                AppManager.getAppManager().removeActivity(activity);
            }
        });
        // Pre-init collects nothing. The full init waits for the user's consent, which
        // LoadingActivity stores as "premission_allow" on the first start.
        UMConfigure.preInit(this, getString(R.string.umeng_appkey), getString(R.string.umeng_channel));
        // Until this flag reads true only the pre-init runs, and initUmeng must be called from
        // elsewhere once consent is given.
        if (Storage.getBoolean(this, "premission_allow")) {
            initUmeng();
        }
    }

    /**
     * Starts analytics. Called only after the user has accepted the agreement.
     */
    public void initUmeng() {
        // The grant is reported before init, so the analytics library sees consent when it starts.
        UMConfigure.submitPolicyGrantResult(this, true);
        UMConfigure.init(this, getString(R.string.umeng_appkey), getString(R.string.umeng_channel), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
