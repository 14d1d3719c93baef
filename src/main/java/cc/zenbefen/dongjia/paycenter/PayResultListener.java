package cc.zenbefen.dongjia.paycenter;

/**
 * The outcome of a payment handled by PayProcessor, in the older PayResult form.
 */
public interface PayResultListener {
    void onPaySucceed(PayResult payResult);

    void onPayFailed(PayResult payResult);

    void onPayCancelled(PayResult payResult);
}
