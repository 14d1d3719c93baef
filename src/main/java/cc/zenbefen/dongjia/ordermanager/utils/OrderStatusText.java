/*
 * Maps a numeric order status to a fixed Chinese status string. deleteReason refines status 0,
 * groupStatus refines status 3, and saleType refines status 8. Statuses 1 and 2 share one text,
 * and so do 5 and 6.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

@Deprecated
public class OrderStatusText {

    public static String getOrderStatusText(int saleType, int deleteReason, int status, int groupStatus) {
        if (status == 1) {
            return "等待买家付款";
        } else if (status == 0) {
            if (deleteReason == 6) {
                return "众筹失败";//众筹
            } else {
                return "交易关闭";//其他
            }
        } else if (status == 2) {
            return "等待买家付款";
        } else if (status == 3) {
            if (groupStatus == 2) {//伙拼
                return "还未成伙";
            } else if (groupStatus == 4) {
                return "伙拼失败";
            } else {
                return "匠人未发货";
            }
        } else if (status == 4) {
            return "匠人已发货";
        } else if (status == 5) {
            return "交易成功";
        } else if (status == 6) {
            return "交易成功";
        } else if (status == 8) {
            if (saleType == 2) {//伙拼
                return "还未成伙";
            } else if (saleType == 3) {//众筹
                return "众筹进行中";
            }
        }
        // Reached by any status not listed, such as 7, and by status 8 with a saleType other than
        // 2 or 3; for example, status 8 with saleType 1 gives 交易关闭.
        return "交易关闭";
    }
}
