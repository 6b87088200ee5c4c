/*
 * Shows a repaired photo beside its original and lets the user switch the large preview between
 * them, go on to further editing, or save the repaired image. initView reads both file paths and a
 * target size from the launching Intent and decodes both files; if either fails to decode, the
 * screen closes. onViewClicked dispatches every tap. Saving runs on a worker thread that passes
 * repairedBitmap to BitmapUtils.zoomBitmap with outWidth and outHeight and writes the result as a
 * JPEG. The thread then sends the saved path to handler as message 0x124, and handler dismisses
 * the progress dialog and shows the save dialog.
 */
package com.zw.fykt.restoration.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.view.CustomTextView;
import com.jess.picture.lib.tools.DoubleUtils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.ms.mskt.R;
import com.umeng.analytics.MobclickAgent;
import com.zw.fykt.picturerepair.controller.FileLibraryActivity;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.restoration.view.BannerView;

import java.io.File;

public class RepairDetailActivity extends BaseActivity {
    @BindView(R.id.image_view)
    ImageView image;
    @BindView(R.id.iv_l1)
    ImageView ivL1;
    /**
     * File of the unrepaired image; it is also passed to CustomTruingActivity as "detail_path".
     */
    private String originalPath;
    /**
     * File of the repaired image, which is the one saved.
     */
    private String path;
    /**
     * Read from the "ActivityType" extra, with 0 when the extra is absent.
     */
    private int ActiveType = 0;

    @BindView(R.id.v_kuang1)
    View vKuang1;
    @BindView(R.id.iv_l2)
    ImageView ivL2;
    @BindView(R.id.v_kuang2)
    View vKuang2;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.tv_jinxiu)
    RelativeLayout tvJinxiu;
    @BindView(R.id.tv_save)
    LinearLayout tvSave;
    @BindView(R.id.iv_chu1)
    CustomTextView ivChu1;
    @BindView(R.id.iv_chu2)
    CustomTextView ivChu2;
    @BindView(R.id.image_shuiin)
    ImageView imageShuiin;
    @BindView(R.id.yindao_lay)
    RelativeLayout yindaoLay;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    private RectF rectF;
    /**
     * Size handed to BitmapUtils.zoomBitmap when saving; both stay 0 if the Intent lacks the
     * extras.
     */
    private int outHeight;
    private int outWidth;
    /**
     * Both bitmaps live for the whole screen; taps on the thumbnails swap the big preview between
     * them.
     */
    private Bitmap originalBitmap;
    private Bitmap repairedBitmap;
    private String client_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_repair_detail);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("照片修复");
        path = getIntent().getStringExtra("path");
        originalPath = getIntent().getStringExtra("originalPath");
        ActiveType = getIntent().getIntExtra("ActivityType", 0);
        // Passing the field as the default keeps its initial 0 when the extra is missing.
        outHeight = getIntent().getIntExtra("outHeight", outHeight);
        outWidth = getIntent().getIntExtra("outWidth", outWidth);
        // decodeFile returns null for a missing or unreadable file instead of throwing, so the
        // null check below does the real failure handling.
        try {
            originalBitmap = BitmapFactory.decodeFile(originalPath);
            repairedBitmap = BitmapFactory.decodeFile(path);
        } catch (Exception e) {

        }
        // Finishing and returning here keeps any image view from being handed a null bitmap.
        if (originalBitmap == null || repairedBitmap == null) {
            ToastUtils.showToast("图片加载失败,请重试！");
            finish();
            return;
        }
        image.setImageBitmap(repairedBitmap);
        ivL1.setImageBitmap(originalBitmap);
        ivL2.setImageBitmap(repairedBitmap);
        // For non-VIP users imageShuiin starts visible, since the preview starts on the repaired
        // image.
        if (!Utils.isVip()) {
            imageShuiin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    /**
     * One handler serves all seven clickable ids and dispatches on the view id.
     */
    @OnClick({R.id.iv_l1, R.id.iv_l2, R.id.tv_home, R.id.tv_custom, R.id.tv_jinxiu, R.id.tv_save, R.id.yd_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_l1:
                // Each thumbnail tap updates the highlight and then shows the matching bitmap in
                // the big preview.
                setSelectView(1);
                image.setImageBitmap(originalBitmap);
                break;
            case R.id.iv_l2:
                setSelectView(2);
                image.setImageBitmap(repairedBitmap);
                break;
            case R.id.tv_home:
                // Confirming opens HomeActivity; cancelling leaves the screen as it is.
                new ShowDialog(this,
                        "提示", "确认放弃当前编辑吗?", "确认", "取消")
                        .setItemClickListener(new ShowDialog.OnItemClickListener() {
                            @Override
                            public void onClick() {
                                ActivityUtil.intentActivity(RepairDetailActivity.this, HomeActivity.class);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.tv_custom:
                ActivityUtil.OpenCustom(this);
                break;
            case R.id.tv_jinxiu:
                // Further editing starts from the original image, not from the repaired one.
                Intent intent = new Intent(this, CustomTruingActivity.class);
                intent.putExtra("detail_path", originalPath);
                startActivity(intent);
                MobclickAgent.onEvent(this, "event_27");
                break;
            case R.id.tv_save:
                // Three gates run in order: not logged in opens the login dialog, not VIP opens
                // payment, and a fast second tap is ignored. Only a tap that passes all three
                // starts a save.
                if (!Utils.isLogin()) {
                    ActivityUtil.toDialog(this);
                    return;
                }
                if (!Utils.isVip()) {
                    ActivityUtil.toPay(this);
                    return;
                }
                if (!DoubleUtils.isFastDoubleClick()) {
                    showDialog("保存中...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Runs off the main thread, so scaling and file writing don't block
                            // the UI; repairedBitmap is read here while the screen may still be
                            // changing the preview.
                            Bitmap bitmap = BitmapUtils.zoomBitmap(repairedBitmap, outWidth,
                                    outHeight);
                            String savePath = FileUtils.savePhotoJPG(RepairDetailActivity.this, FufeiCommonDataUtil.getUserId(ContextUtils.getContext()), bitmap);
                            Message message = new Message();
                            message.what = 0x124;
                            message.obj = savePath;
                            // UI work for the result is left to handler rather than done on this
                            // worker thread.
                            handler.sendMessage(message);
                        }
                    }).start();
                }
                break;
            case R.id.yd_cancel:
                // Hides the yindaoLay layer and records "yindao_lay" as true in Storage.
                yindaoLay.setVisibility(View.GONE);
                Storage.saveBoolean(this, "yindao_lay", true);
                break;
        }
    }

    /**
     * type 1 marks the original and 2 the repaired image; any other value hides both frames and
     * greys both labels.
     */
    private void setSelectView(int type) {//1 原图 2修复
        vKuang1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        vKuang2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // The selected label uses color_333 and the other uses color_666.
        ivChu1.setTextColor(type == 1 ? getResources().getColor(R.color.color_333) : getResources().getColor(R.color.color_666));
        ivChu2.setTextColor(type == 2 ? getResources().getColor(R.color.color_333) : getResources().getColor(R.color.color_666));
        if (!Utils.isVip()) {
            // For non-VIP users imageShuiin shows only while the repaired image is selected.
            imageShuiin.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Receives the save result from the worker thread; 0x124 is the only code it acts on.
     */
    Handler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x124:
                    RepairDetailActivity.this.disDialog();
                    // Path returned by FileUtils.savePhotoJPG in the save thread.
                    String savePath = (String) msg.obj;
                    BoradCastUtils.sendBroadcast(RepairDetailActivity.this, new File(savePath));
                    // The dialog offers sharing the saved file or opening FileLibraryActivity.
                    SaveDialog saveDialog = new SaveDialog(RepairDetailActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                    saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(RepairDetailActivity.this, savePath);
                        }

                        @Override
                        public void onFile() {
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(RepairDetailActivity.this, FileLibraryActivity.class);
                        }
                    });
                    // A screen left while saving keeps the saved file but has no window for the dialog.
                    if (!RepairDetailActivity.this.isDestroyed()) {
                        saveDialog.show();
                    }
                    // The analytics event is recorded even when the dialog is not shown.
                    MobclickAgent.onEvent(RepairDetailActivity.this, "event_29");
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so it follows a login made on another screen.
        client_Id = FufeiCommonDataUtil.getUserId(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's references to both bitmaps once it is destroyed.
        originalBitmap = null;
        repairedBitmap = null;
    }
}
