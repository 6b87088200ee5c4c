package com.jess.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the templates of a category (data.data).
 */
public class CreateNewDetailBean {

    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A template: templatepic is its picture, width and height its design size, and
         * templateFileName the URL of its zip (the layers and a JSON layout of them). hasDownloaded,
         * filePath and model are kept on this side: whether the zip is unpacked, where it is, and
         * whether the template is applied.
         */
        public static class DataBean implements Parcelable {

            private int id;
            private String templatepic;
            private String templateFileName;
            private int width;
            private int height;
            private boolean hasDownloaded;
            private String filePath;
            private boolean model;

            public DataBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTemplatepic() {
                return templatepic;
            }

            public String getTemplateFileName() {
                return templateFileName;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public boolean isHasDownloaded() {
                return hasDownloaded;
            }

            public void setHasDownloaded(boolean hasDownloaded) {
                this.hasDownloaded = hasDownloaded;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public boolean isModel() {
                return model;
            }

            public void setModel(boolean model) {
                this.model = model;
            }

            protected DataBean(Parcel in) {
                id = in.readInt();
                templatepic = in.readString();
                templateFileName = in.readString();
                width = in.readInt();
                height = in.readInt();
                hasDownloaded = in.readByte() != 0;
                filePath = in.readString();
                model = in.readByte() != 0;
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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeInt(id);
                parcel.writeString(templatepic);
                parcel.writeString(templateFileName);
                parcel.writeInt(width);
                parcel.writeInt(height);
                parcel.writeByte((byte) (hasDownloaded ? 1 : 0));
                parcel.writeString(filePath);
                parcel.writeByte((byte) (model ? 1 : 0));
            }
        }
    }
}
