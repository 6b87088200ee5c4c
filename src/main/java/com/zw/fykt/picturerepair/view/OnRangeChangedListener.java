/*
 * Callbacks for a seek bar's value changes and touch start and stop, with left and right values
 * and an isLeft flag.
 */
package com.zw.fykt.picturerepair.view;

/**
 * Changes of a RangeSeekBar. The bar has one thumb, so left and right are the same value and
 * isLeft is always true.
 */
public interface OnRangeChangedListener {
    /**
     * isFromUser is false for changes made in code, such as setProgress.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
