/*
 * Fills the base SaveDialog with the video-saved strings, relabels its share button, and shows the
 * dialog from inside the constructor.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;

import com.zw.fykt.picturerepair.R;

/**
 * Tells that a video was saved, shown as soon as it is made. Its link opens the file library
 * through onFile; its button, which the face-swap screen uses to go home, calls onShare.
 */
public class SaveDialog2 extends com.jess.baselibrary.dialog.SaveDialog {

    public SaveDialog2(Context context) {
        super(context, context.getString(R.string.video_saved), context.getString(R.string.video_saved_sub),
                context.getString(R.string.video_saved_look), true);
        // Only the button text changes; the button still calls the base dialog's onShare.
        setText(R.id.dialog_save_share, context.getString(R.string.video_go_home));
        show();
    }
}
