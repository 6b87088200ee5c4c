/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

/**
 * A result code; the stand-in never has a payment screen to open.
 */
public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Always throws here; HMS starts the activity that resolves the status.
        throw new IntentSender.SendIntentException("no payment screen in the billing stand-in");
    }
}
