package com.jess.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A list of background pictures from the server (a category's page or the user's favourites).
 */
public class CreateDetailBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A background picture (bg_file is its address). Id -99 is the "pick from the gallery" entry
     * that Utils.getCustom adds. select is kept on the phone: whether the list shows it chosen.
     */
    public static class DataBean implements Parcelable {
        private int id;
        private String bg_file;
        private boolean select;

        public DataBean(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getBg_file() {
            return bg_file;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        protected DataBean(Parcel in) {
            id = in.readInt();
            bg_file = in.readString();
            select = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(bg_file);
            dest.writeByte((byte) (select ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
    }
}
