/*
 * Activity whose initView and onKeyDown overrides are empty, adding nothing beyond BaseActivity.
 */
package com.zw.fykt.restoration.controller;

import com.jess.baselibrary.base.BaseActivity;

public class CustomTruingActivity extends BaseActivity {
    @Override
    public void initView() {

    }

    @Override
    public void onKeyDown() {

    }
}
