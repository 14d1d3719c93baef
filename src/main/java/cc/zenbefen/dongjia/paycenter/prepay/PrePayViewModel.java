/*
 * Requests channels and pay results for a balance and routes a chosen channel to a payment path.
 * pay picks one of three paths: the step-pay page, the TongLian mini-program path, or a pre-pay
 * request whose response selects a PayHelper method or the remittance web page. The step-pay page
 * reports back through PortalManager channel 40020 and the web page through 40010. Each
 * registration clears its channel first and clears it again after one callback. Outcomes decided
 * in this class reach the listener as a PayResult built by one of the finish helpers.
 */
package cc.zenbefen.dongjia.paycenter.prepay;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.paycenter.PayFinishListener;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayBalanceResultBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean.ChannelsBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayConstant;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.datamodel.PrePayModel;
import cc.zenbefen.dongjia.paycenter.api.PayApi;
import cc.zenbefen.dongjia.paycenter.ui.PayHelper;
import cc.zenbefen.dongjia.portal.PortalManager;

/**
 * 预支付流程数据
 */
public class PrePayViewModel extends RequestViewModel {

    private PayApi repository = PayApi.newInstance(disposables);
    /**
     * Only handlePrePayResult sets this flag. It stays false when pay goes straight to
     * launchPayment or to the mini-program path.
     */
    private boolean paySucceeded;

    /**
     * 是否支付成功
     */
    public boolean isPaySucceeded() {
        return paySucceeded;
    }

    /**
     * 获取支持的支付方式
     * 
     * @param balanceId 结算订单ID 
     * @param callback  获取结果回调  
     */
    public void fetchChannels(String balanceId, ResultCallback<PayChannelBean> callback) {
        repository.fetchPayChannel(balanceId, callback);
    }

    /**
     * 提交预支付请求
     * 
     * @param fragmentActivity  页面
     * @param channelsBean      支付渠道
     * @param prepay            支付信息，用于获取结算ID和金额
     */
    public void pay(FragmentActivity fragmentActivity, ChannelsBean channelsBean, PrePayInfo prepay, PayChannelBean pendingChannel, PayFinishListener finishListener) {
        log("支付类型:"+channelsBean.getType()+" 支付通道:"+channelsBean.getChannel());
    	// Type 5 is tested first, so a type 5 channel never reaches prePay. pendingChannel is used
    	// only in this branch.
    	if(5 == channelsBean.getType()) {
            // 分次支付
    	    launchPayment(fragmentActivity, prepay, pendingChannel, finishListener);
    	} else if(2 == channelsBean.getType() && channelsBean.isTongLian()){

            // 通联支付
            PayHelper helper = new PayHelper(fragmentActivity);
            // This passes step 0, while PayFlowHandler passes 1. The amount comes from
            // getClientAmount().
            helper.payByMiniProgram(fragmentActivity, 0,channelsBean, prepay.getBalanceId(), prepay.getClientAmount(), finishListener);
    	}else {
            // resolveStepType gives the step: 2 when isClientAmount() is true, and 0 otherwise.
            repository.prePay(prepay.getClientAmount(), prepay.getBalanceId(), resolveStepType(prepay), channelsBean.getType(), channelsBean.getChannel(),
                response -> {
                    handlePrePayResult(fragmentActivity, prepay.getBalanceId(), channelsBean, finishListener, response);
                });
    	}
    }

    private void log(String message) {
        DebugLog.debug("pay", message);
    }

    /**
     * 处理提交预支付请求成功之后的支付结果
     */
    protected void handlePrePayResult(FragmentActivity fragmentActivity, String balanceId, ChannelsBean channelsBean ,PayFinishListener finishListener, Result2<PrePayModel> response) {
        // The channel type is also used as the pay type in every result built in this method.
        int payType = channelsBean.getType();


        if (response.success) {
            //预支付成功
            paySucceeded = true;
            // The branches match PayFlowHandler, with one addition: after a successful pre-pay,
            // type 3 opens the remittance page instead of calling PayHelper.
            if (payType == 1) {
                if(channelsBean.isTongLian()){
                    //通联支付宝
                    log("预支付成功，调用通联支付宝支付");
                    PayHelper helper = new PayHelper(fragmentActivity);
                    helper.payByQrCode(response.data, channelsBean, finishListener);
                }else {
                    //支付宝
                    PayHelper helper = new PayHelper(fragmentActivity);
                    helper.payByAlipay(response.data, finishListener);
                }
            } else if (payType == 2) {
                PayHelper helper = new PayHelper(fragmentActivity);
                helper.payByWechat(response.data, finishListener);
            } else if (payType == 3) {
                //网银
                openPayUrl(fragmentActivity, balanceId, finishListener);
            } else {
                finishWithFailure(finishListener, payType, "当前版本不支持该类型，请升级后使用");
            }
        } else {
            //预支付失败，该错误码同样视为支付成功
            paySucceeded = 104060101 == response.error.code;
            // With any error code other than 104060101, paySucceeded becomes false, even if an
            // earlier response set it true.
            finishWithFailure(finishListener, payType, response.error.message);
        }
    }

    /**
     * 网银支付
     * 
     * @param Activity  页面
     * @param balanceId 结算ID
     */
    protected void openPayUrl(Activity Activity, String balanceId, PayFinishListener finishListener) {
        // When EmptyUtils.isEmpty reports the id as empty, the method fails at once with pay type
        // 3 and registers nothing.
        if(EmptyUtils.isEmpty(balanceId)){
            finishWithFailure(finishListener,3, "结算信息异常");
            return;
        }

        // Clearing before registering removes a listener left by an earlier call that never
        // received its post.
        PortalManager.getInstance().clearChannel(40010);

        // The posted bundle is ignored. The result is always code 3 with channel 0, and the
        // controller's wrapper queries the balance if the result counts as unconfirmed.
        PortalManager.getInstance().register(40010, (code, bundle) -> {
            // 网银支付结果需要再次查询确认
            finishPrepayWaiting(3, 0, finishListener);
            PortalManager.getInstance().clearChannel(40010);
        });
        
        // Navigation comes after registration, so the callback is already in place before the page
        // can post.
        Router.getInstance()
            .buildWebPage(WebUrls.getPayRemitUrl(balanceId))
            .navigate(Activity);
    }

    /**
     * 调用分次支付
     */
    protected void launchPayment(Activity Activity, PrePayInfo prepay, PayChannelBean result, PayFinishListener finishListener) {
        // The step-pay route needs a FragmentActivity. Any other Activity gets a failure with an
        // empty message, pay type 5 and channel 0.
        if(!(Activity instanceof FragmentActivity)) {
            finishPrepayFailed("", 5, 0, finishListener);
            return;
        }
        
        PortalManager.getInstance().clearChannel(40020);

        PortalManager.getInstance().register(40020, (code, bundle) -> {
            // 按分次支付页面回传的状态结束支付
            int resultStatus = bundle.getInt(PayConstant.KEY_RESULT_STATUS, 0);
            int stepNum = bundle.getInt(PayConstant.KEY_RESULT_STEP_NUM, 0);
            // Missing keys fall back to status 0, step 0 and a null message.
            String errorMessage = bundle.getString(PayConstant.KEY_RESULT_ERROR_MESSAGE,null);

            // Example: a post with status 2 and step 1 gives a code 2 result for step 1, carrying
            // the page's message.
            finishWithStep(finishListener, resultStatus, stepNum, errorMessage);
            PortalManager.getInstance().clearChannel(40020);
        });

        Router.getInstance()
            .buildStepPay(prepay.getBalanceId(), result, false)
            .navigate(Activity);
    }

    /**
     * Unlike the finishPrepay helpers, this leaves the prepay flag and the channel unset.
     */
    protected void finishWithFailure(PayFinishListener finishListener, int payType, String errorMessage) {
        PayResult result = new PayResult(2);
        result.setPayType(payType);
        result.setErrorMessage(errorMessage);
        finishListener.onPayFinish(result);
    }

    protected void finishPrepayed(int payType, int payChannel, PayFinishListener finishListener) {
        PayResult result = new PayResult(0);
        result.setPrepay(true);
        result.setPayChannel(payChannel);
        result.setPayType(payType);
        finishListener.onPayFinish(result);
    }

    /**
     * The web path uses this to mark the result as prepay with code 3.
     */
    protected void finishPrepayWaiting(int payType, int payChannel, PayFinishListener finishListener) {
        PayResult result = new PayResult(3);
        result.setPrepay(true);
        result.setPayChannel(payChannel);
        result.setPayType(payType);
        finishListener.onPayFinish(result);
    }

    /**
     * This has the same shape as finishPrepayWaiting, but with code 2 and an error message.
     */
    protected void finishPrepayFailed(String message, int payType, int payChannel, PayFinishListener finishListener) {
        PayResult result = new PayResult(2);
        result.setPrepay(true);
        result.setPayChannel(payChannel);
        result.setPayType(payType);
        result.setErrorMessage(message);
        finishListener.onPayFinish(result);
    }

    protected void finishPrepayPending(int payType, int payChannel, PayFinishListener finishListener) {
        PayResult result = new PayResult(1);
        result.setPrepay(true);
        result.setPayChannel(payChannel);
        result.setPayType(payType);
        finishListener.onPayFinish(result);
    }

    /**
     * 以分次支付的状态和步骤结束支付
     */
    protected void finishWithStep(PayFinishListener finishListener, int resultStatus, int stepNum, String errorMessage) {
        // resultStatus is used as the PayResult code without any check, so the status values the
        // step-pay page sends must match the PayResult codes. The pay type is always 5.
        PayResult result = new PayResult(resultStatus);
        result.setPayType(5);
        result.setStepNum(stepNum);
        result.setErrorMessage(errorMessage);
        finishListener.onPayFinish(result);
    }

    private int resolveStepType(PrePayInfo prepay) {
        // Example: isClientAmount() true gives step 2, and false gives 0.
        return prepay.isClientAmount()?2:0;
    }

    /**
     * 查询付款结果，获取结算订单信息
     *
     * @param balanceId   结算ID
     * @param callback 查询结果回调
     */
    public void queryBalance(String balanceId, ResultCallback<PayBalanceResultBean> callback) {
        repository.fetchBalancePayResult(balanceId, callback);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

}
