/*
 * Draws the shutter in onDraw as two concentric circles, white underneath and red on top, and
 * picks a darker red for the inner disc while the view is pressed.
 */
package com.faceunity.ui.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera's round shutter button: a white ring around a filled disc.
 */
public class RecordBtn extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the smaller side, so in a 200×120 view r is 60 and both circles stay
        // round and inside the bounds.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(isPressed() ? Color.rgb(200, 60, 60) : Color.rgb(255, 90, 90));
        // At 80% of r the red disc leaves the outer fifth of the white circle showing as the ring.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.8f, paint);
    }
}
