/*
 * Wraps one content child and adds a spinner and a message text of its own once inflation
 * finishes. setViewState records the state and shows just the view for it: content, spinner, or
 * the message with the error or empty text. A state set before inflation is only recorded and is
 * applied in onFinishInflate. A tap on the message reaches the retry listener only in the error
 * state.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zw.fykt.picturerepair.R;

/**
 * Shows its content (the child given in the layout), a loading spinner, or a message for an empty
 * list or an error; a tap on the error message calls the retry listener.
 */
public class MultiStateView extends FrameLayout {
    /**
     * Any other value hides all three views, because none of the visibility checks match it.
     */
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private ProgressBar loadingView;
    private TextView messageView;
    private OnClickListener retryListener;
    /**
     * Starts as content, so the child shows until a state is set.
     */
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child in the layout. Views added below go after it, so
        // index 0 stays the content. With no child, contentView is null and setViewState never
        // changes visibility.
        contentView = getChildAt(0);
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(getContext());
        messageView.setTextColor(getResources().getColor(R.color.base_text_light));
        messageView.setPadding(40, 40, 40, 40);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the empty state the message is shown too, but a tap on it does nothing.
                if (viewState == VIEW_STATE_ERROR && retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Applies the state recorded before inflation, or CONTENT by default.
        setViewState(viewState);
    }

    public void setViewState(int state) {
        viewState = state;
        // Before onFinishInflate the views do not exist yet, so only the state is kept.
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(state == VIEW_STATE_CONTENT ? VISIBLE : GONE);
        loadingView.setVisibility(state == VIEW_STATE_LOADING ? VISIBLE : GONE);
        messageView.setVisibility(state == VIEW_STATE_EMPTY || state == VIEW_STATE_ERROR ? VISIBLE : GONE);
        // Every state except ERROR sets the empty text, even when the message is hidden.
        messageView.setText(state == VIEW_STATE_ERROR ? R.string.video_list_error : R.string.video_list_empty);
    }

    public int getViewState() {
        return viewState;
    }

    public void setOnRetryListener(OnClickListener retryListener) {
        this.retryListener = retryListener;
    }
}
