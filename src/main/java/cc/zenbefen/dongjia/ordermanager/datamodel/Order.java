/*
 * Holds one order as read from JSON through Gson. It also defines numeric codes for order status,
 * close type and refund state, kept both as int constants and as enums whose get() returns the
 * same number. Callers read status and refund through the public fields or the getters, and most
 * String getters turn null into "" so display code can skip null checks. The refund predicates
 * each test the refund field against a fixed set of codes. The seller and buyer sets differ, so
 * one code can read as in progress for one side and finished for the other.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import cc.zenbefen.dongjia.model.GoodsOldItem;
import cc.zenbefen.dongjia.model.Postal;
import cc.zenbefen.dongjia.ordermanager.utils.SaleTypeLabels;

import java.io.Serializable;

public class Order implements Serializable, Cloneable {

    /**
     * Values for the status field. -1 is the only one isDeleted tests, and OrderStatus repeats
     * these numbers as an enum.
     */
    public static final int STATUS_DELETED = -1;
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_WAIT_FOR_PAY = 1;
    public static final int STATUS_PAYED = 2;
    public static final int STATUS_WAIT_FOR_DELIVER = 3;//已支付
    public static final int STATUS_WAIT_FOR_CONFIRM = 4;//已发货
    public static final int STATUS_WAIT_FOR_RATING = 5;//确认收货
    public static final int STATUS_RATED = 6;
    public static final int STATUS_REFUNDING = 7;//退款中
    public static final int STATUS_AFTER_PAY = 8;//预售
    public static final int STATUS_COMPLETE = 9;//交易完成

    /**
     * Close-type codes. Order itself has no close-type field to hold them.
     */
    public static final int CLOSE_TYPE_BY_USER = 1;
    public static final int CLOSE_TYPE_CROWDFUNDING = 6;//众筹失败关闭

    /**
     * Codes stored in the refund field and repeated by the RefundStatus enum. The names containing
     * GOODS are 4 and 6 through 12; the others are -4, -1, 0, 1, 2, 3 and 5.
     */
    public final static int REFUND_STATUS_IDLE = 0;
    public final static int REFUND_STATUS_DELETE = -1;
    public final static int REFUND_STATUS_CUSTOMER = -4; //联系客服
    public final static int REFUND_STATUS_APPLYING = 1;
    public final static int REFUND_STATUS_FAILURE = 3;
    public final static int REFUND_STATUS_CONFIRMED = 2;
    public final static int REFUND_GOODS_STATUS_TIMEOUT_PLATFORM = 4;//超时平台介入, 平台确认--退货处理中
    public final static int REFUND_STATUS_SUCCESS_MONEY_REACHED = 5;
    public final static int REFUND_GOODS_STATUS_APPLYING = 6;
    public final static int REFUND_GOODS_STATUS_AGREE_APPLY = 7;
    public final static int REFUND_GOODS_STATUS_REFUSE_APPLY = 8;
    public final static int REFUND_GOODS_STATUS_DELIVERED = 9;//买家确认已操作发货
    public final static int REFUND_GOODS_STATUS_CONFIRMED = 10;
    public final static int REFUND_GOODS_STATUS_FAILURE = 11;
    public final static int REFUND_GOODS_SUCCESS_MONEY_REACHED = 12;

    /**
     * Enum mirror of the refund codes. get() returns a boxed Integer, and isRefundOnly compares it
     * with the int refund field, so Java unboxes and the test compares values rather than
     * references.
     */
    public enum RefundStatus {
        REFUND_STATUS_IDLE(0),
        REFUND_STATUS_DELETE(-1),
        REFUND_STATUS_CUSTOMER(-4), //联系客服
        REFUND_STATUS_APPLYING(1),
        REFUND_STATUS_FAILURE(3),//已拒绝
        REFUND_STATUS_CONFIRMED(2),//平台同意退款，平台退款中
        REFUND_GOODS_STATUS_TIMEOUT_PLATFORM(4),//超时平台介入, 平台确认--退货处理中
        REFUND_STATUS_SUCCESS_MONEY_REACHED(5),//退货成功
        REFUND_GOODS_STATUS_APPLYING(6),
        REFUND_GOODS_STATUS_AGREE_APPLY(7),
        REFUND_GOODS_STATUS_REFUSE_APPLY(8),
        REFUND_GOODS_STATUS_DELIVERED(9),
        REFUND_GOODS_STATUS_CONFIRMED(10),//平台确认-退款中
        REFUND_GOODS_STATUS_FAILURE(11),//平台确认-拒绝退款.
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
     * Identifiers are kept as the strings the server sends. The matching getters return "" when a
     * key was missing, but the public fields can still be read directly as null.
     */
    public String oid;
    public String iid;
    public String pid;
    public String uid;
    public String aid;
    /**
     * Gson fills this field from the JSON key pay, so renaming the Java field does not change what
     * is read.
     */
    @SerializedName("pay")
    public String realpay;
    public String comment;
    /**
     * activityaddr and activityAddr differ only in case and are two separate fields bound to two
     * JSON keys. getActivityAddr reads only activityAddr.
     */
    private String activityaddr; //活动地址, 在线活动展示这个地址
    public String notes;
    public String username;
    public String mobile;
    public String activityAddr;

    /**
     * Primitive fields stay 0 when their key is absent. A missing status therefore reads as
     * STATUS_CLOSE, and a missing refund as REFUND_STATUS_IDLE.
     */
    public int status;//订单状态
    public int otype;//订单类型and来源
    public int refund;//退款状态
    public String sendtm;//发货时间
    public String receivetm;//确认收货时间
    public String paytm;//支付时间
    public String num;
    public long left;
    public int hidden;
    private String avatar;
    /**
     * Bound to the JSON key changed; it stays false when the key is absent.
     */
    @SerializedName("changed")
    private boolean changed;
    /**
     * Boxed, so an absent key leaves null rather than 0. Unboxing it for a comparison with a
     * BoardStatus code throws when it is null.
     */
    @SerializedName("boardstatus")
    public Integer boardstatus;//公筹购状态数据在里面

    public Postal postal; // 发货时的承运商和单号
    public GoodsOldItem item;//商品信息（之前获取商品接口）

    /**
     * Like the other String getters that test for null here, this returns "" in place of null.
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

    public String getNotes() {
        return notes == null ? "" : notes;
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

    /**
     * True for exactly four codes, 1, 3, 2 and 5, none of which has GOODS in its name. Each enum
     * value is unboxed for the == test. For example, refund 6 matches none of them and gives
     * false, while refund 2 gives true.
     */
    public boolean isRefundOnly() {
        return RefundStatus.REFUND_STATUS_APPLYING.get() == refund ||
                RefundStatus.REFUND_STATUS_FAILURE.get() == refund ||
                RefundStatus.REFUND_STATUS_CONFIRMED.get() == refund ||
                RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get() == refund;
    }

    //买家申请的退款,在卖家中的退款状态
    public boolean isRefundRefused4Seller() {

        // Refused for the seller means codes 3, 8, 11 and also 4. Code 4 is counted by
        // isRefunding4Seller as well, so refund 4 makes both methods return true.
        return REFUND_STATUS_FAILURE == refund ||
                REFUND_GOODS_STATUS_REFUSE_APPLY == refund ||
                REFUND_GOODS_STATUS_FAILURE == refund ||
                REFUND_GOODS_STATUS_TIMEOUT_PLATFORM == refund;
    }

    //是否是退款中(买家申请的退款,在卖家中的退款状态)
    public boolean isRefunding4Seller() {
        // Five in-progress codes for the seller: 1, 4, 6, 7 and 9. Code 2 is not among them;
        // isRefundSuccess4Seller counts it instead.
        return refund == REFUND_STATUS_APPLYING ||
                refund == REFUND_GOODS_STATUS_TIMEOUT_PLATFORM ||
                refund == REFUND_GOODS_STATUS_APPLYING ||
                refund == REFUND_GOODS_STATUS_AGREE_APPLY ||
                refund == REFUND_GOODS_STATUS_DELIVERED;
    }

    //是否是退款中（买家中的退款状态）
    public boolean isRefunding4Buyer() {
        // The buyer side adds 2 and 10 to the seller's five codes. For example, refund 10 reads as
        // still in progress here while isRefundSuccess4Seller reports it as success.
        return refund == REFUND_STATUS_APPLYING ||
                refund == REFUND_STATUS_CONFIRMED ||
                refund == REFUND_GOODS_STATUS_TIMEOUT_PLATFORM ||
                refund == REFUND_GOODS_STATUS_APPLYING ||
                refund == REFUND_GOODS_STATUS_AGREE_APPLY ||
                refund == REFUND_GOODS_STATUS_DELIVERED ||
                refund == REFUND_GOODS_STATUS_CONFIRMED;
    }

    /**
     * Static form for callers that hold only a refund code. It tests the same five codes as the
     * instance method.
     */
    public static boolean isRefunding4Seller(int refund) {
        return refund == REFUND_STATUS_APPLYING ||
                refund == REFUND_GOODS_STATUS_TIMEOUT_PLATFORM ||
                refund == REFUND_GOODS_STATUS_APPLYING ||
                refund == REFUND_GOODS_STATUS_AGREE_APPLY ||
                refund == REFUND_GOODS_STATUS_DELIVERED;
    }

    //是否退款成功(卖家中的退款状态)
    public boolean isRefundSuccess4Seller() {
        // The seller sees success once the refund is confirmed (2 or 10) or once the money has
        // reached (5 or 12).
        return refund == REFUND_STATUS_CONFIRMED ||
                refund == REFUND_STATUS_SUCCESS_MONEY_REACHED ||
                refund == REFUND_GOODS_STATUS_CONFIRMED ||
                refund == REFUND_GOODS_SUCCESS_MONEY_REACHED;
    }

    //是否退款成功(买家中的退款状态)
    public boolean isRefundSuccess4Buyer() {
        // The buyer sees success only at the money-reached codes 5 and 12. For example, refund 2
        // is success for the seller but still refunding for the buyer.
        return refund == REFUND_STATUS_SUCCESS_MONEY_REACHED
                || refund == REFUND_GOODS_SUCCESS_MONEY_REACHED;
    }

    public boolean isRefundFailure() {
        // Same test as isRefundRefused4Seller except that code 4 is left out.
        return REFUND_STATUS_FAILURE == refund ||
                REFUND_GOODS_STATUS_REFUSE_APPLY == refund ||
                REFUND_GOODS_STATUS_FAILURE == refund;
    }

    public boolean isAuctionItem() {
        // Returns false when item is null, before asking SaleTypeLabels about the item's sale
        // type.
        return item != null && SaleTypeLabels.isAuction(item.getSaletype());
    }

    @Override
    protected Order clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same postal and item
            // objects with the original.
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

    public boolean isDeleted() {
        return status == STATUS_DELETED;
    }

    public String getActivityAddr() {
        return activityAddr == null ? "" : activityAddr;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    /**
     * Enum form of the status codes; get() gives the boxed number to compare with the status
     * field.
     */
    public enum OrderStatus {

        STATUS_DELETED(-1),
        STATUS_CLOSE(0),
        STATUS_WAIT_FOR_PAY(1),
        STATUS_PAYED(2),
        STATUS_WAIT_FOR_DELIVER(3),//已支付
        STATUS_WAIT_FOR_CONFIRM(4),//已发货
        STATUS_WAIT_FOR_RATING(5),//确认收货
        STATUS_RATED(6),
        STATUS_REFUNDING(7),//退款中
        STATUS_COMPLETE(9);//交易完成


        private Integer code;

        OrderStatus(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * Codes 1 to 5 for the boardstatus field, numbered in declaration order from NOT_OPEN to
     * CLOSED.
     */
    public static enum BoardStatus {
        NOT_OPEN(1), OPEN(2), SUCCESS(3), FAILURE(4), CLOSED(5);
        private Integer code;

        BoardStatus(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }
}
