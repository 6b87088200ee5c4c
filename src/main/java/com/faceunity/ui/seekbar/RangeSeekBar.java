/*
 * setMax(100) runs after the superclass reads the attributes, so it overrides any max that a
 * layout sets.
 */
package com.faceunity.ui.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The beauty level slider of the camera screen (0 to 100).
 */
public class RangeSeekBar extends SeekBar {

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }
}
