/*
 * Maps an order's numeric status codes to a status label for display. status picks the branch, and
 * tradeType, status2 or pointType change the result only for status 0, 3 and 8. Statuses 1 and 2
 * share one label, and so do 5 and 6.
 */
package cc.zenbefen.dongjia.tradeline.util;

@Deprecated
public class OrderStatusHelper {

    /**
     * 获取订单状态文案。
     */
    public static String getStatusText(int pointType, int tradeType, int status, int status2) {

        if (status == 1) {
            return "等待买家付款";
        } else if (status == 0) {
            if (tradeType == 6) {
                return "众筹失败";
            }
            return "交易关闭";
        } else if (status == 2) {
            return "等待买家付款";
        } else if (status == 3) {
            if (status2 == 2) {
                return "还未成伙";
            } else if (status2 == 4) {
                return "伙拼失败";
            }
            return "匠人未发货";
        } else if (status == 4) {
            return "匠人已发货";
        } else if (status == 5) {
            return "交易成功";
        } else if (status == 6) {
            return "交易成功";
        } else if (status == 8) {
            // 众筹进行中。
            if (pointType == 2) {
                return "还未成伙";
            } else if (pointType == 3) {
                return "众筹进行中";
            }
        }
        // Any status not listed, and status 8 with a pointType other than 2 or 3, fall back to the
        // closed-trade label.
        return "交易关闭";
    }
}
