/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
