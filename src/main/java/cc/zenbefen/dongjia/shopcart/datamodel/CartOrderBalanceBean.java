/*
 * Gson-mapped settlement summary for a cart. It holds a tip text, the count of usable platform
 * coupons and the platform coupon itself. It also holds a per-shop breakdown as CartShopBean
 * entries, and each of those nests its own orders and items.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartOrderBalanceBean implements Serializable {

    @SerializedName("tips")
    private String tips;
    @SerializedName("availablePlatformCouponNum")
    private int mAvailableCouponNum; //当前可用平台优惠卷张数
    @SerializedName("platformCoupon")
    private PlatformCoupon mPlatformCoupon; //可用平台优惠卷信息
    @SerializedName("shops")
    private List<CartShopBean> mShops;

    public int getAvailableCouponNum() {
        return mAvailableCouponNum;
    }

    public void setAvailableCouponNum(int mAvailableCouponNum) {
        this.mAvailableCouponNum = mAvailableCouponNum;
    }

    public PlatformCoupon getPlatformCoupon() {
        return mPlatformCoupon;
    }

    public void setPlatformCoupon(PlatformCoupon mPlatformCoupon) {
        this.mPlatformCoupon = mPlatformCoupon;
    }

    public String getTips() {
        // Returns an empty string when the JSON had no "tips" or setTips(null) was called, so
        // callers can display it without a null check.
        return tips == null ? "" : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<CartShopBean> getShops() {
        // Unlike getTips, no default is substituted, so this is null when the response omits
        // "shops".
        return mShops;
    }

    public void setShops(List<CartShopBean> mShops) {
        this.mShops = mShops;
    }
}
