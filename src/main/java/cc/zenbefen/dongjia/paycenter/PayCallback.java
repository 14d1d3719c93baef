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

    /**
     * The older screens' callbacks: the payment flow ended (any outcome), and a success without
     * its result.
     */
    public void onFinish() {
    }

    public void onPaySuccess() {
    }

    /**
     * The older order screens' name for a failed payment.
     */
    public void onPayFailed(PayResult result) {
    }

    /**
     * The older order detail's name for a cancelled payment, without its result.
     */
    public void onPayCancel() {
    }

    /**
     * The older cart checkout's steps: the payment went through and its result is to be fetched;
     * the payment was left.
     */
    public void onPayRequested() {
    }

    public void onPayClosed() {
    }
}
