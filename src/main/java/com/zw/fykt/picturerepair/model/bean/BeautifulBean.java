/*
 * Parcelable set of seven int beauty settings (eye, mouth, whitening, smoothing, coseye,
 * facelift), each with a getter and setter. writeToParcel and the Parcel constructor move the
 * fields in one fixed order, so adding or reordering a field means editing both together, or
 * values land in the wrong fields without any error, since all are ints.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeautifulBean implements Parcelable {

    private int leyelarge = 0;//左眼放大
    private int reyelarge = 0;//右眼放大
    private int mouthlarge = 0;//嘴巴放大
    /**
     * skinwhite starts at 1 while every other setting starts at 0, so a new bean is not all zeros.
     */
    private int skinwhite = 1;//美白
    private int skinsoft = 0;//磨皮
    private int coseye = 0;

    private int facelift = 0;


    public BeautifulBean() {
    }

    public int getLeyelarge() {
        return leyelarge;
    }

    public void setLeyelarge(int leyelarge) {
        this.leyelarge = leyelarge;
    }

    public int getReyelarge() {
        return reyelarge;
    }

    public void setReyelarge(int reyelarge) {
        this.reyelarge = reyelarge;
    }

    public int getMouthlarge() {
        return mouthlarge;
    }

    public void setMouthlarge(int mouthlarge) {
        this.mouthlarge = mouthlarge;
    }

    public int getSkinwhite() {
        return skinwhite;
    }

    public void setSkinwhite(int skinwhite) {
        this.skinwhite = skinwhite;
    }

    public int getSkinsoft() {
        return skinsoft;
    }

    public void setSkinsoft(int skinsoft) {
        this.skinsoft = skinsoft;
    }

    public int getCoseye() {
        return coseye;
    }

    public void setCoseye(int coseye) {
        this.coseye = coseye;
    }

    public int getFacelift() {
        return facelift;
    }

    public void setFacelift(int facelift) {
        this.facelift = facelift;
    }


    /**
     * Reads in exactly the order writeToParcel writes: leyelarge, reyelarge, mouthlarge,
     * skinwhite, skinsoft, coseye, facelift.
     */
    protected BeautifulBean(Parcel in) {
        leyelarge = in.readInt();
        reyelarge = in.readInt();
        mouthlarge = in.readInt();
        skinwhite = in.readInt();
        skinsoft = in.readInt();
        coseye = in.readInt();
        facelift = in.readInt();
    }

    /**
     * Android uses this to rebuild a bean, or an array of them, from a Parcel.
     */
    public static final Creator<BeautifulBean> CREATOR = new Creator<BeautifulBean>() {
        @Override
        public BeautifulBean createFromParcel(Parcel in) {
            return new BeautifulBean(in);
        }

        @Override
        public BeautifulBean[] newArray(int size) {
            return new BeautifulBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(leyelarge);
        parcel.writeInt(reyelarge);
        parcel.writeInt(mouthlarge);
        parcel.writeInt(skinwhite);
        parcel.writeInt(skinsoft);
        parcel.writeInt(coseye);
        parcel.writeInt(facelift);
    }
}
