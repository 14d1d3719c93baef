/*
 * Models one order as received from the server and passed between screens. Gson fills the public
 * and private fields by name, and @SerializedName remaps keys such as pay onto realpay. Order
 * status, refund progress, close type, visibility and pay type are plain int codes. They appear as
 * int constants and, for some, also as enums whose get() returns the same number. Most String
 * getters return an empty string instead of null, so callers can show them directly. The refund
 * predicates each test the single refund field against a fixed set of codes, which gives separate
 * buyer and seller readings of one value.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.model.utils.GoodsHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable, Cloneable {
    /**
     * Values stored in status; isDeleted and isOrderDelivered compare status against these.
     */
    public static final int STATUS_DELETED = -1;
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_WAIT_FOR_PAY = 1;
    public static final int STATUS_PAYED = 2;
    public static final int STATUS_WAIT_FOR_DELIVER = 3;
    public static final int STATUS_WAIT_FOR_CONFIRM = 4;
    public static final int STATUS_WAIT_FOR_RATING = 5;
    public static final int STATUS_RATED = 6;
    public static final int STATUS_REFUNDING = 7;
    public static final int STATUS_AFTER_PAY = 8;
    public static final int STATUS_COMPLETE = 9;

    /**
     * 拍板状态
     */
    public enum BoardStatus {
        NOT_OPEN(1),
        OPEN(2),
        SUCCESS(3),
        FAILURE(4),
        CLOSED(5);

        /**
         * get() hands out this boxed code, so compare it with equals or unbox it first; == between
         * two Integer objects compares identity.
         */
        private Integer code;

        BoardStatus(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * Enum view of the status codes above; get() yields the same number as the int constant of the
     * same name, e.g. STATUS_PAYED.get() is 2.
     */
    public enum OrderStatus {
        // 删除
        STATUS_DELETED(-1),
        // 关闭
        STATUS_CLOSE(0),
        // 待支付
        STATUS_WAIT_FOR_PAY(1),
        // 已付款
        STATUS_PAYED(2),
        // 待发货
        STATUS_WAIT_FOR_DELIVER(3),
        // 已发货
        STATUS_WAIT_FOR_CONFIRM(4),
        // 待评价
        STATUS_WAIT_FOR_RATING(5),
        // 已评价
        STATUS_RATED(6),
        // 退款中
        STATUS_REFUNDING(7),
        // 完成
        STATUS_COMPLETE(9);

        private Integer code;

        OrderStatus(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * Declaration order does not follow the codes, so ordinal() cannot stand in for get().
     * REFUND_STATUS_CUSTOMER is declared second (ordinal 1) but its code is -4, and
     * REFUND_STATUS_CONFIRMED is fifth (ordinal 4) with code 2.
     */
    public enum RefundStatus {
        // 空
        REFUND_STATUS_IDLE(0),
        // 买家主动填写退款方式(微信/支付宝or线下转账)
        REFUND_STATUS_CUSTOMER(-4),
        // 申请退款状态
        REFUND_STATUS_APPLYING(1),
        // 退款失败状态
        REFUND_STATUS_FAILURE(3),

        // 退款中消息(卖家已同意退款，正向第三方发起退款请求)
        REFUND_STATUS_CONFIRMED(2),
        /**
         * 同意退款申请且在约定时间内未发货
         */
        REFUND_GOODS_STATUS_TIMEOUT_PLATFORM(4),

        // 退款成功(已到账)
        REFUND_STATUS_SUCCESS_MONEY_REACHED(5),
        // 买家申请退货
        REFUND_GOODS_STATUS_APPLYING(6),
        // 卖家同意退货申请
        REFUND_GOODS_STATUS_AGREE_APPLY(7),
        // 卖家拒绝申请
        REFUND_GOODS_STATUS_REFUSE_APPLY(8),
        // 买家已退货
        REFUND_GOODS_STATUS_DELIVERED(9),
        // 卖家确认收货,退款中
        REFUND_GOODS_STATUS_CONFIRMED(10),
        // 退货退款失败
        REFUND_GOODS_STATUS_FAILURE(11),

        // 退款成功(已到账)
        REFUND_GOODS_SUCCESS_MONEY_REACHED(12);


        private Integer code;

        RefundStatus(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * isWebOrder compares otype against this; only code 1 counts.
     */
    public static final int OTYPE_WECHAT = 1;
    // 关闭类型
    public static final int CLOSE_TYPE_BY_USER = 1;
    public static final int CLOSE_TYPE_CROWDFUNDING = 6;
    // 退款状态
    public static final int REFUND_STATUS_IDLE = 0;/*空*/
    /**
     * Values stored in refund. The predicates below group these differently for buyer and seller,
     * and IDLE (0) and CUSTOMER (-4) fall in none of those groups.
     */
    public static final int REFUND_STATUS_APPLYING = 1; /*买家申请退款*/
    public static final int REFUND_STATUS_FAILURE = 3;/*退款失败*/
    public static final int REFUND_STATUS_CONFIRMED = 2;/*卖家确认退款 等待退款*/
    public static final int REFUND_GOODS_STATUS_TIMEOUT_PLATFORM = 4;  /*买家发起退款商品超时（平台代替卖家发起退款）*/
    public static final int REFUND_STATUS_SUCCESS_MONEY_REACHED = 5; /*退款成功(退款已到账)*/
    /**
     * 申请退货退款
     *
     * @see RefundStatus#REFUND_GOODS_STATUS_APPLYING
     */
    public static final int REFUND_GOODS_STATUS_APPLYING = 6;
    /**
     * 同意退货退款申请
     *
     * @see RefundStatus#REFUND_GOODS_STATUS_AGREE_APPLY
     */
    public static final int REFUND_GOODS_STATUS_AGREE_APPLY = 7;
    /**
     * 拒绝退款退货申请
     *
     * @see RefundStatus#REFUND_GOODS_STATUS_REFUSE_APPLY
     */
    public static final int REFUND_GOODS_STATUS_REFUSE_APPLY = 8;
    /**
     * 买家已退货
     *
     * @see RefundStatus#REFUND_GOODS_STATUS_DELIVERED
     */
    public static final int REFUND_GOODS_STATUS_DELIVERED = 9;
    /**
     * 卖家确认收货
     *
     * @see RefundStatus#REFUND_GOODS_STATUS_CONFIRMED
     */
    public static final int REFUND_GOODS_STATUS_CONFIRMED = 10;
    /**
     * 退货退款失败
     *
     * @see RefundStatus#REFUND_GOODS_STATUS_FAILURE
     */
    public static final int REFUND_GOODS_STATUS_FAILURE = 11;

    /**
     * 退款成功
     */
    public static final int REFUND_GOODS_SUCCESS_MONEY_REACHED = 12;

    /**
     * 客户在退款时才会使用该状态，用来标注退款的支付方式是支持原路返回，还是支持线下转账。其他情况下没有使用。
     */
    public static final int REFUND_STATUS_CUSTOMER = -4;
    /**
     * Values of hidden; HIDDEN_BOTH (3) is numerically HIDDEN_BUYER | HIDDEN_SELLER.
     */
    public static final int HIDDEN_NONE = 0;
    public static final int HIDDEN_BUYER = 1;
    public static final int HIDDEN_SELLER = 2;
    public static final int HIDDEN_BOTH = 3;
    /**
     * 表示[延迟收货]时间间隔较大时left值的临界值
     */
    public static final int DELAY_RECEIVED_TIMEOUT = 259200;

    public String iid;
    public String oid;
    public String pid;
    public String uid;
    public String aid;
    public String num;
    /**
     * May be null; getItem returns it unchanged, and isAuctionItem checks for null before reading
     * its sale type.
     */
    public GoodsOldItem item;
    public int status; // 订单状态：0关闭，1待支付，2已付款，3待发货，4已发货，5待评价，6已评价，7退款中，8售后，9完成
    public int otype; // 支付类型:0 微信/其他,1微信公众号支付，2支付宝
    public int hidden; // 0:则用户界面都显示，1买家界面不显示，2卖家界面不显示，3都不显示（物理删除）
    public String rt;
    public long interval; // 确认收货时间
    /**
     * isDelayReceivedTooEarly compares this with DELAY_RECEIVED_TIMEOUT.
     */
    public long left; // 确认发货时间
    public long updatetm; // 订单最后一次操作的时间（修改时间），时间戳
    public String username; // 买家昵称
    public String comment;
    public String notes;

    //only if refund
    public int refund; // 是否处于退款中:0初始值（无退款中状态），1买家申请退款，2卖家确认退款，3退款失败，6买家申请退货，7商家同意退货申请，8拒绝退货申请,9买家已退货，10卖家确认收货，4买家申请退款商品超时（平台代替卖家发起退款）
    public String sendtm; // 发货时间
    public String receivetm; // 收货时间
    public long refund_interval; // 退款开始时间
    public long refund_left; // 退款截止时间
    public long refundtm;
    public String createtm; // 创建时间
    public String paytm;

    /**
     * Gson reads the JSON key pay into this field and writes it back under pay; the name realpay
     * never appears in JSON.
     */
    @SerializedName("pay")
    public String realpay; // 实际支付金额

    //only if status>2
    public Postal postal;
    // 城市众筹项目相关信息
    public String activityAddr;

    /**
     * 订单最多延迟收货次数
     */
    public int delaytimes;
    /**
     * 佣金，限卖家
     */
    public String commission;
    /**
     * 佣金百分比
     */
    public String cmsPrice;
    @SerializedName("boardstatus")
    public Integer boardstatus;

    /**
     * Private, yet Gson sets it by reflection; it stays false when the key is absent.
     */
    @SerializedName("changed")
    private boolean changed; // server端成交价有变化 true， 前端显示弹框

    /**
     * Boxed, so it stays null when the key is absent and getDelaytime returns that null; unboxing
     * it straight into a long would then throw NullPointerException.
     */
    @SerializedName("delaytime")
    private Long delaytime; // 延迟收货时间

    public String mobile;
    public String susername;
    public String savatar;
    //卖家的id
    public String suid;
    private String avatar;

    // 活动地址
    private String activityaddr;

    public Integer cst;


    /**
     * Backs a separate field from getActivityAddr. Gson matches keys case-sensitively, so JSON
     * activityaddr and activityAddr fill different fields.
     */
    public String getActivityaddr() {
        return activityaddr == null ? "" : activityaddr;
    }

    public void setActivityaddr(String activityaddr) {
        this.activityaddr = activityaddr;
    }

    /**
     * Like most String getters here, maps null to an empty string. getItem, getPostal,
     * getBoardstatus and getDelaytime instead return null unchanged.
     */
    public String getOid() {
        return oid == null ? "" : oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getIid() {
        return iid == null ? "" : iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public GoodsOldItem getItem() {
        return item;
    }

    public void setItem(GoodsOldItem item) {
        this.item = item;
    }

    public String getCreatetm() {
        return createtm == null ? "" : createtm;
    }

    public void setCreatetm(String createtm) {
        this.createtm = createtm;
    }

    public String getRealpay() {
        return realpay == null ? "" : realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public Postal getPostal() {
        return postal;
    }

    public void setPostal(Postal postal) {
        this.postal = postal;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPaytm() {
        return paytm == null ? "" : paytm;
    }

    public void setPaytm(String paytm) {
        this.paytm = paytm;
    }

    public String getSendtm() {
        return sendtm == null ? "" : sendtm;
    }

    public void setSendtm(String sendtm) {
        this.sendtm = sendtm;
    }

    public String getReceivetm() {
        return receivetm == null ? "" : receivetm;
    }

    public void setReceivetm(String receivetm) {
        this.receivetm = receivetm;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getLeft() {
        return left;
    }

    public void setLeft(long left) {
        this.left = left;
    }

    public String getRt() {
        return rt == null ? "" : rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getRefund_left() {
        return refund_left;
    }

    public void setRefund_left(long refund_left) {
        this.refund_left = refund_left;
    }

    public long getRefund_interval() {
        return refund_interval;
    }

    public void setRefund_interval(long refund_interval) {
        this.refund_interval = refund_interval;
    }

    public long getUpdatetm() {
        return updatetm;
    }

    public void setUpdatetm(long updatetm) {
        this.updatetm = updatetm;
    }

    public String getSusername() {
        return susername == null ? "" : susername;
    }

    public void setSusername(String susername) {
        this.susername = susername;
    }

    public String getSavatar() {
        return savatar == null ? "" : savatar;
    }

    public void setSavatar(String savatar) {
        this.savatar = savatar;
    }

    public String getSuid() {
        return suid == null ? "" : suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getNotes() {
        return notes == null ? "" : notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Unboxes to 0 when cst is null, so callers get a number even if the key was absent.
     */
    public Integer getCst() {
        return cst == null ? 0 : cst;
    }

    public void setCst(Integer cst) {
        this.cst = cst;
    }

    public int getDelaytimes() {
        return delaytimes;
    }

    public void setDelaytimes(int delaytimes) {
        this.delaytimes = delaytimes;
    }

    public String getCommission() {
        return commission == null ? "" : commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCmsPrice() {
        return cmsPrice == null ? "" : cmsPrice;
    }

    public void setCmsPrice(String cmsPrice) {
        this.cmsPrice = cmsPrice;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public Integer getBoardstatus() {
        return boardstatus;
    }

    public void setBoardstatus(Integer boardstatus) {
        this.boardstatus = boardstatus;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public Long getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(Long delaytime) {
        this.delaytime = delaytime;
    }

    /**
     * True for the refund-only codes 1, 2, 3 and 5. Code 4 and the return-goods codes 6 to 12 give
     * false, e.g. refund 6 is false.
     */
    public boolean isRefundOnly() {
        return REFUND_STATUS_APPLYING == refund || REFUND_STATUS_FAILURE == refund
                || REFUND_STATUS_CONFIRMED == refund || REFUND_STATUS_SUCCESS_MONEY_REACHED == refund;
    }

    /**
     * 卖家查看退款退货状态whether refund refused or failure.
     *
     * @return boolean
     */
    public boolean isRefundRefused4Seller() {
        // Matches codes 3, 4, 8 and 11. Code 4 counts here besides the failures and the refused
        // return, so a refund of 4 is also true for isRefunding4Seller.
        return REFUND_STATUS_FAILURE == refund
                || REFUND_GOODS_STATUS_REFUSE_APPLY == refund
                || REFUND_GOODS_STATUS_FAILURE == refund
                || REFUND_GOODS_STATUS_TIMEOUT_PLATFORM == refund;
    }


    /**
     * Whether refund is processing, from the perspective of seller.
     *
     * @return boolean
     */
    public boolean isRefunding4Seller() {
        // Codes 1, 4, 6, 7 and 9. Codes 2 and 10 fall under isRefundSuccess4Seller instead.
        return refund == REFUND_STATUS_APPLYING
                || refund == REFUND_GOODS_STATUS_TIMEOUT_PLATFORM
                || refund == REFUND_GOODS_STATUS_APPLYING
                || refund == REFUND_GOODS_STATUS_AGREE_APPLY
                || refund == REFUND_GOODS_STATUS_DELIVERED;
    }

    /**
     * Whether refund is processing, from the perspective of buyer.
     *
     * @return boolean
     */
    public boolean isRefunding4Buyer() {
        // Codes 1, 2, 4, 6, 7, 9 and 10: the seller-side set plus 2 and 10, which the buyer still
        // sees as in progress. Only 5 and 12 count as success for the buyer.
        return refund == REFUND_STATUS_APPLYING
                || refund == REFUND_STATUS_CONFIRMED
                || refund == REFUND_GOODS_STATUS_TIMEOUT_PLATFORM
                || refund == REFUND_GOODS_STATUS_APPLYING
                || refund == REFUND_GOODS_STATUS_AGREE_APPLY
                || refund == REFUND_GOODS_STATUS_DELIVERED
                || refund == REFUND_GOODS_STATUS_CONFIRMED;
    }

    public boolean isRefundSuccess4Seller() {
        // Codes 2, 5, 10 and 12; e.g. refund 2 is true here yet false in isRefundSuccess4Buyer.
        return REFUND_STATUS_CONFIRMED == refund
                || REFUND_STATUS_SUCCESS_MONEY_REACHED == refund
                || REFUND_GOODS_STATUS_CONFIRMED == refund
                || REFUND_GOODS_SUCCESS_MONEY_REACHED == refund;
    }

    public boolean isRefundSuccess4Buyer() {
        return REFUND_STATUS_SUCCESS_MONEY_REACHED == refund
                || REFUND_GOODS_SUCCESS_MONEY_REACHED == refund;
    }

    public boolean isRefundFailure() {
        // Codes 3, 8 and 11; unlike isRefundRefused4Seller, this leaves out 4.
        return REFUND_STATUS_FAILURE == refund
                || REFUND_GOODS_STATUS_REFUSE_APPLY == refund
                || REFUND_GOODS_STATUS_FAILURE == refund;
    }

    public boolean isAuctionItem() {
        // A null item gives false without calling GoodsHelper; otherwise the item's sale type
        // decides.
        return item != null && GoodsHelper.isAuctionItem(item.getSaletype());
    }

    @Override
    protected Order clone() {
        try {
            return (Order) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getRefundtm() {
        return refundtm;
    }

    public void setRefundtm(long refundtm) {
        this.refundtm = refundtm;
    }

    public boolean isDeleted() {
        return status == STATUS_DELETED;
    }

    public boolean isOrderDelivered() {
        return status == STATUS_WAIT_FOR_CONFIRM;
    }

    /**
     * The test is strictly greater: left 259201 gives true, while 259200 gives false.
     */
    public boolean isDelayReceivedTooEarly() {
        return left > DELAY_RECEIVED_TIMEOUT;
    }

    /**
     * True once delaytimes is positive; 0 or a negative value gives false.
     */
    public boolean isDelayReceivedLimitout() {
        return delaytimes > 0;
    }

    public boolean isWebOrder() {
        return otype == OTYPE_WECHAT;
    }

    public String getActivityAddr() {
        return activityAddr == null ? "" : activityAddr;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    // 获取退款(退货退款)状态
    public static boolean isRefunding4Seller(int refund) {
        // Same five codes as the instance isRefunding4Seller, for callers holding only a code. The
        // two lists are written out separately, so a code added to one is not seen by the other.
        return refund == Order.REFUND_STATUS_APPLYING
                || refund == Order.REFUND_GOODS_STATUS_TIMEOUT_PLATFORM
                || refund == Order.REFUND_GOODS_STATUS_APPLYING
                || refund == Order.REFUND_GOODS_STATUS_AGREE_APPLY
                || refund == Order.REFUND_GOODS_STATUS_DELIVERED;
    }

    /**
     * Sale type codes of an order's works: 0 fixed price, 1 auction, 2 group buy (board), 3 crowdfunding.
     */
    public enum SaleType {
        /**
         * get() here returns a primitive int, unlike the other enums in this class whose get()
         * returns Integer.
         */
        NORMAL(0),
        AUCTION(1),
        BOARD(2),
        CROWDFUNDING(3);

        private final int code;

        SaleType(int code) {
            this.code = code;
        }

        public int get() {
            return code;
        }
    }

    /**
     * The older order rows ask from the buyer's side: same as isRefunding4Buyer().
     */
    public boolean isRefunding() {
        // Only delegates, so its answer changes whenever isRefunding4Buyer's code set does.
        return isRefunding4Buyer();
    }

    /**
     * The older order rows ask from the buyer's side: same as isRefundSuccess4Buyer().
     */
    public boolean isRefundSuccess() {
        return isRefundSuccess4Buyer();
    }
}
