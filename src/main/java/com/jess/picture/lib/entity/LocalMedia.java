/*
 * Carries a picked item across Intents and Bundles as a Parcelable. Its fields are set once by a
 * constructor and only read afterwards, and width and height are 0 when the picture's bounds could
 * not be read.
 */
package com.jess.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked file. path is what the picker answered (a content:// uri or a file path); realPath is
 * a readable file holding the same picture.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String realPath;
    private int width;
    private int height;

    public LocalMedia(String path, String realPath, int width, int height) {
        this.path = path;
        this.realPath = realPath;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other mixes up the values.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        realPath = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
