/*
 * Write-only Gson request element that groups one shop's works: the craftsman id, an optional
 * store record id, whether a seller coupon was used, and the list of CouponParam entries.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The works of one shop in a coupon match request, with the shop coupon already chosen.
 */
public class StoreOrderItem implements Serializable {

    @SerializedName("craftsmanId")
    private long craftsmanId;

    /**
     * storeRecordId and hasSellerCouponUsed are boxed so they can stay null; with default settings
     * Gson omits null fields instead of sending 0 or false.
     */
    @SerializedName("storeRecordId")
    private Long storeRecordId;

    @SerializedName("hasSellerCouponUsed")
    private Boolean hasSellerCouponUsed;

    @SerializedName("couponParams")
    private List<CouponParam> couponParams;

    public void setCraftsmanId(long craftsmanId) {
        this.craftsmanId = craftsmanId;
    }

    public void setStoreRecordId(Long storeRecordId) {
        this.storeRecordId = storeRecordId;
    }

    public void setHasSellerCouponUsed(Boolean hasSellerCouponUsed) {
        this.hasSellerCouponUsed = hasSellerCouponUsed;
    }

    /**
     * Stores the given list without copying it, so later changes to that list show up when this
     * object is serialized.
     */
    public void setCouponParams(List<CouponParam> couponParams) {
        this.couponParams = couponParams;
    }
}
