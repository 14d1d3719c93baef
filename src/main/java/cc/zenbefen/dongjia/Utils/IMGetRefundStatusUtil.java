/*
 * Turns numeric refund and return-goods status codes into localized text. The codes exist both as
 * int constants and as RefundStatus entries with the same values, and both text methods compare
 * against the enum codes to pick one of four string resources. getStatusText takes an int and
 * returns buyer wording. getStatusTextFromCode parses a string and returns seller wording, falling
 * back to the raw argument when anything in it throws.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;

import cc.zenbefen.dongjia.R;

public class IMGetRefundStatusUtil {

    //退款（退货）状态
    public static final int REFUND_STATUS_IDLE = 0; //无售后
    public static final int REFUND_STATUS_APPLYING = 1; //退款申请中
    public static final int REFUND_STATUS_CONFIRMED = 2; //卖家同意退款
    public static final int REFUND_STATUS_FAILURE = 3; //退款失败
    public static final int REFUND_STATUS_CUSTOMER = -4; //客服介入
    public static final int REFUND_GOODS_STATUS_TIMEOUT_PLATFORM = 4; //退款超时(平台操作)
    public static final int REFUND_STATUS_SUCCESS_MONEY_REACHED = 5; //退款成功，款项已到帐
    public static final int REFUND_GOODS_STATUS_APPLYING = 6; //退货申请中
    public static final int REFUND_GOODS_STATUS_AGREE_APPLY = 7; //卖家同意退货申请
    public static final int REFUND_GOODS_STATUS_REFUSE_APPLY = 8; //卖家拒绝退货申请
    public static final int REFUND_GOODS_STATUS_DELIVERED = 9; //退货已送达
    public static final int REFUND_GOODS_STATUS_CONFIRMED = 10; //卖家确认退货并退款
    public static final int REFUND_GOODS_STATUS_FAILURE = 11; //退货失败，卖家拒绝退款
    public static final int REFUND_GOODS_SUCCESS_MONEY_REACHED = 12; //退货成功，款项已到帐

    /**
     * 退款状态
     */
    public enum RefundStatus {

        REFUND_STATUS_IDLE(0),
        REFUND_STATUS_CUSTOMER(-4),
        REFUND_STATUS_APPLYING(1),
        REFUND_STATUS_FAILURE(3),
        REFUND_STATUS_CONFIRMED(2),
        REFUND_GOODS_STATUS_TIMEOUT_PLATFORM(4),
        REFUND_STATUS_SUCCESS_MONEY_REACHED(5),

        REFUND_GOODS_STATUS_APPLYING(6),
        REFUND_GOODS_STATUS_AGREE_APPLY(7),
        REFUND_GOODS_STATUS_REFUSE_APPLY(8),
        REFUND_GOODS_STATUS_DELIVERED(9),
        REFUND_GOODS_STATUS_CONFIRMED(10),
        REFUND_GOODS_STATUS_FAILURE(11),
        REFUND_GOODS_SUCCESS_MONEY_REACHED(12);

        /**
         * Boxed Integer; get() unboxes when compared with an int status, so the value comparisons
         * below are numeric.
         */
        private Integer code;

        RefundStatus(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }


    /**
     * 根据退款（退货）状态获取文本
     */
    public static String getStatusText(Context context, int status) {
        String statusText;
        // Codes 3, 11, 4 and 8 all count as failure here, so a platform timeout and a refused
        // return show the same text as a failed refund.
        if (status == RefundStatus.REFUND_STATUS_FAILURE.get()
                || status == RefundStatus.REFUND_GOODS_STATUS_FAILURE.get()
                || status == RefundStatus.REFUND_GOODS_STATUS_TIMEOUT_PLATFORM.get()
                || status == RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {    //退款失败

            statusText = context.getString(R.string.buyer_refund_failed);
        } else if (status == RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                || status == RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()
                || status == RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get()
                || status == RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {  //退款成功，款项已到账

            statusText = context.getString(R.string.buyer_refund_success);
        } else if (status == RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) {  //同意退货申请(待退货)
            statusText = context.getString(R.string.buyer_refund_wait_shipping2);
        } else {
            // Reached for codes 0, 1, 2, -4, 6, 9 and any number not listed above.
            statusText = context.getString(R.string.buyer_refunding);
        }

        return statusText;
    }

    /**
     * A null or non-numeric arg makes parseInt throw, and the catch returns arg unchanged. For
     * example, "abc" returns "abc", and "2" returns the seller success text.
     */
    public static String getStatusTextFromCode(Context context, String arg) {
        String statusText;
        try {
            int status = Integer.parseInt(arg);

            if (status == RefundStatus.REFUND_STATUS_FAILURE.get()
                    || status == RefundStatus.REFUND_GOODS_STATUS_FAILURE.get()
                    || status == RefundStatus.REFUND_GOODS_STATUS_TIMEOUT_PLATFORM.get()
                    || status == RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) { //退款失败
                statusText = context.getString(R.string.seller_refund_failed);
            } else if (status == RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                    || status == RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()
                    || status == RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get()
                    || status == RefundStatus.REFUND_STATUS_CONFIRMED.get()) {  //退款成功，款项已到账
                statusText = context.getString(R.string.seller_refund_success);
            } else if (status == RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) { //同意退货申请(待退货)
                statusText = context.getString(R.string.seller_wait_refund_goods);
            } else {
                // Reached for codes 0, 1, -4, 6, 9 and any other parsed number.
                statusText = context.getString(R.string.seller_refund_wait_apply);
            }

            return statusText;
        } catch (Exception e) {
            // This catch also covers a failing getString call, such as one on a null context, so
            // the caller still gets the original string back.
            return arg;
        }
    }
}
