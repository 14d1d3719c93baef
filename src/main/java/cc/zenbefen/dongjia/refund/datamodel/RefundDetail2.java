/*
 * Gson fills each field from the JSON key named in its SerializedName. Each nested object of the
 * row has its own static class. A key missing from the response leaves its field at the Java
 * default: 0 for numbers and null for objects and strings. So callers check buyer, seller, sku and
 * the other nested parts for null before reading them. Refund.status is the only value with a
 * setter, so it is the only one that can change after parsing.
 */
package cc.zenbefen.dongjia.refund.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the refund lists (v4/refund/list): the refund, the order item it is for, the order's
 * sale type, and the buyer and seller. Amounts are in fen, times in milliseconds.
 */
public class RefundDetail2 {
    @SerializedName("refund")
    private Refund refund;
    @SerializedName("orderItem")
    private OrderItem orderItem;
    /**
     * The JSON key "order" fills SaleInfo, and only its type is read. Other order fields in the
     * response are ignored.
     */
    @SerializedName("order")
    private SaleInfo order;
    @SerializedName("buyer")
    private Buyer buyer;
    @SerializedName("seller")
    private Seller seller;

    public Refund getRefund() {
        return refund;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public SaleInfo getOrder() {
        return order;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public Seller getSeller() {
        return seller;
    }

    public static class Refund {
        @SerializedName("id")
        private long id;
        @SerializedName("status")
        private int status;
        /**
         * The amount keys are held as long fen. For example, 1999 means 19.99 yuan, and the
         * conversion to yuan is left to the caller.
         */
        @SerializedName("amount")
        private long amount;
        @SerializedName("platformSubsidy")
        private long platformSubsidy;
        @SerializedName("remainTime")
        private long remainTime;
        @SerializedName("updateTime")
        private long updateTime;
        @SerializedName("freightRefundAmount")
        private long freightRefundAmount;

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * This is the only setter in the class, so a row's status can be updated in place while
         * every other value stays as parsed.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public long getAmount() {
            return amount;
        }

        public long getPlatformSubsidy() {
            return platformSubsidy;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public long getFreightRefundAmount() {
            return freightRefundAmount;
        }
    }

    public static class OrderItem {
        @SerializedName("id")
        private long id;
        @SerializedName("title")
        private String title;
        @SerializedName("cover")
        private String cover;
        @SerializedName("quantity")
        private int quantity;
        /**
         * The JSON key is "realpay" in lower case, while the field and getter use realPay.
         */
        @SerializedName("realpay")
        private long realPay;
        /**
         * sku is null when the item has no "sku" key.
         */
        @SerializedName("sku")
        private Sku sku;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getQuantity() {
            return quantity;
        }

        public long getRealPay() {
            return realPay;
        }

        public Sku getSku() {
            return sku;
        }

        public static class Sku {
            @SerializedName("name")
            private String name;
            /**
             * The sku's "cover" key goes into skuCover, so it stays apart from the item's own
             * cover in OrderItem.cover.
             */
            @SerializedName("cover")
            private String skuCover;

            public String getName() {
                return name;
            }

            public String getSkuCover() {
                return skuCover;
            }
        }
    }

    /**
     * type is the order's sale type (see RefundStatus.is*Sale).
     */
    public static class SaleInfo {
        @SerializedName("type")
        private int type;

        public int getType() {
            return type;
        }
    }

    /**
     * Buyer and Seller have the same fields but are separate classes, and in both the JSON "id"
     * key fills userId.
     */
    public static class Buyer {
        @SerializedName("id")
        private long userId;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Seller {
        @SerializedName("id")
        private long userId;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
