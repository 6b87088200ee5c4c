package com.jess.baselibrary.utils;

import java.util.Locale;

public class UIUtils {

    /** A price in cents as yuan, e.g. 1990 gives "19.90". */
    public static String formatPrice(int cents) {
        // Locale.US keeps the decimal point a dot, so 5 gives "0.05".
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }
}
