/*
 * Bus event carrying a path string along with the int type handed to BaseBusBean.
 */
package com.zw.fykt.picturerepair.model.bean;

import com.jess.baselibrary.bean.BaseBusBean;

public class Mp3BusBean extends BaseBusBean {
    public String path;


    public Mp3BusBean(int type, String path) {
        super(type);
        this.Type = type;
        this.path = path;
    }
}
