/*
 * Shows the original image to a user who must pay before reaching the repaired result, and moves
 * on to RepairDetailActivity once payment succeeds. initView reads the same extras that
 * RepairDetailActivity uses but decodes only the original file, and it finishes if that file fails
 * to decode. The single button opens payment. The outcome arrives as a FufeiCommonEventMessage
 * through the event bus registered in onCreate. A PAY_SUCCESS message, or a LOGIN_SUCCESS message
 * from a VIP user, forwards all extras unchanged and closes this screen.
 */
package com.zw.fykt.restoration.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.statisticslib.model.bean.EventBusUtil;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.imageSlected.eventbus.EventBusUtils;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.util.ActivityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairPhotoShowActivity extends BaseActivity {

    @BindView(R.id.iv_l2)
    ImageView iv_l2;

    private String originalPath;
    private String path;
    private int ActiveType = 0;
    private int outHeight;
    private int outWidth;
    private Bitmap originalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_repair_photo_show);
        ButterKnife.bind(this);
        // Registration here is what lets onEvent receive payment and login results.
        EventBusUtils.register(this);
    }

    @Override
    public void initView() {
        setTitle("照片修复");
        path = getIntent().getStringExtra("path");
        originalPath = getIntent().getStringExtra("originalPath");
        ActiveType = getIntent().getIntExtra("ActivityType", 0);
        // Unlike RepairDetailActivity, the missing-extra default here is a literal 0.
        outHeight = getIntent().getIntExtra("outHeight", 0);
        outWidth = getIntent().getIntExtra("outWidth", 0);
        try {
            this.originalBitmap = BitmapFactory.decodeFile(originalPath);
        } catch (Exception e) {

        }
        if (originalBitmap == null) {
            ToastUtils.showToast("图片加载失败,请重试！");
            finish();
            return;
        }
        iv_l2.setImageBitmap(originalBitmap);
    }

    /**
     * Left empty, so this override adds no action of its own on the back key.
     */
    @Override
    public void onKeyDown() {

    }

    @OnClick({R.id.repair_photo_iv_chu1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.repair_photo_iv_chu1:
                ActivityUtil.toPay(this);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FufeiCommonEventMessage event) {
        if (event.code == FufeiCommonEventbusCode.PAY_SUCCESS) {
            toPreview();
        } else if (event.code == FufeiCommonEventbusCode.LOGIN_SUCCESS) {
            // A login alone is not enough; only a user who is VIP after logging in moves on.
            if (Utils.isVip()) {
                toPreview();
            }
        }
    }
    /**
     * 跳转预览界面
     */
    private void toPreview() {
        // Passes all five values under the same keys RepairDetailActivity reads, then finishes so
        // this screen is not left behind in the back stack.
        Intent intent = new Intent();
        intent.setClass(RepairPhotoShowActivity.this, RepairDetailActivity.class);
        intent.putExtra("ActivityType", ActiveType);
        intent.putExtra("path", path);
        intent.putExtra("outHeight", outHeight);
        intent.putExtra("outWidth", outWidth);
        intent.putExtra("originalPath", originalPath);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
