/*
 * Every setter returns the dialog so that calls chain, as showButton does to turn the loading
 * layout into a one-button message. The static loading factory builds, fills and shows a dialog in
 * one step, and dismiss closes only a dialog that exists and is showing; BaseActivity and
 * BaseFragment rely on both.
 */
package com.jess.baselibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zw.fykt.picturerepair.R;

/**
 * A dialog made from one layout, with setters for the views in it. The base classes use it for
 * their loading and message dialogs; the app's own dialogs extend it.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.BaseDialog);
        setContentView(layoutId);
        // Outside touches never close it; whether back does depends on setCancelable, which
        // BaseActivity.showLoading sets.
        setCanceledOnTouchOutside(false);
    }

    public BaseDialog setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
        return this;
    }

    public BaseDialog setVisibility(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
        return this;
    }

    public BaseDialog setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Shows a spinning progress with the message under it.
     */
    static BaseDialog loading(Context context, CharSequence msg) {
        // The loading layout must hold base_dialog_msg, base_dialog_progress and base_dialog_btn,
        // since showButton reaches all three on the same dialog.
        BaseDialog dialog = new BaseDialog(context, R.layout.base_dialog_loading);
        dialog.setText(R.id.base_dialog_msg, msg);
        // Shown before it is returned, so callers never call show themselves.
        dialog.show();
        return dialog;
    }

    /**
     * Turns the loading dialog into a message with one button in place of the progress.
     */
    BaseDialog showButton(CharSequence msg, CharSequence btn, View.OnClickListener listener) {
        // Changes only the views' state; the dialog stays shown or hidden as it was.
        return setVisibility(R.id.base_dialog_progress, View.GONE)
                .setText(R.id.base_dialog_msg, msg)
                .setText(R.id.base_dialog_btn, btn)
                .setVisibility(R.id.base_dialog_btn, View.VISIBLE)
                .setOnClickListener(R.id.base_dialog_btn, listener);
    }

    static void dismiss(Dialog dialog) {
        // The isShowing check makes repeated dismiss calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
