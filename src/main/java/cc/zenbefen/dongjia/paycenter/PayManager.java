package cc.zenbefen.dongjia.paycenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Pays a settlement from the older order screens through PayCenter and reports the outcome as the
 * older PayResult, with PayHelper's status codes (152 paid, 151 failed, 150 cancelled).
 */
public class PayManager {

    private final PayResultCallback callback;
    private final PayCallback payCallback;
    private final FragmentActivity activity;
    private final Fragment fragment;

    public PayManager(PayResultCallback callback, FragmentActivity activity, Fragment fragment) {
        this.callback = callback;
        this.payCallback = null;
        this.activity = activity;
        this.fragment = fragment;
    }

    public PayManager(PayCallback payCallback, FragmentActivity activity, Fragment fragment) {
        this.callback = null;
        this.payCallback = payCallback;
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Same as pay(prePayInfo).
     */
    public void prePay(PrePayInfo prePayInfo) {
        pay(prePayInfo);
    }

    public void pay(PrePayInfo prePayInfo) {
        payInfo = prePayInfo;
        FragmentActivity host = fragment != null ? fragment.requireActivity() : activity;
        PayCenter.pay(host, prePayInfo, this::onPayFinish);
    }

    private void onPayFinish(cc.zenbefen.dongjia.paycenter.datamodel.PayResult result) {
        PayResult payResult = new PayResult();
        payResult.setPayType(result.getPayType());
        boolean success = result.isSuccess();
        boolean cancel = result.isCancel();
        payResult.setPayStatus(success ? PayHelper.STATUS_SUCCESS : cancel ? PayHelper.STATUS_CANCEL : PayHelper.STATUS_FAILURE);
        if (callback != null) {
            if (success) {
                callback.onPaySuccess(payResult);
            } else if (cancel) {
                callback.onPayCanceled(payResult);
            } else {
                callback.onPayFailed(payResult);
            }
        }
        if (payCallback != null) {
            if (success) {
                payCallback.onPaySuccess(payResult);
            } else if (cancel) {
                payCallback.onPayCancel(payResult);
            } else {
                payCallback.onPayFailed(payResult);
            }
            payCallback.onFinish();
        }
    }

    private PrePayInfo payInfo;

    /**
     * The older cart checkout: a paid payment asks the screen to fetch its result and open the
     * order (onPayRequested), a left one closes it (onPayClosed, then listener); a failure goes to
     * listener.
     */
    public PayManager(final PayResultListener listener, FragmentActivity activity, final PayCallback payCallback) {
        this(new PayCallback() {
            @Override
            public void onPaySuccess(PayResult result) {
                payCallback.onPayRequested();
            }

            @Override
            public void onPayFailed(PayResult result) {
                listener.onPayFailed(result);
            }

            @Override
            public void onPayCancel(PayResult result) {
                payCallback.onPayClosed();
                listener.onPayCancelled(result);
            }
        }, activity, (Fragment) null);
    }

    /**
     * The older single-item checkout: as above, with the screen's steps named by PayFlowListener
     * (onQueryPayResult, onCancel).
     */
    public PayManager(final PayResultListener listener, FragmentActivity activity, final PayFlowListener flowListener) {
        this(new PayCallback() {
            @Override
            public void onPaySuccess(PayResult result) {
                flowListener.onQueryPayResult();
            }

            @Override
            public void onPayFailed(PayResult result) {
                listener.onPayFailed(result);
            }

            @Override
            public void onPayCancel(PayResult result) {
                flowListener.onCancel();
                listener.onPayCancelled(result);
            }
        }, activity, (Fragment) null);
    }

    /**
     * Same as pay(prePayInfo).
     */
    public void start(PrePayInfo prePayInfo) {
        pay(prePayInfo);
    }

    /**
     * The settlement last paid, null before the first payment.
     */
    public PrePayInfo getPayInfo() {
        return payInfo;
    }

    public String getBalanceId() {
        return payInfo == null ? null : payInfo.getBalanceId();
    }
}
