/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves;
 * written from the app's calls. It hands the playing on to the platform's MediaPlayer. As with
 * ijkplayer, start() before the player is prepared starts it once it is.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

/**
 * Extends the platform MediaPlayer, so its listeners and states are MediaPlayer's, while
 * ijkplayer's IjkMediaPlayer extends AbstractMediaPlayer and takes IMediaPlayer listeners.
 */
public class IjkMediaPlayer extends MediaPlayer {
    private boolean prepared;
    private boolean startOnPrepared;
    private OnPreparedListener preparedListener;

    public IjkMediaPlayer() {
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startOnPrepared) {
                    IjkMediaPlayer.super.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
    }

    public void _prepareAsync() {
        prepareAsync();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void start() {
        startOnPrepared = true;
        if (prepared) {
            super.start();
        }
    }

    @Override
    public void pause() {
        startOnPrepared = false;
        if (prepared) {
            super.pause();
        }
    }

    @Override
    public void stop() {
        startOnPrepared = false;
        if (prepared) {
            super.stop();
            prepared = false;
        }
    }

    @Override
    public void reset() {
        startOnPrepared = false;
        prepared = false;
        super.reset();
    }

    @Override
    public boolean isPlaying() {
        return prepared && super.isPlaying();
    }
}
