/*
 * Passes only the event type on to BaseBusBean, so receivers tell these events apart by that
 * number.
 */
package com.zw.fykt.photoid.bean;

import com.jess.baselibrary.bean.BaseBusBean;

/**
 * Order event for the ID-photo editor; Type 133 redoes the chosen clothes once the user is VIP.
 */
public class OrderBusBean extends BaseBusBean {

    public OrderBusBean(int Type) {
        super(Type);
    }
}
