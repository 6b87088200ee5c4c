/*
 * A plain ScrollView that adds only a constructor for layout inflation.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The pay centre's scrolling page.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
