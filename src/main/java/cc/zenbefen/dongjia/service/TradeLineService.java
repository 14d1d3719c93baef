/*
 * Declares account-related calls: an account-info request answered through a Bundle callback, and
 * a dialog for paying a deposit from an Activity.
 */
package cc.zenbefen.dongjia.service;

import android.app.Activity;
import android.os.Bundle;

import cc.zenbefen.dongjia.portal.ImplementedBy;

@ImplementedBy(
        className = "cc.zenbefen.dongjia.tradeline.util.TradeLineServiceImpl"
)
public interface TradeLineService {

    /**
     * Shared key strings for the total amount and the financial-detail fields, so that both sides
     * of a Bundle exchange use the same names.
     */
    String KEY_TOTAL_AMOUNT = "totalAmount";
    String KEY_FINANCIAL_DETAIL_AMOUNT = "financialDetailAmount";
    String KEY_FINANCIAL_DETAIL_CREATE_TIME = "financialDetailCreateTime";

    /**
     * 请求账户信息
     */
    void requestAccountInfo(Callback2<Bundle> callback);

    /**
     * 展示支付保证金的AlertDialog
     */
    void showPayDepositAlertDialog(Activity activity);

}
