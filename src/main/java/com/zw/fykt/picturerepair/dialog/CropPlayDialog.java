/*
 * Makes a one-button crop notice from the shared dialog_show layout and shows it from inside the
 * constructor; nothing has to be called afterwards.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;
import android.view.View;

import com.jess.baselibrary.base.BaseDialog;
import com.jess.baselibrary.utils.Storage;
import com.zw.fykt.picturerepair.R;

/**
 * How to crop, shown as soon as it is made; its button stores "crop_file_flag" so that it is not
 * shown again.
 */
public class CropPlayDialog extends BaseDialog {

    public CropPlayDialog(Context context) {
        super(context, R.layout.dialog_show);
        setText(R.id.dialog_show_title, "裁剪说明");
        setText(R.id.dialog_show_msg, "拖动裁剪框的边角，框出要抠图的区域，再点击下方按钮。");
        setText(R.id.dialog_show_ok, "我知道了");
        setVisibility(R.id.dialog_show_cancel, View.GONE);
        setOnClickListener(R.id.dialog_show_ok, v -> {
            // The flag is written only when the button is pressed; closing the dialog any other
            // way leaves it unset.
            Storage.saveBoolean(context, "crop_file_flag", true);
            dismiss();
        });
        show();
    }
}
