/*
 * Stand-in for the roundcorners library (com.kproduce.roundcorners), which no registry here serves;
 * written from the app's use: an ImageView whose picture is clipped to rounded corners (8dp).
 */
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final Path clip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The outline that the picture is clipped to, for a view of this size.
     */
    protected void outline(Path path, int width, int height) {
        // Fixed 8dp radius; attrs are ignored here, while the library's RoundImageView takes its
        // corner radii from XML attributes.
        float radius = 8 * getResources().getDisplayMetrics().density;
        path.addRoundRect(0, 0, width, height, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        outline(clip, getWidth(), getHeight());
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
