/*
 * Wraps Huawei IAP and app-update calls: checking whether in-app purchase is usable, starting a
 * purchase, handling the purchase result and re-processing purchases the user already owns.
 * isEnvReady records its answer through FufeiCommonDataUtil as a ready flag plus a "checked" flag
 * that is cleared first and set once the answer is known. On Huawei devices it also starts an
 * update check. Paid purchases from either onActivityResult or obtainOwnedPurchases go through
 * consumeOwnedPurchase and then FufeiCommonHttpRequest.huaweiPaySubscribe with the product or
 * subscription id and the purchase token. createPurchaseIntent only works end to end if the host
 * activity forwards its onActivityResult here, matched by request code 6667.
 */
package com.jk.fufeicommon.utils

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.huawei.updatesdk.service.otaupdate.UpdateKey
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest
import org.json.JSONException

object FufeiCommonHuaweiPayUtils {
    /**
     * Only the manufacturer string is compared, ignoring case; any other device is treated as not
     * ready without calling the SDK.
     */
    private fun isHuaweiDevice(): Boolean {
        return Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
    }

    /**
     * 初始化华为支付环境
     */
    private fun isEnvReady(activity: Activity) {
        // Runs the check without a callback, so only the stored flags are updated.
        isEnvReady(activity, null)
    }

    /**
     * 判断是否支持华为支付
     */
    fun isEnvReady(activity: Activity, callback: OnHuaweiIsEnvReadyCallback?) {
        // The checked flag is cleared before anything else, so readers of FufeiCommonDataUtil can
        // tell the answer is still pending; every branch below sets it back to true after saving
        // the ready flag.
        FufeiCommonDataUtil.saveIsCheckEnvReady(activity, false)
        if (!isHuaweiDevice()) {
            callback?.callback(false)
            FufeiCommonDataUtil.saveHuaweiIsEnvReady(activity, false)
            FufeiCommonDataUtil.saveIsCheckEnvReady(activity, true)
            return
        }
        // The IAP answer arrives asynchronously, so the callback and flags are set later, while
        // checkUpdate below starts immediately without waiting for it.
        val task = Iap.getIapClient(activity).isEnvReady()
        task.addOnSuccessListener { result ->
            callback?.callback(true)
            FufeiCommonDataUtil.saveHuaweiIsEnvReady(activity, true)
            FufeiCommonDataUtil.saveIsCheckEnvReady(activity, true)
        }.addOnFailureListener { e ->
            callback?.callback(false)
            FufeiCommonDataUtil.saveHuaweiIsEnvReady(activity, false)
            FufeiCommonDataUtil.saveIsCheckEnvReady(activity, true)
        }
        checkUpdate(activity)
    }

    /**
     * 检测更新
     *
     * @param activity context
     */
    private fun checkUpdate(activity: Activity) {
        val appUpdateClient = JosApps.getAppUpdateClient(activity)
        appUpdateClient.checkAppUpdate(activity, object : CheckUpdateCallBack {
            // Only an extra of type ApkUpgradeInfo shows the update dialog; the empty overrides
            // below ignore market and store errors.
            override fun onUpdateInfo(intent: Intent?) {
                // 有新版本时弹出更新对话框
                val info = intent?.getSerializableExtra(UpdateKey.INFO)
                if (info is ApkUpgradeInfo) {
                    JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, info, false)
                }
            }

            override fun onMarketInstallInfo(intent: Intent?) {
            }

            override fun onMarketStoreError(responseCode: Int) {
            }

            override fun onUpdateStoreError(responseCode: Int) {
            }
        })
    }

    /**
     * 查询已经购买列表并去消耗
     */
    fun checkOrders(activity: Activity, owner: ViewModelStoreOwner) {
        // The view model is taken from the owner up front so the asynchronous callback can use it
        // later.
        val httpRequest = ViewModelProvider(owner)[FufeiCommonHttpRequest::class.java]
        // VIP users only refresh the environment flags; owned purchases are re-processed only for
        // non-VIP users, and only when IAP reports ready.
        if (FufeiCommonDataUtil.isVip(activity)) {
            isEnvReady(activity)
        } else {
            isEnvReady(activity, object : OnHuaweiIsEnvReadyCallback {
                override fun callback(isReady: Boolean) {
                    if (isReady) {
                        // The range 0..2 covers the three price types listed at
                        // createPurchaseIntent (0 consumable, 1 non-consumable, 2 subscription),
                        // each queried separately.
                        for (i in 0..2) {
                            obtainOwnedPurchases(activity, i, httpRequest)
                        }
                    }
                }
            })
        }

    }

    /**
     * Queries owned purchases for one price type and handles each item in the PURCHASED state;
     * other states are ignored. An item whose JSON fails to parse is skipped and the loop goes on
     * with the next.
     */
    internal fun obtainOwnedPurchases(activity: Activity, type: Int, httpRequest: FufeiCommonHttpRequest) {
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = type
        val task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq)
        task.addOnSuccessListener { result ->
            // Obtain the execution result.
            if (null != result && null != result.inAppPurchaseDataList) {
                val inAppPurchaseDataString = result.inAppPurchaseDataList
                for (item in inAppPurchaseDataString) {
                    try {
                        val inAppPurchaseDataBean = InAppPurchaseData(item)
                        val purchaseState = inAppPurchaseDataBean.purchaseState
                        val purchaseToken = inAppPurchaseDataBean.purchaseToken
                        if (purchaseState == InAppPurchaseData.PurchaseState.PURCHASED) {
                            // 将货币全部消耗
                            var productId: String?
                            productId = if (type == 2) {
                                // For subscriptions (type 2) the subscription id is reported in
                                // place of the product id.
                                inAppPurchaseDataBean.subscriptionId
                            } else {
                                inAppPurchaseDataBean.productId
                            }
                            // Consumption is requested first, but consumeOwnedPurchase acts only
                            // on type 0, so types 1 and 2 are only reported to the backend.
                            consumeOwnedPurchase(activity, type, inAppPurchaseDataBean)
                            // The !! operators throw NullPointerException when the id or token is
                            // missing, and that exception is not caught by the JSONException
                            // handler.
                            httpRequest.huaweiPaySubscribe(activity, productId!!, purchaseToken!!, type)
                        }
                    } catch (e: JSONException) {
                    }
                }
            }
        }.addOnFailureListener { e ->
            if (e is IapApiException) {
                val status = e.status
                val returnCode = e.statusCode
            }
        }
    }

    /**
     * 获得商品id和购买类型，type:0为消耗型，1为非消耗型，2为订阅型
     **/
    fun createPurchaseIntent(activity: Activity, productId: String, type: Int) {
        val req = PurchaseIntentReq()
        val link = productId
        val priceType = 2
        req.productId = link
        req.priceType = priceType
        // The user id from FufeiCommonDataUtil is attached as developer payload so it travels with
        // the purchase data.
        req.developerPayload = FufeiCommonDataUtil.getUserId(activity)
        val task = Iap.getIapClient(activity).createPurchaseIntent(req)
        task.addOnSuccessListener { result ->
            // Obtain the execution result.
            val status = result.status
            // A resolution means the SDK must show its own payment screen; its result reaches the
            // host activity, which must pass it to onActivityResult below.
            if (status.hasResolution()) {
                try {
                    // 6667: request code checked in onActivityResult.
                    status.startResolutionForResult(activity, 6667)
                } catch (exp: IntentSender.SendIntentException) {
                }
            }
        }.addOnFailureListener { e ->
            if (e is IapApiException) {
                val status = e.status
                val returnCode = e.statusCode
            }
        }
    }

    /**
     * @param data 支付的回写
     *             onActivityResult()
     */
    fun onActivityResult(activity: Activity, httpRequest: FufeiCommonHttpRequest, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored, so a host can forward every activity
        // result here.
        if (requestCode == 6667) {
            if (data == null) {
                Log.e("onActivityResult", "data is null")
                return
            }

            val purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data)
            // Return code 0 is the success path; 60000 and 60051 show their own toasts, and every
            // other code shows a generic error toast.
            when (purchaseResultInfo.returnCode) {
                0 -> {
                    // pay success
                    val purchaseData = purchaseResultInfo.inAppPurchaseData
                    try {
                        val inAppPurchaseDataBean = InAppPurchaseData(purchaseData)
                        val purchaseToken = inAppPurchaseDataBean.purchaseToken
                        var productId: String?
                        productId = if (inAppPurchaseDataBean.kind == 2) {
                            // The kind stored in the purchase data picks the subscription id for
                            // kind 2 and the product id otherwise, matching the type check in
                            // obtainOwnedPurchases.
                            inAppPurchaseDataBean.subscriptionId
                        } else {
                            inAppPurchaseDataBean.productId
                        }
                        // The purchase kind, not a caller-supplied type, decides whether
                        // consumeOwnedPurchase consumes this item.
                        consumeOwnedPurchase(activity, inAppPurchaseDataBean.kind, inAppPurchaseDataBean)
                        // 去后台存token
                        httpRequest.huaweiPaySubscribe(activity, productId!!, purchaseToken!!, inAppPurchaseDataBean.kind)
                    } catch (e: JSONException) {
                    }
                    val purchaseData2 = purchaseResultInfo.inAppDataSignature
                    // 1. you can check the the payment result with RSA!
                    // 2. verify the the payment result with service.
                }

                60000 -> Toast.makeText(activity, "支付已取消", Toast.LENGTH_LONG).show()
                60051 -> Toast.makeText(activity, "支付异常，请勿重复购买！", Toast.LENGTH_LONG).show()
                else -> Toast.makeText(activity, "支付异常，请稍后再试或联系客服处理！", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Consumes a purchase only when it is PURCHASED, its type is 0 and its consumptionState is not
     * 1; every other purchase is left owned. The request is identified by the purchase token
     * alone, and a failed consumption is not retried.
     */
    private fun consumeOwnedPurchase(
            activity: Activity, type: Int, inAppPurchaseDataBean: InAppPurchaseData) {
        if (inAppPurchaseDataBean.purchaseState == InAppPurchaseData.PurchaseState.PURCHASED) {
            // 仅处理已支付的订单
            if (type == 0) {
                // 只处理消耗商品，将其消耗
                if (inAppPurchaseDataBean.consumptionState != 1) {
                    val ConsumeOwnedPurchaseReq = ConsumeOwnedPurchaseReq()
                    ConsumeOwnedPurchaseReq.purchaseToken = inAppPurchaseDataBean.purchaseToken
                    val task = Iap.getIapClient(activity)
                        .consumeOwnedPurchase(ConsumeOwnedPurchaseReq)
                    task.addOnSuccessListener {
                        // Consume success
                    }.addOnFailureListener { e ->
                        if (e is IapApiException) {
                            val status = e.status
                            val returnCode = e.statusCode
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the single readiness answer from isEnvReady: true only on a Huawei device whose IAP
     * client reports success.
     */
    interface OnHuaweiIsEnvReadyCallback {
        fun callback(isReady: Boolean)
    }
}
