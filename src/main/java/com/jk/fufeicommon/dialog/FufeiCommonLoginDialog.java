/*
 * Reuses the login activity unchanged under another class. It is opened without the go_vip extra,
 * so a sign-in here never posts MINE_GOVIP.
 */
package com.jk.fufeicommon.dialog;

import android.app.Activity;
import android.content.Intent;

import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;

/**
 * The login screen as a dialog over the current screen (its theme in the manifest), for the
 * screens that need a user before they go on.
 */
public class FufeiCommonLoginDialog extends FufeiCommonLoginActivity {
    /**
     * Hides the parent's Companion field, so FufeiCommonLoginDialog.Companion launches this class.
     */
    public static final Companion Companion = new Companion();

    public static class Companion {
        public void launchActivity(Activity activity) {
            activity.startActivity(new Intent(activity, FufeiCommonLoginDialog.class));
        }
    }
}
