/*
 * The template page answer: a status code, a message and a list of DataBean, each of which can be
 * written to and read back from a Parcel.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of face-swap video templates.
 */
public class VideoPhotoResponse {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A template: its id (sent back with an order), cover picture and preview video URLs.
     */
    public static class DataBean implements Parcelable {

        private int id;
        private String cover;
        private String video;

        public int getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getVideo() {
            return video;
        }

        /**
         * Reads in the order writeToParcel writes: id, then cover, then video. Changing one order
         * without the other puts the values in the wrong fields.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            cover = in.readString();
            video = in.readString();
        }

        /**
         * Android looks up this public static field by name to rebuild DataBeans from a Parcel,
         * one at a time or as an array.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 marks that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(id);
            parcel.writeString(cover);
            parcel.writeString(video);
        }
    }
}
