/*
 * Overlay for an ExoPlayer clip: a seek bar whose range becomes the clip duration once the player
 * is ready, and a three-column grid of age options. initSettings has to be called before play,
 * playStart or the seek bar is used, because it supplies the player and the photo list. A 100 ms
 * polling runnable watches the position while the player is set to play, then rewinds and stops at
 * the end. Picking an age reports its code, and releasing the seek bar turns its position into a
 * photo path through DataUtils and reports that path.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.jess.baselibrary.bean.AgeShowBean;
import com.jess.baselibrary.view.SimpleLinearLayout;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.PeopleAgeAdapter;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.DataUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class AgeVideoControllerView extends SimpleLinearLayout {
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.controller_layout)
    LinearLayout controllerLayout;
    @BindView(R.id.age_change_recyclerView)
    RecyclerView mRecyclerView;

    private PeopleAgeAdapter ageAdapter;

    private float leftValues;
    private SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    private SimpleExoPlayer exoPlayer;
    /**
     * Clip length in milliseconds; 0 means it is not yet known. It is set once, on the first
     * STATE_READY, and serves both as the seek bar range and as the stop point checked by
     * runnable.
     */
    private int max = 0;
    private List<AgeShowBean> list;
    private List<Map.Entry<String, String>> photoList;
    private OnItemClick onItemClick;

    public AgeVideoControllerView(Context context) {
        super(context);
    }

    public AgeVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = inflate(mContext, R.layout.activity_video_controller, this);
        ButterKnife.bind(this);
        // Tapping anywhere on the view shows the controls again.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showVedioControllerView();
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
                if (onItemClick != null) {
                    // Releasing the thumb moves the grid selection to the last age item. It then
                    // turns the thumb position into a photo path from photoList through DataUtils,
                    // so the seek bar also works as a photo picker.
                    ageAdapter.setSelcet(list.size() - 1);
                    int code = DataUtils.getCode(seekBar.getProgress(), photoList.size(), max);
                    String path = DataUtils.getPhotoPath(code, photoList);
                    onItemClick.onSeekMove(path);
                }

            }
        });
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        initAdapter();

    }


    private void initAdapter() {
        ageAdapter = new PeopleAgeAdapter(mContext);
        ageAdapter.setOnItemClick(new PeopleAgeAdapter.onItemClick() {
            @Override
            public void onClick(AgeShowBean bean, int position) {
                if (onItemClick != null) {
                    onItemClick.onClick(bean.getCode());
                }
            }
        });
        // This field list is the one that onStopTrackingTouch later indexes with list.size() - 1.
        list = AdapterUtil.getAgeList(mContext);
        ageAdapter.setList(list);
        // Set before the adapter is attached; RecyclerView throws IllegalStateException if stable
        // ids change while observers are registered.
        ageAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(ageAdapter);

    }

    /**
     * While the player is set to play, this checks the position every 100 ms. At max (once known)
     * it pauses, seeks to 0 and stops checking, so the clip does not run on.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            long position = exoPlayer.getCurrentPosition();
            boolean playWhenReady = exoPlayer.getPlayWhenReady();
            if (max > 0 && position >= max) {
                if (playWhenReady) {
                    exoPlayer.setPlayWhenReady(false);
                }
                // Example: with max 5000 and position 5020, playback is paused, the player seeks
                // to 0, and playPause removes any pending copy of this runnable.
                changeProgress(0);
                playPause();
                return;
            } else if (playWhenReady) {
                postDelayed(this, 100);
            }
        }
    };


    private void changeProgress(int msec) {
        exoPlayer.seekTo(msec);
    }

    public void initSettings(SimpleExoPlayer exoPlayer, List<Map.Entry<String, String>> photoList) {
        this.exoPlayer = exoPlayer;
        this.photoList = photoList;
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The max == 0 check makes this run only once, so later STATE_READY events, such
                // as after the rewind seek, leave max and the seek bar range unchanged.
                if (playbackState == Player.STATE_READY && max == 0) {
                    max = (int) exoPlayer.getDuration();
                    seekBar.setMax(max);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
        // Starts polling at once. If the player is not yet set to play, the first check after 100
        // ms ends the loop.
        playStart();
    }

    public void play() {
        try {

            // Toggles between two states: a player set to play is paused and polling stops;
            // otherwise it is set to play and polling restarts. Exceptions, such as one from a
            // call before initSettings, are printed and swallowed.
            if (exoPlayer.getPlayWhenReady()) {
                exoPlayer.setPlayWhenReady(false);
                playPause();
            } else {
                exoPlayer.setPlayWhenReady(true);
                playStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void playStart() {
        postDelayed(runnable, 100);
        controllerLayout.setVisibility(VISIBLE);
    }

    public void playPause() {
        // removeCallbacks drops every pending post of runnable, so this stops the loop however
        // many times playStart was called.
        removeCallbacks(runnable);
        controllerLayout.setVisibility(VISIBLE);
    }

    private void showVedioControllerView() {
        controllerLayout.setVisibility(View.VISIBLE);
    }

    public interface OnItemClick {
        void onClick(int code);

        void onSeekMove(String filePath);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus only stops polling. The player keeps its playWhenReady state, and
        // polling resumes only through play or playStart.
        if (!hasWindowFocus) {
            removeCallbacks(runnable);
        }
    }
}
