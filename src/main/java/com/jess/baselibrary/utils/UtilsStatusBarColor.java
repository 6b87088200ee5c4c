/*
 * Switches the status bar's text and icons between dark and light by toggling one system UI flag
 * on the activity's decor view.
 */
package com.jess.baselibrary.utils;

import android.app.Activity;
import android.view.View;

public class UtilsStatusBarColor {

    /** dark: dark status bar text and icons, for a light bar. */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps the other system UI flags as they were.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
