/*
 * Wraps a PayFinishListener and decides, once a payment finishes, whether to hand the result
 * straight on or first fetch balance details and let PayNavigator navigate before notifying.
 * Deposit payments and order type 1 go straight to the callback. Every other result starts an
 * asynchronous balance lookup whose reply is acted on only while the activity is not finishing.
 */
package cc.zenbefen.dongjia.paycenter.payflow;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.paycenter.PayFinishListener;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.api.PayApi;
import cc.zenbefen.dongjia.paycenter.datamodel.BalanceInfoBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;

@Deprecated
public class PayFinishHandler implements PayFinishListener {

    protected PrePayInfo payInfo;
    protected Activity activity;
    protected PayFinishListener callback;

    public PayFinishHandler(PrePayInfo payInfo, FragmentActivity activity, PayFinishListener callback) {
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPayFinish(PayResult result) {
        if (payInfo.isPayDeposit()) {
            callback.onPayFinish(result);
            return;
        }

        if (payInfo.getPayForOrderType() == 1) {
            callback.onPayFinish(result);
            return;
        }

        //balance 查详情 拿到 orderId
        PayApi.newInstance(null).fetchBalanceInfo(payInfo.getBalanceId(), balanceInfoBeanResult2 -> {
            handleBalanceResult(result, balanceInfoBeanResult2);
        });
    }

    private void handleBalanceResult(PayResult result, Result2<BalanceInfoBean> balanceInfoBeanResult2) {
        // The lookup replies asynchronously, so the activity may be finishing by then; in that
        // case nothing is navigated and callback is not called.
        if (activity.isFinishing()) {
            return;
        }

        // Null when the response has no data; it is passed on as ooId to whichever PayNavigator
        // path is taken below.
        String orderId = PayNavigator.getOrderId(balanceInfoBeanResult2);
        if (result.isSuccess()) {
            PayNavigator.handlePayResult(activity, payInfo.getBalanceId(), orderId, result, callback);
        } else {
            PayNavigator.onBalancePaid(activity, balanceInfoBeanResult2.data, result, orderId, callback);
        }
    }
}
