/*
 * Keeps one shared loader that shows images through Glide.
 */
package com.jess.baselibrary.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The image loader, on Glide.
 */
public class ILFactory {

    private static final ILFactory loader = new ILFactory();

    public static ILFactory getLoader() {
        return loader;
    }

    /**
     * Loads a user's avatar as a circle.
     */
    public void loadAvatar(ImageView imageView, String url) {
        // circleCropTransform crops the picture to a circle; Glide.with(imageView) ties the
        // request to the view's lifecycle.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
