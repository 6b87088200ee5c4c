/*
 * Loads local pictures with Glide while bypassing its memory and disk caches, so a rewritten file
 * shows its new content.
 */
package com.zw.fykt.picturerepair.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * Shows a local picture, read afresh each time (a path may be rewritten with new content).
     * options may be null.
     */
    public static void showImageView(Context context, RequestOptions options, String path, ImageView imageView) {
        RequestOptions fresh = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        // Where the caller's options set the same thing as the no-cache settings, the caller's
        // options win, because they are applied last.
        Glide.with(context).load(path).apply(options == null ? fresh : fresh.apply(options)).into(imageView);
    }
}
