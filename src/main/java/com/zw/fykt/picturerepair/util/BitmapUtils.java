/*
 * Static helpers for bitmaps: decoding, drawing views and drawables into new bitmaps, scaling,
 * compositing, size limits and the three manual-fix renders. All scaling goes through resizeBitmap
 * with filtering on, and the fix renders share one brush, so a stroke has the same width and round
 * ends in every layer. None of these methods recycles a bitmap it is given, so the caller still
 * owns and frees its inputs.
 */
package com.zw.fykt.picturerepair.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zw.fykt.picturerepair.model.bean.AnimationBean;
import com.zw.fykt.picturerepair.view.PaintPathViews;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class BitmapUtils {

    /** The image file decoded, or null when it can't be. */
    public static Bitmap getBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The view drawn at its own size. */
    public static Bitmap createViewBitmap(View view) {
        // A view that has not been laid out has a width or height of 0, and Bitmap.createBitmap
        // throws for a side of 0.
        return createViewBitmap(view, view.getWidth(), view.getHeight());
    }

    public static Bitmap createViewBitmap(View view, android.content.Context context) {
        // context is ignored; this behaves exactly like the one-argument form.
        return createViewBitmap(view);
    }

    /** The view drawn into a width x height bitmap, stretched to fill it. */
    public static Bitmap createViewBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without this check a side of 0 would divide by zero; such a view is drawn unscaled. For
        // example, a 200x100 view drawn into 400x400 is scaled by 2 across and 4 down.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale((float) width / view.getWidth(), (float) height / view.getHeight());
        }
        view.draw(canvas);
        return bitmap;
    }

    /** A width x height bitmap of one colour, e.g. "#B0000000". */
    public static Bitmap createBitmap(int width, int height, String color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        bitmap.eraseColor(Color.parseColor(color));
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size, such as a plain colour, report -1, so Math.max makes a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The bitmap scaled to exactly width x height. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // zoomBitmap and scaleBitmap behave exactly like resizeBitmap.
        return resizeBitmap(bitmap, width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return resizeBitmap(bitmap, width, height);
    }

    /** The bitmap fitted inside width x height, keeping its shape. */
    public static AnimationBean upImageSize(Bitmap bitmap, int width, int height) {
        // The smaller ratio wins so that both sides fit. For example, 2000x1000 into 500x500 gives
        // min(0.25, 0.5) = 0.25 and a 500x250 result; Math.max keeps a tiny result at least 1
        // pixel wide and high.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return new AnimationBean(resizeBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale))));
    }

    /** The bitmap over a top-to-bottom gradient from startColor to endColor. */
    public static Bitmap drawBg4Bitmap(int startColor, int endColor, Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, bitmap.getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        // The gradient fills the whole area first, so it shows only through the bitmap's
        // transparent pixels.
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * The bitmap made smaller until it takes at most kb kilobytes as PNG (the form it is saved
     * in): each step shrinks both sides by the square root of the excess.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, double kb) {
        Bitmap result = bitmap;
        double size = pngSize(result) / 1024.0;
        // The loop also stops when a side reaches 1, so a limit of 0 or less ends at a 1-pixel
        // side instead of looping forever.
        while (size > kb && result.getWidth() > 1 && result.getHeight() > 1) {
            // PNG size roughly follows area, so dividing both sides by the square root of the
            // excess aims at the limit, and the extra 5% aims a little below it. For example, 400
            // KB against a 100 KB limit gives a ratio of 2.1 and turns 1000x800 into 476x380.
            double ratio = Math.sqrt(size / kb) * 1.05;
            result = resizeBitmap(result, Math.max(1, (int) (result.getWidth() / ratio)), Math.max(1, (int) (result.getHeight() / ratio)));
            size = pngSize(result) / 1024.0;
        }
        return result;
    }

    private static int pngSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each measurement encodes the whole bitmap in memory, so every loop step costs a full PNG
        // encode.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.size();
    }

    /** A JPEG copy of the picture in FileUtil.basePath; the picture's own path when it can't be read. */
    public static String getCompressPath(String path) {
        Bitmap bitmap = getBitmap(path);
        if (bitmap == null) {
            // An unreadable or missing file falls through unchanged, so the caller always gets
            // back a path.
            return path;
        }
        File file = new File(FileUtil.basePath, System.nanoTime() + ".jpg");
        FileUtil.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        return file.getAbsolutePath();
    }

    /** The picture's format, e.g. "jpeg" or "png", or "" when it is not a picture. */
    public static String getPicType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outMimeType is null when the header does not decode; otherwise only the part after the
        // slash is kept, so "image/png" gives "png".
        return options.outMimeType == null ? "" : options.outMimeType.substring(options.outMimeType.indexOf('/') + 1);
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        FileUtil.SavaImage(bitmap, new File(path));
    }

    /** first, then second over it, both stretched to width x height. */
    public static Bitmap fuseBitmap(Bitmap first, Bitmap second, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(first, null, rect, null);
        canvas.drawBitmap(second, null, rect, null);
        return result;
    }

    // The brush paths of PaintPathViews are in width x height coordinates. A path "out" erases,
    // an "in" path brings the original picture back.

    private static Paint brush(PaintPathViews.PPath path) {
        // Round caps and joins give each stroke round ends. White matters only in createCutBtimap,
        // where the colour lands in the mask, and in createOrgBtimap, where opaque strokes let
        // SRC_IN keep the original.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(path.getSize());
        paint.setColor(Color.WHITE);
        return paint;
    }

    /** Manual fix, cut-out side: the cut-out at width x height with the "out" strokes erased. */
    public static Bitmap createBitmap(Bitmap cutout, List<PaintPathViews.PPath> paths, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The cut-out is stretched to width x height first, because the paths are in those
        // coordinates.
        canvas.drawBitmap(cutout, null, new Rect(0, 0, width, height), null);
        for (PaintPathViews.PPath path : paths) {
            if (path.isOut()) {
                Paint paint = brush(path);
                // CLEAR makes the pixels under the stroke fully transparent, whatever the paint's
                // colour.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPath(path.getPath(), paint);
            }
        }
        return result;
    }

    /**
     * Manual fix, original side: the original picture at width x height, only where "in" strokes
     * passed and no later "out" stroke did; clear elsewhere.
     */
    public static Bitmap createOrgBtimap(Bitmap original, List<PaintPathViews.PPath> paths, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Strokes are replayed in order, so a later stroke wins: "in" then "out" over the same
        // spot leaves it clear, while "out" then "in" shows the original there.
        for (PaintPathViews.PPath path : paths) {
            Paint paint = brush(path);
            if (path.isOut()) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            canvas.drawPath(path.getPath(), paint);
        }
        Paint paint = new Paint();
        // SRC_IN keeps the original only where the strokes left alpha, weighted by that alpha, so
        // anti-aliased stroke edges become soft edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, null, new Rect(0, 0, width, height), paint);
        return result;
    }

    /**
     * The erase mask for the server: the picture's size, black, with the strokes still drawn
     * (isDraw) in white, scaled from width x height to the picture.
     */
    public static Bitmap createCutBtimap(Bitmap picture, List<PaintPathViews.PPath> paths, int width, int height) {
        Bitmap mask = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(Color.BLACK);
        // Scaling the canvas scales stroke widths too. For a 2000x1500 picture drawn from
        // 1000x750, both the paths and a 20-pixel brush double, the brush to 40 pixels.
        canvas.scale((float) picture.getWidth() / width, (float) picture.getHeight() / height);
        for (PaintPathViews.PPath path : paths) {
            // isOut is not looked at here; only isDraw decides whether a stroke is drawn.
            if (path.isDraw()) {
                canvas.drawPath(path.getPath(), brush(path));
            }
        }
        return mask;
    }
}
