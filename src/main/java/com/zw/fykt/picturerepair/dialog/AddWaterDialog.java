/*
 * Builds the watermark dialog through Builder: the setters only store values, and show() creates
 * the dialog, seeds the edit text, both bars and the colour row from them, and then attaches
 * listeners that pass every change on to OnListener. The listener must be set before show(),
 * because every callback calls it without a null check. Both buttons close the dialog first and
 * then hand it to the listener.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jess.baselibrary.base.BaseDialog;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.OnRangeChangedListener;
import com.zw.fykt.picturerepair.view.RangeSeekBar;

/**
 * Edits the text watermark: its text, size (pixels), alpha (0-254) and colour (one of
 * R.array.add_water_colors, by index). Each change is reported at once so the caller can preview
 * it; the confirm button reports onSelected, the cancel button onCancel.
 */
public class AddWaterDialog extends BaseDialog {

    /**
     * Private, so Builder.show() is the only way to create this dialog.
     */
    private AddWaterDialog(Context context) {
        super(context, R.layout.dialog_add_water);
    }

    public static class Builder {
        private final Context context;
        private String msg;
        /**
         * fontSize, alpha and waterColor stay 0 when their setters are not called, so the bars
         * start at 0 and the first swatch is marked.
         */
        private float fontSize;
        private float alpha;
        private int waterColor;
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setFontSize(float fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setWaterColor(int waterColor) {
            this.waterColor = waterColor;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public AddWaterDialog show() {
            final AddWaterDialog dialog = new AddWaterDialog(context);
            EditText editText = dialog.findViewById(R.id.add_water_edit);
            // The text is set before the watcher is added, so the starting text is not reported as
            // an onTextChange.
            editText.setText(msg);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.onTextChange(s.toString());
                }
            });

            RangeSeekBar sizeBar = dialog.findViewById(R.id.add_water_seek_size);
            // The bar is seeded before its listener is attached, so the seeded value is never
            // reported to the caller.
            sizeBar.setProgress(fontSize);
            sizeBar.setOnRangeChangedListener(new SeekListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // Only the left value is passed on; it is the bar's current value.
                    listener.onSeek(leftValue);
                }
            });
            RangeSeekBar alphaBar = dialog.findViewById(R.id.add_water_seek_alpha);
            alphaBar.setProgress(alpha);
            alphaBar.setOnRangeChangedListener(new SeekListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // Both arguments of onAlphaSeek receive the same bar value.
                    listener.onAlphaSeek(leftValue, leftValue);
                }
            });

            final LinearLayout colorLayout = dialog.findViewById(R.id.add_water_colors);
            // Each entry must be a string Color.parseColor accepts, such as "#RRGGBB"; markColor
            // throws IllegalArgumentException on any other.
            final String[] colors = context.getResources().getStringArray(R.array.add_water_colors);
            for (int i = 0; i < colors.length; i++) {
                final int index = i;
                View swatch = new View(context);
                // 28 dp in pixels, e.g. density 3 gives 84 px swatches with a 42 px right margin.
                int size = (int) (28 * context.getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 2;
                swatch.setLayoutParams(params);
                // A tap outlines this swatch first and then reports both the colour string and its
                // index, so the caller can store the index and pass it back later through
                // setWaterColor.
                swatch.setOnClickListener(v -> {
                    markColor(colorLayout, colors, index);
                    listener.onColorSelect(colors[index], index);
                });
                colorLayout.addView(swatch);
            }
            // Marks the starting colour; if waterColor is outside 0 to colors.length - 1, every
            // swatch gets only the thin grey outline.
            markColor(colorLayout, colors, waterColor);

            dialog.setOnClickListener(R.id.add_water_ok, v -> {
                // The dialog is already dismissed when the listener gets it, so onSelected and
                // onCancel receive a closed dialog.
                dialog.dismiss();
                listener.onSelected(dialog);
            });
            dialog.setOnClickListener(R.id.add_water_cancel, v -> {
                dialog.dismiss();
                listener.onCancel(dialog);
            });
            dialog.show();
            return dialog;
        }

        /**
         * Draws each swatch as a circle of its colour; the chosen one gets a thick outline.
         */
        private void markColor(LinearLayout colorLayout, String[] colors, int selected) {
            float density = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < colors.length; i++) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.parseColor(colors[i]));
                circle.setStroke((int) ((i == selected ? 3 : 1) * density),
                        i == selected ? context.getResources().getColor(R.color.colorPrimary) : Color.LTGRAY);
                // Child i must be the swatch for colors[i], so the row must hold the swatches in
                // array order. The outline is 3 dp for the chosen swatch and 1 dp for the rest,
                // e.g. 6 px and 2 px at density 2; every drawable is rebuilt on each call.
                colorLayout.getChildAt(i).setBackground(circle);
            }
        }
    }

    /**
     * Empty touch handlers, so each bar's listener only needs to implement onRangeChanged.
     */
    private abstract static class SeekListener implements OnRangeChangedListener {
        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }
    }

    public interface OnListener {
        void onSelected(BaseDialog dialog);

        void onSeek(float fontsize);

        void onTextChange(String s);

        void onAlphaSeek(float progressAlpha, float alphaSave);

        void onColorSelect(String color, int index);

        void onCancel(BaseDialog dialog);
    }
}
