/*
 * Stores the signed-in user, the VIP flag and end date, the cached plan lists and two
 * pay-environment flags in one private SharedPreferences file, each value under its own key. Every
 * accessor reopens the file through sp. Every write uses apply, so it reaches disk later but is
 * seen at once by later reads in the same process. isVip combines three stored values: a non-empty
 * user id, the vip flag and the end date, which it parses with END_DATE_FORMAT. Plan lists are
 * stored as Gson JSON under two keys, and the timeLimit flag picks between them.
 */
package com.jk.fufeicommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user, their VIP state and the cached pay plans, kept in SharedPreferences.
 * saveUser is called when a login or login check succeeds, clearUser on logout.
 */
public class FufeiCommonDataUtil {
    /**
     * Must match the format the end date is saved in; a date in another format fails to parse, and
     * isVip then returns false.
     */
    private static final String END_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static SharedPreferences sp(Context context) {
        // Every key of this class lives in this one file. clearUser removes only the user keys, so
        // the plan lists and pay flags survive a logout.
        return context.getSharedPreferences("fufei_common_data", Context.MODE_PRIVATE);
    }

    /**
     * vipEndDate is "yyyy-MM-dd HH:mm:ss", or empty for a VIP without end (lifetime).
     */
    public static void saveUser(Context context, String userId, String userName, String userAvatar, boolean vip,
                                String vipTypeName, String vipEndDate, boolean isRenew) {
        // Writes all seven user keys through one editor, so they are applied together rather than
        // one by one.
        sp(context).edit()
                .putString("user_id", userId)
                .putString("user_name", userName)
                .putString("user_avatar", userAvatar)
                .putBoolean("vip", vip)
                .putString("vip_type_name", vipTypeName)
                .putString("vip_end_date", vipEndDate)
                .putBoolean("is_renew", isRenew)
                .apply();
    }

    public static void clearUser(Context context) {
        // Removes exactly the keys saveUser writes. Afterwards getUserId falls back to its
        // default, so isVip returns false.
        sp(context).edit()
                .remove("user_id").remove("user_name").remove("user_avatar").remove("vip")
                .remove("vip_type_name").remove("vip_end_date").remove("is_renew")
                .apply();
    }

    public static String getUserId(Context context) {
        // Defaults to empty when no user is stored, which isVip treats as signed out.
        return sp(context).getString("user_id", "");
    }

    public static String getUserName(Context context) {
        return sp(context).getString("user_name", "");
    }

    public static String getUserAvatar(Context context) {
        return sp(context).getString("user_avatar", "");
    }

    public static String getUserVipTypeName(Context context) {
        return sp(context).getString("vip_type_name", "");
    }

    public static String getUserVIPEndDate(Context context) {
        return sp(context).getString("vip_end_date", "");
    }

    public static boolean getUserIsRenew(Context context) {
        return sp(context).getBoolean("is_renew", false);
    }

    /**
     * A signed-in user the server marked VIP whose end date has not passed (no end date: lifetime).
     * An end date that can't be read does not count as VIP.
     */
    public static boolean isVip(Context context) {
        // Returns early, without parsing anything, when no user id is stored or the stored vip
        // flag is false.
        if (getUserId(context).isEmpty() || !sp(context).getBoolean("vip", false)) {
            return false;
        }
        String endDate = getUserVIPEndDate(context);
        if (endDate.isEmpty()) {
            return true;
        }
        try {
            // Locale.US keeps digit parsing independent of the device locale. A new formatter is
            // made on each call, so no SimpleDateFormat is shared between calls. Example:
            // "2030-01-01 00:00:00" parses to a future instant, so the user is VIP.
            Date end = new SimpleDateFormat(END_DATE_FORMAT, Locale.US).parse(endDate);
            // The date is read in the device's default time zone, since the formatter sets none.
            // An end instant equal to now already counts as expired.
            return end.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /** Whether the home screen offers the time-limited lifetime plan (from the pay config). */
    public static boolean getTimeLimitIndexPay(Context context) {
        return sp(context).getBoolean("time_limit_index_pay", false);
    }

    public static void saveTimeLimitIndexPay(Context context, boolean show) {
        sp(context).edit().putBoolean("time_limit_index_pay", show).apply();
    }

    public static List<FufeiCommonPlanBean.PlanData> getPlanList(Context context) {
        return getPlanList(context, false);
    }

    /** The cached plans: the time-limited offer's when timeLimit, else the normal ones. Empty when none. */
    public static List<FufeiCommonPlanBean.PlanData> getPlanList(Context context, boolean timeLimit) {
        // Each value of timeLimit has its own key, so the two lists never overwrite each other.
        String json = sp(context).getString(timeLimit ? "plan_list_time_limit" : "plan_list", "");
        if (json.isEmpty()) {
            // Returns a fresh list rather than null, so callers can iterate without a check.
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds PlanData
        // objects instead of maps.
        return new Gson().fromJson(json, new TypeToken<List<FufeiCommonPlanBean.PlanData>>() {
        }.getType());
    }

    public static void savePlanList(Context context, List<FufeiCommonPlanBean.PlanData> plans, boolean timeLimit) {
        // Replaces the whole cached list under the key chosen by timeLimit, which is the same key
        // getPlanList reads.
        sp(context).edit().putString(timeLimit ? "plan_list_time_limit" : "plan_list", new Gson().toJson(plans)).apply();
    }

    /** Whether the Huawei pay environment was checked, and found ready (FufeiCommonHuaweiPayUtils). */
    public static void saveIsCheckEnvReady(Context context, boolean checked) {
        sp(context).edit().putBoolean("is_check_env_ready", checked).apply();
    }

    public static void saveHuaweiIsEnvReady(Context context, boolean ready) {
        sp(context).edit().putBoolean("huawei_is_env_ready", ready).apply();
    }

    /**
     * Defaults to false until saveHuaweiIsEnvReady has stored a result.
     */
    public static boolean getHuaweiIsEnvReady(Context context) {
        return sp(context).getBoolean("huawei_is_env_ready", false);
    }
}
