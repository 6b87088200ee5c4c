/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.updatesdk.service.otaupdate;

public final class UpdateKey {
    /**
     * The Intent extra holding an ApkUpgradeInfo when there is an update.
     */
    public static final String INFO = "updatesdk_update_info";
}
