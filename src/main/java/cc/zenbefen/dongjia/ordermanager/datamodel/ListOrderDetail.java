/*
 * Maps one order-list row from JSON into five parts, each read through a plain getter: the order
 * with its amounts and receiver, the buyer, the seller, the item list and the group-buy board. The
 * nested types are read only, except Order.setStatus, which changes the status held in memory. A
 * primitive field whose key is absent keeps 0 or false, so a caller cannot tell a missing number
 * from a real zero. Buyer and Board each add a second getter for one value, so older and newer
 * screens read the same field.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One row of the order lists (v4/order/list, v4/order/searchOrderList, v4/order/status): the
 * order, its buyer and seller, its items and, for board orders, the board. Gson fills it; a part
 * whose key is missing is null.
 */
public class ListOrderDetail {
    @SerializedName("order")
    private Order order;
    @SerializedName("buyer")
    private Buyer buyer;
    @SerializedName("seller")
    private Seller seller;
    /**
     * Null when the row has no orderItems key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("orderItems")
    private List<OrderItems> orderItems;
    /**
     * Stays null for an order that is not a group-buy, so check it before reading the board
     * status.
     */
    @SerializedName("board")
    private Board board;

    public Order getOrder() {
        return order;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public Seller getSeller() {
        return seller;
    }

    public List<OrderItems> getOrderItems() {
        return orderItems;
    }

    public Board getBoard() {
        return board;
    }

    /**
     * Amounts are in fen. status uses the Order.STATUS_* codes.
     */
    public static class Order {
        @SerializedName("id")
        private String id;
        @SerializedName("status")
        private int status;
        @SerializedName("remainTime")
        private long remainTime;
        @SerializedName("quantity")
        private int quantity;
        @SerializedName("price")
        private long price;
        @SerializedName("realpay")
        private long realpay;
        @SerializedName("paid")
        private long paid;
        @SerializedName("payType")
        private int payType;
        @SerializedName("origin")
        private int origin;
        @SerializedName("reducedOrder")
        private boolean reducedOrder;
        @SerializedName("freightAmount")
        private long freightAmount;
        @SerializedName("platformSubsidy")
        private long platformSubsidy;
        @SerializedName("maxChangedAmount")
        private long maxChangedAmount;
        @SerializedName("maxFreightAmount")
        private long maxFreightAmount;
        @SerializedName("balanceId")
        private String balanceId;
        @SerializedName("receiverName")
        private String receiverName;
        @SerializedName("receiverMobile")
        private String receiverMobile;
        @SerializedName("receiverAddress")
        private String receiverAddress;
        @SerializedName("proxyDeliver")
        private boolean proxyDeliver;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in the row: it changes the status held by this object and sends nothing
         * to the server.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public int getQuantity() {
            return quantity;
        }

        public long getPrice() {
            return price;
        }

        public long getRealpay() {
            return realpay;
        }

        public long getPaid() {
            return paid;
        }

        public int getPayType() {
            return payType;
        }

        public int getOrigin() {
            return origin;
        }

        public boolean isReducedOrder() {
            return reducedOrder;
        }

        public long getFreightAmount() {
            return freightAmount;
        }

        public long getPlatformSubsidy() {
            return platformSubsidy;
        }

        public long getMaxChangedAmount() {
            return maxChangedAmount;
        }

        public long getMaxFreightAmount() {
            return maxFreightAmount;
        }

        public String getBalanceId() {
            return balanceId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public boolean isProxyDeliver() {
            return proxyDeliver;
        }
    }

    public static class Buyer {
        /**
         * The JSON key id lands in userId, which getUserId and getUid both return.
         */
        @SerializedName("id")
        private long userId;
        @SerializedName("name")
        private String name;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("avatar")
        private String avatar;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getUserId() {
            return userId;
        }

        /**
         * Same as getUserId(), as the older order screens read it.
         */
        public long getUid() {
            return getUserId();
        }
    }

    public static class Seller {
        /**
         * The seller's id key fills uid, read through getUid, the same name as the buyer's alias.
         */
        @SerializedName("id")
        private long uid;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;

        public long getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Board {
        /**
         * The key status fills boardStatus and the key boardType fills type; both ints stay 0 when
         * the board sends no such key.
         */
        @SerializedName("status")
        private int boardStatus;
        @SerializedName("boardType")
        private int type;

        public int getBoardStatus() {
            return boardStatus;
        }

        /**
         * Same as getBoardStatus(), as the older order screens read it.
         */
        public int getStatus() {
            return boardStatus;
        }

        public int getType() {
            return type;
        }

        /**
         * Same codes as Order.BoardStatus.
         */
        public enum BoardStatus {
            /**
             * Codes run 1 to 5 in declaration order; compare one with the int from
             * getBoardStatus(). For example, a board with status 3 matches SUCCESS.get(), which
             * unboxes to 3.
             */
            NOT_OPEN(1), OPEN(2), SUCCESS(3), FAILURE(4), CLOSED(5);

            /**
             * A boxed Integer, so comparing get() with an int unboxes it, while comparing two
             * get() results with == compares references.
             */
            private Integer code;

            BoardStatus(Integer code) {
                this.code = code;
            }

            public Integer get() {
                return code;
            }
        }
    }
}
