/*
 * Holds one add-on coupon read by Gson from the JSON keys named in the annotations. It can pass
 * between Android components as a Parcelable or through Java serialization. A Parcel carries no
 * field names, so the Parcel constructor and writeToParcel must handle the ten fields in the same
 * order and with the same types. A new field has to be added at the same position in both. The
 * received flag travels as a single byte.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 附赠优惠券 model
 */
public class AddOnCouponModel implements Parcelable, Serializable {
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("couponId")
    private String couponId;
    @SerializedName("amount")
    private long amount;
    @SerializedName("name")
    private String name;
    @SerializedName("limitAmount")
    private long limitAmount;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("scopeValue")
    private String scopeValue;
    @SerializedName("dynamicTime")
    private long dynamicTime;
    @SerializedName("received")
    private boolean received;
    @SerializedName("couponRuleId")
    private long couponRuleId;

    /**
     * Reads in the exact order writeToParcel writes: startTime, couponId, amount, name,
     * limitAmount, endTime, scopeValue, dynamicTime, received, couponRuleId. Reordering either
     * side shifts every later read onto the wrong field.
     */
    protected AddOnCouponModel(Parcel in) {
        startTime = in.readLong();
        couponId = in.readString();
        amount = in.readLong();
        name = in.readString();
        limitAmount = in.readLong();
        endTime = in.readLong();
        scopeValue = in.readString();
        dynamicTime = in.readLong();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        received = in.readByte() != 0;
        couponRuleId = in.readLong();
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild instances from a Parcel.
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<AddOnCouponModel> CREATOR = new Creator<AddOnCouponModel>() {
        @Override
        public AddOnCouponModel createFromParcel(Parcel in) {
            return new AddOnCouponModel(in);
        }

        @Override
        public AddOnCouponModel[] newArray(int size) {
            return new AddOnCouponModel[size];
        }
    };

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getScopeValue() {
        return scopeValue;
    }

    public void setScopeValue(String scopeValue) {
        this.scopeValue = scopeValue;
    }

    public long getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(long dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public boolean getReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeString(couponId);
        dest.writeLong(amount);
        dest.writeString(name);
        dest.writeLong(limitAmount);
        dest.writeLong(endTime);
        dest.writeString(scopeValue);
        dest.writeLong(dynamicTime);
        dest.writeByte((byte) (received ? 1 : 0));
        dest.writeLong(couponRuleId);
    }
}
