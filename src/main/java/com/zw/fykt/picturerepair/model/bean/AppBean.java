/*
 * Public-field record of one app entry: path, icon, package name, label, several flags, user id
 * and a space value.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.drawable.Drawable;

public class AppBean {
    public AppBean() {

    }

    public String path;
    public Drawable icon;
    public String packageName;
    public CharSequence name;
    public boolean isFlag;//是否是系统预装
    /**
     * Starts true, while the other booleans start false.
     */
    public boolean isInstall = true;//安装版
    public boolean isFirstOpen;
    public int userId;
    public int space; //移动的距离

}
