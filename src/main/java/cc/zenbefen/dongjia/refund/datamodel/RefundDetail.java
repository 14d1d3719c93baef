/*
 * Gson-mapped refund detail assembled from five nested parts (refund record, seller, buyer, order
 * item, logistics), each filled from the JSON key named in its @SerializedName. Gson builds each
 * object through its implicit no-arg constructor and sets fields directly, so absent keys leave
 * objects and lists null and primitives at 0 or false. Every nested class implements Serializable,
 * so the whole graph can go through Java serialization. Refund.getOrderId and Sku.getName return
 * "" in place of null. RefundType maps refund eligibility to the codes -1, 0 and 1.
 */
package cc.zenbefen.dongjia.refund.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Any of the five parts can be null when the JSON omits its key, so check before reaching into
 * refund, seller, buyer, orderItem or logistics.
 */
public class RefundDetail implements Serializable, Cloneable {

    /**
     * The core refund record; most per-refund state, such as status, amounts, times and pictures,
     * lives in this object rather than on RefundDetail.
     */
    @SerializedName("refund")
    private Refund refund;
    @SerializedName("seller")
    private Seller seller;
    @SerializedName("buyer")
    private Buyer buyer;
    @SerializedName("orderItem")
    private OrderItem orderItem;
    /**
     * Null when the response has no "logistics" object, for example when no return shipment is
     * described.
     */
    @SerializedName("logistics")
    private Logistics logistics;

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public Refund getRefund() {
        return refund;
    }

    public void setRefund(Refund refund) {
        this.refund = refund;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(Buyer buyer) {
        this.buyer = buyer;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    /**
     * Its primitive fields cannot tell a missing key from a real 0 or false, because Gson leaves
     * them at their defaults.
     */
    public static class Refund implements Serializable {
        @SerializedName("id")
        private long id;
        @SerializedName("comment")
        private String comment;
        @SerializedName("refundType")
        private int refundType;
        @SerializedName("status")
        private int status;
        @SerializedName("reason")
        private String reason;
        /**
         * A long field, so Gson fails the parse if the JSON carries a fractional number here, such
         * as 12.5.
         */
        @SerializedName("amount")
        private long amount;
        @SerializedName("remainTime")
        private long remainTime;
        @SerializedName("approveTime")
        private long approveTime;
        @SerializedName("successTime")
        private long successTime;
        @SerializedName("platformSubsidy")
        private long platformSubsidy;
        @SerializedName("sendComment")
        private String sendComment;
        @SerializedName("rejectReason")
        private String rejectReason;
        @SerializedName("rejectTime")
        private long rejectTime;
        /**
         * Read from the same "customerStatus" key name that CustomerServerDetail maps.
         */
        @SerializedName("customerStatus")
        private int customerStatus;
        @SerializedName("customerId")
        private long customerId;
        @SerializedName("customerResult")
        private int customerResult;
        @SerializedName("refundAgain")
        private boolean refundAgain;
        @SerializedName("channel")
        private int channel;
        /**
         * The three picture lists are null, not empty, when their keys are absent; guard before
         * iterating.
         */
        @SerializedName("refundPictures")
        private List<String> refundPictures;
        @SerializedName("sendPictures")
        private List<String> sendPictures;
        @SerializedName("rejectPictures")
        private List<String> rejectPictures;
        @SerializedName("shipped")
        private boolean shipped;
        /**
         * May be null after parsing; the getter below hides that.
         */
        @SerializedName("orderId")
        private String orderId;
        /**
         * Same key name as CustomerServerDetail's freight refund field, kept as a separate long
         * here.
         */
        @SerializedName("freightRefundAmount")
        private long freightRefundAmount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getRefundType() {
            return refundType;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public long getApproveTime() {
            return approveTime;
        }

        public void setApproveTime(long approveTime) {
            this.approveTime = approveTime;
        }

        public long getSuccessTime() {
            return successTime;
        }

        public void setSuccessTime(long successTime) {
            this.successTime = successTime;
        }

        public long getPlatformSubsidy() {
            return platformSubsidy;
        }

        public void setPlatformSubsidy(long platformSubsidy) {
            this.platformSubsidy = platformSubsidy;
        }

        public String getSendComment() {
            return sendComment;
        }

        public void setSendComment(String sendComment) {
            this.sendComment = sendComment;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public long getRejectTime() {
            return rejectTime;
        }

        public void setRejectTime(long rejectTime) {
            this.rejectTime = rejectTime;
        }

        public int getCustomerStatus() {
            return customerStatus;
        }

        public void setCustomerStatus(int customerStatus) {
            this.customerStatus = customerStatus;
        }

        public long getCustomerId() {
            return customerId;
        }

        public void setCustomerId(long customerId) {
            this.customerId = customerId;
        }

        public int getCustomerResult() {
            return customerResult;
        }

        public void setCustomerResult(int customerResult) {
            this.customerResult = customerResult;
        }

        public boolean isRefundAgain() {
            return refundAgain;
        }

        public void setRefundAgain(boolean refundAgain) {
            this.refundAgain = refundAgain;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public List<String> getRefundPictures() {
            return refundPictures;
        }

        public void setRefundPictures(List<String> refundPictures) {
            this.refundPictures = refundPictures;
        }

        public List<String> getSendPictures() {
            return sendPictures;
        }

        public void setSendPictures(List<String> sendPictures) {
            this.sendPictures = sendPictures;
        }

        public List<String> getRejectPictures() {
            return rejectPictures;
        }

        public void setRejectPictures(List<String> rejectPictures) {
            this.rejectPictures = rejectPictures;
        }

        public boolean isShipped() {
            return shipped;
        }

        public void setShipped(boolean shipped) {
            this.shipped = shipped;
        }

        /**
         * Returns "" for null, so callers can compare or display it without a null check; the
         * setter still stores null as given.
         */
        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getFreightRefundAmount() {
            return freightRefundAmount;
        }

        public void setFreightRefundAmount(long freightRefundAmount) {
            this.freightRefundAmount = freightRefundAmount;
        }
    }

    /**
     * Same shape as Buyer but a separate type, so the two sides of the refund cannot be swapped by
     * mistake at compile time.
     */
    public static class Seller implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private long id;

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

    public static class Buyer implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private long id;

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
     * All four fields are strings and stay null when their keys are absent; no getter substitutes
     * a default.
     */
    public static class Logistics implements Serializable {
        @SerializedName("no")
        private String no;
        @SerializedName("receiverName")
        private String receiverName;
        @SerializedName("receiverMobile")
        private String receiverMobile;
        @SerializedName("receiverAddress")
        private String receiverAddress;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }
    }

    /**
     * Item row of the refunded order; price, realpay and the sku's own price are separate longs
     * and none is derived from another here.
     */
    public static class OrderItem implements Serializable {
        @SerializedName("cover")
        private String cover;
        @SerializedName("title")
        private String title;
        @SerializedName("realpay")
        private long realpay;
        @SerializedName("quantity")
        private int quantity;
        @SerializedName("saleType")
        private int saleType;
        @SerializedName("id")
        private long id;
        /**
         * Null when the item JSON has no "sku" object.
         */
        @SerializedName("sku")
        private Sku sku;
        @SerializedName("price")
        private long price;
        @SerializedName("type")
        private int type;
        /**
         * The refund state shown on the item row (the older chat's refund panel copies it from the
         * refund).
         */
        @SerializedName("refund")
        private int refund;

        /**
         * Returns the raw int code, 0 when the key was absent.
         */
        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getRealpay() {
            return realpay;
        }

        public void setRealpay(long realpay) {
            this.realpay = realpay;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Sku getSku() {
            return sku;
        }

        public void setSku(Sku sku) {
            this.sku = sku;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Nested inside OrderItem and parsed from the item's "sku" object.
         */
        public static class Sku implements Serializable {
            @SerializedName("cover")
            private String cover;
            @SerializedName("price")
            private long price;
            @SerializedName("name")
            private String name;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public long getPrice() {
                return price;
            }

            public void setPrice(long price) {
                this.price = price;
            }

            /**
             * Returns "" for a null name, the same guard as Refund.getOrderId.
             */
            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Codes follow the constant comments: -1 means no refund may be applied for, 0 refund only, 1
     * return with refund.
     */
    public enum RefundType{
        CANNOT_APPLY(-1),    // 不能申请退款
        CAN_REFUND_ONLY(0), // 可以申请退款（仅退款）
        CAN_REFUND_GOODS(1);    // 可以申请退款（退货退款）

        /**
         * Boxed, but never null, since each constant passes an int literal.
         */
        private Integer code;

        RefundType(Integer code){
            this.code=code;
        }
        /**
         * Returns Integer, not int; compare with an int so it unboxes, for example
         * CAN_REFUND_GOODS.get() == 1 is true, or use equals against another Integer.
         */
        public Integer get(){
            return code;
        }
    }
}
