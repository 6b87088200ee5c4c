/*
 * Keeps a list of WaterSticker objects, each placed by its own matrix, and draws them after the
 * child views. Touch handling takes the gesture from the children only when it starts on a handle
 * of the current sticker or on a sticker. A handle gets its down, move and up through its
 * AddWaterEvent. A sticker body is dragged by resetting its matrix to the one saved at down and
 * adding the finger's offset. Corner positions always come from getCorners, which the code reads
 * as four x, y pairs in order around the box, the first and third opposite.
 */
package com.zw.fykt.picturerepair.view.addwater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zw.fykt.picturerepair.listener.AddWaterEvent;
import com.zw.fykt.picturerepair.view.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The watermark panel: its children (the photo and the text watermark) with picture stickers on
 * top. A touched sticker becomes the current one and is dragged; the current sticker shows a
 * delete handle at its top left and a zoom handle at its bottom right. createBitmap renders it all
 * without the handles.
 */
public class AddWaterLayout extends FrameLayout {

    /**
     * List order is both paint order and touch priority: the last sticker is drawn on top and is
     * hit first.
     */
    private final List<WaterSticker> stickers = new ArrayList<>();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * The current sticker's matrix at ACTION_DOWN. Drag and zoom rebuild from it on every move, so
     * changes do not pile up from event to event.
     */
    private final Matrix downMatrix = new Matrix();
    private OnStickerOperationListener listener;
    private WaterSticker currentSticker;
    /**
     * The handle pressed at ACTION_DOWN, held until ACTION_UP or ACTION_CANCEL.
     */
    private AddWaterEvent touchedHandle;
    /**
     * downX and downY are set before the handle's onActionDown runs, so zoomEvent reads this
     * gesture's start.
     */
    private float downX;
    private float downY;
    /**
     * True only while createBitmap draws, to leave out the frame and handles.
     */
    private boolean rendering;

    /**
     * The delete handle (corner 0) removes the current sticker when released.
     */
    private final AddWaterEvent deleteEvent = new AddWaterEvent() {
        @Override
        public void onActionDown(AddWaterLayout layout, MotionEvent event) {
        }

        @Override
        public void onActionMove(AddWaterLayout layout, MotionEvent event) {
        }

        @Override
        public void onActionUp(AddWaterLayout layout, MotionEvent event) {
            // Runs even if the finger slid off the handle before lifting.
            stickers.remove(currentSticker);
            // The top remaining sticker becomes current, or none when the list is empty.
            currentSticker = stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
            if (listener != null) {
                // The index passed is that of the new current sticker, or -1 with null when none
                // is left, not the index of the removed one.
                listener.onStickerDeleted(stickers.size() - 1, currentSticker);
            }
        }
    };

    /**
     * The zoom handle (corner 2) scales the current sticker about its centre by how far the finger
     * is from that centre, compared with where it went down.
     */
    private final AddWaterEvent zoomEvent = new AddWaterEvent() {
        @Override
        public void onActionDown(AddWaterLayout layout, MotionEvent event) {
            downMatrix.set(currentSticker.getMatrix());
        }

        @Override
        public void onActionMove(AddWaterLayout layout, MotionEvent event) {
            float[] center = center(currentSticker);
            // Example: a down 100 px from the centre and a finger now 150 px away give 1.5. The
            // starting distance is at least 1 px, so a down right on the centre does not divide by
            // zero.
            float scale = (float) (Math.hypot(event.getX() - center[0], event.getY() - center[1])
                    / Math.max(1, Math.hypot(downX - center[0], downY - center[1])));
            // The centre is read from the current matrix, and scaling about it leaves it in place,
            // so restoring and rescaling each move keeps the same centre.
            currentSticker.getMatrix().set(downMatrix);
            currentSticker.getMatrix().postScale(scale, scale, center[0], center[1]);
        }

        @Override
        public void onActionUp(AddWaterLayout layout, MotionEvent event) {
        }
    };

    public AddWaterLayout(Context context) {
        this(context, null);
    }

    public AddWaterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // 12 dp in pixels; a touch counts for a handle within 1.5 times this of its corner.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        // handlePaint keeps its default fill style, so this width affects only the frame lines,
        // and the circles are drawn filled.
        handlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sticker in the middle, fitted into half the panel, as the current sticker.
     */
    public void addSticker(WaterSticker sticker) {
        float scale = 1;
        if (getWidth() > 0 && getHeight() > 0) {
            // Fits the sticker into half the panel each way, keeping its shape, and may enlarge
            // it. Example: 200 by 100 in a 1000 x 800 panel gets min(2.5, 4) = 2.5 and becomes 500
            // x 250 at (250, 275). Before layout the scale stays 1.
            scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        }
        // setScale replaces whatever the matrix held, so the sticker is placed afresh.
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(stickers.size() - 1, sticker);
        }
    }

    /**
     * Puts the sticker at index pos.
     */
    public void setList(WaterSticker sticker, int pos) {
        // Neither redraws nor changes currentSticker; call initValidate afterwards to show the
        // change.
        stickers.set(pos, sticker);
    }

    public void initValidate() {
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * The panel as shown, at its size, without the handles. Safe off the UI thread.
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        rendering = true;
        draw(new Canvas(bitmap));
        rendering = false;
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stickers paint after the children, so they cover the photo and the watermark.
        for (WaterSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null || rendering) {
            return;
        }
        float[] corners = currentSticker.getCorners();
        handlePaint.setColor(Color.WHITE);
        // Joins each corner to the next and the last back to the first, so the outline follows the
        // sticker's rotation and scale.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], handlePaint);
        }
        handlePaint.setColor(Color.parseColor("#FFE53935"));
        // Delete handle on the first corner and zoom handle on the third, matching the corners
        // that findHandle tests.
        canvas.drawCircle(corners[0], corners[1], handleRadius, handlePaint);
        handlePaint.setColor(Color.parseColor("#FF3D7BF7"));
        canvas.drawCircle(corners[4], corners[5], handleRadius, handlePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is judged; once this returns true, the rest of the gesture comes to
        // onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findHandle(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchedHandle = findHandle(downX, downY);
                if (touchedHandle != null) {
                    // A handle wins over a sticker underneath, and touching it leaves the current
                    // sticker unchanged.
                    touchedHandle.onActionDown(this, event);
                    return true;
                }
                int index = findSticker(downX, downY);
                if (index < 0) {
                    // When the down misses everything, the gesture is refused and currentSticker
                    // keeps its old value.
                    return false;
                }
                currentSticker = stickers.get(index);
                // Saved so that the drag can rebuild from it.
                downMatrix.set(currentSticker.getMatrix());
                if (listener != null) {
                    listener.onStickerTouchedDown(index, currentSticker);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedHandle != null) {
                    touchedHandle.onActionMove(this, event);
                } else if (currentSticker != null) {
                    // Rebuilds from the down matrix plus the total offset since down.
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is finished like a lift, so a cancelled touch on the delete handle still
            // deletes.
            case MotionEvent.ACTION_CANCEL:
                if (touchedHandle != null) {
                    touchedHandle.onActionUp(this, event);
                    touchedHandle = null;
                }
                break;
        }
        // Every event redraws, whether or not anything changed.
        invalidate();
        return true;
    }

    private AddWaterEvent findHandle(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        float[] corners = currentSticker.getCorners();
        // The delete handle is tested first, so it wins where the two handles overlap on a small
        // sticker.
        if (Math.hypot(x - corners[0], y - corners[1]) <= handleRadius * 1.5) {
            return deleteEvent;
        }
        if (Math.hypot(x - corners[4], y - corners[5]) <= handleRadius * 1.5) {
            return zoomEvent;
        }
        return null;
    }

    /**
     * The index of the topmost sticker under the point, or -1.
     */
    private int findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private static float[] center(WaterSticker sticker) {
        float[] corners = sticker.getCorners();
        // Midpoint of the first and third corners, which are opposite each other.
        return new float[]{(corners[0] + corners[4]) / 2, (corners[1] + corners[5]) / 2};
    }

    /**
     * The panel's sticker events. This panel reports adding, deleting and touching a sticker; the
     * other callbacks are the sticker family's and are not sent here.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(int pos, WaterSticker currentSticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(int pos, WaterSticker currentSticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(int pos, WaterSticker currentSticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerCopy(Sticker sticker);

        void onStickerMir(int pos, Sticker sticker);
    }
}
