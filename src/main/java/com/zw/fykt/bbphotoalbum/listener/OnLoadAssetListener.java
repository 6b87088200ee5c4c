/*
 * Generic in the result type T, so each loader states what onLoadComplete receives.
 */
package com.zw.fykt.bbphotoalbum.listener;

/**
 * The steps of loading an asset (a template archive): started, failed, or done with the asset.
 */
public interface OnLoadAssetListener<T> {
    void onPrepare();

    void onLoadFail(Throwable error);

    void onLoadComplete(T result);
}
