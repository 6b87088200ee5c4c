/*
 * onLayout computes the photo rectangle from pxSize, scaled to fit the view with a text margin on
 * every side. onDraw draws the bitmap into that rectangle, along with the measure lines and
 * labels. setSize must supply both lists before a drawn layout, because onDraw reads mmSize
 * whenever the rect is non-empty; setBitmap only triggers a redraw. Each layout with a size posts
 * a copy of the rectangle to ItemSize, so the listener receives it after layout and again on every
 * relayout.
 */
package com.zw.fykt.photoid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 证件照尺寸预览: the photo fitted in the middle at the spec's proportions, with its width and
 * height (mm and px) marked above and beside it. Once the photo's place is known, ItemSize gets
 * it, so that the editing layers can be laid over it.
 */
public class ProductImageView2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private ItemSize itemSize;
    private Bitmap bitmap;
    /** [width, height] */
    private List<Integer> pxSize;
    /**
     * [width, height] in millimetres, used only in the labels.
     */
    private List<Integer> mmSize;

    public ProductImageView2(Context context) {
        this(context, null);
    }

    public ProductImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        // 12 sp converted to pixels; the same text size also sets the margin and the gaps used
        // below.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemSize(ItemSize itemSize) {
        this.itemSize = itemSize;
    }

    public void setSize(List<Integer> pxSize, List<Integer> mmSize) {
        this.pxSize = pxSize;
        this.mmSize = mmSize;
        // A new size changes the rectangle, so it needs a fresh layout rather than just a redraw.
        requestLayout();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a two-value size the rect is left as it was, empty on the first layout, so
        // onDraw draws nothing.
        if (pxSize == null || pxSize.size() < 2) {
            return;
        }
        // room for the marks on every side keeps the photo in the middle of the view
        int margin = (int) (paint.getTextSize() * 2.5f);
        // The smaller factor makes both sides fit. Example: a 400×300 view with 12 px text gives
        // margin 30, and a 295×413 photo gives min(340/295≈1.153, 240/413≈0.581)=0.581, so the
        // photo is drawn at about 171×240.
        float scale = Math.min((float) (getWidth() - 2 * margin) / pxSize.get(0), (float) (getHeight() - 2 * margin) / pxSize.get(1));
        int w = (int) (pxSize.get(0) * scale);
        int h = (int) (pxSize.get(1) * scale);
        // Centers the rect; halving with integers can leave it a pixel off center (the example
        // gives left 114, top 30).
        rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (itemSize != null) {
            // Posts a copy, so later layouts that change rect do not alter what ItemSize receives.
            Rect place = new Rect(rect);
            // Posted rather than called directly, so the callback runs after the current layout
            // pass.
            post(() -> itemSize.initSize(place));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stays empty until the first layout that has a size.
        if (rect.isEmpty()) {
            return;
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, null);
        }
        // The lines sit one text height outside the photo, and the labels another 0.3 text heights
        // beyond them.
        float gap = paint.getTextSize();
        canvas.drawLine(rect.left, rect.top - gap, rect.right, rect.top - gap, paint);
        canvas.drawText(mmSize.get(0) + "mm / " + pxSize.get(0) + "px", rect.centerX(), rect.top - gap * 1.3f, paint);
        canvas.drawLine(rect.left - gap, rect.top, rect.left - gap, rect.bottom, paint);
        canvas.save();
        // Rotating -90° about the label point makes the height label read upward along the left
        // line; restore undoes the rotation for later drawing.
        canvas.rotate(-90, rect.left - gap * 1.3f, rect.centerY());
        canvas.drawText(mmSize.get(1) + "mm / " + pxSize.get(1) + "px", rect.left - gap * 1.3f, rect.centerY(), paint);
        canvas.restore();
    }

    public interface ItemSize {
        void initSize(Rect rect);
    }
}
