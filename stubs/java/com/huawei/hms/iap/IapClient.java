/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;

/**
 * The store has no billing here: it is never ready, owns nothing, sells nothing and reports every
 * payment as cancelled.
 */
public class IapClient {
    /**
     * The code of a cancelled payment.
     */
    private static final int CANCELLED = 60000;
    /**
     * The code of a store that can't take payments here.
     */
    private static final int NOT_AVAILABLE = -1;

    public Task<Void> isEnvReady() {
        return new Task<>(null, new IapApiException(new Status(NOT_AVAILABLE)));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(new ArrayList<String>()), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return new Task<>(null, new IapApiException(new Status(NOT_AVAILABLE)));
    }

    public Task<Void> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return new Task<>(null, new IapApiException(new Status(NOT_AVAILABLE)));
    }

    /**
     * Ignores data and always reports a cancelled payment; HMS reads the return code and purchase
     * from the intent that the payment screen returns.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(CANCELLED, null, null);
    }
}
