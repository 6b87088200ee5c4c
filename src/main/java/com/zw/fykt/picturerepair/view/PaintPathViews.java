/*
 * A brush canvas over a picture. A one-finger touch is mapped from view pixels to the picture's w
 * x h pixels and recorded as a PPath. pathList holds the strokes in order and nextList holds the
 * undone ones. Every change calls refresh, which drops the cached preview and posts a redraw.
 * preview() then rebuilds the image at picture size, either the mask fusion or the picture with
 * the strokes from index applied onward, and onDraw stretches it over the view. Touches not taken
 * for painting can drag or pinch the view when moving is on.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.zw.fykt.picturerepair.model.bean.TouchBit;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture painted on with a brush. The strokes (PPath) are kept in the picture's own w x h
 * pixels (setWidth) and can be undone and redone. With a mask (the cut-out, setMaskBitmap) the view
 * shows the cut-out as the strokes change it: "in" strokes bring the picture back, "out" strokes
 * clear it. Without one it shows the picture with the strokes not yet applied to it (initBitmap)
 * over it. While the finger paints, a magnifier of the spot is posted as a TouchBit. The setters
 * only keep their values, so they may be called off the main thread.
 */
public class PaintPathViews extends AppCompatImageView {

    /** One stroke: its path in picture pixels, its width, and whether it clears ("out"). */
    public static class PPath {
        /**
         * The coordinates are picture pixels, not view pixels.
         */
        private final Path path = new Path();
        private boolean out;
        private int size;
        /**
         * Strokes whose draw flag is false are skipped in the overlay drawn by preview().
         */
        private boolean draw = true;
        private String url;
        private String orgin_Url;

        public Path getPath() {
            return path;
        }

        public boolean isOut() {
            return out;
        }

        public int getSize() {
            return size;
        }

        /** Whether the stroke still counts in the erase mask. */
        public boolean isDraw() {
            return draw;
        }

        public void setDraw(boolean draw) {
            this.draw = draw;
        }

        /** The picture made by applying this stroke. */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** The picture the stroke was applied to. */
        public String getOrgin_Url() {
            return orgin_Url;
        }

        public void setOrgin_Url(String orgin_Url) {
            this.orgin_Url = orgin_Url;
        }
    }

    public interface onCallBack {
        /** A stroke is finished (in erase mode). */
        void onDown(PPath path);
    }

    /**
     * Strokes from index applied onward are drawn as an overlay. Earlier ones are taken to be part
     * of the picture already.
     */
    private final List<PPath> pathList = new ArrayList<>();
    /**
     * Undone strokes, with the most recently undone one last. Starting a new stroke empties it.
     */
    private final List<PPath> nextList = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap image;
    private Bitmap mask;
    /**
     * Cached result of preview(). null means it will be rebuilt on the next use.
     */
    private Bitmap preview;
    /**
     * Until both are positive, onDraw falls back to ImageView and touches are ignored.
     */
    private int w, h;
    /**
     * Count of leading strokes already merged into the picture. It never exceeds pathList.size().
     */
    private int applied;
    private boolean isOut, isErasure, isMove, isDraw = true, isMask;
    private int size = 25;
    /**
     * The stroke being painted. It is null between strokes.
     */
    private PPath current;
    private onCallBack callBack;
    /**
     * lastX and lastY are the previous event's screen coordinates, used for dragging. lastSpan is
     * the previous distance between two fingers.
     */
    private float lastX, lastY, lastSpan;

    public PaintPathViews(Context context) {
        this(context, null);
    }

    public PaintPathViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(0x88FF3D3D);
    }

    /**
     * out: strokes clear; size: brush width; erasure: each finished stroke goes to onCallBack;
     * move: dragging (and pinching) moves the view; draw: one finger paints; mask: show the
     * cut-out as the strokes change it.
     */
    public void setOutDraw(boolean out, int size, boolean erasure, boolean move, boolean draw, boolean mask) {
        this.isOut = out;
        this.size = size;
        this.isErasure = erasure;
        this.isMove = move;
        this.isDraw = draw;
        this.isMask = mask;
        refresh();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is not passed to super, so ImageView does not show it. onDraw draws it
        // through preview() once w and h are set.
        image = bm;
        refresh();
    }

    /** The size of the picture in pixels, in which the strokes are kept. */
    public void setWidth(int width, int height) {
        // No refresh happens here, so a preview already cached keeps the old size. Call this
        // before setting the picture.
        w = width;
        h = height;
    }

    public void setMaskBitmap(Bitmap bitmap) {
        mask = bitmap;
        refresh();
    }

    public void setOnCallBack(onCallBack callBack) {
        this.callBack = callBack;
    }

    /** Drops every stroke. */
    public void initView() {
        // applied goes back to 0, so every later stroke is drawn as an overlay.
        pathList.clear();
        nextList.clear();
        applied = 0;
        refresh();
    }

    /** The picture now holds the strokes so far; they are no longer drawn over it. */
    public void initBitmap() {
        // For example, with 3 strokes applied becomes 3, nothing is overlaid, and a 4th stroke is
        // the only one drawn.
        applied = pathList.size();
        refresh();
    }

    public List<PPath> getPathList() {
        return pathList;
    }

    public boolean isBeforeEmpty() {
        return pathList.isEmpty();
    }

    public boolean isNextEmpty() {
        return nextList.isEmpty();
    }

    /** Undoes the last stroke; the stroke now last, or null when none is left. */
    public PPath nextStep() {
        if (pathList.isEmpty()) {
            return null;
        }
        nextList.add(pathList.remove(pathList.size() - 1));
        // For example, with applied 3 and 3 strokes, an undo leaves 2 strokes and applied 2. A
        // redo then keeps applied at 2, so the redone stroke is drawn as an overlay again.
        applied = Math.min(applied, pathList.size());
        refresh();
        return pathList.isEmpty() ? null : pathList.get(pathList.size() - 1);
    }

    /** Redoes the last undone stroke and gives it, or null when there is none. */
    public PPath beforeStep() {
        if (nextList.isEmpty()) {
            return null;
        }
        // The stroke is appended back at the end, where it was before it was undone.
        PPath path = nextList.remove(nextList.size() - 1);
        pathList.add(path);
        refresh();
        return path;
    }

    /** Undo. */
    public void goBefore() {
        nextStep();
    }

    /** Redo. */
    public void goBack() {
        beforeStep();
    }

    private void refresh() {
        preview = null;
        // postInvalidate lets this run off the main thread.
        postInvalidate();
    }

    /** What the view shows, at the picture's size. */
    private Bitmap preview() {
        if (preview == null) {
            // The mask form is built from the mask, the picture and every stroke in pathList,
            // regardless of applied.
            if (isMask && mask != null) {
                preview = BitmapUtils.fuseBitmap(BitmapUtils.createBitmap(mask, pathList, w, h),
                        BitmapUtils.createOrgBtimap(image, pathList, w, h), w, h);
            } else {
                preview = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(preview);
                canvas.drawBitmap(image, null, new Rect(0, 0, w, h), null);
                // Only strokes from index applied onward are painted, each at its own width.
                for (int i = applied; i < pathList.size(); i++) {
                    if (pathList.get(i).isDraw()) {
                        strokePaint.setStrokeWidth(pathList.get(i).getSize());
                        canvas.drawPath(pathList.get(i).getPath(), strokePaint);
                    }
                }
            }
        }
        return preview;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The preview is stretched to the view's bounds, so the picture takes the view's aspect.
        canvas.drawBitmap(preview(), null, new Rect(0, 0, getWidth(), getHeight()), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle touches while there is nothing to paint on.
        if (image == null || getWidth() == 0 || w <= 0) {
            return false;
        }
        // For example, in a 500-pixel-wide view over a 1000-pixel-wide picture, a touch at x 100
        // becomes x 200.
        float x = event.getX() * w / getWidth(), y = event.getY() * h / getHeight();
        int action = event.getActionMasked();
        // A stroke only starts on DOWN. A second finger skips this branch but leaves current set,
        // so later one-finger moves extend the same stroke.
        if (isDraw && event.getPointerCount() == 1 && (current != null || action == MotionEvent.ACTION_DOWN)) {
            if (action == MotionEvent.ACTION_DOWN) {
                current = new PPath();
                current.out = isOut;
                current.size = size;
                current.path.moveTo(x, y);
                // The stroke is listed from its first point, so it shows while being painted. A
                // new stroke makes the redo list invalid.
                pathList.add(current);
                nextList.clear();
            } else if (action == MotionEvent.ACTION_MOVE) {
                current.path.lineTo(x, y);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                current.path.lineTo(x, y);
                PPath done = current;
                current = null;
                refresh();
                // Sends a TouchBit with no bitmap and -1 when the stroke ends.
                EventBusUtil.sendEvent(new TouchBit(null, -1));
                // The callback comes after refresh, with the finished stroke.
                if (isErasure && callBack != null) {
                    callBack.onDown(done);
                }
                return true;
            }
            // The preview is rebuilt on every down and move, so the magnifier shows the stroke so
            // far.
            refresh();
            EventBusUtil.sendEvent(new TouchBit(magnifier(x, y),
                    action == MotionEvent.ACTION_DOWN ? (event.getX() < getWidth() / 2f ? Gravity.RIGHT : Gravity.LEFT) : -1));
            return true;
        }
        if (!isMove) {
            return false;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // The finger distance is recorded when the second finger lands, as the base for the
            // pinch.
            lastSpan = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1 && lastSpan > 0) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            // Scales by the change in distance. For example, a span growing from 200 to 300
            // multiplies the scale by 1.5.
            setScaleX(getScaleX() * span / lastSpan);
            setScaleY(getScaleY() * span / lastSpan);
            lastSpan = span;
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            // Raw screen coordinates are used because moving the view would shift its local
            // coordinates along with the finger.
            setTranslationX(getTranslationX() + (event.getRawX() - lastX));
            setTranslationY(getTranslationY() + (event.getRawY() - lastY));
        }
        // Updated on every event, DOWN included, so the first move measures from the touch-down
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /** The shown picture around (x, y), with the brush's outline in the middle. */
    private Bitmap magnifier(float x, float y) {
        // For example, with size 25 and a 600 x 900 picture, half is max(50, 100) = 100, which
        // gives a 200 x 200 bitmap.
        int half = Math.max(size * 2, Math.min(w, h) / 6);
        Bitmap bitmap = Bitmap.createBitmap(half * 2, half * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        // Offsets the picture so (x, y) lands in the centre. Areas beyond the picture stay light
        // grey.
        canvas.drawBitmap(preview(), half - x, half - y, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Radius size/2 shows the brush width in picture pixels.
        canvas.drawCircle(half, half, size / 2f, paint);
        return bitmap;
    }
}
