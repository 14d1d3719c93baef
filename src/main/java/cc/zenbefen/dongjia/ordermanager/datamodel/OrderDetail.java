/*
 * Models the order-detail response read through Gson: a Buyer, a Seller, an OrderInfo, a list of
 * OrderItems and a tips string. OrderInfo holds most of the data: amounts, times, receiver details
 * and flags. Most of its fields have both a getter and a setter. payStatus and the four time
 * values have only getters and are filled solely by Gson through reflection, while boardFlag has
 * only a setter. Getters for receiver data, notes, tips and the two mobile numbers turn null into
 * ""; the others return values as stored.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each part stays null when its key is absent; only getTips guards against that.
 */
public class OrderDetail {
    @SerializedName("buyer")
    private Buyer buyer;
    @SerializedName("order")
    private OrderInfo order;
    @SerializedName("seller")
    private Seller seller;
    @SerializedName("orderItems")
    private List<OrderItems> orderItems;
    @SerializedName("tips")
    private String tips;

    public Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(Buyer buyer) {
        this.buyer = buyer;
    }

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public List<OrderItems> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItems> orderItems) {
        this.orderItems = orderItems;
    }

    public String getTips() {
        return tips == null ? "" : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Enum counterpart of the origin codes. get() yields the boxed number to compare with
     * OrderInfo.origin, so OrderOrigin.WEB.get() equals 2.
     */
    public enum OrderOrigin {
        APP(0), WEXIN(1), WEB(2);

        private Integer code;

        OrderOrigin(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * Seller party. avatar and name are returned as stored and may be null; only getMobile maps
     * null to "".
     */
    public static class Seller {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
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
            return mobile == null ? "" : mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Core order data. Field declarations are interleaved with methods, which Java allows because
     * methods may use fields declared further down. Amounts are longs read as sent, and no
     * relation between them is enforced here.
     */
    public static class OrderInfo {
        @SerializedName("id")
        private String id;
        @SerializedName("balanceId")
        private String balanceId;
        @SerializedName("comment")
        private String comment;
        @SerializedName("confirmTime")
        private long confirmTime;
        /**
         * confirmTime, createTime, payTime, sendTime and closeTime are longs that default to 0, so
         * a 0 cannot be told apart from a missing key.
         */
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("delayCount")
        private int delayCount;
        /**
         * maxChangedAmount and maxFreightAmount are read as sent. This class does not check other
         * amounts against them.
         */
        @SerializedName("maxChangedAmount")
        private long maxChangedAmount;
        @SerializedName("payTime")
        private long payTime;
        @SerializedName("sendTime")
        private long sendTime;
        /**
         * source, status, origin, payType, closeType and quantity are ints that default to 0 when
         * their keys are absent.
         */
        @SerializedName("source")
        private int source;
        @SerializedName("status")
        private int status;
        @SerializedName("origin")
        private int origin;         // APP, WEXIN, WEB 对应 0->APP, 1->微信, 2->扫码(网页)
        @SerializedName("payType")
        private int payType;
        @SerializedName("notes")
        private String notes;
        @SerializedName("price")
        private long price;
        @SerializedName("realpay")
        private long realpay;
        @SerializedName("paid")
        private long paid;
        @SerializedName("closeType")
        private int closeType;
        @SerializedName("remainTime")
        private long remainTime;
        @SerializedName("quantity")
        private int quantity;
        @SerializedName("reduceAmount")
        private long reduceAmount;
        @SerializedName("closeTime")
        private long closeTime;
        /**
         * Defaults to false when the key is absent.
         */
        @SerializedName("reducedOrder")
        private boolean reducedOrder;
        @SerializedName("sellerCouponAmount")
        private long sellerCouponAmount;

        public long getPlatformSubsidy() {
            return platformSubsidy;
        }

        public void setPlatformSubsidy(long platformSubsidy) {
            this.platformSubsidy = platformSubsidy;
        }

        @SerializedName("platformSubsidy")
        private long platformSubsidy;

        /**
         * A list of integer codes that are not interpreted here. It is null when the key is
         * absent.
         */
        @SerializedName("rights")
        private List<Integer> rights;

        @SerializedName("receiverName")
        private String receiverName;
        @SerializedName("receiverMobile")
        private String receiverMobile;
        @SerializedName("receiverAddress")
        private String receiverAddress;


        public long getPlatformCouponAmount() {
            return platformCouponAmount;
        }

        /**
         * True only when sendType is 1. A value of 0, 2, 3 or 4, or an absent key, gives false.
         */
        public boolean isSendTypeOne() {
            return sendType == 1;
        }

        //买家中
        // 1可以查看具体物流信息  0 直接点击提示
        //卖家中
        // 1可以查看具体物流信息  0仅展示承运商 单号字段信息
        // 1是需要买家同意发货的订单2是线下售卖
        //3、虚拟体验  4、平台砍价抽奖服务
        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        /**
         * The annotation applies to the field declared after it; the blank line between them makes
         * no difference.
         */
        @SerializedName("sendType")

        private int sendType;

        public void setPlatformCouponAmount(long platformCouponAmount) {
            this.platformCouponAmount = platformCouponAmount;
        }

        @SerializedName("platformCouponAmount")
        private long platformCouponAmount;
        @SerializedName("freightAmount")
        private long freightAmount;
        @SerializedName("maxFreightAmount")
        private long maxFreightAmount;

        public String getBalanceId() {
            return balanceId;
        }

        public void setBalanceId(String balanceId) {
            this.balanceId = balanceId;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public long getConfirmTime() {
            return confirmTime;
        }

        public void setConfirmTime(long confirmTime) {
            this.confirmTime = confirmTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getDelayCount() {
            return delayCount;
        }

        public void setDelayCount(int delayCount) {
            this.delayCount = delayCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrigin() {
            return origin;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getNotes() {
            return notes == null ? "" : notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public long getRealpay() {
            return realpay;
        }

        public void setRealpay(long realpay) {
            this.realpay = realpay;
        }

        public long getPaid() {
            return paid;
        }

        public void setPaid(long paid) {
            this.paid = paid;
        }

        public int getCloseType() {
            return closeType;
        }

        public void setCloseType(int closeType) {
            this.closeType = closeType;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public long getReduceAmount() {
            return reduceAmount;
        }

        public void setReduceAmount(long reduceAmount) {
            this.reduceAmount = reduceAmount;
        }

        public long getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(long closeTime) {
            this.closeTime = closeTime;
        }

        public String getReceiverName() {
            return receiverName == null ? "" : receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile == null ? "" : receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getReceiverAddress() {
            return receiverAddress == null ? ""
                    : receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public List<Integer> getRights() {
            return rights;
        }

        public void setRights(List<Integer> rights) {
            this.rights = rights;
        }

        public boolean isReducedOrder() {
            return reducedOrder;
        }

        public void setReducedOrder(boolean reducedOrder) {
            this.reducedOrder = reducedOrder;
        }

        public long getSellerCouponAmount() {
            return sellerCouponAmount;
        }

        public void setSellerCouponAmount(long sellerCouponAmount) {
            this.sellerCouponAmount = sellerCouponAmount;
        }

        public long getMaxChangedAmount() {
            return maxChangedAmount;
        }

        public void setMaxChangedAmount(long maxChangedAmount) {
            this.maxChangedAmount = maxChangedAmount;
        }

        public long getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(long freightAmount) {
            this.freightAmount = freightAmount;
        }

        public long getMaxFreightAmount() {
            return maxFreightAmount;
        }

        public void setMaxFreightAmount(long maxFreightAmount) {
            this.maxFreightAmount = maxFreightAmount;
        }

        /**
         * Returned as stored, without the null-to-"" mapping used for the receiver fields.
         */
        public String getSecretNo() {
            return secretNo;
        }

        public void setSecretNo(String secretNo) {
            this.secretNo = secretNo;
        }

        @SerializedName("secretNo")
        private String secretNo;
        /**
         * payStatus 0 while unpaid; the times are millisecond timestamps, read by the detail's time
         * rows: leftTime the creation, startTime the payment, endTime the shipping, countdownTime
         * the cancel time (shown only while payStatus is 0).
         */
        @SerializedName("payStatus")
        private int payStatus;
        @SerializedName("leftTime")
        private long leftTime;
        @SerializedName("countdownTime")
        private long countdownTime;
        @SerializedName("startTime")
        private long startTime;
        @SerializedName("endTime")
        private long endTime;
        /**
         * Can be written through setBoardFlag, but this class has no getter for it.
         */
        @SerializedName("boardFlag")
        private int boardFlag;

        /**
         * Returns the stored value. A missing key also gives 0, which is the same value as the
         * unpaid state.
         */
        public int getPayStatus() {
            return payStatus;
        }

        public long getLeftTime() {
            return leftTime;
        }

        /**
         * Returns the value as sent; no remaining time is computed here from it.
         */
        public long getCountdownTime() {
            return countdownTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setBoardFlag(int boardFlag) {
            this.boardFlag = boardFlag;
        }
    }

    /**
     * Same shape and JSON keys as Seller, but a separate class, so changing one does not change
     * the other.
     */
    public static class Buyer {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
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

        /**
         * Maps null to "" like Seller.getMobile. avatar and name are returned without that
         * mapping.
         */
        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
