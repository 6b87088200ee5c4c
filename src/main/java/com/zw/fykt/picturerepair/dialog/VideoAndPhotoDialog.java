/*
 * Wraps ShowDialog with the face-photo tip texts and a single confirm button, since the cancel
 * text is empty. setOnItemClick turns the dialog's two-callback listener into one callback and
 * records the confirmation in Storage before passing it on.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;

import com.jess.baselibrary.utils.Storage;
import com.zw.fykt.picturerepair.R;

/**
 * What makes a good face photo, shown as soon as it is made, until the user once confirms it
 * (Storage "is_select_photo_preview"); the confirm calls onClick.
 */
public class VideoAndPhotoDialog extends ShowDialog {

    public VideoAndPhotoDialog(Context context) {
        super(context, context.getString(R.string.video_face_tip_title), context.getString(R.string.video_face_tip),
                context.getString(R.string.video_face_tip_ok), "");
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        setItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick() {
                // The flag is written before the caller's callback runs, so whatever that callback
                // opens already sees it set.
                Storage.saveBoolean(getContext(), "is_select_photo_preview", true);
                onItemClick.onClick();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public interface OnItemClick {
        void onClick();
    }
}
