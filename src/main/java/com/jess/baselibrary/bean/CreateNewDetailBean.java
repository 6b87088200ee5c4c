package com.jess.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of background templates from the server (ApiService.getBgDetail).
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
         * A template: its preview picture, its design size in pixels and its archive
         * (templateFileName). filePath, hasDownloaded, model and select are kept on the phone:
         * the unzipped folder, whether it is there, whether the template is in use and whether
         * the list shows it chosen.
         */
        public static class DataBean implements Parcelable {
            private int id;
            private int width;
            private int height;
            private String templatepic;
            private String templateFileName;
            private String filePath;
            private boolean hasDownloaded;
            private boolean model;
            private boolean select;

            public DataBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getTemplatepic() {
                return templatepic;
            }

            public String getTemplateFileName() {
                return templateFileName;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public boolean isHasDownloaded() {
                return hasDownloaded;
            }

            public void setHasDownloaded(boolean hasDownloaded) {
                this.hasDownloaded = hasDownloaded;
            }

            public boolean isModel() {
                return model;
            }

            public void setModel(boolean model) {
                this.model = model;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            protected DataBean(Parcel in) {
                id = in.readInt();
                width = in.readInt();
                height = in.readInt();
                templatepic = in.readString();
                templateFileName = in.readString();
                filePath = in.readString();
                hasDownloaded = in.readByte() != 0;
                model = in.readByte() != 0;
                select = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(width);
                dest.writeInt(height);
                dest.writeString(templatepic);
                dest.writeString(templateFileName);
                dest.writeString(filePath);
                dest.writeByte((byte) (hasDownloaded ? 1 : 0));
                dest.writeByte((byte) (model ? 1 : 0));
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
}
