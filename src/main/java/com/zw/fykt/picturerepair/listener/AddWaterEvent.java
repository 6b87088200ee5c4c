/*
 * Callback contract through which an AddWaterLayout reports the down, move and up stages of a
 * touch, passing the MotionEvent.
 */
package com.zw.fykt.picturerepair.listener;

import android.view.MotionEvent;

import com.zw.fykt.picturerepair.view.addwater.AddWaterLayout;

public interface AddWaterEvent {
    void onActionDown(AddWaterLayout layout, MotionEvent event);

    void onActionMove(AddWaterLayout layout, MotionEvent event);

    void onActionUp(AddWaterLayout layout, MotionEvent event);
}
