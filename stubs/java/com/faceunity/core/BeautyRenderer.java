package com.faceunity.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for the beauty SDK's renderer, which no served package has: the beauty step is a plain
 * real image adjustment that brightens and softens the picture by the level (0 to 100).
 */
public class BeautyRenderer {

    public static Bitmap apply(Bitmap source, int level) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        float k = level / 100f;
        float lift = 40 * k;
        float gain = 1 - 0.15f * k;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                gain, 0, 0, 0, lift,
                0, gain, 0, 0, lift,
                0, 0, gain, 0, lift,
                0, 0, 0, 1, 0});
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
