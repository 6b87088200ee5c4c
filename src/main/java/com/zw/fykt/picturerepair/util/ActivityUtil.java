/*
 * Every public method ends in start, which adds the caller's extras, and the new-task flag when
 * needed, before starting the screen. A screen named by string is checked only when it is started,
 * so a wrong or renamed name fails then with ActivityNotFoundException, not at build time.
 */
package com.zw.fykt.picturerepair.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;

/**
 * Starts the app's screens. The pay, permission and feedback screens are started by class name, so
 * that building this class needs no more than the login screens.
 */
public class ActivityUtil {
    /**
     * The prefix for screens started by name. setClassName pairs it with the context's own
     * package, so these screens must be declared in this app.
     */
    private static final String CONTROLLER = "com.zw.fykt.picturerepair.controller.";

    public static void intentActivity(Context context, Class<?> cls) {
        intentActivity(context, cls, null);
    }

    public static void intentActivity(Context context, Class<?> cls, Bundle bundle) {
        start(context, new Intent(context, cls), bundle);
    }

    /** Home, from the splash screen. */
    public static void intentHomeActivity(Activity activity, Class<?> cls) {
        start(activity, new Intent(activity, cls), null);
    }

    /** The VIP pay centre. */
    public static void toPay(Context context) {
        toPay(context, null);
    }

    /** The VIP pay centre, with the caller's extras. */
    public static void toPay(Context context, Bundle bundle) {
        start(context, new Intent().setClassName(context, CONTROLLER + "VipPayActivity"), bundle);
    }

    /** The login screen. */
    public static void toLogin(Context context) {
        start(context, new Intent(context, FufeiCommonLoginActivity.class), null);
    }

    /** The login dialog, over the current screen. */
    public static void toDialog(Activity activity) {
        // The dialog is launched through its companion object, so neither an Intent nor extras
        // pass through start here.
        FufeiCommonLoginDialog.Companion.launchActivity(activity);
    }

    /** The permission step for a feature's request code; it posts the code when granted. */
    public static void toPermiss(Context context, int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("permission_code", code);
        start(context, new Intent().setClassName(context, CONTROLLER + "PermissionSecondActivity"), bundle);
    }

    /** Customer service: the feedback screen. */
    public static void OpenCustom(Activity activity) {
        start(activity, new Intent().setClassName(activity, CONTROLLER + "FeedBackActivity"), null);
    }

    private static void start(Context context, Intent intent, Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as the
        // application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
