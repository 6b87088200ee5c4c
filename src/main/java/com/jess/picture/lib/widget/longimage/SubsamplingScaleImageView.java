/*
 * Adapts PhotoView's zoom and pan to a setter-style API in which the setters write PhotoView's
 * protected flags. setImage decodes the picture on the calling thread and hands it to
 * setImageBitmap. A given ImageViewState is kept until the first layout with a drawable applies
 * it. The double-tap target can follow a screen density instead of PhotoView's fixed 2.
 */
package com.jess.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.jess.picture.lib.photoview.PhotoView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a long picture that the user zooms and drags. The picture is decoded at most 4096 pixels
 * long, sampled down when larger.
 */
public class SubsamplingScaleImageView extends PhotoView {
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int ZOOM_FOCUS_CENTER = 2;
    private static final int MAX_SIZE = 4096;

    private int doubleTapZoomDpi;
    private ImageViewState pendingState;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zooming by a double tap and drag.
     */
    public void setQuickScaleEnabled(boolean enabled) {
        scaleDetector.setQuickScaleEnabled(enabled);
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setDoubleTapZoomDuration(int millis) {
        doubleTapDuration = millis;
    }

    /**
     * SCALE_TYPE_CENTER_CROP opens the picture filling the view; any other type fits it inside.
     */
    public void setMinimumScaleType(int type) {
        centerCrop = type == SCALE_TYPE_CENTER_CROP;
        // The fit is recomputed right away. A view without a size or a drawable just keeps
        // identity matrices.
        resetMatrix();
    }

    /**
     * A double tap zooms to show the picture at this density (picture pixels per inch).
     */
    public void setDoubleTapZoomDpi(int dpi) {
        doubleTapZoomDpi = dpi;
    }

    public void setImage(ImageSource source, ImageViewState state) {
        Bitmap bitmap = decode(source);
        if (bitmap == null) {
            return;
        }
        // The rotation is applied to the bitmap itself, so later zoom, pan and state coordinates
        // refer to the rotated picture.
        if (state != null && state.getOrientation() % 360 != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(state.getOrientation());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        }
        // The state is set before setImageBitmap, because that call reaches resetMatrix, which is
        // where the state is applied.
        pendingState = state;
        setImageBitmap(bitmap);
    }

    @Override
    protected float doubleTapScale() {
        if (doubleTapZoomDpi <= 0) {
            return super.doubleTapScale();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen pixels per inch divided by the wanted picture pixels per inch gives view pixels
        // per picture pixel, and dividing by the fit's scale makes it relative to the fit.
        // Example: 480 dpi and 160 give 3, and with a fit of 0.5 the result is 6, which zoomTo
        // clamps to 3.
        float averageDpi = (metrics.xdpi + metrics.ydpi) / 2f;
        return averageDpi / doubleTapZoomDpi / getBaseScale();
    }

    @Override
    protected void resetMatrix() {
        super.resetMatrix();
        // The state waits for a laid-out view; a scale at or under the first fit keeps the fit.
        if (pendingState != null && getWidth() > 0 && getDrawable() != null) {
            ImageViewState state = pendingState;
            pendingState = null;
            // The state's scale is absolute, in view pixels per drawable pixel, and dividing it by
            // the fit's scale gives PhotoView's relative zoom. For example, 1.0 over a fit of 0.25
            // asks for 4 and is clamped to 3.
            if (state.getScale() > getBaseScale()) {
                zoomTo(state.getScale() / getBaseScale(), getWidth() / 2f, getHeight() / 2f);
            }
            if (state.getCenter() != null && state.getScale() > 0) {
                // Brings the state's centre point, given in drawable pixels, to the view centre.
                // This runs after the zoom, so the mapping uses the new scale.
                moveTo(state.getCenter().x, state.getCenter().y, getWidth() / 2f, getHeight() / 2f);
            }
        }
    }

    private Bitmap decode(ImageSource source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the size. A source that cannot be opened is reported as
        // FileNotFoundException, which is an IOException.
        try (InputStream in = getContext().getContentResolver().openInputStream(source.getUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles until the longest side fits. A 10000 pixel tall picture goes
        // 10000, 5000, 2500 and decodes at one quarter. If the bounds were not read, outWidth
        // stays -1 and the picture decodes at full size.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        // The stream is opened again because the bounds pass consumed the first one.
        try (InputStream in = getContext().getContentResolver().openInputStream(source.getUri())) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
