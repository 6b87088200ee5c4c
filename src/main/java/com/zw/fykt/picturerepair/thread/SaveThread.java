/*
 * setUiHandler must be called before start. run saves on this thread and posts the path to the
 * handler, and it does not recycle the bitmap, so the bitmap's owner still frees it.
 */
package com.zw.fykt.picturerepair.thread;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zw.fykt.picturerepair.util.FileUtils;

/**
 * Saves a bitmap as a work (FileUtils.saveImage) off the UI thread, then sends the handler
 * message 292 (0x124) with the saved file's path in obj.
 */
public class SaveThread extends Thread {
    /**
     * Package-private so that SaveInThread sends the same code.
     */
    static final int SAVED = 292;

    private Handler uiHandler;
    private Bitmap bitmap;

    public SaveThread(String name) {
        super(name);
    }

    public void setUiHandler(Handler uiHandler, Bitmap bitmap) {
        this.uiHandler = uiHandler;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String path = FileUtils.saveImage(bitmap);
        uiHandler.sendMessage(Message.obtain(uiHandler, SAVED, path));
    }
}
