/*
 * Bus event carrying an AppBean along with the int type handed to BaseBusBean.
 */
package com.zw.fykt.picturerepair.model.bean;

import com.jess.baselibrary.bean.BaseBusBean;

public class AppBusBean extends BaseBusBean {
    public AppBean appBean;

    public AppBusBean(int Type,AppBean bean) {
        super(Type);
        this.Type = Type;
        this.appBean = bean;
    }
}
