/*
 * Keeps the install time and a count of videos made, through Storage and the app-wide context, and
 * decides from the VIP state and that count whether a face-swap video is free.
 */
package com.zw.fykt.picturerepair.util;

import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.Utils;

/**
 * Settings kept without a Context at hand: the install time and the free face-swap videos.
 */
public class StorageUtils {
    /** Face-swap videos a user who is not VIP may make free. */
    private static final int FREE_VIDEOS = 1;

    public static void saveInstallTime() {
        // Each call overwrites the stored time with now.
        Storage.saveLong(ContextUtils.getContext(), "install_time", System.currentTimeMillis());
    }

    /** Counts one more video made by a user who is not VIP. */
    public static void saveVideoNum() {
        // Reads the count, adds one and writes it back.
        Storage.saveInt(ContextUtils.getContext(), "video_num", Storage.getInt(ContextUtils.getContext(), "video_num") + 1);
    }

    /** A VIP's videos are free; anyone else's while the free ones are not used up. */
    public static boolean isVideoFree() {
        // With FREE_VIDEOS at 1, a count of 0 is free; after one saveVideoNum the count is 1 and
        // the video is no longer free.
        return Utils.isVip() || Storage.getInt(ContextUtils.getContext(), "video_num") < FREE_VIDEOS;
    }
}
