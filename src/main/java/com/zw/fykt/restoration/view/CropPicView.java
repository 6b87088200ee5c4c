/*
 * bounds is where the picture sits inside the view, and frame is the crop inside bounds, both in
 * view pixels. fit recomputes bounds whenever the view or picture size changes and resets frame to
 * all of it. A touch press picks a corner or the whole frame, each move event passes its delta to
 * drag, which clamps the frame, and getCropRect scales frame back to picture pixels.
 */
package com.zw.fykt.restoration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame over CropPicActivity's picture. The picture fits this view as its ImageView shows
 * it (centred, whole); the frame, at first the whole picture, is dragged by a corner to size it or
 * from inside to move it, and stays on the picture. getCropRect gives it in the picture's pixels.
 */
public class CropPicView extends View {
    /**
     * Beyond the corner indices 0-3, so one int holds every drag mode.
     */
    private static final int MOVE = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final RectF frame = new RectF();
    private int bitmapWidth;
    private int bitmapHeight;
    /** 0-3 the corner being dragged (left top, right top, right bottom, left bottom), MOVE the frame, -1 none. */
    private int dragging = -1;
    private float lastX;
    private float lastY;

    public CropPicView(Context context) {
        this(context, null);
    }

    public CropPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new picture of this size: the frame takes all of it. */
    public void setBitmapSize(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
        fit();
    }

    public void selectAll() {
        frame.set(bounds);
        invalidate();
    }

    /** The frame in the picture's pixels; the whole picture while the view has no size yet. */
    public Rect getCropRect() {
        if (bounds.isEmpty()) {
            return new Rect(0, 0, bitmapWidth, bitmapHeight);
        }
        // One scale is enough because fit keeps the aspect ratio. For a 4000-wide picture in
        // 1000-wide bounds the scale is 4, so a frame left edge 100 px into bounds maps to 400.
        float scale = bitmapWidth / bounds.width();
        Rect rect = new Rect(Math.round((frame.left - bounds.left) * scale), Math.round((frame.top - bounds.top) * scale),
                Math.round((frame.right - bounds.left) * scale), Math.round((frame.bottom - bounds.top) * scale));
        // Rounding may put an edge past the picture, and intersect clips it back.
        rect.intersect(0, 0, bitmapWidth, bitmapHeight);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Until both sizes are known, bounds stays empty: getCropRect then returns the whole
        // picture and onDraw draws nothing.
        if (getWidth() == 0 || getHeight() == 0 || bitmapWidth == 0 || bitmapHeight == 0) {
            bounds.setEmpty();
        } else {
            // The smaller ratio fits the picture whole. For a 1080x1600 view and a 4000x3000
            // picture, min(0.27, 0.533) = 0.27 gives 1080x810, with top at (1600-810)/2 = 395.
            float scale = Math.min((float) getWidth() / bitmapWidth, (float) getHeight() / bitmapHeight);
            float w = bitmapWidth * scale;
            float h = bitmapHeight * scale;
            bounds.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        // Every refit resets the crop to the whole picture.
        selectAll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Top and bottom strips span the full width and the side strips only the frame's height,
        // so no area is dimmed twice.
        canvas.drawRect(bounds.left, bounds.top, bounds.right, frame.top, paint);
        canvas.drawRect(bounds.left, frame.bottom, bounds.right, bounds.bottom, paint);
        canvas.drawRect(bounds.left, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, bounds.right, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // A 2 dp outline.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the inside, so a press near a corner resizes even when
                // it lands inside the frame.
                dragging = corner(x, y);
                if (dragging < 0 && frame.contains(x, y)) {
                    dragging = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta runs from the previous event; lastX and lastY update on every event,
                // including the press.
                drag(x - lastX, y - lastY);
                invalidate();
                break;
            default:
                // Release, cancel and any other action end the drag.
                dragging = -1;
                break;
        }
        lastX = x;
        lastY = y;
        // Returning false on a press away from the frame lets the rest of that gesture pass this
        // view by.
        return dragging >= 0;
    }

    private int corner(float x, float y) {
        // Hit area of 24 dp each way, a 48 dp square per corner. The first match in the order left
        // top, right top, right bottom, left bottom wins where squares overlap on a small frame.
        float reach = 24 * getResources().getDisplayMetrics().density;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) < reach && Math.abs(y - corners[i][1]) < reach) {
                return i;
            }
        }
        return -1;
    }

    private void drag(float dx, float dy) {
        // Each side of the frame stays at least 48 dp.
        float min = 48 * getResources().getDisplayMetrics().density;
        if (dragging == MOVE) {
            // Clamped so the moved frame stays inside bounds; e.g. with frame.right 10 px short of
            // bounds.right, a dx of 30 becomes 10.
            dx = Math.max(bounds.left - frame.left, Math.min(bounds.right - frame.right, dx));
            dy = Math.max(bounds.top - frame.top, Math.min(bounds.bottom - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        if (dragging == 0 || dragging == 3) {
            // Corners 0 and 3 move the left edge; the others move the right edge. Each edge is
            // held between the bounds and the opposite edge minus min.
            frame.left = Math.max(bounds.left, Math.min(frame.right - min, frame.left + dx));
        } else if (dragging >= 0) {
            frame.right = Math.min(bounds.right, Math.max(frame.left + min, frame.right + dx));
        }
        // Corners 0 and 1 move the top edge, and 2 and 3 move the bottom.
        if (dragging == 0 || dragging == 1) {
            frame.top = Math.max(bounds.top, Math.min(frame.bottom - min, frame.top + dy));
        } else if (dragging >= 0) {
            frame.bottom = Math.min(bounds.bottom, Math.max(frame.top + min, frame.bottom + dy));
        }
    }
}
