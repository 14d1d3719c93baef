/*
 * Gson target of the cart list answer, filled only from the JSON names shown and read through
 * getters, with no setters. Absent lists and coupons stay null, and an absent receivedFlag reads
 * false.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of v4/cart/availableList: the cart's shops with their works, and the platform coupon
 * state shown in the bottom bar.
 */
public class CartData {

    @SerializedName("shops")
    private List<ShopCart> shops;

    @SerializedName("platformCoupon")
    private PlatformCoupon platformCoupon;

    @SerializedName("addonPlatformCoupon")
    private PlatformCoupon addonPlatformCoupon;

    @SerializedName("buttonText")
    private String buttonText;

    /**
     * receivedFlag is primitive, so an answer without it cannot be told apart from false.
     */
    @SerializedName("receivedFlag")
    private boolean receivedFlag;

    /**
     * This list is null rather than empty when the answer omits the key.
     */
    @SerializedName("canReceivedCoupon")
    private List<CouponInfo2> canReceivedCoupon;

    public List<ShopCart> getShops() {
        return shops;
    }

    public PlatformCoupon getPlatformCoupon() {
        return platformCoupon;
    }

    public PlatformCoupon getAddonPlatformCoupon() {
        return addonPlatformCoupon;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isReceivedFlag() {
        return receivedFlag;
    }

    public List<CouponInfo2> getCanReceivedCoupon() {
        return canReceivedCoupon;
    }
}
