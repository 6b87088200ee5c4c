/*
 * Displays a drawable through two matrices: baseMatrix holds the fit computed from the drawable
 * and view sizes, and suppMatrix holds the user's zoom and pan on top of it. applyMatrix combines
 * them into the ImageView's image matrix. Gestures change only suppMatrix, through zoomTo, moveTo
 * or a translate, and every change ends in applyMatrix, which writes its edge correction back into
 * suppMatrix so the stored pan never passes an edge. A new drawable or a new view size resets both
 * matrices, which discards the user's zoom.
 */
package com.jess.picture.lib.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms (pinch or double tap) and drags. The picture first fits inside
 * the view, centred; a zoomed picture never leaves a gap at an edge that it covers.
 */
public class PhotoView extends ImageView {
    /**
     * This is the upper bound of the user's zoom relative to the fit, and 1 is the lower bound.
     */
    private static final float MAX_SCALE = 3f;

    protected boolean zoomEnabled = true;
    protected boolean panEnabled = true;
    /**
     * Length in milliseconds of the double-tap zoom animation.
     */
    protected int doubleTapDuration = 200;
    /**
     * The first fit fills the view (cropping) instead of fitting inside it.
     */
    protected boolean centerCrop;
    private Matrix baseMatrix;
    private Matrix suppMatrix;
    protected ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        // The ImageView only uses setImageMatrix in MATRIX mode.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current zoom by this gesture step's factor and lets zoomTo clamp
                // the product.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags are ignored while a pinch runs, so the two gestures don't both move the
                // picture.
                if (!panEnabled || scaleDetector.isInProgress()) {
                    return false;
                }
                // dx and dy are the finger's travel since the last event with the sign reversed,
                // so negating them makes the picture follow the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled) {
                    return false;
                }
                // Zoomed in goes back to the fit; at the fit zooms in around the tap.
                ValueAnimator animator = ValueAnimator.ofFloat(getScale(), getScale() > 1.01f ? 1f : doubleTapScale());
                // The tap point stays the zoom centre for every frame of the animation.
                final float x = e.getX();
                final float y = e.getY();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame sets the absolute zoom to the animated value, around the
                        // captured tap point.
                        zoomTo((Float) animation.getAnimatedValue(), x, y);
                    }
                });
                animator.setDuration(doubleTapDuration).start();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap, one that is not part of a double tap, becomes an
                // ordinary click for OnClickListener.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Without a drawable, touches get the plain ImageView behaviour.
            return super.onTouchEvent(event);
        }
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // A zoomed picture keeps the drag, so a ViewPager around it doesn't turn the page.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        // The whole touch stream is always consumed, so the detectors see every move and up event.
        return true;
    }

    /**
     * The zoom that a double tap goes to, relative to the first fit.
     */
    protected float doubleTapScale() {
        return 2f;
    }

    /**
     * Pixels of the view per pixel of the picture at the first fit.
     */
    protected float getBaseScale() {
        // MSCALE_X alone gives the scale because both matrices only ever receive scales and
        // translations, never rotations or skews.
        float[] values = new float[9];
        baseMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The user's zoom, 1 at the first fit.
     */
    protected float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    protected void zoomTo(float scale, float focusX, float focusY) {
        // The zoom is clamped to 1..3 and then applied as a ratio to the current zoom. At 2, a
        // pinch asking for 4 clamps to 3 and posts a factor of 1.5 around the focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Moves the zoomed picture so that the view point (x, y) shows the picture point (px, py).
     */
    protected void moveTo(float px, float py, float x, float y) {
        float[] point = {px, py};
        // getImageMatrix is the combined matrix last set by applyMatrix, so this maps the picture
        // point to where it is on screen now.
        getImageMatrix().mapPoints(point);
        suppMatrix.postTranslate(x - point[0], y - point[1]);
        // The edge correction in applyMatrix may move the picture again, so near an edge the point
        // can land away from (x, y).
        applyMatrix();
    }

    protected void resetMatrix() {
        // Null while ImageView's constructor sets a drawable from the layout, before ours ran.
        if (baseMatrix == null) {
            return;
        }
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = getDrawable();
        // This is the space inside the padding. A view that is not laid out yet has 0 here and
        // keeps identity matrices.
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            // Example: a 2000 by 2000 picture in a 1000 by 500 view scales by min(0.5, 0.25) =
            // 0.25 to 500 by 500 and moves 250 right to centre it. With centerCrop it scales by
            // 0.5 to 1000 by 1000 and moves 250 up.
            float scale = centerCrop ? Math.max(viewWidth / width, viewHeight / height)
                    : Math.min(viewWidth / width, viewHeight / height);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate(getPaddingLeft() + (viewWidth - width * scale) / 2f,
                    getPaddingTop() + (viewHeight - height * scale) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        if (drawable != null) {
            // Keep the picture over the view: centred where it is smaller, no gap where larger.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // rect becomes the picture's bounds in view pixels under the combined matrix.
            matrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, getWidth());
            float dy = shift(rect.top, rect.bottom, getHeight());
            // The correction is also written into suppMatrix, so later gestures start from the
            // corrected position.
            suppMatrix.postTranslate(dx, dy);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    /**
     * Returns the translation along one axis, measured across the whole view including padding.
     * When the picture fits, it is centred: start 100 and end 600 in 1000 give 250 - 100 = 150.
     * When it is larger, a gap at the start is pulled back to 0 or a gap at the end out to size:
     * start -1500 and end 500 in 1000 give 500. Otherwise the result is 0.
     */
    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
