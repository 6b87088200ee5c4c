/*
 * Passes all five arguments unchanged to the base library's SaveDialog.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;

/**
 * The app's "saved to album" dialog; see the base library's SaveDialog.
 */
public class SaveDialog extends com.jess.baselibrary.dialog.SaveDialog {

    public SaveDialog(Context context, String title, String sub, String btn, boolean isShare) {
        super(context, title, sub, btn, isShare);
    }
}
