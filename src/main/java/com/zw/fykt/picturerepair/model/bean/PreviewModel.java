/*
 * Filled field by field through setters, with no getters, and sent between screens as a
 * Parcelable. The Parcel constructor reads exactly what writeToParcel writes, in the same order.
 * Each boolean travels as one byte, the nested BeautifulBean as a parcelable, and the choices as a
 * string list.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What an ID photo is made of, handed to the pay screen as "preview_photo": its size, the
 * background colour, clothes and beauty, the cut-out photo and the chosen paid items.
 */
public class PreviewModel implements Parcelable {

    /**
     * Size is stored in pixels and in millimetres separately; nothing here converts one into the
     * other.
     */
    private int width_px;
    private int height_px;
    private int width_mm;
    private int height_mm;
    private String spec_Name;
    private boolean clothes;
    private BeautifulBean beautifulBean;
    private boolean beauty;
    private String photo_Path;
    private String bg_color_type;
    private int type;
    /**
     * Starts empty, but setChoose_List can replace it with null. writeStringList writes a null
     * list and createStringArrayList reads it back as null.
     */
    private List<String> choose_List = new ArrayList<>();

    public PreviewModel() {
    }

    public void setWidth_px(int width_px) {
        this.width_px = width_px;
    }

    public void setHeight_px(int height_px) {
        this.height_px = height_px;
    }

    public void setWidth_mm(int width_mm) {
        this.width_mm = width_mm;
    }

    public void setHeight_mm(int height_mm) {
        this.height_mm = height_mm;
    }

    public void setSpec_Name(String spec_Name) {
        this.spec_Name = spec_Name;
    }

    public void setClothes(boolean clothes) {
        this.clothes = clothes;
    }

    public void setBeautifulBean(BeautifulBean beautifulBean) {
        this.beautifulBean = beautifulBean;
    }

    public void setBeauty(boolean beauty) {
        this.beauty = beauty;
    }

    public void setPhoto_Path(String photo_Path) {
        this.photo_Path = photo_Path;
    }

    public void setBg_color_type(String bg_color_type) {
        this.bg_color_type = bg_color_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChoose_List(List<String> choose_List) {
        this.choose_List = choose_List;
    }

    protected PreviewModel(Parcel in) {
        width_px = in.readInt();
        height_px = in.readInt();
        width_mm = in.readInt();
        height_mm = in.readInt();
        spec_Name = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        clothes = in.readByte() != 0;
        // The class loader of BeautifulBean lets readParcelable find its CREATOR. A bean written
        // as null comes back as null.
        beautifulBean = in.readParcelable(BeautifulBean.class.getClassLoader());
        beauty = in.readByte() != 0;
        photo_Path = in.readString();
        bg_color_type = in.readString();
        type = in.readInt();
        choose_List = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width_px);
        dest.writeInt(height_px);
        dest.writeInt(width_mm);
        dest.writeInt(height_mm);
        dest.writeString(spec_Name);
        dest.writeByte((byte) (clothes ? 1 : 0));
        // flags are passed through to the nested bean.
        dest.writeParcelable(beautifulBean, flags);
        dest.writeByte((byte) (beauty ? 1 : 0));
        dest.writeString(photo_Path);
        dest.writeString(bg_color_type);
        dest.writeInt(type);
        // Every write here matches a read at the same position in the Parcel constructor, so a
        // write added out of step would misplace every later field.
        dest.writeStringList(choose_List);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewModel> CREATOR = new Creator<PreviewModel>() {
        @Override
        public PreviewModel createFromParcel(Parcel in) {
            return new PreviewModel(in);
        }

        @Override
        public PreviewModel[] newArray(int size) {
            return new PreviewModel[size];
        }
    };
}
