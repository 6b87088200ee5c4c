/*
 * Callbacks of an upload: the response body, an error message, or bytes sent so far.
 */
package com.jess.baselibrary.upload;

/**
 * Answer of a multipart upload through ApiService, delivered on the main thread.
 */
public interface OnUpLoadListener {

    void onSuccess(String response);

    void onFailure(String errorMsg);

    void onLoading(long total, long progress);
}
