/*
 * Forwards the choice of status-bar text colour to the base library's helper of the same name.
 */
package com.zw.fykt.picturerepair.util;

import android.app.Activity;

public class UtilsStatusBarColor {

    /** dark: dark status bar text and icons, for a light bar. */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        com.jess.baselibrary.utils.UtilsStatusBarColor.setStatusTextColor(dark, activity);
    }
}
