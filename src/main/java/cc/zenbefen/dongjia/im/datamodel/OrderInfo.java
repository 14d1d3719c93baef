/*
 * Maps an order from JSON, with its buyer, seller, refund, sale source and purchased item, and
 * derives display values from them. Each derived getter first checks that the nested object it
 * needs is present and otherwise falls back to null, "" or 0, so callers can read it before every
 * part is set. Sale-type and refund-status interpretation is delegated to SaleTypeChecker and
 * SessionApi. The nested static classes are plain Gson holders.
 */
package cc.zenbefen.dongjia.im.datamodel;

import cc.zenbefen.dongjia.im.manager.SaleTypeChecker;
import cc.zenbefen.dongjia.im.manager.SessionApi;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {

    /**
     * 买家信息
     */
    @SerializedName("buyer")
    private Buyer buyer;

    /**
     * 售卖方信息
     */
    @SerializedName("seller")
    private Seller seller;

    /**
     * 售后信息
     */
    @SerializedName("refund")
    private Refund refund;

    /**
     * 订单信息
     */
    @SerializedName("order")
    private OrderSource order;

    /**
     * 订单条目信息
     */
    @SerializedName("orderItem")
    private OrderItem orderItem;

    public Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(Buyer buyer) {
        this.buyer = buyer;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public Refund getRefund() {
        return refund;
    }

    public void setRefund(Refund refund) {
        this.refund = refund;
    }

    public OrderSource getOrder() {
        return order;
    }

    public void setOrder(OrderSource order) {
        this.order = order;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    /**
     * 获取商品标题
     */
    public String getItemTitle() {
        // Returns null when there is no item, unlike getItemCover, which returns an empty string.
        if (getOrderItem() != null) {
            return getOrderItem().getTitle();
        }
        return null;
    }

    /**
     * 获取商品图片
     */
    public String getItemCover() {
        // Prefers the SKU's cover when it is non-empty and otherwise falls back to the item's own
        // cover, which may itself be null.
        if (getOrderItem() == null) {
            return "";
        }
        OrderItem.Sku sku = getOrderItem().getSku();
        if (sku != null && EmptyUtils.isNotEmpty(sku.getCover())) {
            return sku.getCover();
        } else {
            return orderItem.getCover();
        }
    }

    public long getRefundId() {
        // Yields 0 when there is no refund object, the same value an id missing from the JSON
        // would have.
        return getRefund() != null ? getRefund().getId() : 0;
    }

    public long getBuyerId() {
        // Yields 0 when there is no buyer object, matching the default of a missing id.
        return getBuyer() != null ? getBuyer().getId() : 0;
    }

    /**
     * 商品 item 的单价
     * 订单里面只有卖了多少钱，所以需要转化
     */
    public long getUnitPrice() {
        // Integer division truncates: realPay 1000 over quantity 3 gives 333 and the remainder is
        // lost. A quantity of 0 returns realPay whole instead of dividing by zero.
        if (getOrderItem() == null) {
            return 0;
        }
        if (getOrderItem().getQuantity() == 0) {
            return getOrderItem().getRealPay();
        } else {
            return getOrderItem().getRealPay() / getOrderItem().getQuantity();
        }
    }

    public int getQuantity() {
        return getOrderItem() != null ? getOrderItem().getQuantity() : 0;
    }

    public String getOrderTypeLabel() {
        if (getOrder() == null || getOrderItem() == null) {
            // 缺少订单或条目时返回 null
            return null;
        }
        // The checks run in this order, and the first predicate that accepts saleType picks the
        // label; a type that no predicate accepts gives null.
        int saleType = getOrder().getSaleType();
        if (SaleTypeChecker.isNormalSale(saleType)) {
            // 现货
            return "[现货]";
        } else if (SaleTypeChecker.isAuctionSale(saleType)) {
            //拍品
            return "[拍品]";
        } else if (SaleTypeChecker.isDahuoSale(saleType)) {
            //伙拼
            return "[伙拼]";
        } else if (SaleTypeChecker.isBargainSale(saleType)) {
            //砍价购
            return "[砍价购]";
        } else if (SaleTypeChecker.isZhongchouSale(saleType)) {
            //众筹
            if (getOrderItem().getSku() != null) {
                // Only the crowdfunding label carries extra detail: the SKU title is appended
                // after a dash, so a SKU titled "A" gives "[众筹]-A".
                return "[众筹]-" + getOrderItem().getSku().getTitle();
            } else {
                return "[众筹]";
            }
        } else if (SaleTypeChecker.isCustomSale(saleType)) {
            //定制
            return "[定制]";
        } else {
            return null;
        }
    }

    public long getRefundAmount() {
        return getRefund() != null ? getRefund().getAmount() : 0;
    }

    public String getRefundStatusText() {
        if (getRefund() == null) {
            return null;
        }
        // Turns the numeric refund status into text through SessionApi; returns null when there is
        // no refund.
        return SessionApi.fetchStatusText(getRefund().getStatus());
    }

    /**
     * The purchased line of the order. realPay is the amount paid for all quantity units together,
     * which getUnitPrice divides back to a per-unit price.
     */
    public static class OrderItem {

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        @SerializedName("realPay")
        private long realPay;

        @SerializedName("quantity")
        private int quantity;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getRealPay() {
            return realPay;
        }

        public void setRealPay(long realPay) {
            this.realPay = realPay;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        @SerializedName("sku")
        private Sku sku;

        @SerializedName("itemType")
        private int itemType;

        public Sku getSku() {
            return sku;
        }

        public void setSku(Sku sku) {
            this.sku = sku;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * The JSON keys skuTitle and skuCover map onto title and cover here.
         */
        public static class Sku {

            @SerializedName("skuTitle")
            private String title;

            @SerializedName("skuCover")
            private String cover;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }

    /**
     * Carries saleType, which getOrderTypeLabel passes to SaleTypeChecker.
     */
    public static class OrderSource {

        @SerializedName("origin")
        private int origin;

        @SerializedName("saleType")
        private int saleType;

        public int getOrigin() {
            return origin;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }
    }

    /**
     * Refund details. id, amount and status feed getRefundId, getRefundAmount and
     * getRefundStatusText; the other fields are only exposed through accessors.
     */
    public static class Refund {

        @SerializedName("id")
        private long id;
        @SerializedName("amount")
        private long amount;
        @SerializedName("status")
        private int status;
        @SerializedName("refundType")
        private int refundType;
        @SerializedName("remainTime")
        private long remainTime;
        @SerializedName("updateTime")
        private long updateTime;
        @SerializedName("platformSubsidy")
        private long platformSubsidy;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRefundType() {
            return refundType;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getPlatformSubsidy() {
            return platformSubsidy;
        }

        public void setPlatformSubsidy(long platformSubsidy) {
            this.platformSubsidy = platformSubsidy;
        }
    }

    public static class Seller {

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private long id;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Buyer identity; id feeds getBuyerId, which yields 0 when this object is absent.
     */
    public static class Buyer {

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private long id;

        @SerializedName("mobile")
        private String mobile;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
