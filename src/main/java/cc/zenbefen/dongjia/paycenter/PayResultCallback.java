package cc.zenbefen.dongjia.paycenter;

/**
 * The outcome of a payment started through PayManager.
 */
public interface PayResultCallback {

    void onPaySuccess(PayResult payResult);

    void onPayFailed(PayResult payResult);

    void onPayCanceled(PayResult payResult);
}
