/*
 * Draws a filled, semi-transparent circle of the app's primary colour at the centre of the view,
 * with the radius set by setCirleRadio.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zw.fykt.picturerepair.R;

/**
 * Shows the size of the brush while it is being changed: a filled circle in the middle of the
 * view.
 */
public class CustomerCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radio;

    public CustomerCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        // Alpha 160 of 255 leaves the circle partly see-through.
        paint.setAlpha(160);
    }

    public void setCirleRadio(float radio) {
        this.radio = radio;
        // invalidate makes onDraw run again with the new radius.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius starts at 0, so nothing shows until setCirleRadio is called.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radio, paint);
    }
}
