/*
 * Wraps each server call in an Answer that unpacks {"code", "data"}. The data goes to the call's
 * own handler, or a FufeiCommonHttpErrorBean goes to the shared errorEvent. Handlers save what the
 * answer carries before setting their LiveData, whether that is the user through saveUser, the
 * plan list or the config flag, so observers read stored state that is already current. pay and
 * huaweiPaySubscribe share one handler and one payData. Each screen gets its own instance through
 * ViewModelProvider, and LiveData replays its last value to observers that arrive later.
 */
package com.jk.fufeicommon.livedata;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonHttpErrorBean;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The pay and login calls to the app's server (ApiService). Each answers on the main thread
 * through its LiveData; a failed call through getErrorEvent, with the name of its method. The user
 * each answer carries is kept by FufeiCommonDataUtil, so Utils.isLogin/isVip follow the server.
 */
public class FufeiCommonHttpRequest extends ViewModel {
    private final MutableLiveData<String> configData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> checkLoginData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginData = new MutableLiveData<>();
    private final MutableLiveData<List<FufeiCommonPlanBean.PlanData>> planListData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> payData = new MutableLiveData<>();
    /**
     * One error stream serves every call, so observers that care about a single call filter on
     * getMethodName.
     */
    private final MutableLiveData<FufeiCommonHttpErrorBean> errorEvent = new MutableLiveData<>();

    /** The config as JSON: vip (the pay switch), showType, time_limit_index_pay (kept here). */
    public void getConfig(Context context) {
        ApiService.getPayConfig(new Answer("getConfig") {
            @Override
            void onData(JSONObject data) {
                // A missing key reads as false. It is stored before configData is set, so
                // observers find it already saved.
                FufeiCommonDataUtil.saveTimeLimitIndexPay(context, data.optBoolean("time_limit_index_pay"));
                configData.setValue(data.toString());
            }
        });
    }

    /** Refreshes the signed-in user; answers whether one is signed in (no user: false, unasked). */
    public void checkLogin(Context context) {
        String userId = FufeiCommonDataUtil.getUserId(context);
        if (userId.isEmpty()) {
            // With no stored user, this answers false at once without asking the server, so the
            // call must come from the main thread.
            checkLoginData.setValue(false);
            return;
        }
        ApiService.checkLogin(userId, new Answer("checkLogin") {
            @Override
            void onData(JSONObject data) {
                saveUser(context, data);
                // A failed check never sets false here. It arrives on errorEvent as "checkLogin".
                checkLoginData.setValue(true);
            }
        });
    }

    /** Signs userName in on this device and posts LOGIN_SUCCESS. */
    public void login(Context context, String userName) {
        ApiService.login(userName, Utils.getDeviceId(), new Answer("login") {
            @Override
            void onData(JSONObject data) {
                // The user is saved first, then LOGIN_SUCCESS is posted, then loginData is set, so
                // both subscribers and observers find the new user already stored.
                saveUser(context, data);
                FufeiCommonEventMessage.post(FufeiCommonEventbusCode.LOGIN_SUCCESS, null);
                loginData.setValue(true);
            }
        });
    }

    /** The plans of the asking pay page; the lifetime offer's (pay type 1) are kept apart. */
    public void getPlanList(Activity activity) {
        // A screen that is not a pay page asks for the plans of type 2.
        int payType = activity instanceof VipBaseActivity ? ((VipBaseActivity) activity).setPayTypeCode() : 2;
        ApiService.getPlanList(payType, new Answer("getPlanList") {
            @Override
            void onData(JSONObject data) throws JSONException {
                // The TypeToken keeps the element type, so Gson builds PlanData objects rather
                // than maps. A missing "plans" array throws JSONException, which onSuccess reports
                // as a "getPlanList" error.
                List<FufeiCommonPlanBean.PlanData> plans = new Gson().fromJson(data.getJSONArray("plans").toString(),
                        new TypeToken<List<FufeiCommonPlanBean.PlanData>>() {
                        }.getType());
                FufeiCommonDataUtil.savePlanList(activity, plans, payType == 1);
                planListData.setValue(plans);
            }
        });
    }

    /** Orders plan for the signed-in user; getPayData answers whether it was paid. */
    public void pay(Activity activity, FufeiCommonPlanBean.PlanData plan, int payType, String agency) {
        // Sends the stored user id, and passes the agency string along as given.
        ApiService.payOrder(FufeiCommonDataUtil.getUserId(activity), plan.getId(), payType, agency, payAnswer(activity, "pay"));
    }

    /** Hands the server a Huawei purchase to check; getPayData answers as for pay. */
    public void huaweiPaySubscribe(Activity activity, String productId, String purchaseToken, int type) {
        ApiService.huaweiPaySubscribe(FufeiCommonDataUtil.getUserId(activity), productId, purchaseToken, type,
                payAnswer(activity, "huaweiPaySubscribe"));
    }

    public LiveData<String> getConfigData() {
        return configData;
    }

    public LiveData<Boolean> getCheckLoginData() {
        return checkLoginData;
    }

    public LiveData<Boolean> getLoginData() {
        return loginData;
    }

    public LiveData<List<FufeiCommonPlanBean.PlanData>> getPlanListData() {
        return planListData;
    }

    public LiveData<Boolean> getPayData() {
        return payData;
    }

    public LiveData<FufeiCommonHttpErrorBean> getErrorEvent() {
        return errorEvent;
    }

    private Answer payAnswer(Context context, String methodName) {
        return new Answer(methodName) {
            @Override
            void onData(JSONObject data) throws JSONException {
                // Both "user" and "paid" are required. If either is missing, JSONException is
                // thrown and reported as this call's error, and payData is not set. saveUser runs
                // first, so a paySuccess handler sees the new VIP state.
                saveUser(context, data.getJSONObject("user"));
                payData.setValue(data.getBoolean("paid"));
            }
        };
    }

    private static void saveUser(Context context, JSONObject user) {
        // optString and optBoolean turn missing keys into "" and false. An answer without user_id
        // therefore stores an empty id, which the mine tab reads as signed out.
        FufeiCommonDataUtil.saveUser(context, user.optString("user_id"), user.optString("user_name"),
                user.optString("user_avatar"), user.optBoolean("vip"), user.optString("vip_type_name"),
                user.optString("vip_end_date"), user.optBoolean("is_renew"));
    }

    /** An answer {"code": 200, "data": {...}}; anything else is the method's error. */
    private abstract class Answer implements ApiService.ApiListener<String> {
        private final String methodName;

        Answer(String methodName) {
            this.methodName = methodName;
        }

        abstract void onData(JSONObject data) throws JSONException;

        @Override
        public void onSuccess(String response, int code) {
            try {
                JSONObject answer = new JSONObject(response);
                // Example: {"code":401,"msg":"denied"} becomes onFailure("denied", 401), then an
                // error bean with this call's name and "denied". A missing code reads as 0, so
                // that answer fails too.
                if (answer.optInt("code") != 200) {
                    onFailure(answer.optString("msg"), answer.optInt("code"));
                    return;
                }
                onData(answer.getJSONObject("data"));
            } catch (JSONException e) {
                // Unparseable text or a missing "data" object ends up here, reported with the
                // transport's code.
                onFailure(e.getMessage(), code);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            // setValue works only on the main thread, so ApiService has to call back there.
            errorEvent.setValue(new FufeiCommonHttpErrorBean(methodName, message));
        }

        @Override
        public void onLoading(long total, long current) {
        }
    }
}
