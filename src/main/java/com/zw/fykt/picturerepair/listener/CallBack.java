/*
 * Single no-argument callback signalling that some work has finished.
 */
package com.zw.fykt.picturerepair.listener;

public interface CallBack {
    void onFinish();
}
