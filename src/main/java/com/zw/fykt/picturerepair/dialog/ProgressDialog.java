/*
 * Wraps dialog_progress: show(msg) sets the message, resets the bar to 0 and shows; setLimit moves
 * the bar and the percent label together; Cancel closes.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.jess.baselibrary.base.BaseDialog;
import com.zw.fykt.picturerepair.R;

/**
 * A message over a progress bar from 0 to 100, e.g. while a video downloads.
 */
public class ProgressDialog extends BaseDialog {

    public ProgressDialog(Context context) {
        super(context, R.layout.dialog_progress);
        // Back and taps outside cannot close it, so the caller must call Cancel when the work ends
        // or fails.
        setCancelable(false);
    }

    public void show(String msg) {
        setText(R.id.dialog_progress_msg, msg);
        // Resets any progress left from an earlier use, so the bar starts at 0% each time it is
        // shown.
        setLimit(0);
        show();
    }

    public void setLimit(int progress) {
        ((ProgressBar) findViewById(R.id.dialog_progress_bar)).setProgress(progress);
        // The label mirrors the value, e.g. 42 shows as "42%".
        setText(R.id.dialog_progress_num, progress + "%");
    }

    public void Cancel() {
        dismiss();
    }
}
