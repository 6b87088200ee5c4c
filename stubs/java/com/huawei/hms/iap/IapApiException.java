/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {
    private final Status status;

    public IapApiException(Status status) {
        super("billing stand-in: " + status.getStatusCode());
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
