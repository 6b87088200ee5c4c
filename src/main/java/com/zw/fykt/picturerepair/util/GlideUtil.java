/*
 * Loads pictures into ImageViews: plain loads go to the base library's GlideUtil, and avatars are
 * cropped to a circle with Glide.
 */
package com.zw.fykt.picturerepair.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static void loadImage(Context context, String path, ImageView imageView) {
        com.jess.baselibrary.utils.GlideUtil.loadImage(context, path, imageView);
    }

    /** The user's avatar, cut round. */
    public static void loadWXImage(String url, ImageView imageView) {
        // Glide.with(imageView) ties the load to that view's lifecycle.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
