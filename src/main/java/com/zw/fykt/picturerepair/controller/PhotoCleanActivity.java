/*
 * Activity that sets no layout and does no view setup. Its back-key hook runs the base class's
 * back animation.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;

import com.jess.baselibrary.base.BaseActivity;

public class PhotoCleanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    public void initView() {

    }
}
