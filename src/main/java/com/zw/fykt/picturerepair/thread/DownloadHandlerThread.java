/*
 * setUiHandler must be called before start, because onLooperPrepared reads the handler and the
 * list as soon as the thread's looper is ready. The downloads run one after another on this
 * thread, each blocking until it is done, and the results reach the UI handler in index order.
 */
package com.zw.fykt.picturerepair.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zw.fykt.photoid.bean.ImageMode;
import com.zw.fykt.picturerepair.model.bean.DownBean;
import com.zw.fykt.picturerepair.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * 在后台线程下载图片: each DownBean in turn is saved under FileUtil.basePath, then the UI handler
 * gets a message whose what is its index and whose obj is its ImageMode (null when it failed).
 * The thread ends after the last one.
 */
public class DownloadHandlerThread extends HandlerThread {

    private Handler uiHandler;
    private List<DownBean> models;

    public DownloadHandlerThread(String name) {
        super(name);
    }

    public void setUiHandler(Handler uiHandler, List<DownBean> models) {
        this.uiHandler = uiHandler;
        this.models = models;
    }

    @Override
    protected void onLooperPrepared() {
        // One timestamp names the whole batch and the index keeps the files apart, as time_0.png,
        // time_1.png and so on.
        long time = System.currentTimeMillis();
        for (int i = 0; i < models.size(); i++) {
            DownBean bean = models.get(i);
            File file = new File(FileUtil.basePath, time + "_" + i + ".png");
            // what is the index, and obj stays null unless the download succeeds, so a failed item
            // still gets its message.
            Message message = uiHandler.obtainMessage(i);
            if (download(bean.getUrl(), file)) {
                message.obj = new ImageMode(bean.getType(), file.getAbsolutePath());
            }
            uiHandler.sendMessage(message);
        }
        // quit stops the looper once every message has been sent, which ends the thread.
        quit();
    }

    private static boolean download(String url, File file) {
        // Creates FileUtil.basePath when it is missing; without it the FileOutputStream could not
        // open the file.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
