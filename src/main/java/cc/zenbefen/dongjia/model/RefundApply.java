package cc.zenbefen.dongjia.model;

import java.io.Serializable;

/**
 * 申请退款/退货退款
 */
public class RefundApply implements Serializable, Cloneable {
    /**
     * 撤销申请
     */
    public static final int STATUS_CANCEL = 0;
    /**
     * 申请中
     */
    public static final int STATUS_APPLYING = 1;
    /**
     * 确认退款
     */
    public static final int STATUS_CONFIRMED = 2;
    /**
     * 退款失败
     */
    public static final int STATUS_FAILURE = 3;
    /**
     * 删除
     */
    public static final int STATUS_DELETE = -1;
    /**
     * 成功（已到账）
     */
    public static final int STATUS_SUCCESS_MONEY_REACHED = 5;

    /**
     * 退货退款申请
     */
    public static final int GOODS_STATUS_APPLYING = 6;
    /**
     * 同意退货退款申请
     */
    public static final int GOODS_STATUS_AGREE_APPLY = 7;
    /**
     * 卖家拒绝退款申请或退货退款申请
     */
    public static final int GOODS_STATUS_REFUSE_APPLY = 8;
    /**
     * 买家已退货
     */
    public static final int GOODS_STATUS_DELIVERED = 9;
    /**
     * 卖家确认收货
     */
    public static final int GOODS_STATUS_CONFIRMED = 10;
    /**
     * 退货退款失败
     */
    public static final int GOODS_STATUS_FAILURE = 11;
    /**
     * 退款成功
     */
    public static final int GOODS_STATUS_SUCCESS_MONEY_REACHED = 12;
    /**
     * 商品超时未发货
     */
    public static final int GOODS_STATUS_TIMEOUT_PLATFORM = 4;

    /**
     * Refund type: only refund(仅退款)
     */
    public static final int REFUND_TYPE_ONLY = 0;

    /**
     * Refund type: all refund(全额退款)
     */
    public static final int REFUND_TYPE_ALL = 1;

    /**
     * Refund type: part refund(部分退款)
     */
    public static final int REFUND_TYPE_PART = 0;

    /**
     * Refund type: return goods and refund(退货退款)
     */
    public static final int REFUND_TYPE_GOODS = 1;



    /**
     * The refund as the older refund detail shows it: the buyer (uid, username) asks the craftsman
     * (cid, cname) to refund amount of order oid; pictures is a JSON array of image URLs.
     */
    public long rid;
    public String oid;
    public String amount;
    public String reason;
    public String explain;
    public String pictures;
    public String uid;
    public String username;
    public String cid;
    public String cname;
}
