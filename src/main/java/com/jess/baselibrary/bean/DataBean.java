/*
 * Holds a banner page's views in public fields that are set and read directly, with no checks.
 */
package com.jess.baselibrary.bean;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One banner page: the view group shown, and the image inside it.
 */
public class DataBean {
    public ViewGroup viewGroup;
    public ImageView imageView;
}
