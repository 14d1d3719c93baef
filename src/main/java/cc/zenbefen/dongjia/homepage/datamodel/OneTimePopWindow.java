/*
 * Gson model of a one-time pop-up (id, picture, jump type and address, button flag) that can also
 * travel inside a Bundle as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same five fields in the same order. Android rebuilds instances through CREATOR.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 只弹一次的合作方弹窗；作为 Parcelable 放进弹窗 fragment 的参数
 */
public class OneTimePopWindow implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("jumpType")
    private int jumpType;

    @SerializedName("jumpAddr")
    private String jumpAddr;

    @SerializedName("buttonDisable")
    private boolean buttonDisable;

    public long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }

    public boolean isButtonDisable() {
        return buttonDisable;
    }

    public OneTimePopWindow() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, string, int, string, byte. Changing
     * one side without the other misreads every later field.
     */
    protected OneTimePopWindow(Parcel in) {
        id = in.readLong();
        picUrl = in.readString();
        jumpType = in.readInt();
        jumpAddr = in.readString();
        buttonDisable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(picUrl);
        dest.writeInt(jumpType);
        dest.writeString(jumpAddr);
        // The flag travels as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (buttonDisable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OneTimePopWindow> CREATOR = new Creator<OneTimePopWindow>() {
        @Override
        public OneTimePopWindow createFromParcel(Parcel in) {
            return new OneTimePopWindow(in);
        }

        @Override
        public OneTimePopWindow[] newArray(int size) {
            return new OneTimePopWindow[size];
        }
    };
}
