/*
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry here serves;
 * written from the app's calls.
 */
package com.isseiaoki.simplecropview.callback;

/**
 * Called on the main thread when a load, crop or save fails.
 */
public interface Callback {
    void onError(Throwable e);
}
