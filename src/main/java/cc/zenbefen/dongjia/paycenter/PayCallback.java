package cc.zenbefen.dongjia.paycenter;

/**
 * The outcome of a payment started through PayHelper, one call per payment. Each method defaults to
 * doing nothing, so a caller overrides only the outcomes it acts on.
 */
public abstract class PayCallback {

    public void onPaySuccess(PayResult result) {
    }

    public void onPayFailure(PayResult result) {
    }

    public void onPayCancel(PayResult result) {
    }
}
