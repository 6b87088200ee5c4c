/*
 * A Drawable that tiles a block of text lines across its bounds at an angle. draw measures the
 * widest line to set the horizontal step and uses the line count to set the vertical step. It then
 * rotates the canvas about the bounds' centre and fills a square the size of the diagonal with
 * copies of the block. The setters change the paint or the text and call invalidateSelf so the
 * host redraws.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.TypedValue;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A background of watermark text: the lines repeated over the whole bounds, turned by degrees;
 * grey and half transparent (alpha 127) until set otherwise.
 */
public class WaterMarkBg extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int degrees;
    private List<String> labels;
    /**
     * Kept apart from the paint because setColor replaces the paint's alpha along with the colour
     * and has to put this value back.
     */
    private int alpha = 127;

    public WaterMarkBg(Context context, List<String> labels, int degrees, int fontSize) {
        this.labels = labels;
        this.degrees = degrees;
        paint.setColor(Color.parseColor("#AEAEAE"));
        paint.setAlpha(alpha);
        // The constructor takes the size in sp and converts it, while setFontSize takes pixels as
        // they are.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        float lineHeight = paint.getFontSpacing();
        float textWidth = 0;
        for (String label : labels) {
            textWidth = Math.max(textWidth, paint.measureText(label));
        }
        // Leaves two line heights between blocks in each direction. Example: three 40-px lines,
        // the widest 200 px, give steps of 280 across and 200 down.
        float stepX = textWidth + lineHeight * 2;
        float stepY = lineHeight * (labels.size() + 2);
        // The turned text covers the bounds' diagonal, so no corner stays empty.
        float diagonal = (float) Math.hypot(width, height);

        canvas.save();
        // Translating first lets the loops work in coordinates relative to the bounds, even when
        // the bounds do not start at 0, 0.
        canvas.translate(bounds.left, bounds.top);
        canvas.rotate(degrees, width / 2f, height / 2f);
        // Both loops run from half a diagonal before the centre to half after it. For 300 x 400
        // bounds the diagonal is 500, so y runs from -50 to 450 and x from -100 to 400.
        for (float y = (height - diagonal) / 2; y < (height + diagonal) / 2; y += stepY) {
            for (float x = (width - diagonal) / 2; x < (width + diagonal) / 2; x += stepX) {
                for (int i = 0; i < labels.size(); i++) {
                    // drawText takes a baseline, so line i sits i + 1 line heights below the top
                    // of its block.
                    canvas.drawText(labels.get(i), x, y + lineHeight * (i + 1), paint);
                }
            }
        }
        // Restores the canvas so the rotation does not carry over into what the host draws next.
        canvas.restore();
    }

    /**
     * The text size in pixels.
     */
    public void setFontSize(int fontSize) {
        paint.setTextSize(fontSize);
        invalidateSelf();
    }

    public void setTextContent(List<String> labels) {
        this.labels = labels;
        invalidateSelf();
    }

    /**
     * A colour such as "#FF0000"; the alpha set before stays.
     */
    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the text is partly transparent and the gaps between blocks show what
        // lies below.
        return PixelFormat.TRANSLUCENT;
    }
}
