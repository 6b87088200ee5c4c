/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * A newer version in the store; the stand-in never has one.
 */
public class ApkUpgradeInfo implements Serializable {
}
