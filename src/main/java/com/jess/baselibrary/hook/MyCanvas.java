/*
 * A view that paints white grid lines: setValue stores the counts, sets the stroke width in pixels
 * and asks for a redraw, and onDraw spaces the lines evenly over the view's current size.
 */
package com.jess.baselibrary.hook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the cutting grid over the picture: row lines across and line lines down, evenly spaced,
 * each interval dp thick. It starts as the first preset, 2 by 2 lines (a grid of nine).
 */
public class MyCanvas extends View {

    private final Paint paint = new Paint();
    private int row = 2;
    private int line = 2;

    public MyCanvas(Context context) {
        this(context, null);
    }

    public MyCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // Applies the default 3 dp stroke; the line counts come from the field defaults.
        setValue(row, line, 3);
    }

    public void setValue(int row, int line, int interval) {
        this.row = row;
        this.line = line;
        // Converts dp to pixels: interval 3 on a screen of density 2.0 gives a 6 px stroke.
        paint.setStrokeWidth(interval * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        for (int i = 1; i <= row; i++) {
            // The lines split the height into row + 1 equal bands: with row 2 and height 300 they
            // fall at y 100 and 200, never on the edges.
            float y = (float) height * i / (row + 1);
            canvas.drawLine(0, y, width, y, paint);
        }
        for (int i = 1; i <= line; i++) {
            float x = (float) width * i / (line + 1);
            canvas.drawLine(x, 0, x, height, paint);
        }
    }
}
