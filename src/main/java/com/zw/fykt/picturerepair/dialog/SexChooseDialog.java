/*
 * Records the choice in two fields before dismissing, and the dismiss listener reports those
 * fields, so every close goes through onDismmiss. The callback is set after the constructor has
 * already shown the dialog.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;

import com.jess.baselibrary.base.BaseDialog;
import com.zw.fykt.picturerepair.R;

/**
 * Asks whose face the photo shows, shown as soon as it is made. Closing it, by a choice or
 * otherwise, calls onDismmiss with the sex (0 man, 1 woman) and whether the user chose one; the
 * "auto" button leaves the choice to the face check.
 */
public class SexChooseDialog extends BaseDialog {

    private onCallBack callBack;
    private int sexType;
    /**
     * sexType and isCheck start at 0 and false, so a close by tapping outside reports (0, false),
     * the same as the auto button.
     */
    private boolean isCheck;

    public SexChooseDialog(Context context) {
        super(context, R.layout.dialog_sex_choose);
        setCanceledOnTouchOutside(true);
        setOnClickListener(R.id.sex_choose_man, v -> choose(0, true));
        setOnClickListener(R.id.sex_choose_woman, v -> choose(1, true));
        // isCheck false marks that the user made no choice; the 0 sent with it is not a choice.
        setOnClickListener(R.id.sex_choose_auto, v -> choose(0, false));
        // Also runs when the dialog is closed by tapping outside, and stays silent if no callback
        // was set.
        setOnDismissListener(dialog -> {
            if (callBack != null) {
                callBack.onDismmiss(sexType, isCheck);
            }
        });
        show();
    }

    private void choose(int sexType, boolean isCheck) {
        this.sexType = sexType;
        this.isCheck = isCheck;
        dismiss();
    }

    public void setOnCallBack(onCallBack callBack) {
        this.callBack = callBack;
    }

    public interface onCallBack {
        void onDismmiss(int sex_type, boolean isCheck);
    }
}
