/*
 * Entry screen for the restore features. It gives the status bar a see-through background with
 * dark text, and each tap only chooses the ActivityType handed to the next screen in a Bundle.
 */
package com.zw.fykt.restoration.controller;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

/**
 * 老照片修复: each of its three features opens SelectNewActivity with the ActivityType that names
 * it there: repair 0 (智能修复), colouring 1 (智能上色), clearing 7 (清晰度增强).
 */
public class RestoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_restore);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("老照片修复");
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @OnClick({R.id.layout_repair, R.id.layout_add_color, R.id.layout_clear})
    public void onViewClicked(View view) {
        // Any id not listed, including layout_repair, keeps 0.
        int type = 0;
        switch (view.getId()) {
            case R.id.layout_add_color:
                type = 1;
                break;
            case R.id.layout_clear:
                type = 7;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("ActivityType", type);
        ActivityUtil.intentActivity(this, SelectNewActivity.class, bundle);
    }
}
