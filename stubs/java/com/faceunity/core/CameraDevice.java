package com.faceunity.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the camera that the beauty SDK drives: a camera is a device, so this one only keeps
 * whether it is open; each capture while open yields a frame of the asked size (a lit oval face on
 * a plain backdrop).
 */
public class CameraDevice {
    private boolean open;

    public void open() {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }

    /** One frame of the preview, or null while the camera is closed. */
    public Bitmap capture(int width, int height) {
        if (!open) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(120, 140, 170));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(224, 172, 140));
        canvas.drawOval(width * 0.3f, height * 0.2f, width * 0.7f, height * 0.7f, paint);
        return frame;
    }
}
