/*
 * Starts a Glide request that fetches the image at path and shows it in imageView, with the
 * request tied to the lifecycle of context.
 */
package com.jess.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
