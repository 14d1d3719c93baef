/*
 * Gson fills the three top-level parts by their SerializedName keys. orderItems is a list of
 * RefundOrderItems, and it is null, not empty, when the key is missing.
 */
package cc.zenbefen.dongjia.refund.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The parts of v4/order/detail the refund apply page reads: the order's status, the seller and
 * the items.
 */
public class RefundOrderDetail {
    @SerializedName("order")
    private Order order;
    @SerializedName("seller")
    private Seller seller;
    @SerializedName("orderItems")
    private List<RefundOrderItems> orderItems;

    public Order getOrder() {
        return order;
    }

    public Seller getSeller() {
        return seller;
    }

    public List<RefundOrderItems> getOrderItems() {
        return orderItems;
    }

    public static class Order {
        /**
         * The order id is parsed as a String, while the seller and item ids are long.
         */
        @SerializedName("id")
        private String orderId;
        /**
         * status is 0 when the key is absent, so a missing status looks the same as code 0.
         */
        @SerializedName("status")
        private int status;

        public String getOrderId() {
            return orderId;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Only id and name are read from the seller object; any other seller fields are dropped.
     */
    public static class Seller {
        @SerializedName("id")
        private long userId;
        @SerializedName("name")
        private String name;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
