/*
 * An immutable record of one saved file. It is built with all five values at once and is
 * Parcelable, so a list of works can pass between screens.
 */
package com.jess.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved work of the file library: its path (photo_url), mime type, size in bytes, date in
 * milliseconds and the place it was taken, if known.
 */
public class FileItemBean implements Parcelable {
    private String photo_url;
    private String mimeType;
    /**
     * The size in bytes. For example, 2,097,152 bytes shows as 2 MB after dividing by 1024 twice.
     */
    private long size;
    /**
     * A long is needed because a millisecond count passes the int limit of about 2.1 billion after
     * roughly 25 days.
     */
    private long date;
    /**
     * This can be null when the place is unknown. Parcel's writeString and readString carry a null
     * through unchanged.
     */
    private String address;

    public FileItemBean(String photo_url, String mimeType, long size, long date, String address) {
        this.photo_url = photo_url;
        this.mimeType = mimeType;
        this.size = size;
        this.date = date;
        this.address = address;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Reads in exactly the order the fields are written: photo_url, mimeType, size, date, address.
     */
    protected FileItemBean(Parcel in) {
        photo_url = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        date = in.readLong();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo_url);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(date);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild items, and arrays of items, from a Parcel.
     */
    public static final Creator<FileItemBean> CREATOR = new Creator<FileItemBean>() {
        @Override
        public FileItemBean createFromParcel(Parcel in) {
            return new FileItemBean(in);
        }

        @Override
        public FileItemBean[] newArray(int size) {
            return new FileItemBean[size];
        }
    };
}
