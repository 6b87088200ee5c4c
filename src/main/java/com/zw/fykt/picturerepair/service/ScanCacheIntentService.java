/*
 * onHandleIntent runs on the IntentService worker thread, so the folder walk and every decode stay
 * off the UI thread, and all events are posted from that thread. Each root goes through the
 * recursive scan in turn, and the done event is sent only after every root has been walked.
 */
package com.zw.fykt.picturerepair.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.bean.ImageBean;
import com.zw.fykt.picturerepair.model.bean.ScanBusBean;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;

import java.io.File;

/**
 * The junk scan of ScanCleanActivity: looks through the app's caches and its working folders for
 * the images left there, posting a ScanBusBean (Type 1777) for each, then BaseBusBean(1778) when
 * done.
 */
public class ScanCacheIntentService extends IntentService {

    public ScanCacheIntentService() {
        super("ScanCacheIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // getExternalCacheDir returns null when external storage is not available, and scan
        // returns at once on null.
        File[] folders = {getCacheDir(), getExternalCacheDir(), new File(FileUtil.basePath),
                new File(FileUtil.baseEraPath), new File(FileUtil.getInSaveImgPath())};
        for (File folder : folders) {
            scan(folder);
        }
        EventBusUtil.sendEvent(new BaseBusBean(1778));
    }

    /** A file counts as an image when its header decodes, whatever its name. */
    private void scan(File file) {
        if (file == null) {
            return;
        }
        // listFiles is non-null only for a readable folder. So a folder, even an empty one, is
        // walked and never decoded, while anything else, including a path that does not exist,
        // goes to the decode test.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                scan(child);
            }
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated even for a large file.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth > 0) {
            EventBusUtil.sendEvent(new ScanBusBean(1777, new ImageBean(file.getPath(), file.length())));
        }
    }
}
