/*
 * Adds nothing to AppCompatImageView except a constructor that takes layout attributes.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of the photo screens.
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
