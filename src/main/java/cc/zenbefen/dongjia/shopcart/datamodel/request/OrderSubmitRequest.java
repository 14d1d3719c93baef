/*
 * Builds a multi-seller order submission for Gson. At the top level it holds one address id and an
 * optional platform coupon, followed by a list of SellerOrder. Each SellerOrder has a seller id,
 * an optional seller coupon, a comment and a list of SkuItem lines. Callers fill the SkuItem
 * lines, set them on a SellerOrder, and add the SellerOrders through setOrders.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSubmitRequest {

    @SerializedName("platformCouponId")
    private Long platformCouponId;

    @SerializedName("addressId")
    private Long addressId;

    @SerializedName("orders")
    private List<SellerOrder> orders;

    public List<SellerOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<SellerOrder> orders) {
        this.orders = orders;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getPlatformCouponId() {
        return platformCouponId;
    }

    public void setPlatformCouponId(Long platformCouponId) {
        this.platformCouponId = platformCouponId;
    }

    public static class SellerOrder {
        @SerializedName("comment")
        private String comment;

        @SerializedName("sellerId")
        private long sellerId;

        @SerializedName("sellerCouponId")
        private Long sellerCouponId;

        @SerializedName("items")
        private List<SkuItem> items;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<SkuItem> getItems() {
            return items;
        }

        public void setItems(List<SkuItem> items) {
            this.items = items;
        }

        public Long getSellerCouponId() {
            return sellerCouponId;
        }

        public void setSellerCouponId(Long sellerCouponId) {
            this.sellerCouponId = sellerCouponId;
        }

        public long getSellerId() {
            return sellerId;
        }

        public void setSellerId(long sellerId) {
            this.sellerId = sellerId;
        }
    }

    /**
     * One SKU line within a seller's items. It has only one constructor, so all four values are
     * supplied at creation.
     */
    public static class SkuItem {
        @SerializedName("itemId")
        private Long itemId;
        @SerializedName("skuId")
        private long skuId;
        @SerializedName("quantity")
        private Integer quantity;
        @SerializedName("updateTime")
        private Long updateTime;


        public SkuItem(Long itemId, long skuId, Integer quantity, Long updateTime) {
            this.itemId = itemId;
            this.skuId = skuId;
            this.quantity = quantity;
            this.updateTime = updateTime;
        }

        public Long getItemId() {
            return itemId;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
