/*
 * Shows one image for a sex-change edit and saves the rendered view to the gallery. The intent's
 * file_path is loaded into iv_bg_img2. The save button checks login and membership, then renders
 * that view to a bitmap and hands it to a SaveThread along with myHandler. Messages on myHandler
 * either update the matting layout (291) or report the saved path (292). A 292 message triggers a
 * gallery broadcast and a dialog offering share or the file library. The back key and the title's
 * left text both ask for confirmation before leaving.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.entity.LocalMedia;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.thread.SaveThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SexChangeActivity extends BaseActivity implements MattingPageLayout2.onClickItemInterface {

    @BindView(R.id.layout_matting_page)
    MattingPageLayout2 mattingPageLayout;

    @BindView(R.id.iv_bg_img2)
    ImageView iv_bg_img2;

    @BindView(R.id.layout_save)
    ViewGroup layout_save;


    //图片地址
    private String imagePath;


    private List<LocalMedia> selectList = new ArrayList<>();
    private LocalMedia media;
    private int sex_type = 0;


    //当前用户id
    private String client_Id;

    private boolean isCheck;

    private boolean isPhotoCheck;
    /**
     * Recorded when the image loads. Saving measures iv_bg_img2 again instead of using these.
     */
    private int width;
    private int height;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        //防止截屏
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_sex_change);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.sex_change));
        setRightTitle(getResources().getString(R.string.share_click));
        // Current user id, read once when the view is set up.
        client_Id = FufeiCommonDataUtil.getUserId(this);
        mattingPageLayout.setOnClickItemInterface(this);
        // The title bar's back text goes through the same confirmation dialog as the back key.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBack();
            }
        });
        // The target sets the bitmap itself, so the view only shows the image after a non-null
        // load.
        Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                if (resource != null) {
                    width = iv_bg_img2.getWidth();
                    height = iv_bg_img2.getHeight();

                    iv_bg_img2.setImageBitmap(resource);
                }
            }

        });

    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // The image that initView loads into iv_bg_img2. getExtras() must be non-null.
        imagePath = getIntent().getExtras().getString("file_path");

    }

    /**
     * Each save click starts a new SaveThread named mHandlerThread. It is given myHandler and the
     * rendered bitmap, so its results arrive in myHandler.
     */
    private void initThread(Bitmap bitmap) {
        SaveThread saveThread = new SaveThread("mHandlerThread");
        saveThread.setUiHandler(myHandler, bitmap);
        saveThread.start();
    }

    /**
     * Dispatches on msg.what. 291 carries a String for the matting layout, and 292 carries the
     * path of the saved file.
     */
    MyHandler myHandler = new MyHandler(this
    ) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    String value = (String) msg.obj;
                    mattingPageLayout.setValue(value);

                    break;
                case 292:
                    //保存完成
                    disDialog();
                    // The saved path is used three times: for the gallery broadcast, for sharing,
                    // and as the file behind the dialog.
                    final String savePath = (String) msg.obj;
                    //对相册进行更新
                    BoradCastUtils.sendBroadcast(SexChangeActivity.this, new File(savePath));
                    SaveDialog saveDialog = new SaveDialog(SexChangeActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                    saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(SexChangeActivity.this, savePath);
                        }

                        @Override
                        public void onFile() {
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(SexChangeActivity.this, FileLibraryActivity.class);


                        }
                    });
                    saveDialog.show();
                    break;
                default:
                    super.handleMessage(msg);
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onKeyDown() {
        toBack();
    }

    /**
     * Only the confirm button leaves, through backAnimActivity. Cancel keeps the edit open.
     */
    private void toBack() {
        new ShowDialog(this, "提示", "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {

            @Override
            public void onClick() {
                backAnimActivity();
            }

            @Override
            public void onCancel() {

            }

        });
    }

    @Override
    public void onClose() {
        finish();
    }


    @OnClick({R.id.layout_save})
    public void onViewClicked(View view) {

        switch (view.getId()) {


            case R.id.layout_save:

                // Guests get the login prompt. A logged-in non-member is sent to payment only when
                // settingsBean.state is true. For example, isVip false with state false still
                // saves.
                if (Utils.isLogin()) {

                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(this);


                    } else {

                        showDialog("保存中...");
                        // Renders the view at its size now (the size taken when the image loaded
                        // is 0 when the image came before the first layout).
                        Bitmap bitmap = BitmapUtils.createViewBitmap(iv_bg_img2, iv_bg_img2.getWidth(), iv_bg_img2.getHeight());
                        initThread(bitmap);
                    }

                } else {
                    ActivityUtil.toDialog(this);
                }


                break;
        }
    }


    @Override
    public void onReLoad() {

    }

}
