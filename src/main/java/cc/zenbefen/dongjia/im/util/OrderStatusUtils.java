package cc.zenbefen.dongjia.im.util;

import cc.zenbefen.dongjia.im.manager.SaleTypeChecker;

/**
 * Display text of an order's status, as put on order cards in chat.
 * <p> Order status: -1 deleted, 0 closed, 1 waiting for payment, 2 paid, 3 waiting for delivery,
 * 4 delivered, 5 received, 6 rated, 7 refunding, 8 presale, 9 complete. Board (group buy) status:
 * 1 not open, 2 open, 3 success, 4 failure, 5 closed.
 */
public class OrderStatusUtils {

    private static final int CLOSE_TYPE_CROWDFUNDING = 6;

    public static String getStatusText(int orderStatus, int boardStatus) {
        return getStatus(0, 0, orderStatus, boardStatus);
    }

    /**
     * saleType 0 skips the sale-type checks.
     */
    public static String getStatus(int saleType, int closeType, int orderStatus, int boardStatus) {
        switch (orderStatus) {
            case -1:
                return "已删除";
            case 0:
                return closeType == CLOSE_TYPE_CROWDFUNDING ? "众筹失败" : "交易关闭";
            case 1:
                return "待付款";
            case 2:
                return "已付款";
            case 3:
                if (boardStatus == 4) {
                    return "伙拼失败";
                } else if (boardStatus == 1 || boardStatus == 2) {
                    return "还未成伙";
                }
                return "待发货";
            case 4:
                return "已发货";
            case 5:
            case 6:
                return "交易成功";
            case 7:
                return "退款中";
            case 8:
                if (saleType != 0 && SaleTypeChecker.isDahuoSale(saleType)) {
                    return "还未成伙";
                } else if (saleType != 0 && SaleTypeChecker.isZhongchouSale(saleType)) {
                    return "众筹进行中";
                }
                return "预售中";
            case 9:
                return "交易完成";
            default:
                return "";
        }
    }
}
