/*
 * Shows a bitmap through an image matrix. The place method sets the matrix from a fill mode, and
 * gestures then modify it. setBitmap and the setHorizontal and setVertical calls each reset the
 * matrix, which discards earlier drags and zooms. Gestures post-multiply onto the current matrix.
 * Since placement centres by designWidth and designHeight, the design size should be set before a
 * picture is placed.
 */
package com.jess.baselibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that one finger moves and two fingers zoom, placed in a design area (designWidth by
 * designHeight) by a fill mode: CENTER_CROP covers the area, anything else fits inside it.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The one matrix that placement and gestures share.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int designWidth;
    private int designHeight;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling around the focus point keeps the spot between the fingers fixed on
                // screen.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setDesignWidth(int designWidth) {
        this.designWidth = designWidth;
    }

    public void setDesignHeight(int designHeight) {
        this.designHeight = designHeight;
    }

    /**
     * Shows the picture covering an area of the design width and the given height.
     */
    public void setBitmap(Bitmap bitmap, int height) {
        this.bitmap = bitmap;
        designHeight = height;
        setImageBitmap(bitmap);
        // The scale uses designWidth as it was set earlier, so setDesignWidth should be called
        // first.
        place(designWidth, height, ScaleType.CENTER_CROP);
    }

    public void setHorizontal(int width, int height, ScaleType scaleType) {
        place(width, height, scaleType);
    }

    /**
     * Note the argument order: height comes before width here.
     */
    public void setVertical(int height, int width, ScaleType scaleType) {
        place(width, height, scaleType);
    }

    /**
     * Scales the picture to the width by height area and centres it in the design area. Nothing
     * happens before a picture is set.
     */
    private void place(int width, int height, ScaleType scaleType) {
        if (bitmap == null) {
            return;
        }
        // For example, a 1000x500 picture in a 600x600 area gives scaleX 0.6 and scaleY 1.2.
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        // CENTER_CROP takes 1.2, making the picture 1200x600, while any other mode takes 0.6,
        // making it 600x300.
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        // With a 600x600 design area, the crop case shifts the picture by (-300, 0) and the fit
        // case by (0, 150), which centres it either way.
        matrix.postTranslate((designWidth - bitmap.getWidth() * scale) / 2f, (designHeight - bitmap.getHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so the pinch state stays current.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the picture carries on the move.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only single-finger drags move the picture, and not while a pinch is in progress,
                // so zooming does not also pan.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    // The shift is the change since the last event, so the picture follows the
                    // finger exactly.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }
}
