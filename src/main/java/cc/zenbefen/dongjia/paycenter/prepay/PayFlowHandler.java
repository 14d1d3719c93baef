/*
 * Runs one payment step for a balance. startPay either gives a TongLian type 2 channel straight to
 * PayHelper.payByMiniProgram, or submits a pre-pay request with step 1. When the pre-pay response
 * arrives, handlePrePayResult chooses a PayHelper method from the channel type and isTongLian().
 * Failures and unsupported types reach the caller's listener as a PayResult with code 2. The
 * notifyStep methods post a step's status through PortalManager on channel 40020, the same channel
 * that PrePayViewModel.launchPayment registers on and reads back.
 */
package cc.zenbefen.dongjia.paycenter.prepay;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.paycenter.PayFinishListener;
import cc.zenbefen.dongjia.paycenter.datamodel.PayBalanceResultBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean.ChannelsBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayConstant;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.datamodel.PrePayModel;
import cc.zenbefen.dongjia.paycenter.api.PayApi;
import cc.zenbefen.dongjia.paycenter.ui.PayHelper;
import cc.zenbefen.dongjia.portal.PortalManager;

/**
 * 提交预支付请求并调起对应的支付方式，通过 Portal 通知分次支付的结果
 */
public class PayFlowHandler extends DisposableViewModel {

    /**
     * PayApi is given the disposables container inherited from the base view model.
     */
    private PayApi repository = PayApi.newInstance(disposables);
    /**
     * This stays false until a pre-pay response arrives. It is then set true on success or on
     * error code 104060101, and false on any other error. It is not changed when startPay takes
     * the mini-program path.
     */
    private boolean paySucceeded;

    /**
     * 是否支付成功
     */
    public boolean isPaySucceeded() {
        return paySucceeded;
    }

    /**
     * 开始支付，向服务器提交预支付请求
     * 
     * @param activity    活动页面
     * @param channel     支付通道
     * @param payAmount   支付金额
     * @param balanceId   结算ID
     * @param listener    支付回调
     */
    public void startPay(FragmentActivity activity, ChannelsBean channel, Long payAmount, String balanceId ,PayFinishListener listener) {
        // Only the combination of isTongLian() and type 2 skips the pre-pay request. A TongLian
        // type 1 channel still goes through prePay and later payByQrCode.
        if(channel.isTongLian() && 2 == channel.getType()){
            PayHelper helper = new PayHelper(activity);
            helper.payByMiniProgram(activity,1, channel, balanceId, payAmount, listener);
        }else {
            // The step is fixed at 1 here. The response is handled in the callback, so
            // paySucceeded keeps its old value until then.
            repository.prePay(payAmount, balanceId, 1, channel.getType(), channel.getChannel(), response -> onPrePayResponse(activity, channel, listener, response));
        }
    }

    /**
     * This forwards to the protected handlePrePayResult, which subclasses may override.
     */
    private void onPrePayResponse(FragmentActivity activity, ChannelsBean channel , PayFinishListener listener, Result2<PrePayModel> response) {
        handlePrePayResult(activity, channel, listener, response);
    }

    /**
     * 处理提交预支付请求成功之后的支付结果
     */
    protected void handlePrePayResult(FragmentActivity activity, ChannelsBean channel ,PayFinishListener listener, Result2<PrePayModel> response) {

        if (response.success) {
            //预支付成功
            paySucceeded = true;
            // Type 1 splits on isTongLian() into the QR-code path or the Alipay path. Type 2
            // always goes to payByWechat, because startPay has already diverted TongLian type 2
            // channels.
            if (channel.getType() == 1) {
                if (channel.isTongLian()) {
                    //通联支付宝
                    PayHelper helper = new PayHelper(activity);
                    helper.payByQrCode(response.data, channel, listener);
                } else {
                    //支付宝
                    PayHelper helper = new PayHelper(activity);
                    helper.payByAlipay(response.data, listener);
                }
            } else if (channel.getType() == 2) {
                PayHelper helper = new PayHelper(activity);
                helper.payByWechat(response.data, listener);
            } else {
                // Any other type, such as 3 or 5, ends with a failure result even though
                // paySucceeded was just set true.
                finishWithFailure(listener, channel.getType(), "当前版本不支持该类型，请升级后使用");
            }
        } else {
            //预支付失败，该错误码同样视为支付成功
            paySucceeded = 104060101 == response.error.code;
            finishWithFailure(listener, channel.getType(), response.error.message);
        }
    }

    /**
     * 查询付款结果，获取结算订单信息
     *
     * @param balanceId 结算ID
     * @param callback  查询结果回调
     */
    public void queryBalance(String balanceId, ResultCallback<PayBalanceResultBean> callback) {
        repository.fetchBalancePayResult(balanceId, callback);
    }

    /**
     * The listener is called directly, so it must not be null. The result carries the channel type
     * as its pay type.
     */
    protected void finishWithFailure(PayFinishListener listener, int payType, String errorMessage) {
        PayResult result = new PayResult(2);
        result.setPayType(payType);
        result.setErrorMessage(errorMessage);
        listener.onPayFinish(result);
    }

    /**
     * The four notify methods differ only in the status put under KEY_RESULT_STATUS: 1 here, 0 for
     * pending, 2 for failed and 3 for unknown.
     */
    public void notifyStepDone(int stepNum) {
        Bundle bundle = new Bundle();
        bundle.putInt(PayConstant.KEY_RESULT_STATUS, 1);
        bundle.putInt(PayConstant.KEY_RESULT_STEP_NUM, stepNum);
        // The listener that launchPayment registers on 40020 turns this bundle into a PayResult
        // and then clears the channel.
        PortalManager.getInstance().post(40020, bundle);
    }

    public void notifyStepPending(int stepNum) {
        Bundle bundle = new Bundle();
        bundle.putInt(PayConstant.KEY_RESULT_STATUS, 0);
        bundle.putInt(PayConstant.KEY_RESULT_STEP_NUM, stepNum);
        PortalManager.getInstance().post(40020, bundle);
    }

    /**
     * Only the failure notice carries an error message. For the other notices, launchPayment reads
     * the message back as null.
     */
    public void notifyStepFailed(int stepNum, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt(PayConstant.KEY_RESULT_STATUS, 2);
        bundle.putInt(PayConstant.KEY_RESULT_STEP_NUM, stepNum);
        bundle.putString(PayConstant.KEY_RESULT_ERROR_MESSAGE, errorMessage);
        PortalManager.getInstance().post(40020, bundle);
    }

    public void notifyStepUnknown(int stepNum) {
        Bundle bundle = new Bundle();
        bundle.putInt(PayConstant.KEY_RESULT_STATUS, 3);
        bundle.putInt(PayConstant.KEY_RESULT_STEP_NUM, stepNum);
        PortalManager.getInstance().post(40020, bundle);
    }

}
