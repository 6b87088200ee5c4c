/*
 * Does nothing with its intents: it only answers START_STICKY, so when the system kills the
 * service it recreates it and calls onStartCommand again with a null intent.
 */
package com.zw.fykt.picturerepair.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The target of HomeActivity's repeating alarm: a started service that asks to be restarted when
 * the system stops it, which keeps the app's process alive.
 */
public class AutoUpdateAliveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
