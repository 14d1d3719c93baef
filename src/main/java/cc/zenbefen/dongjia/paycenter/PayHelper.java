package cc.zenbefen.dongjia.paycenter;

import androidx.fragment.app.FragmentActivity;

/**
 * Older entry to the pay centre: runs PayCenter.pay for a balance and reports the outcome as a
 * PayResult with the status codes of the older pay pages (152 paid, 151 failed, 150 cancelled).
 * The finish listener, when given, also receives the pay centre's own result.
 */
public class PayHelper {

    public static final int STATUS_CANCEL = 150;
    public static final int STATUS_FAILURE = 151;
    public static final int STATUS_SUCCESS = 152;

    private final PayCallback callback;
    private final FragmentActivity activity;
    private final PayFinishListener finishListener;

    public PayHelper(PayCallback callback, FragmentActivity activity, PayFinishListener finishListener) {
        this.callback = callback;
        this.activity = activity;
        this.finishListener = finishListener;
    }

    public void pay(PrePayInfo prePayInfo) {
        PayCenter.pay(activity, prePayInfo, this::onPayFinish);
    }

    private void onPayFinish(cc.zenbefen.dongjia.paycenter.datamodel.PayResult result) {
        if (finishListener != null) {
            finishListener.onPayFinish(result);
        }
        if (callback == null) {
            return;
        }
        PayResult payResult = new PayResult();
        payResult.setPayType(result.getPayType());
        payResult.setPayErrorMsg(result.getErrorMessage());
        // An unconfirmed result is still open after PrePayController's own query: it counts as not
        // paid.
        if (result.isSuccess()) {
            payResult.setPayStatus(STATUS_SUCCESS);
            callback.onPaySuccess(payResult);
        } else if (result.isCancel()) {
            payResult.setPayStatus(STATUS_CANCEL);
            callback.onPayCancel(payResult);
        } else {
            payResult.setPayStatus(STATUS_FAILURE);
            callback.onPayFailure(payResult);
        }
    }

    /**
     * The older order detail's form: the callback also hears the outcome without its result
     * (onPaySuccess(), onPayCancel()).
     */
    public PayHelper(PayFinishListener finishListener, FragmentActivity activity, PayCallback callback) {
        this(new NoResultCallback(callback), activity, finishListener);
    }

    /**
     * Same as pay(prePayInfo).
     */
    public void prePay(PrePayInfo prePayInfo) {
        pay(prePayInfo);
    }

    private static class NoResultCallback extends PayCallback {
        private final PayCallback callback;

        NoResultCallback(PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPaySuccess(PayResult result) {
            callback.onPaySuccess(result);
            callback.onPaySuccess();
        }

        @Override
        public void onPayFailure(PayResult result) {
            callback.onPayFailure(result);
        }

        @Override
        public void onPayCancel(PayResult result) {
            callback.onPayCancel(result);
            callback.onPayCancel();
        }
    }
}
