/*
 * Holds a folder's name, cover path and media list, with no setters. data starts as an empty list,
 * not null, and getData returns that same list.
 */
package com.zw.fykt.picturerepair.model.bean;

import com.jess.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the device's pictures: its name, the path of its first picture, and its pictures.
 */
public class JkLocalMediaFolder {
    private String name;
    private String firstImagePath;
    private List<LocalMedia> data = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public List<LocalMedia> getData() {
        return data;
    }
}
