/*
 * Adapts AppCompatSeekBar to OnRangeChangedListener. Each integer progress is reported as both
 * left and right value, and every touch start and stop is reported with isLeft true.
 * setProgress(float) rounds the value to the bar's integer steps.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A one-thumb seek bar from 0 to android:max (100 unless the layout says) that reports to an
 * OnRangeChangedListener. setProgress reports too, as not from the user.
 */
public class RangeSeekBar extends AppCompatSeekBar {

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float value) {
        // Math.round rounds halves up, so 2.5 becomes 3. Values outside 0..max are clamped by the
        // seek bar.
        setProgress(Math.round(value));
    }

    public void setOnRangeChangedListener(final OnRangeChangedListener listener) {
        // It replaces any earlier seek bar listener, because the bar keeps only one. listener must
        // not be null, since every callback dereferences it.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same integer progress is reported for both ends, widened to float.
                listener.onRangeChanged(RangeSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(RangeSeekBar.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(RangeSeekBar.this, true);
            }
        });
    }
}
