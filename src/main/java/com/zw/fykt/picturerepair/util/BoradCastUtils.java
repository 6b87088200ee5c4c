/*
 * Asks the media scanner to index one file.
 */
package com.zw.fykt.picturerepair.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class BoradCastUtils {

    /** Tells the media scanner about a saved file, so the gallery shows it. */
    public static void sendBroadcast(Context context, File file) {
        // The broadcast only requests a scan; the method returns before the gallery has been
        // updated.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
