/*
 * Holds a live-room linked coupon (amount, rule id and coupon id), filled by Gson and passed as a
 * Parcelable. Its only constructor takes a Parcel, and it reads the three fields in the order
 * writeToParcel writes them.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间联动优惠劵
 */

public class LinkedCouponBean implements Parcelable {
    @SerializedName("amount")
    private long amount;
    @SerializedName("couponRuleId")
    private long couponRuleId;
    @SerializedName("couponId")
    private String couponId;

    /**
     * Reads the two longs and then the string. Any new field must be added at the same place here
     * and in writeToParcel.
     */
    protected LinkedCouponBean(Parcel in) {
        amount = in.readLong();
        couponRuleId = in.readLong();
        couponId = in.readString();
    }

    public static final Creator<LinkedCouponBean> CREATOR = new Creator<LinkedCouponBean>() {
        @Override
        public LinkedCouponBean createFromParcel(Parcel in) {
            return new LinkedCouponBean(in);
        }

        @Override
        public LinkedCouponBean[] newArray(int size) {
            return new LinkedCouponBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // couponId is a String while the other two values are longs, so the constructor must read
        // them with the matching types in this order.
        dest.writeLong(amount);
        dest.writeLong(couponRuleId);
        dest.writeString(couponId);
    }

    public long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
