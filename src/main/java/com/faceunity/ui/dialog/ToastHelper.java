/*
 * Both show methods build a toast from the application context and pass it to show. show cancels
 * whatever toast the static field still holds, then keeps and shows the new one, so at most one
 * toast from here is on screen.
 */
package com.faceunity.ui.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time for the beauty screens; a new one replaces the last.
 */
public class ToastHelper {
    private static Toast toast;

    public static void showNormalToast(Context context, String msg) {
        // The application context keeps the static field from holding on to an activity.
        show(Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT));
    }

    public static void showWhiteTextToast(Context context, int resId) {
        show(Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT));
    }

    public static void dismissToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(Toast next) {
        dismissToast();
        toast = next;
        toast.show();
    }
}
