package cc.zenbefen.dongjia.tradeline.pay.contract;

import androidx.annotation.StringRes;

import cc.zenbefen.dongjia.libmodule.model.CountDownTime;
import cc.zenbefen.dongjia.tradeline.pay.model.PayOrderModel;

/**
 * The instalment page: progress of the instalments, the amount typed for this one, the time
 * left, and the channel's payment.
 */
public interface PayStepView {

    void setPresenter(Object presenter);

    void showOrderInfo(int max, int progress, String orderAmount, String needPay, String alreadyPay);

    void setPriceHint(@StringRes int resId, String priceHint);

    void setPriceText(String text);

    void disablePriceInput();

    void hideAlreadyPay();

    void showCountDown(CountDownTime countDownTime);

    void showPayTimeout();

    void payByAlipay(PayOrderModel payOrder);

    void payByWechat(PayOrderModel payOrder);

    void onPaySuccess(String orderId, String amount);

    void showEmptyPriceToast();

    void showPriceLowerThanFirstToast(String price);

    void showPriceLowerThanMinToast(String price);
}
