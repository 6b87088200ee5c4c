/*
 * Keeps an ordered list of stickers drawn after the child views and turns touches into edits of
 * the touched sticker's box. ACTION_DOWN picks either a corner handle of the current sticker or
 * the topmost sticker under the finger; ACTION_MOVE moves or scales it; ACTION_UP uses the chosen
 * corner and the moved and zoomed flags to pick a single listener callback. Stickers without a box
 * are sized and centred during drawing, so their box is known only after the first draw at a
 * laid-out size. createBitmap reuses the normal draw path with the frame and handles turned off.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout (its child views are the background) with stickers drawn over it. A sticker is moved by
 * dragging it and sized by pinching it or dragging its "缩" corner; the touched sticker shows its
 * frame with corners to delete ("删"), copy ("复") and mirror ("镜") it. A double tap asks to
 * replace it.
 */
public class StickerLayout extends RelativeLayout {
    /**
     * Indices into corners(), CORNER_TEXT and CORNER_COLOR; all three must keep the same order.
     */
    private static final int DELETE = 0, COPY = 1, MIRROR = 2, ZOOM = 3;
    private static final String[] CORNER_TEXT = {"删", "复", "镜", "缩"};
    private static final int[] CORNER_COLOR = {0xFFE53935, 0xFF43A047, 0xFF8E24AA, 0xFF3D7BF7};

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 11 dp in pixels. It sets the handle size, the frame stroke (a sixth of it), the label size
     * and, times 1.5, how far a handle reaches for touches.
     */
    private final float radius;
    private OnStickerOperationListener listener;
    private Sticker current;
    /**
     * True only during createBitmap, to leave out the frame and handles.
     */
    private boolean exporting;
    /**
     * The handle pressed at the last ACTION_DOWN, or -1 when the touch started on a sticker body.
     */
    private int corner = -1;
    private boolean moved;
    private boolean zoomed;
    private float lastX, lastY, lastSpan;
    /**
     * lastUpTime and lastUpSticker remember the last plain tap, so a second tap on the same
     * sticker within 300 ms counts as a double tap.
     */
    private long lastUpTime;
    private Sticker lastUpSticker;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        radius = 11 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(radius / 6);
        framePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(radius);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** The stickers, bottom first; changes to this list change the layout. */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Adds a sticker; one without a box is fitted into the middle of the layout. */
    public void addSticker(Sticker sticker) {
        // The listener hears about the sticker before it is placed, so a sticker without a box
        // still has its unfitted size at that point.
        stickers.add(sticker);
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        // postInvalidate queues the redraw, so this call also works off the UI thread.
        postInvalidate();
    }

    /** Adds a sticker with its top-left corner at (x, y). */
    public void addSticker(Sticker sticker, float x, float y) {
        sticker.setCenterX(x);
        sticker.setCenterY(y);
        // Marking it placed keeps place() from refitting and recentring it on the next draw.
        sticker.setPlaced(true);
        addSticker(sticker);
    }

    /** A template's slot for the cut-out, scaled from the template by wScale x hScale. */
    public void addPersonSticker(Sticker sticker, float x, float y, float wScale, float hScale) {
        sticker.setForeBackground(false);
        sticker.setScale(wScale, hScale);
        addSticker(sticker, x, y);
    }

    /** A template's own layer, which is not a cut-out. */
    public void addBackGroundSticker(Sticker sticker, float x, float y) {
        sticker.setForeBackground(true);
        addSticker(sticker, x, y);
    }

    public void removeAllStickers() {
        stickers.clear();
        // Dropping current also hides the frame, which dispatchDraw draws only for a current
        // sticker.
        current = null;
        postInvalidate();
    }

    /** Puts sticker in place of the one at index. */
    public void setList(Sticker sticker, int index) {
        // Throws IndexOutOfBoundsException for an index outside the list. current is not updated,
        // so if it was the replaced sticker, its frame stays hidden until another sticker is
        // touched.
        stickers.set(index, sticker);
        postInvalidate();
    }

    /** Redraws; may be called from any thread. */
    public void initValidate() {
        postInvalidate();
    }

    /** The background and the stickers as a picture of the layout's size, without frames. */
    public Bitmap createBitmap() {
        // At least 1 x 1, because Bitmap.createBitmap rejects a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        // The finally clears the flag even if a sticker's draw throws, so the on-screen frame
        // comes back.
        exporting = true;
        try {
            draw(new Canvas(bitmap));
        } finally {
            exporting = false;
        }
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Iterates a copy, so a draw or listener that changes the list does not break the loop.
        // List order is paint order, so later stickers cover earlier ones.
        for (Sticker sticker : new ArrayList<>(stickers)) {
            // Placing here rather than in addSticker waits until the layout has a size.
            place(sticker);
            sticker.draw(canvas);
        }
        // The contains check skips the frame for a current sticker already removed through
        // getStickers.
        if (current != null && !exporting && stickers.contains(current)) {
            float l = current.getCenterX(), t = current.getCenterY();
            float r = l + current.getMWidth(), b = t + current.getMHeight();
            canvas.drawRect(l, t, r, b, framePaint);
            float[][] points = corners(current);
            for (int i = 0; i < points.length; i++) {
                cornerPaint.setColor(CORNER_COLOR[i]);
                canvas.drawCircle(points[i][0], points[i][1], radius, cornerPaint);
                // Moving the baseline down by a third of the radius brings the glyph near the
                // circle's middle.
                canvas.drawText(CORNER_TEXT[i], points[i][0], points[i][1] + radius / 3, textPaint);
            }
        }
    }

    /** Fits a sticker that has no box yet into the middle of the layout, keeping its shape. */
    private void place(Sticker sticker) {
        // Leaves placed stickers alone, and waits while the layout is still 0 x 0.
        if (sticker.isPlaced() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Math.max(1, ...) keeps a zero-sized sticker from dividing by zero.
        int w = Math.max(1, sticker.getMWidth()), h = Math.max(1, sticker.getMHeight());
        // Only shrinks, never enlarges. A 2000 x 1000 sticker in a 1000 x 800 layout gets min(1,
        // 0.5, 0.8) = 0.5 and becomes 1000 x 500 at (0, 150), while a 200 x 100 one keeps its
        // size.
        float scale = Math.min(1f, Math.min((float) getWidth() / w, (float) getHeight() / h));
        sticker.setMWdith(Math.round(w * scale));
        sticker.setMHeight(Math.round(h * scale));
        sticker.setCenterX((getWidth() - sticker.getMWidth()) / 2f);
        sticker.setCenterY((getHeight() - sticker.getMHeight()) / 2f);
        sticker.setPlaced(true);
    }

    /** Delete top-left, copy top-right, mirror bottom-left, zoom bottom-right. */
    private static float[][] corners(Sticker s) {
        float l = s.getCenterX(), t = s.getCenterY(), r = l + s.getMWidth(), b = t + s.getMHeight();
        return new float[][]{{l, t}, {r, t}, {l, b}, {r, b}};
    }

    private int cornerAt(float x, float y) {
        if (current == null || !stickers.contains(current)) {
            return -1;
        }
        float[][] points = corners(current);
        for (int i = 0; i < points.length; i++) {
            // A handle catches touches within 1.5 radii of its corner. Corners are tested in
            // order, so where two overlap on a small box, the lower index wins.
            if (Math.hypot(x - points[i][0], y - points[i][1]) <= radius * 1.5) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = zoomed = false;
                // A handle of the current sticker takes priority over any sticker under the
                // finger, so a handle lying on another sticker still works.
                corner = cornerAt(x, y);
                if (corner < 0) {
                    current = null;
                    // Searches from the end so the topmost sticker wins.
                    for (int i = stickers.size() - 1; i >= 0; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            current = stickers.get(i);
                            break;
                        }
                    }
                    if (current == null) {
                        invalidate();
                        // Returning false on ACTION_DOWN means no later events of this gesture
                        // come here; the invalidate clears the old frame.
                        return false;
                    }
                }
                if (listener != null) {
                    // When a handle was hit, current is the sticker that handle belongs to, so it
                    // is never null here.
                    listener.onStickerTouchedDown(current);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Starts the pinch from the spread at the moment the second finger lands.
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // Guards against a zero starting spread, which would divide by zero.
                    if (lastSpan > 0) {
                        scale(current, span / lastSpan);
                    }
                    lastSpan = span;
                    zoomed = true;
                } else if (corner == ZOOM) {
                    // The zoom corner sets the width to the finger's distance from the left edge,
                    // at least two radii, and scales both sides by that ratio about the middle.
                    // Example: a box at x 100 of width 200, with the finger at x 400, gives 300 /
                    // 200 = 1.5.
                    float w = Math.max(radius * 2, x - current.getCenterX());
                    scale(current, w / Math.max(1, current.getMWidth()));
                    zoomed = true;
                } else if (corner < 0) {
                    current.setCenterX(current.getCenterX() + x - lastX);
                    current.setCenterY(current.getCenterY() + y - lastY);
                    current.setMove(true);
                    moved = true;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    // eventTime is in milliseconds, the clock that the 300 ms double-tap test
                    // uses.
                    up(current, event.getEventTime());
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void up(Sticker sticker, long time) {
        int position = stickers.indexOf(sticker);
        // Without a listener nothing happens here, not even delete or mirror, and the tap is not
        // recorded.
        if (listener == null || position < 0) {
            return;
        }
        // Checks follow priority: a pressed handle beats a zoom, a zoom beats a drag, and only a
        // touch that neither moved nor zoomed can be a click or a double tap.
        if (corner == DELETE) {
            stickers.remove(sticker);
            current = null;
            listener.onStickerDeleted(sticker);
        } else if (corner == COPY) {
            listener.onStickerCopy(sticker);
        } else if (corner == MIRROR) {
            // Only the flag flips here; the box stays the same.
            sticker.setFlag(!sticker.isFlag());
            listener.onStickerMir(position, sticker);
        } else if (zoomed) {
            listener.onStickerZoomFinished(sticker);
        } else if (moved) {
            listener.onStickerDragFinished(sticker);
        } else if (sticker == lastUpSticker && time - lastUpTime < 300) {
            // Cleared so that a third quick tap starts a new pair rather than making another
            // double tap.
            lastUpSticker = null;
            listener.onStickerDoubleTapped(sticker);
            listener.onDoubleClick(position, sticker);
            // Returns early so the tap time and sticker set just above are not overwritten.
            return;
        } else {
            listener.onStickerClicked(sticker);
        }
        // Only a plain tap is remembered; anything else clears it, so it cannot be the first half
        // of a double tap.
        lastUpSticker = moved || zoomed || corner >= 0 ? null : sticker;
        lastUpTime = time;
    }

    /** Scales the box about its middle. */
    private static void scale(Sticker sticker, float factor) {
        // Keeps the middle fixed while rounding the size to whole pixels, at least 1 x 1. Example:
        // a 100 x 50 box at (0, 0) scaled by 1.5 becomes 150 x 75 at (-25, -12.5).
        float cx = sticker.getCenterX() + sticker.getMWidth() / 2f, cy = sticker.getCenterY() + sticker.getMHeight() / 2f;
        sticker.setMWdith(Math.max(1, Math.round(sticker.getMWidth() * factor)));
        sticker.setMHeight(Math.max(1, Math.round(sticker.getMHeight() * factor)));
        sticker.setCenterX(cx - sticker.getMWidth() / 2f);
        sticker.setCenterY(cy - sticker.getMHeight() / 2f);
        sticker.setMove(true);
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Callbacks run from onTouchEvent, except onStickerAdded, which runs on whatever thread calls
     * addSticker. A double tap sends both onStickerDoubleTapped and onDoubleClick.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerCopy(@NonNull Sticker sticker);

        void onStickerMir(int position, @NonNull Sticker sticker);

        void onDoubleClick(int position, @NonNull Sticker sticker);
    }
}
