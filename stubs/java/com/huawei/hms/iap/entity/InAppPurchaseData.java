/*
 * Stand-in for the Huawei HMS SDK, which no registry here serves; written from the calls of
 * FufeiCommonHuaweiPayUtils. It is a billing and app-store stand-in: nothing is ever paid, bought
 * or out of date.
 */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from its json.
 */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String data) throws JSONException {
        json = new JSONObject(data);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", null);
    }

    public String getProductId() {
        return json.optString("productId", null);
    }

    public String getSubscriptionId() {
        return json.optString("subscriptionId", null);
    }

    /**
     * 0 consumable, 1 non-consumable, 2 subscription.
     */
    public int getKind() {
        return json.optInt("kind");
    }

    /**
     * 1 once consumed.
     */
    public int getConsumptionState() {
        return json.optInt("consumptionState");
    }

    /**
     * Only PURCHASED is defined here; HMS also defines states such as cancelled and refunded.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 0;
    }
}
