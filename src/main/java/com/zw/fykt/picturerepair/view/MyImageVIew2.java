/*
 * An image view that draws its picture first and then a white 4-pixel frame on its bounds.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The brush's magnifier: the picture of the spot under the finger, in a white frame.
 */
public class MyImageVIew2 extends AppCompatImageView {
    private final Paint paint = new Paint();

    public MyImageVIew2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke is centred on the rectangle's edge, so only its inner half, about 2 pixels,
        // falls inside the view.
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super, so the frame lies over the picture.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
