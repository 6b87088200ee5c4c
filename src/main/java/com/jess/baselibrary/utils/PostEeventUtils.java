/*
 * Sends analytics events to Umeng's MobclickAgent. An event is sent either bare or labelled with
 * the user id from FufeiCommonDataUtil.
 */
package com.jess.baselibrary.utils;

import android.content.Context;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts an analytics event (Umeng) by its code. The event name the callers give is only a note.
 */
public class PostEeventUtils {

    /**
     * Behaves the same as post with withUser set to false.
     */
    public static void post(Context context, String event, String code) {
        MobclickAgent.onEvent(context, code);
    }

    /** withUser: the event is counted with the signed-in user's id as its label. */
    public static void post(Context context, String event, String code, boolean withUser) {
        if (withUser) {
            MobclickAgent.onEvent(context, code, FufeiCommonDataUtil.getUserId(context));
        } else {
            MobclickAgent.onEvent(context, code);
        }
    }
}
