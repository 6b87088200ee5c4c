/*
 * Event bean that passes Type on to BaseBusBean and keeps a private path, readable only through
 * getPath.
 */
package com.zw.fykt.picturerepair.model.bean;

import com.jess.baselibrary.bean.BaseBusBean;

/**
 * A face photo the user confirmed for face swapping (Type 150); the video preview keeps it.
 */
public class PhotoSelectBean extends BaseBusBean {

    /**
     * Fixed at construction; there is no setter.
     */
    private String path;

    public PhotoSelectBean(int Type, String path) {
        super(Type);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
