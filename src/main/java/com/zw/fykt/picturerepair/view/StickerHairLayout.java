/*
 * Draws one hair bitmap through a single matrix over whatever the frame holds, and lets the user
 * move it with one finger and scale it with two. setHair resets the matrix to an initial fit.
 * After that, every touch change is posted onto the same matrix, so moves and pinches build on
 * each other. lastX, lastY and lastSpan carry the previous touch from one event to the next.
 */
package com.zw.fykt.picturerepair.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The layer of the hair screen over the photo: the chosen hair style, moved with one finger and
 * sized with two.
 */
public class StickerHairLayout extends FrameLayout {

    private Bitmap hair;
    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;
    private float lastSpan;

    public StickerHairLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the hair would never be drawn.
        setWillNotDraw(false);
    }

    /**
     * Lays the hair style half as wide as the layer, in the middle of its upper part.
     */
    public void setHair(Bitmap hair) {
        this.hair = hair;
        // Uses the laid-out width. Example: a 1080-wide layer and a 540-wide hair give 1080 / 2 /
        // 540 = 1.
        float scale = getWidth() / 2f / hair.getWidth();
        matrix.setScale(scale, scale);
        // Centres the hair across and puts its middle at a third of the layer's height.
        matrix.postTranslate((getWidth() - hair.getWidth() * scale) / 2, getHeight() / 3f - hair.getHeight() * scale / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hair != null) {
            canvas.drawBitmap(hair, matrix, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hair == null) {
            // Returning false before a hair is set lets the touch go to the views beneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // Scales by the ratio of the finger spread to the previous spread, about the
                    // midpoint of the first two fingers: a spread growing from 200 to 220 scales
                    // by 1.1.
                    matrix.postScale(span / lastSpan, span / lastSpan, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastSpan = span;
                } else {
                    // One finger moves the hair by its offset since the last recorded point.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the hair from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            default:
                break;
        }
        // Recorded after every handled event, ACTION_DOWN included through default, so the first
        // move starts from where the finger went down.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
