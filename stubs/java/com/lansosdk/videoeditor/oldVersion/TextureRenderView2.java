/*
 * Stand-in for LanSoSDK's TextureRenderView2 (com.lansosdk.videoeditor.oldVersion), which no
 * registry serves; written from the app's calls: a TextureView that takes the shape of the video
 * it shows.
 */
package com.lansosdk.videoeditor.oldVersion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureRenderView2 extends TextureView {
    private static final int RATIO_WRAP_CONTENT = 2;
    private int videoWidth;
    private int videoHeight;
    private int displayRatio;

    public TextureRenderView2(Context context) {
        super(context);
    }

    public TextureRenderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 2 shows the video at most at its own size; any other ratio lets it grow to the space given.
     * Either way it keeps its shape.
     */
    public void setDisplayRatio(int ratio) {
        displayRatio = ratio;
        requestLayout();
    }

    /**
     * 0 x 0 (not known yet) fills the space given.
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int maxWidth = width;
            int maxHeight = height;
            if (displayRatio == RATIO_WRAP_CONTENT) {
                maxWidth = Math.min(maxWidth, videoWidth);
                maxHeight = Math.min(maxHeight, videoHeight);
            }
            // The largest size of the video's shape inside maxWidth x maxHeight.
            if ((long) videoWidth * maxHeight > (long) maxWidth * videoHeight) {
                width = maxWidth;
                height = (int) ((long) maxWidth * videoHeight / videoWidth);
            } else {
                height = maxHeight;
                width = (int) ((long) maxHeight * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
