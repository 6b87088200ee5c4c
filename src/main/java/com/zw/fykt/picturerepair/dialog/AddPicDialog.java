/*
 * Builds a one-button notice from the shared dialog_show layout and shows it from inside the
 * constructor, so setItemClickListener can only be called once the dialog is already on screen.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;
import android.view.View;

import com.jess.baselibrary.base.BaseDialog;
import com.jess.baselibrary.utils.Storage;
import com.zw.fykt.picturerepair.R;

/**
 * Tells once what "add a picture" does, as soon as it is made. Its button stores
 * "add_pic_file_flag", so it is not shown again, and calls onCancel, which goes on to the picker.
 */
public class AddPicDialog extends BaseDialog {
    /**
     * Null until setItemClickListener is called; the button checks it, so a tap before then only
     * stores the flag and closes.
     */
    private OnItemClickListener listener;

    public AddPicDialog(Context context) {
        super(context, R.layout.dialog_show);
        setText(R.id.dialog_show_title, "添加图片");
        setText(R.id.dialog_show_msg, "选择一张图片，抠出的主体会叠加在当前画面上，可拖动、缩放、镜像。");
        setText(R.id.dialog_show_ok, "去添加");
        // Only the ok button stores the flag and calls onCancel; closing the dialog any other way
        // does neither.
        setVisibility(R.id.dialog_show_cancel, View.GONE);
        setOnClickListener(R.id.dialog_show_ok, v -> {
            Storage.saveBoolean(context, "add_pic_file_flag", true);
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
        void onCancel();
    }
}
