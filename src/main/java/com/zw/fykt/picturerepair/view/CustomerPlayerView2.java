/*
 * Acts as a control component of a doikki VideoView. It inflates a layout holding the cover image,
 * keeps the ControlWrapper that attach hands over, and uses it to toggle play on tap. The player's
 * state changes switch the cover: it shows when the player is idle and hides once the video is
 * playing.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zw.fykt.picturerepair.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The cover (iv_thumb) of a template page over its video: it shows until the video plays and again
 * when the player is reset. A tap plays or pauses.
 */
public class CustomerPlayerView2 extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;
    private final ImageView thumb;

    public CustomerPlayerView2(@NonNull Context context) {
        this(context, null);
    }

    public CustomerPlayerView2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this FrameLayout, so iv_thumb can be
        // found on the next line.
        LayoutInflater.from(context).inflate(R.layout.view_customer_player2, this, true);
        thumb = findViewById(R.id.iv_thumb);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before attach has no wrapper to act on and does nothing.
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Other states, such as preparing, paused or completed, leave the cover as it was.
        if (playState == VideoView.STATE_IDLE) {
            thumb.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            thumb.setVisibility(GONE);
        }
    }

    /**
     * The cover has nothing to do for the remaining controller callbacks.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
