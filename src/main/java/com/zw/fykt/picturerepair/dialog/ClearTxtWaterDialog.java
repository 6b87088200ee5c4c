/*
 * Makes a two-choice dialog through Builder: show() creates it, wires the edit and delete buttons
 * and shows it. The listener must be set before show(), because both buttons call it without a
 * null check; tapping outside closes the dialog without calling either method.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;

import com.jess.baselibrary.base.BaseDialog;
import com.zw.fykt.picturerepair.R;

/**
 * Asks what to do with the text watermark: edit it or delete it. Either choice closes the dialog.
 */
public class ClearTxtWaterDialog extends BaseDialog {

    private ClearTxtWaterDialog(Context context) {
        super(context, R.layout.dialog_clear_txt_water);
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private final Context context;
        /**
         * Required before show(); both click handlers call it directly.
         */
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public ClearTxtWaterDialog show() {
            final ClearTxtWaterDialog dialog = new ClearTxtWaterDialog(context);
            dialog.setOnClickListener(R.id.clear_water_edit, v -> {
                // Dismissed before the callback, so the listener receives a dialog that is already
                // closed and can open the edit dialog on its own.
                dialog.dismiss();
                listener.onEditText(dialog);
            });
            dialog.setOnClickListener(R.id.clear_water_clear, v -> {
                dialog.dismiss();
                listener.onClearText(dialog);
            });
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {
        void onEditText(BaseDialog dialog);

        void onClearText(BaseDialog dialog);
    }
}
