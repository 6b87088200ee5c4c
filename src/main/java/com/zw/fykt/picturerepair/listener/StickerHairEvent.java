/*
 * Callback contract through which a StickerHairLayout reports the down, move and up stages of a
 * touch, passing the MotionEvent.
 */
package com.zw.fykt.picturerepair.listener;

import android.view.MotionEvent;

import com.zw.fykt.picturerepair.view.StickerHairLayout;

public interface StickerHairEvent {
    void onActionDown(StickerHairLayout layout, MotionEvent event);

    void onActionMove(StickerHairLayout layout, MotionEvent event);

    void onActionUp(StickerHairLayout layout, MotionEvent event);
}
