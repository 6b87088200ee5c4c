/*
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry here serves;
 * written from the app's calls.
 */
package com.isseiaoki.simplecropview.util;

/**
 * The crop frame's width to height; FREE lets the user give it any shape. CIRCLE_SQUARE is a
 * square frame that shows a circle inside.
 */
public enum CropMode {
    FREE(0, 0),
    CIRCLE_SQUARE(1, 1),
    RATIO_3_4(3, 4),
    RATIO_4_3(4, 3),
    RATIO_9_16(9, 16),
    RATIO_16_9(16, 9),
    RATIO_5_7(5, 7);

    private final int width;
    private final int height;

    CropMode(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width over height; 0 for FREE.
     */
    public float getRatio() {
        return height == 0 ? 0 : (float) width / height;
    }
}
