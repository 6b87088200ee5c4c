/*
 * Gives the effect screens one static save routine; each calls save with itself and the view to
 * capture. The work spans two threads: the bitmap is taken on the caller's thread and a SaveThread
 * is started with it. The result comes back through a MyHandler, which dismisses the progress
 * dialog and opens SaveDialog.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Message;
import android.view.View;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.thread.SaveThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;

import java.io.File;

/**
 * The save of the sky and hair screens, as the effect screens save: a login first, then VIP while
 * the pay switch is on; the view as shown goes to the gallery, and the save dialog offers sharing
 * it or the file library.
 */
final class EffectsSaver {

    /**
     * Only one branch runs, and login is checked first. A logged-out user sees the login dialog
     * whatever the VIP state; a logged-in non-VIP user still saves when settingsBean.state is
     * false.
     */
    static void save(BaseActivity activity, View view) {
        if (!Utils.isLogin()) {
            ActivityUtil.toDialog(activity);
        } else if (!Utils.isVip() && AppApplication.settingsBean.state) {
            ActivityUtil.toPay(activity);
        } else {
            activity.showDialog("保存中...");
            SaveThread saveThread = new SaveThread("mHandlerThread");
            // The UI handler and the bitmap are handed over before start(). The bitmap is drawn
            // now at the view's current size, so later changes to the view are not saved.
            saveThread.setUiHandler(new MyHandler(activity) {
                @Override
                public void handleMessage(Message msg) {
                    activity.disDialog();
                    // msg.obj must be the saved path as a String; it is both broadcast as a File
                    // and reused later by the share action.
                    String savePath = (String) msg.obj;
                    BoradCastUtils.sendBroadcast(activity, new File(savePath));
                    SaveDialog saveDialog = new SaveDialog(activity, "图片已保存到相册", "或点击文件库", "查看", true);
                    saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(activity, savePath);
                        }

                        @Override
                        public void onFile() {
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(activity, FileLibraryActivity.class);
                        }
                    });
                    saveDialog.show();
                }
            }, BitmapUtils.createViewBitmap(view, view.getWidth(), view.getHeight()));
            saveThread.start();
        }
    }
}
