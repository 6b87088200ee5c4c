/*
 * Mutable bean with setters for building tiles in code, and Parcelable so a tile can pass between
 * screens. The Parcel constructor reads the fields in exactly the order writeToParcel writes them:
 * code, title, folder, animation, name.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tile of the home grid or of the filter list: the feature's code, its title, its Lottie
 * animation (images folder and json in the assets) and, for a filter, the export type (name).
 */
public class MainTitleBean implements Parcelable {
    private int code;
    private String title;
    private String folder;
    private String animation;
    /**
     * Left null on tiles that are not filters; writeString carries a null through the parcel as
     * null.
     */
    private String name;

    public MainTitleBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changing the write order, or adding a field without the same change here, would shift every
     * later value.
     */
    protected MainTitleBean(Parcel in) {
        code = in.readInt();
        title = in.readString();
        folder = in.readString();
        animation = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(title);
        dest.writeString(folder);
        dest.writeString(animation);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    /**
     * Android needs CREATOR to rebuild the bean from a Parcel, for example when it arrives as an
     * Intent extra.
     */
    public static final Creator<MainTitleBean> CREATOR = new Creator<MainTitleBean>() {
        @Override
        public MainTitleBean createFromParcel(Parcel in) {
            return new MainTitleBean(in);
        }

        @Override
        public MainTitleBean[] newArray(int size) {
            return new MainTitleBean[size];
        }
    };
}
