/*
 * Shows the collect layout in a translucent, dimmed window with dark status-bar text and the
 * custom title bar. initView does no setup, and the back key leaves at once through
 * backAnimActivity, with no confirmation prompt.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

public class ChangeCreateBgActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}
