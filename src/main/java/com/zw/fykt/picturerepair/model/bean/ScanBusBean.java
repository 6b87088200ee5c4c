/*
 * An event that carries one found image to the scan's listeners. The Type number goes up to
 * BaseBusBean and the image travels in a public field.
 */
package com.zw.fykt.picturerepair.model.bean;

import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.bean.ImageBean;

/**
 * An image the cache scan found (Type 1777).
 */
public class ScanBusBean extends BaseBusBean {
    public ImageBean imageBean;

    public ScanBusBean(int Type, ImageBean imageBean) {
        super(Type);
        this.imageBean = imageBean;
    }
}
