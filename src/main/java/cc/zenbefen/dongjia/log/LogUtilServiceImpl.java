/*
 * Implements markPaySuccess by choosing a text label for the pay type: codes 1, 2, 3 and 5 each
 * get their own label, and any other code falls back to a generic one.
 */
package cc.zenbefen.dongjia.log;

import cc.zenbefen.dongjia.service.LogUtilService;

public class LogUtilServiceImpl implements LogUtilService {

    @Override
    public void markPaySuccess(int payType, String orderId) {
        StringBuilder comment = new StringBuilder();
        if (1 == payType) {
            comment.append("支付宝");
        } else if (2 == payType) {
            comment.append("微信");
        } else if (3 == payType) {
            comment.append("网银");
        } else if (5 == payType) {
            comment.append("分次支付");
        } else {
            comment.append("其他");
        }
    }
}
