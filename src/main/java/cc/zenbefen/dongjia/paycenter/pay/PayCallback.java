package cc.zenbefen.dongjia.paycenter.pay;

/**
 * The answer of the Alipay app to one payment.
 */
public interface PayCallback {
    void onSuccess();

    void onFailure(String errorMsg);

    void onCancel();
}
