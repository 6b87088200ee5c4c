/*
 * Event bean with path as a public, mutable field; the constructor passes Type on to BaseBusBean.
 */
package com.zw.fykt.picturerepair.model.bean;

import com.jess.baselibrary.bean.BaseBusBean;

/**
 * Event of type 101 carrying a picture's path.
 */
public class PathBusBean extends BaseBusBean {
    public String path;

    public PathBusBean(int Type, String path) {
        super(Type);
        this.path = path;
    }
}
