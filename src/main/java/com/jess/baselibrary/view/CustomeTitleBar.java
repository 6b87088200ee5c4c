/*
 * The constructor inflates the bar's layout into the bar itself and finds the four views once,
 * keeping them in final fields. It then applies the optional right text from the layout
 * attributes. Screens change the bar afterwards through the getters or setRightText.
 */
package com.jess.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zw.fykt.picturerepair.R;

/**
 * The screens' title bar: a back view on the left, the title in the centre and a right area
 * holding one button. The button is hidden until it gets a text (setRightText, or title_right_text in
 * the layout) or is made visible; its default text is "保存".
 */
public class CustomeTitleBar extends RelativeLayout {

    private final TextView leftTextView;
    private final TextView centerTextView;
    private final LinearLayout rightCustomView;
    private final TextView rightButton;

    public CustomeTitleBar(Context context) {
        this(context, null);
    }

    public CustomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as the root, the layout's views become children of the bar, which is why the
        // findViewById calls below can find them.
        inflate(context, R.layout.base_custome_title_bar, this);
        leftTextView = findViewById(R.id.base_title_left);
        centerTextView = findViewById(R.id.base_title_center);
        rightCustomView = findViewById(R.id.base_title_right_layout);
        rightButton = findViewById(R.id.base_title_right);
        // A null attrs, which comes from the one-argument constructor, is accepted and yields no
        // right text.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomeTitleBar);
        String rightText = array.getString(R.styleable.CustomeTitleBar_title_right_text);
        // The string was copied out before recycle, so it stays valid afterwards.
        array.recycle();
        if (rightText != null) {
            setRightText(rightText);
        }
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    /**
     * The right area around the button.
     */
    public LinearLayout getRightCustomView() {
        return rightCustomView;
    }

    /**
     * Returns the same TextView as getRightButton.
     */
    public TextView getRightImageButton() {
        return rightButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setRightText(String text) {
        rightButton.setText(text);
        // Setting the text always shows the button, even when the text is empty.
        rightButton.setVisibility(View.VISIBLE);
    }
}
