package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The seller's coupons shown on a work (v4/craftsman/coupon/show/list).
 */
public class CouponList {
    @SerializedName("items")
    public List<GoodsCoupon> items;
}
