/*
 * Holds the state of one sticker that the layouts read and write: its box, the picture files and
 * sizes, the scale from its template, its bitmaps and a few flags, while subclasses supply draw.
 * Every sticker gets a distinct id from a counter shared by the class. The layouts change the box
 * through the setters as the user drags or sizes it, and read it back for hit tests, frames and
 * handles.
 */
package com.zw.fykt.picturerepair.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture laid over a StickerLayout. Its box is mWidth x mHeight at (centerX, centerY), which
 * is the box's top-left corner in the layout. path is the picture's file (the cut-out), normalPath
 * the original photo at the same size (manual optimize paints from it), and normalWidth x
 * normalHeight the original photo's size. A foreBackground sticker is a template layer, not a
 * cut-out; flag tells whether it is mirrored.
 */
public abstract class Sticker {
    /**
     * Shared by all stickers and never reset, so the first sticker made gets id 1, the next 2, and
     * so on.
     */
    private static int nextId;

    /**
     * Fixed at construction, so two stickers built from the same picture still get different ids.
     */
    private final int id = ++nextId;
    private Drawable drawable;
    private String path;
    private String normalPath;
    private int mWidth;
    private int mHeight;
    private int normalWidth;
    private int normalHeight;
    /**
     * Kept as float so that drags by fractional pixel offsets add up without rounding.
     */
    private float centerX;
    private float centerY;
    /**
     * Both scales start at 1, so a sticker that never went through setScale reads as unscaled.
     */
    private float screenwidthScale = 1f;
    private float sreenheightScale = 1f;
    private Bitmap bitmap;
    private Bitmap cut_Bitmap;
    private boolean foreBackground;
    private boolean flag;
    /**
     * StickerLayout sets this to true whenever the sticker is dragged or scaled, and nothing in
     * the layout sets it back.
     */
    private boolean move;
    /** Whether the box is set; a sticker added without one is fitted into the layout's middle. */
    private boolean placed;

    public abstract void draw(Canvas canvas);

    /**
     * Inclusive on all four edges, so a point exactly on the frame counts as inside. Example: a
     * box at (10, 20) of 100 x 50 contains (110, 70) but not (110.5, 70).
     */
    public boolean contains(float x, float y) {
        return x >= centerX && x <= centerX + mWidth && y >= centerY && y <= centerY + mHeight;
    }

    public int getId() {
        return id;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNormalPath() {
        return normalPath;
    }

    public void setNormalPath(String normalPath) {
        this.normalPath = normalPath;
    }

    /**
     * Same value as getMWidth; both return the box width, not the picture's size.
     */
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getMWidth() {
        return mWidth;
    }

    public int getMHeight() {
        return mHeight;
    }

    public void setMWdith(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setMHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public void setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
    }

    public int getNormalHeight() {
        return normalHeight;
    }

    public void setNormalHeight(int normalHeight) {
        this.normalHeight = normalHeight;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getScreenwidthScale() {
        return screenwidthScale;
    }

    public float getSreenheightScale() {
        return sreenheightScale;
    }

    /** The template's height scale, as getSreenheightScale. */
    public float getHeightScaleFactor() {
        return sreenheightScale;
    }

    /**
     * Sets both scales together; StickerLayout.addPersonSticker is the caller shown.
     */
    public void setScale(float screenwidthScale, float sreenheightScale) {
        this.screenwidthScale = screenwidthScale;
        this.sreenheightScale = sreenheightScale;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getCut_Bitmap() {
        return cut_Bitmap;
    }

    public void setCut_Bitmap(Bitmap cut_Bitmap) {
        this.cut_Bitmap = cut_Bitmap;
    }

    public boolean isForeBackground() {
        return foreBackground;
    }

    public void setForeBackground(boolean foreBackground) {
        this.foreBackground = foreBackground;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isMove() {
        return move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }

    public boolean isPlaced() {
        return placed;
    }

    /**
     * StickerLayout sets this when it gives the sticker a box, either from addSticker with a point
     * or by fitting it on first draw. While it is false, the layout resizes and recentres the box
     * on the next draw.
     */
    public void setPlaced(boolean placed) {
        this.placed = placed;
    }
}
