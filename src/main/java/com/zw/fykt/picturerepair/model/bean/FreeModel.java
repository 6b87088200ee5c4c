/*
 * Parcelable response model: code, msg and a DataBean holding client_id plus TotalBean and
 * TodayBean counters. Each class writes its fields in writeToParcel and reads them back in its
 * Parcel constructor in matching order. FreeModel nests DataBean through writeParcelable and
 * readParcelable.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeModel implements Parcelable {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Order must mirror writeToParcel: code, then data, then msg.
     */
    protected FreeModel(Parcel in) {
        code = in.readInt();
        // DataBean's class loader lets the nested Parcelable's class be found; null comes back if
        // null was written.
        data = in.readParcelable(DataBean.class.getClassLoader());
        msg = in.readString();
    }

    /**
     * Android uses this to rebuild a FreeModel, or an array of them, from a Parcel.
     */
    public static final Creator<FreeModel> CREATOR = new Creator<FreeModel>() {
        @Override
        public FreeModel createFromParcel(Parcel in) {
            return new FreeModel(in);
        }

        @Override
        public FreeModel[] newArray(int size) {
            return new FreeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(code);
        // Writes data through its own writeToParcel and passes the flags on; a null data is
        // written as a null marker.
        parcel.writeParcelable(data, i);
        parcel.writeString(msg);
    }

    /**
     * Nested payload holding client_id and the total and today counter groups.
     */
    public static class DataBean  implements Parcelable{

        private int client_id;
        private TotalBean total;
        private TodayBean today;

        public int getClient_id() {
            return client_id;
        }

        public void setClient_id(int client_id) {
            this.client_id = client_id;
        }

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public TodayBean getToday() {
            return today;
        }

        public void setToday(TodayBean today) {
            this.today = today;
        }

        /**
         * Reads client_id, the one int that writeToParcel writes.
         */
        protected DataBean(Parcel in) {
            client_id = in.readInt();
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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(client_id);
        }

        /**
         * Totals for photo_add, video_add and function_add, parcelled as function_add, video_add,
         * photo_add; that order differs from the declaration order, and the constructor must
         * follow it.
         */
        public static class TotalBean implements Parcelable {

            private int photo_add;
            private int video_add;

            public int getVideo_add() {
                return video_add;
            }

            public void setVideo_add(int video_add) {
                this.video_add = video_add;
            }

            public int getPhoto_add() {
                return photo_add;
            }

            public void setPhoto_add(int photo_add) {
                this.photo_add = photo_add;
            }

            private int function_add;

            public int getFunction_add() {
                return function_add;
            }

            public void setFunction_add(int function_add) {
                this.function_add = function_add;
            }

            /**
             * Same order as writeToParcel: function_add, video_add, photo_add.
             */
            protected TotalBean(Parcel in) {
                function_add = in.readInt();
                video_add = in.readInt();
                photo_add = in.readInt();
            }

            public static final Creator<TotalBean> CREATOR = new Creator<TotalBean>() {
                @Override
                public TotalBean createFromParcel(Parcel in) {
                    return new TotalBean(in);
                }

                @Override
                public TotalBean[] newArray(int size) {
                    return new TotalBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeInt(function_add);
                parcel.writeInt(video_add);
                parcel.writeInt(photo_add);
            }
        }

        /**
         * Daily counters, including a create_add that TotalBean lacks, parcelled as function_add,
         * create_add, video_add, photo_add.
         */
        public static class TodayBean implements Parcelable {

            private int video_add;
            private int photo_add;
            private int create_add;
            private int function_add;

            /**
             * Reads the four ints in writeToParcel's order; swapping two reads would silently swap
             * those counters, since all are ints.
             */
            protected TodayBean(Parcel in) {
                function_add = in.readInt();
                create_add = in.readInt();
                video_add = in.readInt();
                photo_add = in.readInt();
            }

            public static final Creator<TodayBean> CREATOR = new Creator<TodayBean>() {
                @Override
                public TodayBean createFromParcel(Parcel in) {
                    return new TodayBean(in);
                }

                @Override
                public TodayBean[] newArray(int size) {
                    return new TodayBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeInt(function_add);
                parcel.writeInt(create_add);
                parcel.writeInt(video_add);
                parcel.writeInt(photo_add);
            }

            public int getVideo_add() {
                return video_add;
            }

            public void setVideo_add(int video_add) {
                this.video_add = video_add;
            }

            public int getPhoto_add() {
                return photo_add;
            }

            public void setPhoto_add(int photo_add) {
                this.photo_add = photo_add;
            }

            public int getCreate_add() {
                return create_add;
            }

            public void setCreate_add(int create_add) {
                this.create_add = create_add;
            }

            public int getFunction_add() {
                return function_add;
            }

            public void setFunction_add(int function_add) {
                this.function_add = function_add;
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
