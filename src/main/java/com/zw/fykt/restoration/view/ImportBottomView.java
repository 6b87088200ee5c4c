/*
 * Inflates its layout into itself; setCount refreshes the count text and enables import only when
 * count is above zero.
 */
package com.zw.fykt.restoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.mskt.R;

/**
 * The bar under SelectedPictureActivity's grid: how many pictures are ticked, and the import
 * button, which works once one is.
 */
public class ImportBottomView extends LinearLayout {
    private final TextView tvCount;
    private final TextView tvImport;

    public ImportBottomView(Context context) {
        this(context, null);
    }

    public ImportBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view, so the ids found next are its own children.
        inflate(context, R.layout.view_import_bottom, this);
        tvCount = findViewById(R.id.tv_count);
        tvImport = findViewById(R.id.tv_import);
        // Starts at zero, so import stays disabled until a picture is ticked.
        setCount(0);
    }

    public void setCount(int count) {
        tvCount.setText(getResources().getString(R.string.restore_selected_count, count));
        // A disabled view gets no clicks, so the import listener never runs with nothing ticked.
        tvImport.setEnabled(count > 0);
    }

    public void setOnImportListener(OnClickListener listener) {
        tvImport.setOnClickListener(listener);
    }
}
