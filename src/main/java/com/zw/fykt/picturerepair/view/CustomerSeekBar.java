/*
 * A horizontal progress bar fixed to a 0 to 100 range, which callers fill through
 * setProgressValue.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The progress of making a face-swap video, from 0 to 100; it only shows, the user can't drag it.
 */
public class CustomerSeekBar extends ProgressBar {

    public CustomerSeekBar(Context context) {
        this(context, null);
    }

    public CustomerSeekBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute gives a bar instead of the default spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setProgressValue(int progress) {
        setProgress(progress);
    }
}
