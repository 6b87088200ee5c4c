/*
 * Pair of no-argument callbacks, scrollMargin and unMargin, returning nothing.
 */
package com.zw.fykt.picturerepair.listener;

public interface ScrollviewListener {
    void scrollMargin();
    void unMargin();
}
