/*
 * Wires a text play/pause button and a seek bar to a player handed in through initSettings. A
 * runnable that reposts itself polls the player while started and copies its position and duration
 * onto the bar and the time label. playStart begins that loop, and playPause and detaching stop
 * it. The button drives the player and the loop together, and releasing the seek bar seeks the
 * player.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.baselibrary.view.SimpleLinearLayout;
import com.zw.fykt.picturerepair.R;

import java.text.SimpleDateFormat;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Play/pause and a seek bar with the time for a video played by an IjkMediaPlayer. The screen
 * calls playStart/playPause when it starts or pauses the player itself.
 */
public class VedioControllerView extends SimpleLinearLayout {
    private TextView playView;
    private SeekBar seekBar;
    private TextView timeView;

    private final SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    private IjkMediaPlayer player;

    public VedioControllerView(Context context) {
        super(context);
    }

    public VedioControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = inflate(mContext, R.layout.view_vedio_controller, this);
        playView = findViewById(R.id.vedio_play);
        seekBar = findViewById(R.id.vedio_seek);
        timeView = findViewById(R.id.vedio_time);
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The branch follows the player's state at the moment of the click, so the label
                // is set right even if the player was paused elsewhere without playPause.
                if (player.isPlaying()) {
                    player.pause();
                    playPause();
                } else {
                    player.start();
                    playStart();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null && player.isPlaying()) {
                    // A seek happens only while playing. The progress is in the player's position
                    // units, because the runnable sets the bar's max from getDuration.
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Every 200 ms while started: the position of a playing video on the bar and in the time.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The bar and label are left alone while the player is paused or unset, but the loop
            // keeps reposting until playPause or detaching removes it.
            if (player != null && player.isPlaying()) {
                seekBar.setMax(player.getDuration());
                seekBar.setProgress(player.getCurrentPosition());
                timeView.setText(format.format(player.getCurrentPosition()) + "/" + format.format(player.getDuration()));
            }
            // Posted to the view, so each tick runs on the main thread.
            postDelayed(this, 200);
        }
    };

    public void initSettings(IjkMediaPlayer player) {
        this.player = player;
        // Starts the polling right away, treating playback as begun.
        playStart();
    }

    public void playStart() {
        // Removing first keeps a second playStart from running two loops at once.
        removeCallbacks(runnable);
        post(runnable);
        playView.setText(R.string.video_pause);
    }

    public void playPause() {
        removeCallbacks(runnable);
        playView.setText(R.string.video_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window; playStart must be called again to
        // restart it.
        removeCallbacks(runnable);
    }
}
