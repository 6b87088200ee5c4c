/*
 * Bus event carrying a CleanBean, whether it is recycle-bin data, and the int type handed to
 * BaseBusBean.
 */
package com.zw.fykt.picturerepair.model.bean;

import com.jess.baselibrary.bean.BaseBusBean;

public class DeleteBusBean extends BaseBusBean {
    public CleanBean imageBean;
    public boolean isRecycler;//是否是回收站数据

    public DeleteBusBean(int type,CleanBean bean, boolean isRecycler) {
        super(type);
        this.Type = type;
        this.imageBean = bean;
        this.isRecycler = isRecycler;
    }
}
