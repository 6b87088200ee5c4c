/*
 * A FrameLayout with only pass-through constructors, usable from code or layout XML.
 */
package com.zw.fykt.restoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place of the ad banner under a repair result. Ads are not part of this build, so it stays
 * empty.
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
