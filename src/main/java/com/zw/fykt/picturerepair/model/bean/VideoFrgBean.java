/*
 * Holds a pager tab's title and its category id; both are fixed at construction.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * A page of a tabbed pager: the tab's title and the id of the category the page shows.
 */
public class VideoFrgBean {

    private String title;
    private String type;

    public VideoFrgBean(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }
}
