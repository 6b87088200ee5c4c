/*
 * Builds the dialog from dialog_save, fills its three texts, hides the file row or the share
 * button as the arguments ask, and wires the close, file and share buttons to dismissal and to the
 * listener.
 */
package com.jess.baselibrary.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jess.baselibrary.base.BaseDialog;
import com.zw.fykt.picturerepair.R;

/**
 * Tells that a picture was saved. Its button (btn, beside the line sub) opens the file library
 * through onFile; when isShare is set a share button calls onShare. Both close the dialog first.
 * An empty btn leaves out the file-library line.
 */
public class SaveDialog extends BaseDialog {

    /**
     * Null until setOnItemClick is called; the file and share buttons then only close the dialog.
     */
    private OnItemClick onItemClick;

    public SaveDialog(Context context, String title, String sub, String btn, boolean isShare) {
        super(context, R.layout.dialog_save);
        setText(R.id.dialog_save_title, title);
        setText(R.id.dialog_save_sub, sub);
        setText(R.id.dialog_save_file, btn);
        // TextUtils.isEmpty is true for both null and "", so either hides the whole file row, not
        // only its text.
        if (TextUtils.isEmpty(btn)) {
            setVisibility(R.id.dialog_save_file_layout, View.GONE);
        }
        if (!isShare) {
            setVisibility(R.id.dialog_save_share, View.GONE);
        }
        setOnClickListener(R.id.dialog_save_close, v -> dismiss());
        setOnClickListener(R.id.dialog_save_file, v -> {
            dismiss();
            if (onItemClick != null) {
                onItemClick.onFile();
            }
        });
        setOnClickListener(R.id.dialog_save_share, v -> {
            dismiss();
            if (onItemClick != null) {
                onItemClick.onShare();
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onShare();

        void onFile();
    }
}
