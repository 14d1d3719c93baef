/*
 * Holds a flash sale's remaining stock, price text, count and purchase-limit flag, filled by Gson
 * and passed as a Parcelable whose constructor and writeToParcel copy the four fields in one
 * order.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 闪拍
 */

public class FlashSaleBean implements Parcelable {
    @SerializedName("remain")
    private int remain;
    @SerializedName("price")
    private String price;
    @SerializedName("count")
    private int count;
    @SerializedName("limitPurchase")
    private boolean limitPurchase;

    public FlashSaleBean() {}

    /**
     * Reads in the order writeToParcel writes: an int, a string, an int, then a byte.
     */
    protected FlashSaleBean(Parcel in) {
        remain = in.readInt();
        price = in.readString();
        count = in.readInt();
        // A nonzero byte reads back as true.
        limitPurchase = in.readByte() != 0;
    }

    public static final Creator<FlashSaleBean> CREATOR = new Creator<FlashSaleBean>() {
        @Override
        public FlashSaleBean createFromParcel(Parcel in) {
            return new FlashSaleBean(in);
        }

        @Override
        public FlashSaleBean[] newArray(int size) {
            return new FlashSaleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remain);
        dest.writeString(price);
        dest.writeInt(count);
        // Writes 1 for true and 0 for false, the last value the constructor reads.
        dest.writeByte((byte) (limitPurchase ? 1 : 0));
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isLimitPurchase() {
        return limitPurchase;
    }

    public void setLimitPurchase(boolean limitPurchase) {
        this.limitPurchase = limitPurchase;
    }
}
