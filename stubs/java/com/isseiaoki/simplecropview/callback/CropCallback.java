/*
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry here serves;
 * written from the app's calls.
 */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/**
 * Called on the main thread.
 */
public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
