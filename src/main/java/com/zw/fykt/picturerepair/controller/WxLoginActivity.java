package com.zw.fykt.picturerepair.controller;

import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;

/**
 * The WeChat login screen: WeChat sign-in can't be had here, so it is the pay library's login
 * screen, whose sign-in is the app server's stand-in.
 */
public class WxLoginActivity extends FufeiCommonLoginActivity {
}
