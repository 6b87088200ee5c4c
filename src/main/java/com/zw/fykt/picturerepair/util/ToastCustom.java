/*
 * Shows a short toast, centred on screen, whose view is inflated from toast_layout with the
 * message placed in its tv_content text view.
 */
package com.zw.fykt.picturerepair.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zw.fykt.picturerepair.R;

public class ToastCustom extends Toast {
    private static Toast mToast;

    public ToastCustom(Context context) {
        super(context);
    }

    public static void showToast(Context mContext, String msg) {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout,null);
        TextView text = (TextView) view.findViewById(R.id.tv_content);
        text.setText(msg);

        // Each call builds a new Toast and overwrites the static mToast, so the field only ever
        // holds the most recent one.
        mToast = new Toast(mContext);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        //设置Toast居中显示
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
