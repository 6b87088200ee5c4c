/*
 * Full-screen photo activity that shows one MyImageView bound from R.id.img and titles itself
 * 智能抠图. onCreate sets the status bar and adds FLAG_DIM_BEHIND to the window. It assigns
 * customeTitleBarResId before setContentView and calls ButterKnife.bind after it, so the bound
 * view exists. The back key leaves through backAnimActivity.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MyImageView;

public class CapacityPhotoActivity extends BaseActivity {

    @BindView(R.id.img)
    MyImageView myImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, CapacityPhotoActivity.this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_capacity_photo);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("智能抠图");
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}
