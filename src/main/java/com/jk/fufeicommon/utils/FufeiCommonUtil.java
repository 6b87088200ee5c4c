/*
 * Runs a login check on the main thread at once and then every CHECK_PERIOD, through one static
 * Handler. Calling it again drops the pending checks of the earlier loop.
 */
package com.jk.fufeicommon.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;

/**
 * Keeps the stored login and VIP state in step with the server while the app runs.
 */
public class FufeiCommonUtil {
    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static final long CHECK_PERIOD = 30 * 60 * 1000;
    private static Handler handler;

    /** Checks the login now and every half hour after; a later call starts over. */
    public static void startCheckLoginWork(Context context) {
        // Uses the application context, so the repeating task does not keep the calling Activity
        // alive.
        Context app = context.getApplicationContext();
        if (handler != null) {
            // Removes the pending runnable of an earlier call, so only one check loop runs at a
            // time.
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                new FufeiCommonHttpRequest().checkLogin(app);
                // Reposts itself, which keeps the loop going until a later call removes it.
                handler.postDelayed(this, CHECK_PERIOD);
            }
        });
    }
}
