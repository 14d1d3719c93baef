/*
 * Gson maps the detail answer onto three nested types. Order holds the order id and its two status
 * codes, Buyer names who bought it, and each OrderItem describes one bought item with its sale
 * type, quantity, paid amount and refund flag. Only getters are exposed, so the values come from
 * parsing alone.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An order as the evaluation pages read it (v4/order/detail): the order's status, its buyer and its
 * items.
 */
public class OrderDetail2 {
    @SerializedName("order")
    private Order order;

    @SerializedName("buyer")
    private Buyer buyer;

    @SerializedName("orderItems")
    private List<OrderItem> orderItems;

    public Order getOrder() {
        return order;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public static class Order {
        /**
         * The order id is a string, unlike the numeric ids of buyer and items, so compare it with
         * equals rather than ==.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("status")
        private int status;

        @SerializedName("refundStatus")
        private int refundStatus;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getRefundStatus() {
            return refundStatus;
        }
    }

    public static class Buyer {
        /**
         * A missing userId parses as 0, since the field is a primitive long.
         */
        @SerializedName("userId")
        private long userId;

        @SerializedName("username")
        private String username;

        public long getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class OrderItem {
        @SerializedName("itemId")
        private long itemId;

        @SerializedName("title")
        private String title;

        @SerializedName("skuTitle")
        private String skuTitle;

        @SerializedName("cover")
        private String cover;

        @SerializedName("saleType")
        private int saleType;

        @SerializedName("quantity")
        private int quantity;

        // Amounts in fen.
        @SerializedName("realpay")
        private long realPay;

        /**
         * A per-item int, separate from the order-level refundStatus. A missing key parses as 0.
         */
        @SerializedName("refund")
        private int refund;

        public long getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public String getCover() {
            return cover;
        }

        public int getSaleType() {
            return saleType;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * Returns fen: a realpay of 12050 is 120.50 yuan.
         */
        public long getRealPay() {
            return realPay;
        }

        public int getRefund() {
            return refund;
        }
    }
}
