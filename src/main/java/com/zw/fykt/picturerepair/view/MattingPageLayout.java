/*
 * Builds a full-screen cover in code: a translucent background with a centred column of spinner,
 * message and a row of two buttons. show switches between the loading form (spinner shown, buttons
 * hidden) and the failed form (spinner hidden, buttons shown), and it always makes the cover
 * visible and replaces the message. The button taps go to an optional onClickItemInterface. The
 * close button also hides the cover itself, while reload leaves the cover to the caller.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The cover shown while a picture is being made: a progress with a message, or after a failure
 * the message with "重新制作" (onReLoad) and "关闭" (onClose). It starts hidden; success() hides it.
 */
public class MattingPageLayout extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView textView;
    private final LinearLayout buttons;
    /**
     * May be null, in which case the buttons still work but report to nobody.
     */
    private onClickItemInterface onClickItemInterface;

    public MattingPageLayout(Context context) {
        this(context, null);
    }

    public MattingPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xCC000000);
        // Being clickable makes the cover consume taps, so views underneath cannot be touched
        // while it shows.
        setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        buttons = new LinearLayout(context);
        // Reload does not change the cover, so it stays in the failed form until loading() or
        // success() is called.
        buttons.addView(button(context, "重新制作", v -> {
            if (onClickItemInterface != null) {
                onClickItemInterface.onReLoad();
            }
        }));
        buttons.addView(button(context, "关闭", v -> {
            // The cover is hidden before onClose runs, so it is hidden even when no listener is
            // set.
            setVisibility(GONE);
            if (onClickItemInterface != null) {
                onClickItemInterface.onClose();
            }
        }));
        column.addView(progressBar);
        column.addView(textView);
        column.addView(buttons);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until loading or fail is called. The message is empty until then.
        setVisibility(GONE);
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void setOnClickItemInterface(onClickItemInterface onClickItemInterface) {
        this.onClickItemInterface = onClickItemInterface;
    }

    public void loading() {
        loading("智能抠图中...");
    }

    public void loading(String msg) {
        show(true, msg);
    }

    /**
     * Only the visibility changes. The next loading or fail call resets the spinner, buttons and
     * text.
     */
    public void success() {
        setVisibility(GONE);
    }

    /**
     * Same as fail(), which shows the default failure message.
     */
    public void setfail() {
        fail();
    }

    public void fail() {
        fail("制作失败");
    }

    public void fail(String msg) {
        show(false, msg);
    }

    /**
     * For example, fail("x") hides the spinner, shows both buttons and sets the text to "x".
     * loading("y") does the opposite and sets the text to "y".
     */
    private void show(boolean loading, String msg) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        buttons.setVisibility(loading ? GONE : VISIBLE);
        textView.setText(msg);
    }

    public interface onClickItemInterface {
        void onReLoad();

        void onClose();
    }
}
