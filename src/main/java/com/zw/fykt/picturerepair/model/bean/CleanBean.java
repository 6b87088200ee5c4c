/*
 * Parcelable record of a photo: a url string, a long size and a checked flag, with getters and
 * setters.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CleanBean implements Parcelable {
    private boolean isCheck;
    private String photo_url;
    private long size;


    public CleanBean() {
    }

    /**
     * Reads photo_url, size, then isCheck, matching the write order in writeToParcel; the order
     * the fields are declared in does not matter.
     */
    protected CleanBean(Parcel in) {
        photo_url = in.readString();
        size = in.readLong();
        // The boolean travels as a byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isCheck = in.readByte() != 0;
    }

    public static final Creator<CleanBean> CREATOR = new Creator<CleanBean>() {
        @Override
        public CleanBean createFromParcel(Parcel in) {
            return new CleanBean(in);
        }

        @Override
        public CleanBean[] newArray(int size) {
            return new CleanBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo_url);
        dest.writeLong(size);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
