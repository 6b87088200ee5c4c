/*
 * Builds a ShowDialog with the general tip title, the used-up message and two buttons.
 * setPayListener maps the dialog's confirm and cancel callbacks one to one onto onOk and onClose.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;

import com.zw.fykt.picturerepair.R;

/**
 * Tells a user who is not VIP that the free face swaps are used up, shown as soon as it is made:
 * onOk goes to pay, onClose only closes.
 */
public class VideoPhotoDialog extends ShowDialog {

    public VideoPhotoDialog(Context context) {
        super(context, context.getString(R.string.base_tip), context.getString(R.string.video_free_used),
                context.getString(R.string.video_to_vip), context.getString(R.string.base_cancel));
    }

    /**
     * The listener is only captured here, so a null listener fails later, when a button is
     * pressed, not at this call.
     */
    public void setPayListener(PayListener listener) {
        setItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick() {
                listener.onOk();
            }

            @Override
            public void onCancel() {
                listener.onClose();
            }
        });
    }

    public interface PayListener {
        void onOk();

        void onClose();
    }
}
