/*
 * Read-only holder: with no setters, showType and vip stay 0 and false unless parsing fills them.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * The pay config the server answers at start: whether the pay checks are on (vip) and the ad
 * show type.
 */
public class AdSettingBean {
    private int showType;
    private boolean vip;

    public int getShowType() {
        return showType;
    }

    public boolean isVip() {
        return vip;
    }
}
