/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * The app store finds no newer version.
 */
public class AppUpdateClient {

    /**
     * Answers with an Intent that holds no UpdateKey.INFO: there is no update.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        // Answers at once, inside the call; HMS queries the store and answers later.
        callBack.onUpdateInfo(new Intent());
    }

    /**
     * Never reached: checkAppUpdate reports no update to show.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
