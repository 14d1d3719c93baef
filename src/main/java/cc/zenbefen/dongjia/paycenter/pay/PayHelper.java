package cc.zenbefen.dongjia.paycenter.pay;

import android.app.Activity;

import cc.zenbefen.dongjia.paycenter.datamodel.PrePayModel;

/**
 * Hands a prepaid order to Alipay or WeChat for the older multiple-payment page, through the pay
 * centre's helper.
 */
public class PayHelper {

    private final Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only Alipay's answer of success counts as paid.
     */
    public void aliPay(PrePayModel payModel, PayCallback callback) {
        new cc.zenbefen.dongjia.paycenter.ui.PayHelper(activity).payByAlipay(payModel, result -> {
            if (result.isSuccess()) {
                callback.onSuccess();
            } else if (result.isCancel()) {
                callback.onCancel();
            } else {
                callback.onFailure(result.getErrorMessage());
            }
        });
    }

    /**
     * WeChat answers through its pay entry screen; nothing is reported here.
     */
    public void weChatPay(PrePayModel payModel) {
        new cc.zenbefen.dongjia.paycenter.ui.PayHelper(activity).payByWechat(payModel, result -> {
        });
    }
}
