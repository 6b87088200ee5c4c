/*
 * Stand-in for LanSoSDK's MediaInfo (com.lansosdk.videoeditor), which no registry serves; written
 * from the app's calls. It hands on to the platform's MediaMetadataRetriever.
 */
package com.lansosdk.videoeditor;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class MediaInfo {
    private int width;
    private int height;

    /**
     * Reads the video's size as it shows (turned by its rotation); 0 x 0 when it can't be read.
     */
    public MediaInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            int w = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            boolean turned = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) % 180 != 0;
            width = turned ? h : w;
            height = turned ? w : h;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
