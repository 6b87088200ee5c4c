/*
 * Shows short or long toasts through the context from ContextUtils, so no activity is needed.
 * showToast and showLongToast must run on a thread with a Looper, normally the main thread, while
 * showHandlerToast moves there first.
 */
package com.jess.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the application context.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /** For callers off the main thread: the toast is posted to it. */
    public static void showHandlerToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This runs later on the main thread, and msg is final so that the runnable can
                // capture it.
                showToast(msg);
            }
        });
    }
}
