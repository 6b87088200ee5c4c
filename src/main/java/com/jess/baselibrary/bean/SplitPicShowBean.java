/*
 * A Parcelable holder for the saved path of one piece, so the pieces can be handed to another
 * screen.
 */
package com.jess.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved piece of a split picture.
 */
public class SplitPicShowBean implements Parcelable {
    private String path;

    /**
     * An empty constructor. path stays null until setPath is called.
     */
    public SplitPicShowBean() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Reads the single string that writeToParcel writes, and a null path survives the round trip.
     */
    protected SplitPicShowBean(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild pieces, and arrays of pieces, from a Parcel.
     */
    public static final Creator<SplitPicShowBean> CREATOR = new Creator<SplitPicShowBean>() {
        @Override
        public SplitPicShowBean createFromParcel(Parcel in) {
            return new SplitPicShowBean(in);
        }

        @Override
        public SplitPicShowBean[] newArray(int size) {
            return new SplitPicShowBean[size];
        }
    };
}
