/*
 * Holds int constants only: refund status codes, refund type codes, customer-service stage codes
 * and goods-return status codes, used to compare against raw int fields.
 */
package cc.zenbefen.dongjia.refund.datamodel;

import java.io.Serializable;

/**
 * Declares no instance state, so serializing or cloning an instance carries no data.
 */
public class RefundApply implements Serializable, Cloneable {

    // 状态(-1已删除 0已取消, 1申请中, 2已确认, 3已失败, 5成功未到帐)
    public static final int STATUS_DELETE = -1;
    public static final int STATUS_CANCEL = 0;
    public static final int STATUS_APPLYING = 1;
    public static final int STATUS_CONFIRMED = 2;
    public static final int STATUS_FAILURE = 3;
    public static final int STATUS_SUCCESS_MONEY_REACHED = 5;

    // 退款类型
    public static final int REFUND_TYPE_ONLY = 0;
    /**
     * Shares value 0 with REFUND_TYPE_ONLY, so both cannot appear as separate case labels in one
     * switch; Java rejects duplicate case constants.
     */
    public static final int REFUND_TYPE_PART = 0;
    public static final int REFUND_TYPE_GOODS = 1;
    /**
     * Shares value 1 with REFUND_TYPE_GOODS, with the same switch limit.
     */
    public static final int REFUND_TYPE_ALL = 1;

    // 客服状态
    // 客服状态(0,1申请中,2客服接入中,3客服处理结束)
    public static final int CUSTOMER_APPLYING = 1;
    public static final int CUSTOMERING = 2;
    public static final int CUSTOMERED = 3;

    /**
     * The goods statuses run 6 to 12, plus 4 for the platform-timeout case below.
     */
    public static final int GOODS_STATUS_REFUSE_APPLY = 8;
    public static final int GOODS_STATUS_AGREE_APPLY = 7;
    public static final int GOODS_STATUS_DELIVERED = 9;
    public static final int GOODS_STATUS_APPLYING = 6;

    // 退款中
    public static final int GOODS_STATUS_CONFIRMED = 10;

    // 退款结束
    public static final int GOODS_STATUS_FAILURE = 11;
    public static final int GOODS_STATUS_SUCCESS_MONEY_REACHED = 12;

    // 退款超时:平台处理
    public static final int GOODS_STATUS_TIMEOUT_PLATFORM = 4;
}
