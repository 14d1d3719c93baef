/*
 * Request body filled through setters and written to JSON by Gson; nothing reads it back, so there
 * are no getters. The top level holds the platform coupon choice and one BalanceInfo per seller.
 * Each BalanceInfo holds that seller's coupon choice and the works, as Items, to settle.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of v4/cart/newBalance: per seller the works and the seller coupon, and the platform coupon.
 */
public class CartBalanceParam {

    /**
     * Boxed Boolean and Long fields left unset stay null. Under Gson's default settings null
     * fields are left out of the JSON, so not calling a setter drops the key entirely.
     */
    @SerializedName("hasPlatformCouponUsed")
    private Boolean hasPlatformCouponUsed;

    @SerializedName("platformCouponId")
    private Long platformCouponId;

    /**
     * One entry per seller taking part in the checkout; order follows the list the caller builds.
     */
    @SerializedName("balanceInfoList")
    private List<BalanceInfo> balanceInfoList;

    public void setHasPlatformCouponUsed(Boolean hasPlatformCouponUsed) {
        this.hasPlatformCouponUsed = hasPlatformCouponUsed;
    }

    public void setPlatformCouponId(Long platformCouponId) {
        this.platformCouponId = platformCouponId;
    }

    public void setBalanceInfoList(List<BalanceInfo> balanceInfoList) {
        this.balanceInfoList = balanceInfoList;
    }

    public static class BalanceInfo {

        /**
         * Primitive, so sellerId is always written, as 0 if never set.
         */
        @SerializedName("sellerId")
        private long sellerId;

        /**
         * Null leaves the seller coupon key out; pair it with hasSellerCouponUsed.
         */
        @SerializedName("sellerCouponId")
        private Long sellerCouponId;

        @SerializedName("hasSellerCouponUsed")
        private Boolean hasSellerCouponUsed;

        @SerializedName("items")
        private List<Items> items;

        public void setSellerId(long sellerId) {
            this.sellerId = sellerId;
        }

        public void setSellerCouponId(Long sellerCouponId) {
            this.sellerCouponId = sellerCouponId;
        }

        public void setHasSellerCouponUsed(Boolean hasSellerCouponUsed) {
            this.hasSellerCouponUsed = hasSellerCouponUsed;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public static class Items {

            /**
             * itemId is primitive and always written; skuId, quantity and updateTime are boxed and
             * can be left out by leaving them null.
             */
            @SerializedName("itemId")
            private long itemId;

            @SerializedName("skuId")
            private Long skuId;

            @SerializedName("quantity")
            private Long quantity;

            @SerializedName("updateTime")
            private Long updateTime;

            public void setItemId(long itemId) {
                this.itemId = itemId;
            }

            public void setSkuId(Long skuId) {
                this.skuId = skuId;
            }

            public void setQuantity(Long quantity) {
                this.quantity = quantity;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
