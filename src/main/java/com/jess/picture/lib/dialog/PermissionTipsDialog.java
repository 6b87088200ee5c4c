/*
 * Builds an untitled dialog whose texts depend on the type and whose two buttons call back through
 * an optional listener. The listener is read when a button is clicked, so setOnItemClickListener
 * may come after construction. With no listener, the buttons still dismiss the dialog or open
 * settings.
 */
package com.jess.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zw.fykt.picturerepair.R;

/**
 * Tells that a permission was refused (type 11 storage, 12 camera) and offers the app's settings
 * page. It stays open while the user is in the settings; the caller dismisses it once granted.
 */
public class PermissionTipsDialog extends Dialog {
    private OnItemClickListener listener;

    public PermissionTipsDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picture_dialog_permission_tips);
        // Back presses and outside taps do nothing, so only the cancel button closes it.
        setCancelable(false);
        TextView title = findViewById(R.id.tv_permission_tips_title);
        TextView content = findViewById(R.id.tv_permission_tips_content);
        // Any type other than 12, not just 11, shows the storage texts.
        title.setText(type == 12 ? R.string.picture_camera_tips_title : R.string.picture_storage_tips_title);
        content.setText(type == 12 ? R.string.picture_camera_tips_content : R.string.picture_storage_tips_content);
        findViewById(R.id.tv_permission_tips_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener always sees it
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onCancelBtn();
                }
            }
        });
        findViewById(R.id.tv_permission_tips_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's details page in the system settings. The dialog is not
                // dismissed here.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getContext().getPackageName(), null));
                getContext().startActivity(intent);
                if (listener != null) {
                    listener.toSetting();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onCancelBtn();

        void toSetting();
    }
}
