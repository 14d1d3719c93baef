/*
 * Image notice for the live room corner slot, parsed by Gson and passed between Android components
 * as a Parcelable. The parcel constructor and writeToParcel move the same three fields in the same
 * order, and CREATOR rebuilds instances from that stream.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 直播间图片公告（角标资源位）
 */
public class LiveImageNoticeBean implements Parcelable {
    @SerializedName("image")
    private String image;
    @SerializedName("jumpType")
    private int jumpType;// 0 不跳转
    @SerializedName("jumpAddress")
    private String jumpAddress;

    public String getImage() {
        return image;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpAddress() {
        return jumpAddress;
    }

    /**
     * Returns the image field, the same value as getImage.
     */
    public String getImageUrl() {
        return image;
    }

    public LiveImageNoticeBean() {
    }

    /**
     * Must read in the exact order writeToParcel writes, string then int then string; a change on
     * one side without the same change on the other misreads every later value.
     */
    protected LiveImageNoticeBean(Parcel in) {
        image = in.readString();
        jumpType = in.readInt();
        jumpAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeInt(jumpType);
        dest.writeString(jumpAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the bean, singly or as an array.
     */
    public static final Creator<LiveImageNoticeBean> CREATOR = new Creator<LiveImageNoticeBean>() {
        @Override
        public LiveImageNoticeBean createFromParcel(Parcel in) {
            return new LiveImageNoticeBean(in);
        }

        @Override
        public LiveImageNoticeBean[] newArray(int size) {
            return new LiveImageNoticeBean[size];
        }
    };
}
