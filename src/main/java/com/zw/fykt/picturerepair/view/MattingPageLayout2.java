/*
 * Inflates its loading and failure panels from a layout resource and switches between them.
 * loading and fail choose a panel and make the overlay visible, and success hides it. setValue
 * changes the loading text without touching visibility. The reload and close buttons only report
 * to the optional onClickItemInterface and never change the overlay themselves.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zw.fykt.picturerepair.R;

/**
 * The overlay of an effect screen while its picture is being made: a progress with a text while
 * loading, a message with reload and close buttons when it failed, nothing once it succeeded.
 */
public class MattingPageLayout2 extends FrameLayout {

    private final View loadingLayout;
    private final View failLayout;
    private final TextView loadingText;
    private final TextView failText;
    private onClickItemInterface onClickItemInterface;

    /**
     * There is only the attribute constructor, so the view is meant to come from a layout.
     */
    public MattingPageLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain every id looked up below. Otherwise findViewById
        // returns null and setting the listener on it throws.
        inflate(context, R.layout.matting_page_layout2, this);
        loadingLayout = findViewById(R.id.matting_loading_layout);
        failLayout = findViewById(R.id.ll_fail);
        loadingText = findViewById(R.id.matting_loading_txt);
        failText = findViewById(R.id.matting_fail_txt);
        findViewById(R.id.matting_reload).setOnClickListener(v -> {
            if (onClickItemInterface != null) {
                onClickItemInterface.onReLoad();
            }
        });
        // Close does not hide the overlay here. It only reports to the listener.
        findViewById(R.id.matting_close).setOnClickListener(v -> {
            if (onClickItemInterface != null) {
                onClickItemInterface.onClose();
            }
        });
        // Clicks on the overlay stay here, so nothing under it is touched while it shows.
        setClickable(true);
        // Stays hidden until loading or fail is called.
        setVisibility(GONE);
    }

    public void setOnClickItemInterface(onClickItemInterface onClickItemInterface) {
        this.onClickItemInterface = onClickItemInterface;
    }

    /**
     * The default loading text replaces any text left by an earlier setValue.
     */
    public void loading() {
        loadingText.setText(R.string.matting_loading);
        show(true);
    }

    /**
     * The text under the progress, e.g. how far it has got.
     */
    public void setValue(String value) {
        // Only the text changes. Call loading first to make the panel visible.
        loadingText.setText(value);
    }

    public void success() {
        setVisibility(GONE);
    }

    public void fail() {
        fail(getResources().getString(R.string.matting_fail));
    }

    public void fail(String msg) {
        failText.setText(msg);
        show(false);
    }

    /**
     * Exactly one of the two panels is visible, and the overlay itself is always shown.
     */
    private void show(boolean loading) {
        loadingLayout.setVisibility(loading ? VISIBLE : GONE);
        failLayout.setVisibility(loading ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public interface onClickItemInterface {
        void onReLoad();

        void onClose();
    }
}
