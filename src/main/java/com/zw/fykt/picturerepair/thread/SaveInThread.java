/*
 * setUiHandler must be called before start. run copies each Uri's file in list order and signals
 * with the same code as SaveThread, so one handler case serves both threads; an empty list sends
 * that message with a null path.
 */
package com.zw.fykt.picturerepair.thread;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jess.baselibrary.utils.ContextUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * Copies several picture files into the gallery folder off the UI thread, telling the media
 * scanner of each, then sends the handler message 292 (0x124) with the last copy's path.
 */
public class SaveInThread extends Thread {
    private Handler uiHandler;
    private List<Uri> uris;

    public SaveInThread(String name) {
        super(name);
    }

    public void setUiHandler(Handler uiHandler, List<Uri> uris) {
        this.uiHandler = uiHandler;
        this.uris = uris;
    }

    @Override
    public void run() {
        String path = null;
        for (Uri uri : uris) {
            // Only the path part of each Uri is used, and it is read as a file path.
            path = FileUtil.copyInCamera(ContextUtils.getContext(), uri.getPath());
            BoradCastUtils.sendBroadcast(ContextUtils.getContext(), new File(path));
        }
        // Only the last copy's path is sent; the earlier copies reach the gallery only through
        // their broadcasts.
        uiHandler.sendMessage(Message.obtain(uiHandler, SaveThread.SAVED, path));
    }
}
