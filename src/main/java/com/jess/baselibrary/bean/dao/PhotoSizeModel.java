/*
 * Holds the list of ID-photo sizes, each an ItemsBean that can pass between screens as a
 * Parcelable. writeToParcel and the Parcel constructor mirror each other field by field, with the
 * background colour carried as Gson JSON text and check as one byte; check is the only field with
 * a setter.
 */
package com.jess.baselibrary.bean.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.jess.baselibrary.bean.MulColorBean;

import java.util.List;

/**
 * The ID-photo sizes, read from the asset "photoId_size".
 */
public class PhotoSizeModel {
    /**
     * Nothing in this class assigns items, so getItems returns null on a new instance until it is
     * filled from outside.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One size: its name, pixel and millimetre sizes, the category tab it is listed under
     * (Utils.getPhotoSizeType) and the background colours it allows.
     */
    public static class ItemsBean implements Parcelable {
        private String spec_name;
        private int width_px;
        private int height_px;
        private int width_mm;
        private int height_mm;
        private int category;
        private MulColorBean background_color;
        private boolean check;

        public ItemsBean() {
        }

        public String getSpec_name() {
            return spec_name;
        }

        public int getWidth_px() {
            return width_px;
        }

        public int getHeight_px() {
            return height_px;
        }

        public int getWidth_mm() {
            return width_mm;
        }

        public int getHeight_mm() {
            return height_mm;
        }

        public int getCategory() {
            return category;
        }

        public MulColorBean getBackground_color() {
            return background_color;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a field added to one side
         * but not the other shifts every later value.
         */
        protected ItemsBean(Parcel in) {
            spec_name = in.readString();
            width_px = in.readInt();
            height_px = in.readInt();
            width_mm = in.readInt();
            height_mm = in.readInt();
            category = in.readInt();
            // Gson writes a null colour as the text "null" and reads that back as null, so a
            // missing colour survives the trip.
            background_color = new Gson().fromJson(in.readString(), MulColorBean.class);
            check = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(spec_name);
            dest.writeInt(width_px);
            dest.writeInt(height_px);
            dest.writeInt(width_mm);
            dest.writeInt(height_mm);
            dest.writeInt(category);
            dest.writeString(new Gson().toJson(background_color));
            dest.writeByte((byte) (check ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        /**
         * Android uses CREATOR to rebuild ItemsBean objects, and arrays of them, from a Parcel.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }
}
