/*
 * Holds a user's medal status, read by Gson from JSON and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * and format, and CREATOR is the entry point Android uses to rebuild objects from a parcel.
 * receiveTime and badgeType are boxed and may be null, so both sides mark them with a presence
 * byte.
 */
package cc.zenbefen.dongjia.user.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserMedalStatusBean implements Parcelable {

    /**
     * Must be a public static field named CREATOR for Android to find it; each call rebuilds one
     * object from the parcel's current position.
     */
    public static final Creator<UserMedalStatusBean> CREATOR = new Creator<UserMedalStatusBean>() {
        @Override
        public UserMedalStatusBean createFromParcel(Parcel in) {
            return new UserMedalStatusBean(in);
        }

        @Override
        public UserMedalStatusBean[] newArray(int size) {
            return new UserMedalStatusBean[size];
        }
    };

    @SerializedName("settlingYears")
    private int settlingYears; // 入驻年数

    @SerializedName("isReceived")
    private boolean isReceived; // 是否领取了勋章

    @SerializedName("receiveTime")
    private Long receiveTime;   // 领取时间

    @SerializedName("badgeType")
    private Integer badgeType;  // 勋章类型

    @SerializedName("roleType")
    private int roleType;

    @SerializedName("userId")
    private int userId;

    public UserMedalStatusBean() {
    }

    protected UserMedalStatusBean(Parcel in) {
        settlingYears = in.readInt();
        isReceived = in.readByte() != 0;
        // A 0 byte means the value was never written, so reading a long here would shift every
        // later field; e.g. a null receiveTime is stored as a single 0 byte and read back as null.
        if (in.readByte() == 0) {
            receiveTime = null;
        } else {
            receiveTime = in.readLong();
        }
        if (in.readByte() == 0) {
            badgeType = null;
        } else {
            badgeType = in.readInt();
        }
        roleType = in.readInt();
        userId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is settlingYears, isReceived as 1 or 0, presence byte plus receiveTime,
        // presence byte plus badgeType, roleType, userId; any new field must be added at the same
        // spot on both sides.
        dest.writeInt(settlingYears);
        dest.writeByte((byte) (isReceived ? 1 : 0));
        if (receiveTime == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(receiveTime);
        }
        if (badgeType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(badgeType);
        }
        dest.writeInt(roleType);
        dest.writeInt(userId);
    }

    public int getSettlingYears() {
        return settlingYears;
    }

    public void setSettlingYears(int settlingYears) {
        this.settlingYears = settlingYears;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Maps a null badgeType to 0, e.g. when the JSON lacked the key.
     */
    public int getBadgeType() {
        return badgeType == null ? 0 : badgeType;
    }

    public void setBadgeType(int badgeType) {
        this.badgeType = badgeType;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
