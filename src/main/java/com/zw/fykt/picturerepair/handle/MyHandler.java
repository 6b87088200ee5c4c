/*
 * Extends Handler with only a constructor; subclasses receive their messages on the main looper
 * whichever thread sends them.
 */
package com.zw.fykt.picturerepair.handle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler for results from worker threads. It holds its activity weakly, so a
 * pending message does not keep a closed screen in memory. Screens override handleMessage.
 */
public class MyHandler extends Handler {

    private final WeakReference<Activity> activity;

    public MyHandler(Activity activity) {
        // Naming the main looper means the constructing thread does not need a looper of its own.
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }
}
