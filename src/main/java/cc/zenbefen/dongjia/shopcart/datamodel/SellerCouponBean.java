/*
 * Gson-mapped seller coupon for one shop, with id, face amount, minimum amount and info text.
 * CartShopBean holds it under "sellerCoupon". No defaults are applied, so missing numeric keys
 * leave 0 and a missing "info" leaves null.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellerCouponBean implements Serializable {

    @SerializedName("id")
    private long mId;
    @SerializedName("amount")
    private long mAmount; //优惠卷面值
    @SerializedName("limitAmount")
    private long mLimitAmount; //优惠卷门槛
    @SerializedName("info")
    private String mInfo; //提示信息


    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setAmount(long mAmount) {
        this.mAmount = mAmount;
    }

    public long getLimitAmount() {
        return mLimitAmount;
    }

    public void setLimitAmount(long mLimitAmount) {
        this.mLimitAmount = mLimitAmount;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String mInfo) {
        this.mInfo = mInfo;
    }

}
