/*
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry here serves;
 * written from the app's calls.
 */
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/**
 * Called on the main thread.
 */
public interface SaveCallback extends Callback {
    void onSuccess(Uri outputUri);
}
