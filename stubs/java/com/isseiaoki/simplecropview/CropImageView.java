/*
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry here serves;
 * written from the app's calls. It shows the picture with a crop frame of the crop mode's shape,
 * which the user drags by its inside and resizes by its corners. crop() cuts the frame out of the
 * picture at full size (at most 4096 pixels long); save() writes a bitmap to a uri. Decoding,
 * cropping and saving run off the main thread; the callbacks run on it.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.isseiaoki.simplecropview.callback.Callback;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.CropMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int MAX_SIZE = 4096;
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleSize;
    private CropMode cropMode = CropMode.FREE;
    /**
     * The first frame in the picture's pixels; null for the largest centred frame of the mode.
     */
    private RectF initialFrame;
    private int sourceWidth;
    /**
     * The shown picture and the frame, in view pixels.
     */
    private RectF imageRect;
    private RectF frame;
    private int touchMode = TOUCH_NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        handleSize = 24 * getResources().getDisplayMetrics().density;
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the frame's shape; the frame becomes the largest one of that shape, centred.
     */
    public void setCropMode(CropMode mode) {
        cropMode = mode;
        initialFrame = null;
        resetFrame();
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri) {
        return new CropRequest(uri);
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    public class LoadRequest {
        private final Uri uri;
        private RectF initialFrameRect;
        private boolean useThumbnail;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /**
         * The first frame, in the picture's pixels; null for the mode's largest centred frame.
         */
        public LoadRequest initialFrameRect(RectF rect) {
            initialFrameRect = rect;
            return this;
        }

        /**
         * Shows a copy sampled down near the view's size instead of the full picture.
         */
        public LoadRequest useThumbnail(boolean use) {
            useThumbnail = use;
            return this;
        }

        public void execute(final LoadCallback callback) {
            final int maxSize = useThumbnail ? Math.max(1024, Math.max(getWidth(), getHeight())) : MAX_SIZE;
            inBackground(new Callable<Runnable>() {
                @Override
                public Runnable call() throws Exception {
                    final int[] size = new int[2];
                    final Bitmap bitmap = decode(getContext(), uri, maxSize, size);
                    return new Runnable() {
                        @Override
                        public void run() {
                            sourceWidth = size[0];
                            initialFrame = initialFrameRect;
                            setImageBitmap(bitmap);
                            resetFrame();
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    };
                }
            }, callback);
        }
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(final CropCallback callback) {
            // The frame as parts of the shown picture, read now on the main thread.
            final RectF part = framePart();
            inBackground(new Callable<Runnable>() {
                @Override
                public Runnable call() throws Exception {
                    // Pictures longer than 4096 pixels are sampled down by powers of two before
                    // the cut here, unlike SimpleCropView, which decodes the frame's region from
                    // the full-size picture.
                    Bitmap source = decode(getContext(), uri, MAX_SIZE, new int[2]);
                    int x = Math.round(part.left * source.getWidth());
                    int y = Math.round(part.top * source.getHeight());
                    int width = Math.max(1, Math.min(Math.round(part.width() * source.getWidth()), source.getWidth() - x));
                    int height = Math.max(1, Math.min(Math.round(part.height() * source.getHeight()), source.getHeight() - y));
                    final Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
                    return new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(cropped);
                            }
                        }
                    };
                }
            }, callback);
        }
    }

    public class SaveRequest {
        private final Bitmap bitmap;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

        SaveRequest(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public void execute(final Uri uri, final SaveCallback callback) {
            inBackground(new Callable<Runnable>() {
                @Override
                public Runnable call() throws Exception {
                    try (OutputStream out = openOutput(uri)) {
                        bitmap.compress(format, 100, out);
                    }
                    return new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(uri);
                            }
                        }
                    };
                }
            }, callback);
        }
    }

    /**
     * Runs work off the main thread, then what it returns on the main thread; a failure goes to
     * the callback's onError there instead.
     */
    private void inBackground(final Callable<Runnable> work, final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Runnable done;
                try {
                    done = work.call();
                } catch (final Exception e) {
                    done = new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    };
                }
                handler.post(done);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetFrame();
        }
    }

    private void resetFrame() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            frame = null;
            return;
        }
        imageRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        if (initialFrame != null && sourceWidth > 0) {
            float scale = imageRect.width() / sourceWidth;
            frame = new RectF(imageRect.left + initialFrame.left * scale, imageRect.top + initialFrame.top * scale,
                    imageRect.left + initialFrame.right * scale, imageRect.top + initialFrame.bottom * scale);
            frame.intersect(imageRect);
        } else {
            float ratio = cropMode.getRatio();
            float width = imageRect.width();
            float height = imageRect.height();
            if (ratio > 0) {
                height = Math.min(height, width / ratio);
                width = height * ratio;
            }
            frame = new RectF(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                    imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
        }
        invalidate();
    }

    /**
     * The frame as parts (0 to 1) of the picture's width and height; all of it before layout.
     */
    private RectF framePart() {
        if (frame == null) {
            return new RectF(0, 0, 1, 1);
        }
        return new RectF((frame.left - imageRect.left) / imageRect.width(), (frame.top - imageRect.top) / imageRect.height(),
                (frame.right - imageRect.left) / imageRect.width(), (frame.bottom - imageRect.top) / imageRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null) {
            return;
        }
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, overlayPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, overlayPaint);
        canvas.drawRect(frame, framePaint);
        if (cropMode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(frame, framePaint);
        }
        float r = handleSize / 4;
        canvas.drawCircle(frame.left, frame.top, r, framePaint);
        canvas.drawCircle(frame.right, frame.top, r, framePaint);
        canvas.drawCircle(frame.left, frame.bottom, r, framePaint);
        canvas.drawCircle(frame.right, frame.bottom, r, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frame == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hit(x, y);
                if (touchMode == TOUCH_NONE) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (touchMode != TOUCH_NONE) {
                    resize(x, y);
                }
                invalidate();
                break;
            default:
                touchMode = TOUCH_NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private int hit(float x, float y) {
        if (near(x, y, frame.left, frame.top)) {
            return TOUCH_LEFT_TOP;
        } else if (near(x, y, frame.right, frame.top)) {
            return TOUCH_RIGHT_TOP;
        } else if (near(x, y, frame.left, frame.bottom)) {
            return TOUCH_LEFT_BOTTOM;
        } else if (near(x, y, frame.right, frame.bottom)) {
            return TOUCH_RIGHT_BOTTOM;
        }
        return frame.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= handleSize && Math.abs(y - py) <= handleSize;
    }

    /**
     * Moves the touched corner to (x, y) inside the picture, keeping the opposite corner and the
     * mode's shape.
     */
    private void resize(float x, float y) {
        boolean left = touchMode == TOUCH_LEFT_TOP || touchMode == TOUCH_LEFT_BOTTOM;
        boolean top = touchMode == TOUCH_LEFT_TOP || touchMode == TOUCH_RIGHT_TOP;
        float anchorX = left ? frame.right : frame.left;
        float anchorY = top ? frame.bottom : frame.top;
        float maxWidth = left ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxHeight = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        float width = Math.min(maxWidth, Math.max(handleSize * 2, Math.abs(x - anchorX)));
        float height = Math.min(maxHeight, Math.max(handleSize * 2, Math.abs(y - anchorY)));
        float ratio = cropMode.getRatio();
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        frame.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }

    /**
     * The upright picture, sampled down to at most maxSize pixels long; size gets its full upright
     * width and height.
     */
    private static Bitmap decode(Context context, Uri uri, int maxSize, int[] size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + uri);
        }
        int rotation;
        try (InputStream in = open(context, uri)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        }
        size[0] = rotation % 180 == 0 ? options.outWidth : options.outHeight;
        size[1] = rotation % 180 == 0 ? options.outHeight : options.outWidth;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            file.getParentFile().mkdirs();
            return new FileOutputStream(file);
        }
        OutputStream out = getContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return out;
    }
}
