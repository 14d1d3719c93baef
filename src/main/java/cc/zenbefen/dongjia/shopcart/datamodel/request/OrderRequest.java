/*
 * Describes an order for one seller, serialized through Gson: an address id plus one
 * SellerOrderInfo holding board ids, a comment, a seller coupon, a platform coupon and a single
 * OrderItem. Callers build the OrderItem first, pass it into a SellerOrderInfo constructor, then
 * attach that with setOrder alongside setAddressId. Unlike OrderSubmitRequest, the platform coupon
 * sits inside the seller order, and each seller order carries one item rather than a list.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import com.google.gson.annotations.SerializedName;

public class OrderRequest {
    @SerializedName("addressId")
    private Long addressId;

    @SerializedName("order")
    private SellerOrderInfo order;

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public SellerOrderInfo getOrder() {
        return order;
    }

    public void setOrder(SellerOrderInfo order) {
        this.order = order;
    }

    /**
     * Fields left unset stay null, so the constructor chosen decides which keys carry values;
     * sellerId is set only through setSellerId.
     */
    public static class SellerOrderInfo {
        @SerializedName("sellerId")
        private Long sellerId;
        @SerializedName("boardId")
        private Long boardId;
        @SerializedName("boardOrderId")
        private Long boardOrderId;
        @SerializedName("comment")
        private String comment;
        @SerializedName("couponId")
        private Long couponId;
        /**
         * A single item rather than a list, so each SellerOrderInfo holds exactly one line.
         */
        @SerializedName("orderItem")
        private OrderItem orderItem;
        @SerializedName("platformCouponId")
        private Long platformCouponId;

        /**
         * Takes platformCouponId as a primitive long, so after boxing the field is never null on
         * this path; the four-argument constructor accepts a null Long instead.
         */
        public SellerOrderInfo(Long boardId, Long boardOrderId, String comment, Long couponId, long platformCouponId, OrderItem orderItem) {
            this.boardId = boardId;
            this.boardOrderId = boardOrderId;
            this.comment = comment;
            this.couponId = couponId;
            this.orderItem = orderItem;
            this.platformCouponId = platformCouponId;
        }

        /**
         * Leaves boardId, boardOrderId and sellerId null, for orders that carry only a comment,
         * the coupons and the item.
         */
        public SellerOrderInfo(String comment, Long couponId, Long platformCouponId, OrderItem orderItem) {
            this.comment = comment;
            this.couponId = couponId;
            this.orderItem = orderItem;
            this.platformCouponId = platformCouponId;
        }

        public Long getPlatformCouponId() {
            return platformCouponId;
        }

        public void setPlatformCouponId(Long platformCouponId) {
            this.platformCouponId = platformCouponId;
        }

        /**
         * No-argument form for building the order field by field through the setters.
         */
        public SellerOrderInfo() {
        }


        public Long getBoardId() {
            return boardId;
        }

        public void setBoardId(Long boardId) {
            this.boardId = boardId;
        }

        public Long getBoardOrderId() {
            return boardOrderId;
        }

        public void setBoardOrderId(Long boardOrderId) {
            this.boardOrderId = boardOrderId;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Long getCouponId() {
            return couponId;
        }

        public void setCouponId(Long couponId) {
            this.couponId = couponId;
        }

        public OrderItem getOrderItem() {
            return orderItem;
        }

        public void setOrderItem(OrderItem orderItem) {
            this.orderItem = orderItem;
        }

        public Long getSellerId() {
            return sellerId;
        }

        public void setSellerId(Long sellerId) {
            this.sellerId = sellerId;
        }
    }

    /**
     * One line of the order: the item, its quantity, the update time the caller holds for that
     * item, and an optional SKU.
     */
    public static class OrderItem {

        @SerializedName("itemId")
        private Long itemId;

        @SerializedName("quantity")
        private Integer quantity;

        /**
         * Boxed Long, so a null passed in stays null instead of defaulting to 0.
         */
        @SerializedName("updateTime")
        private Long updateTime;

        @SerializedName("skuId")
        private Long skuId;

        /**
         * Leaves skuId null; the four-argument form sets it as well.
         */
        public OrderItem(Long itemId, Integer quantity, Long updateTime) {
            this.itemId = itemId;
            this.quantity = quantity;
            this.updateTime = updateTime;
        }

        public OrderItem(Long itemId, Integer quantity, Long updateTime, Long skuId) {
            this.itemId = itemId;
            this.quantity = quantity;
            this.updateTime = updateTime;
            this.skuId = skuId;
        }

        public Long getItemId() {
            return itemId;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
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

        public Long getSkuId() {
            return skuId;
        }

        public void setSkuId(Long skuId) {
            this.skuId = skuId;
        }
    }
}
