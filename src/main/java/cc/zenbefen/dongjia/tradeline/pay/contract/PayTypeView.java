/*
 * Implemented by the pay-type page and driven through PayTypePresenter. The presenter fills the
 * channel list, starts a channel payment with a PayOrderModel, and then reports the outcome or
 * closes the page.
 */
package cc.zenbefen.dongjia.tradeline.pay.contract;

import java.util.List;

import cc.zenbefen.dongjia.tradeline.pay.model.PayOrderModel;
import cc.zenbefen.dongjia.tradeline.pay.model.PayTypeModel;

/**
 * The pay-type page: the channels offered and the payment's outcome.
 */
public interface PayTypeView {

    /**
     * Takes Object, so the implementation must cast to its presenter type.
     */
    void setPresenter(Object presenter);

    void showPayTypes(List<PayTypeModel> payTypes);

    void showLimitTips(String tips);

    void payByAlipay(PayOrderModel payOrderModel);

    void payByWechat(PayOrderModel payOrderModel);

    void onPaySuccess(String balanceId, String orderId);

    void openWebWithShare(String url, String sharePic, String shareTitle, String shareDesc, String shareUrl);

    void openPayRemit(String orderId);

    void showToast(String message);

    /**
     * A boxed Long, so callers must allow for null.
     */
    Long getUserId();

    void finishPage();
}
