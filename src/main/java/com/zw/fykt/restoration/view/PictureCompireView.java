/*
 * Builds a two-column before-and-after row for a restoration feature. initView clears the row and
 * adds the before sample and then the after sample, each as a vertical column holding a picture
 * above a grey label.
 */
package com.zw.fykt.restoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.mskt.R;

/**
 * The before-and-after sample of a restoration feature in SelectNewActivity's explanation. The
 * samples are placeholder pictures, one pair for every type.
 */
public class PictureCompireView extends LinearLayout {

    public PictureCompireView(Context context) {
        this(context, null);
    }

    public PictureCompireView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initView(int activityType) {
        // Clearing first lets initView run more than once. Without it, each call would add another
        // before-and-after pair to the row.
        removeAllViews();
        addSample(R.mipmap.restore_sample_before, R.string.restore_before);
        addSample(R.mipmap.restore_sample_after, R.string.restore_after);
    }

    private void addSample(int image, int label) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(image);
        TextView textView = new TextView(getContext());
        textView.setText(label);
        textView.setTextColor(getResources().getColor(R.color.color_666));
        column.addView(imageView);
        column.addView(textView);
        // A width of 0 with weight 1 makes both columns share the row's width equally. For
        // example, a 400 px row gives each column 200 px, whatever the size of the pictures.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
