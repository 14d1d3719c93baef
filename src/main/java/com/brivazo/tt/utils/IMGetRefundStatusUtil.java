/*
 * Turns a refund status code from 1 to 6 into the text shown on a refund card, with one wording
 * for the buyer and another for the seller; any other code gives an empty string. Both methods
 * share the status constants and ignore their context argument.
 */
package com.brivazo.tt.utils;

import android.content.Context;

/**
 * 退款卡片上的状态文字，买家和卖家看到的不同
 */
public class IMGetRefundStatusUtil {

    // 退款状态
    public static final int STATUS_APPLYING = 1;
    /**
     * Both switches match these values, so renumbering one changes the buyer and seller text
     * together.
     */
    public static final int STATUS_AGREED = 2;
    public static final int STATUS_REFUSED = 3;
    public static final int STATUS_RETURNING = 4;
    public static final int STATUS_FINISHED = 5;
    public static final int STATUS_CLOSED = 6;

    /**
     * The buyer's wording describes what the seller has done or still has to do, for example 1
     * reads as waiting for the seller.
     */
    public static String getBuyerStatusText(Context context, int status) {
        switch (status) {
            case STATUS_APPLYING:
                return "等待卖家处理";
            case STATUS_AGREED:
                return "卖家已同意";
            case STATUS_REFUSED:
                return "卖家已拒绝";
            case STATUS_RETURNING:
                return "等待卖家收货";
            case STATUS_FINISHED:
                return "退款成功";
            case STATUS_CLOSED:
                return "退款关闭";
            default:
                return "";
        }
    }

    /**
     * The seller's wording describes the buyer's request and the seller's own decision; finished
     * and closed read the same as on the buyer side.
     */
    public static String getSellerStatusText(Context context, int status) {
        switch (status) {
            case STATUS_APPLYING:
                return "买家申请退款";
            case STATUS_AGREED:
                return "已同意退款";
            case STATUS_REFUSED:
                return "已拒绝退款";
            case STATUS_RETURNING:
                return "买家已退货";
            case STATUS_FINISHED:
                return "退款成功";
            case STATUS_CLOSED:
                return "退款关闭";
            default:
                return "";
        }
    }
}
