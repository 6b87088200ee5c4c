/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);
}
