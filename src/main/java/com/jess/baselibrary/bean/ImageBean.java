/*
 * A public-field record of one found image and its size. It is Parcelable, so a list of scan
 * results can be passed on in an Intent or a Bundle.
 */
package com.jess.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cache image found by the junk scan: its path and size in bytes.
 */
public class ImageBean implements Parcelable {
    public String path;
    /**
     * A long can hold any file size, while an int would top out near 2 GB.
     */
    public long size;

    public ImageBean(String path, long size) {
        this.path = path;
        this.size = size;
    }

    /**
     * Reads path and then size, the same order that writeToParcel uses.
     */
    protected ImageBean(Parcel in) {
        path = in.readString();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
