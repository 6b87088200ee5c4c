/*
 * A plain AppCompatTextView subclass with no behaviour of its own. The two constructors let it be
 * created in code and inflated from layouts.
 */
package com.jess.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view that layouts use for buttons drawn as text.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
