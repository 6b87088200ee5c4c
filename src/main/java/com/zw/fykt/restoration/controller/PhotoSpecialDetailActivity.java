/*
 * Shows a processed photo next to its original and lets the user save the processed one to the
 * gallery. initDataFromIntent reads the processed path, original path, title and an integer type
 * from the extras. initView shows the processed image large on top and both versions as
 * thumbnails; tapping a thumbnail swaps the top image and moves the highlight frame. Saving is
 * gated by login, VIP status and a settings flag. When allowed, toSave logs an event, copies the
 * file on a worker thread and passes the copy's path back through mUiHandler, which ends with a
 * broadcast and a dialog.
 */
package com.zw.fykt.restoration.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.view.CustomTextView;
import com.jess.baselibrary.view.CustomeTitleBar;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.controller.FileLibraryActivity;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.GlideUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;

public class PhotoSpecialDetailActivity extends BaseActivity {


    @BindView(R.id.title_custome)
    CustomeTitleBar titleCustome;
    @BindView(R.id.iv_topimg)
    ImageView ivTopimg;
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.ctv_kuang1)
    ImageView ctvKuang1;
    @BindView(R.id.fl_layout1)
    FrameLayout flLayout1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.ctv_kuang2)
    ImageView ctvKuang2;
    @BindView(R.id.fl_layout2)
    FrameLayout flLayout2;
    @BindView(R.id.ctv_connect_customer)
    CustomTextView ctvConnectCustomer;
    @BindView(R.id.ctv_save_toxiangce)
    TextView ctvSaveToxiangce;
    @BindView(R.id.activity_special_bottom)
    LinearLayout activitySpecialBottom;

    private String title;
    private String path;
    private String originalPath;
    /**
     * Integer from the ActivityType extra; toSave uses it only to pick which event code to post.
     */
    private int type;

    /**
     * Receives the worker's message, with what set to 291 and the copied file's path in obj. The
     * 291 here must match the code set in toSave.
     */
    private Handler mUiHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                String result = (String) msg.obj;
                // Sends a broadcast about the copied file, then closes the progress dialog that
                // toSave opened.
                BoradCastUtils.sendBroadcast(PhotoSpecialDetailActivity.this, new File(result));
                disDialog();
                SaveDialog saveDialog = new SaveDialog(PhotoSpecialDetailActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                    @Override
                    public void onShare() {
                        // Shares the copy returned by copyInCamera, not the source path.
                        FileUtil.sharePic(PhotoSpecialDetailActivity.this, result);
                    }

                    @Override
                    public void onFile() {
                        AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                        ActivityUtil.intentActivity(PhotoSpecialDetailActivity.this, FileLibraryActivity.class);
                    }
                });
                saveDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true,this);
        // The title bar's id, assigned to the inherited field before the layout is set.
        customeTitleBarResId=R.id.title_custome;
        setContentView(R.layout.activity_special_photo_detail);
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        // Relies on initDataFromIntent having filled these fields; a missing string extra leaves
        // its field null.
        setTitle(title);
        GlideUtil.loadImage(this, path, ivTopimg);
        GlideUtil.loadImage(this, originalPath, ivImg1);
        GlideUtil.loadImage(this, path, ivImg2);
    }

    @Override
    public void onKeyDown() {

    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        path = getIntent().getExtras().getString("file_path");
        title = getIntent().getExtras().getString("file_name");
        originalPath = getIntent().getExtras().getString("originalPath");
        // getInt returns 0 when ActivityType is absent, which falls to toSave's default event
        // code.
        type = getIntent().getExtras().getInt("ActivityType");
    }


    @OnClick({R.id.ctv_save_toxiangce, R.id.fl_layout1, R.id.fl_layout2})
    public void onClick(View view) {
        switch (view.getId()) {
            //保存至相册
            case R.id.ctv_save_toxiangce:
                // For example, a logged-in non-VIP with the settings state true goes to toPay. A
                // logged-in user with the state false saves even without VIP. A user who is not
                // logged in gets ActivityUtil.toDialog.
                if (Utils.isLogin()) {
                    // 非会员且开关开启时跳转付费页面
                    if (Utils.isVip()
                            || !AppApplication.settingsBean.state
                            ) {
                        toSave();
                    } else {
                        ActivityUtil.toPay(this);
                    }
                } else {
                    ActivityUtil.toDialog(this);
                }
                break;
            // Thumbnail 1 puts the original on top and shows only frame 1; thumbnail 2 does the
            // reverse with the processed image.
            case R.id.fl_layout1:
                GlideUtil.loadImage(this, originalPath, ivTopimg);
                ctvKuang1.setVisibility(View.VISIBLE);
                ctvKuang2.setVisibility(View.GONE);
                break;
            case R.id.fl_layout2:
                GlideUtil.loadImage(this, path, ivTopimg);
                ctvKuang1.setVisibility(View.GONE);
                ctvKuang2.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void toSave() {
        // Only the event code depends on type. For example, 161 posts 10093, and any unlisted
        // value, including 0, posts 10084; the save itself is the same for every type.
        if (type == 158) {
            PostEeventUtils.post(ContextUtils.getContext(), "", "10080");
        } else if (type == 159) {
            PostEeventUtils.post(ContextUtils.getContext(), "", "10082");
        } else if (type == 161) {
            PostEeventUtils.post(ContextUtils.getContext(), "", "10093");
        } else if (type == 162) {
            PostEeventUtils.post(ContextUtils.getContext(), "", "10096");
        } else if (type == 163) {
            PostEeventUtils.post(ContextUtils.getContext(), "", "10099");
        } else {
            PostEeventUtils.post(ContextUtils.getContext(), "", "10084");
        }

        // The dialog stays up until the handler's disDialog runs.
        showDialog("保存中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // copyInCamera runs here, off the calling thread; the handler treats its returned
                // string as the copied file's path.
                String result = FileUtil.copyInCamera(PhotoSpecialDetailActivity.this, path);
                Message msg = new Message();
                msg.what = 291;
                msg.obj = result;
                if (mUiHandler != null) {
                    mUiHandler.sendMessage(msg);
                }
            }
        }).start();
    }
}
