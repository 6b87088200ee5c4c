/*
 * Routes the app's picture loads through Glide, with one method for each kind of picture and one
 * shared instance. Each method differs only in how the picture is fitted: as loaded, fitCenter, or
 * centerCrop. The cover variant also shows two views once the picture is ready. Every load is tied
 * to the lifecycle of the context it is given.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The app's picture loads through Glide, one method a kind of picture.
 */
public class GlideEngine {

    /**
     * Created once when the class loads, so createGlideEngine always gives the same object.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    /** A picture of the app's resources. */
    public void loadBgDetailImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** A picture by its path or URL, as a file path names it. */
    public void loadBgDetailImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /** A picture by its path or URL, fitted to the view. */
    public void loadImage(Context context, String url, ImageView imageView) {
        // fitCenter shows the whole picture inside the view; centerCrop, below, fills the view and
        // trims what spills over.
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    /** A video's cover (a picture URL, or a frame of the video file), cropped to the view. */
    public void loadVideoPhoto(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /** A background or list picture by its URL or path, cropped to the view. */
    public void loadBgImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /** A template's cover; its collect mark and make button show once the cover has loaded. */
    public void loadBgImage(Context context, String url, ImageView imageView, View collect, View make) {
        Glide.with(context).load(url).centerCrop().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on as usual. On failure, collect and make keep
                // whatever visibility they had.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                collect.setVisibility(View.VISIBLE);
                make.setVisibility(View.VISIBLE);
                // Returning false lets Glide still put the picture into imageView.
                return false;
            }
        }).into(imageView);
    }
}
