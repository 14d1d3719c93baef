package cc.zenbefen.dongjia.paycenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.paycenter.payflow.PayFinishHandler;

/**
 * Finishes a payment of the older pay pages: the result bundle ("pay_result", status 152 paid,
 * 151 failed, 150 cancelled) goes through the pay centre's finish handling (result page or order
 * for the balance), then to the listener by its status.
 */
public class PayProcessor {

    private final PrePayInfo prePayInfo;
    private final PayResultListener listener;
    private final FragmentActivity activity;
    private final PayFinishListener finishListener;

    public PayProcessor(PrePayInfo prePayInfo, PayResultListener listener, FragmentActivity activity,
                        PayFinishListener finishListener) {
        this.prePayInfo = prePayInfo;
        this.listener = listener;
        this.activity = activity;
        this.finishListener = finishListener;
    }

    public void handleResult(Bundle data) {
        PayResult payResult = (PayResult) data.getSerializable(PayResult.PAY_RESULT);
        int code;
        if (payResult.getPayStatus() == PayHelper.STATUS_SUCCESS) {
            code = cc.zenbefen.dongjia.paycenter.datamodel.PayResult.RESULT_SUCCESS;
        } else if (payResult.getPayStatus() == PayHelper.STATUS_CANCEL) {
            code = cc.zenbefen.dongjia.paycenter.datamodel.PayResult.RESULT_CANCEL;
        } else {
            code = cc.zenbefen.dongjia.paycenter.datamodel.PayResult.RESULT_FAILURE;
        }
        cc.zenbefen.dongjia.paycenter.datamodel.PayResult result = new cc.zenbefen.dongjia.paycenter.datamodel.PayResult(code);
        result.setPayType(payResult.getPayType());
        result.setErrorMessage(payResult.getPayErrorMsg());
        new PayFinishHandler(prePayInfo, activity, finished -> onFinish(payResult, finished)).onPayFinish(result);
    }

    private void onFinish(PayResult payResult, cc.zenbefen.dongjia.paycenter.datamodel.PayResult finished) {
        if (finishListener != null) {
            finishListener.onPayFinish(finished);
        }
        if (payResult.getPayStatus() == PayHelper.STATUS_SUCCESS) {
            listener.onPaySucceed(payResult);
        } else if (payResult.getPayStatus() == PayHelper.STATUS_CANCEL) {
            listener.onPayCancelled(payResult);
        } else {
            listener.onPayFailed(payResult);
        }
    }
}
