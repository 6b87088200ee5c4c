/*
 * Activity subclass whose two overrides, initView and onKeyDown, have empty bodies.
 */
package com.zw.fykt.picturerepair.controller;

import com.jess.baselibrary.base.BaseActivity;

public class VipPayActivity3 extends BaseActivity {
    @Override
    public void initView() {

    }

    @Override
    public void onKeyDown() {

    }
}
