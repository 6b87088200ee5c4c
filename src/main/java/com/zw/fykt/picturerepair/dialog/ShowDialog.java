/*
 * Builds a question from the shared dialog_show layout and shows it from inside the constructor;
 * the listener is attached afterwards. Subclasses such as DiscountsDialog pass their texts up and
 * attach the listener in their own constructor.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jess.baselibrary.base.BaseDialog;
import com.zw.fykt.picturerepair.R;

/**
 * A question with two buttons, shown as soon as it is made. The first button calls onClick, the
 * second onCancel; an empty second text leaves one button. Either closes the dialog.
 */
public class ShowDialog extends BaseDialog {

    /**
     * Null until setItemClickListener; both buttons check it, so a tap before then only closes the
     * dialog.
     */
    private OnItemClickListener listener;

    public ShowDialog(Context context, String title, String msg, String ok, String cancel) {
        super(context, R.layout.dialog_show);
        setText(R.id.dialog_show_title, title);
        setText(R.id.dialog_show_msg, msg);
        setText(R.id.dialog_show_ok, ok);
        setText(R.id.dialog_show_cancel, cancel);
        // With an empty or null cancel text the second button is hidden, so onCancel is never
        // called.
        if (TextUtils.isEmpty(cancel)) {
            setVisibility(R.id.dialog_show_cancel, View.GONE);
        }
        setOnClickListener(R.id.dialog_show_ok, v -> {
            // The dialog is closed before the listener runs, so a listener that opens another
            // dialog does not stack it on this one.
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        setOnClickListener(R.id.dialog_show_cancel, v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        show();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick();

        void onCancel();
    }
}
