/*
 * A FrameLayout that draws a white rounded rectangle with a blurred shadow layer. It pads itself
 * by the shadow width so that children sit inside the card.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A white panel with a soft shadow around it; the shadow takes its padding.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float shadow;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels. For example, density 2 gives a 12-pixel shadow.
        shadow = 6 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadow, 0, 0, 0x33000000);
        // FrameLayout skips onDraw by default, and this turns it back on.
        setWillNotDraw(false);
        // Any padding from the layout is overwritten by this.
        setPadding((int) shadow, (int) shadow, (int) shadow, (int) shadow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is inset by the shadow width on every side, which leaves room for the blur, and
        // its corner radius equals the shadow width.
        canvas.drawRoundRect(shadow, shadow, getWidth() - shadow, getHeight() - shadow, shadow, shadow, paint);
    }

    /**
     * Keeps the blur radius and changes only the shadow colour.
     */
    public void setmShadowColor(int color) {
        paint.setShadowLayer(shadow, 0, 0, color);
        invalidate();
    }
}
