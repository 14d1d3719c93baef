/*
 * Starts a payment through the Alipay SDK, the WeChat SDK, a WeChat mini program or a QR-code
 * page, and reports each outcome to a PayFinishListener as a PayResult. The status codes used are
 * 0 for cancel, 1 for pending, 2 for error and 3 for success. Alipay's blocking pay call runs on a
 * single background thread, and its result returns to the main thread before it is mapped to a
 * status. WeChat results arrive asynchronously through PortalManager channel 40009. A listener is
 * registered there before the request is sent and cleared once a result is handled. When a payment
 * is accepted, the trade number is first sent to confirmPaying and only then reported as pending.
 */
package cc.zenbefen.dongjia.paycenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.paycenter.PayFinishListener;
import cc.zenbefen.dongjia.paycenter.api.PayApi;
import cc.zenbefen.dongjia.paycenter.datamodel.AliPayResultModel;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.datamodel.PrePayModel;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PayHelper{

    /**
     * Alipay result-status strings compared in handleAliPayResult. Only the success and pending
     * codes lead to a confirmed trade; the others end as cancel or error.
     */
    public static final String SUCCESS_CODE = "9000";
    public static final String PAY_PENDING_CODE = "6004";
    public static final String PROCESSING_CODE = "8000";
    public static final String CANCELLED_CODE = "6001";
    public static final String NETWORK_ERROR_CODE = "6002";
    public static final String FAILED_CODE = "4000";
    /**
     * Appended as the final "key=" term of the WeChat signature input in createSign.
     */
    private final String partnerKey = "";
    /**
     * Used to construct the PayTask, the WeChat API object and the router navigation.
     */
    private Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付宝支付
     *
     * @param prePayModel  预支付参数模型
     * @param finishListener 支付结果通知监听器
     */
    public void payByAlipay(final PrePayModel prePayModel,
                            final PayFinishListener finishListener) {
        // The server-provided string is handed to Alipay unchanged.
        final String signedWaitSignStr = getSignSource(prePayModel);
        final PayTask task = new PayTask(activity);

        // observeOn(single) moves the blocking pay call off the caller's thread, and the second
        // observeOn returns to the main thread before the listener runs. Any exception along the
        // chain, including one from pay, ends in onAliPayError.
        Observable.just(signedWaitSignStr)
                .observeOn(io.reactivex.schedulers.Schedulers.single())
                .map(s -> doAlipayPay(task, s))
                .map(AliPayResultModel::new)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        model -> handleAliPayResult(prePayModel, finishListener, model)
                        ,
                        throwable -> onAliPayError(finishListener, throwable)
                );
    }

    /**
     * Blocks until the Alipay flow returns its raw result string, which is why it is scheduled on
     * a background thread.
     */
    private static String doAlipayPay(PayTask task, String s) throws Exception {
        return task.pay(s, false);
    }

    /**
     * Example: status "9000" or "6004" confirms prePayModel's trade and reports pending (1).
     * "6001" reports cancel (0). "8000", "6002", "4000" and any other value report error (2) with
     * an empty message.
     */
    private void handleAliPayResult(PrePayModel prePayModel, PayFinishListener finishListener, AliPayResultModel aliPayResultModel) throws Exception {
        String resultStatus = aliPayResultModel.getResultStatus();

        if (TextUtils.equals(resultStatus, SUCCESS_CODE)) {
            onPrepaySuccess(1, 0, prePayModel.getTrade(), finishListener);
        } else if (TextUtils.equals(resultStatus, PAY_PENDING_CODE)) {
            onPrepaySuccess(1, 0, prePayModel.getTrade(), finishListener);
        } else if (TextUtils.equals(resultStatus, PROCESSING_CODE)) {
            notifyPayError(1, 0, "", finishListener);
        } else if (TextUtils.equals(resultStatus, CANCELLED_CODE)) {
            notifyPayCancel(1, 0, finishListener);
        } else if (TextUtils.equals(resultStatus, NETWORK_ERROR_CODE)) {
            notifyPayError(1, 0, "", finishListener);
        } else if (TextUtils.equals(resultStatus, FAILED_CODE)) {
            notifyPayError(1, 0, "", finishListener);
        } else {
            notifyPayError(1, 0, "", finishListener);
        }
    }

    private void onAliPayError(PayFinishListener finishListener, Throwable throwable) throws Exception {
        notifyPayError(1, 0, "", finishListener);
    }

    /**
     * Reports pending rather than success, so the final payment state has to be settled elsewhere.
     */
    protected void onPrepaySuccess(final int payType, final int payChannel, String tradeNo,
                                   PayFinishListener finishListener) {
        submitTradeNo(tradeNo);
        notifyPayPending(payType, payChannel, finishListener);
    }

    /**
     * Status 3 with resumeCheckResult set to true. Only the QR-code and mini-program paths use it,
     * right after launching.
     */
    protected void notifyPaySuccess(final int payType, final int payChannel,
                                    PayFinishListener finishListener) {
        PayResult payResult = new PayResult(3);

        payResult.setPrepay(true);
        payResult.setPayChannel(payChannel);
        payResult.setPayType(payType);
        payResult.setResumeCheckResult(true);
        finishListener.onPayFinish(payResult);
    }

    protected void notifyPayPending(final int payType, final int payChannel,
                                    PayFinishListener finishListener) {
        PayResult payResult = new PayResult(1);

        payResult.setPrepay(true);
        payResult.setPayChannel(payChannel);
        payResult.setPayType(payType);
        finishListener.onPayFinish(payResult);
    }

    protected void notifyPayCancel(final int payType, final int payChannel,
                                   PayFinishListener finishListener) {
        PayResult payResult = new PayResult(0);

        payResult.setPrepay(true);
        payResult.setPayChannel(payChannel);
        payResult.setPayType(payType);
        finishListener.onPayFinish(payResult);
    }

    /**
     * Status 2 is the only result that carries a message; the Alipay paths always pass an empty
     * one.
     */
    protected void notifyPayError(final int payType, final int payChannel, String errorMessage,
                                  PayFinishListener finishListener) {
        PayResult payResult = new PayResult(2);
        payResult.setPrepay(true);
        payResult.setPayType(payType);
        payResult.setPayChannel(payChannel);
        payResult.setErrorMessage(errorMessage);
        finishListener.onPayFinish(payResult);
    }

    public void payByWechat(final PrePayModel prePayModel,
                            final PayFinishListener finishListener) {
        // 微信支付
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // Without the WeChat app installed, the error is reported before any channel listener is
        // registered.
        if (!api.isWXAppInstalled()) {
            notifyPayError(2, 0, "", finishListener);
            return;
        }

        // 清除旧的监听后重新注册
        PortalManager.getInstance().clearChannel(40009);
        PortalManager.getInstance().register(40009, (target, data) -> {
            onWechatResult(finishListener, target, data);
        });

        api.registerApp(prePayModel.getAppId());

        // 构建支付请求
        PayReq request = new PayReq();
        request.appId = prePayModel.getAppId();
        request.partnerId = prePayModel.getPartnerId();
        request.prepayId = prePayModel.getPrepayId();
        request.packageValue = prePayModel.get_package();
        request.nonceStr = prePayModel.getNonceStr();
        request.timeStamp = prePayModel.getTimestamp();
        // The signature is computed locally with createSign rather than taken from prePayModel.
        request.sign = createSign(prePayModel.getAppId(), prePayModel.getNonceStr(), prePayModel.get_package(), prePayModel.getPartnerId(), prePayModel.getPrepayId(), prePayModel.getTimestamp());
        request.extData = prePayModel.getTrade();

        // A failed send produces no callback, so the error is reported here and the listener is
        // removed.
        if (!api.sendReq(request)) {
            notifyPayError(2, 0, "", finishListener);
            PortalManager.getInstance().clearChannel(40009);
        }
    }

    /**
     * Clearing the channel after handling means one WeChat result is delivered per payment.
     */
    private void onWechatResult(PayFinishListener finishListener, int target, Bundle data) {
        handleWechatResult(finishListener, data);
        PortalManager.getInstance().clearChannel(40009);
    }

    /**
     * A null trade number skips confirmation. Otherwise the confirmPaying call is fire-and-forget,
     * because ignoreResult discards its response.
     */
    protected void submitTradeNo(String nonce) {
        if (nonce == null) {
            return;
        }

        PayApi.newInstance(null).confirmPaying(nonce, PayHelper::ignoreResult);
    }

    private static void ignoreResult(Result2 result) {

    }

    /**
     * Example: status 152 with a trade number confirms it and reports pending, while 152 without
     * one reports error. Status 150 reports cancel. Any other status reports error with
     * key_result_message, or "" if that key is absent.
     */
    protected void handleWechatResult(PayFinishListener finishListener, Bundle data) {
        final int status = data.getInt("key_pay_status");
        if (152 == status) {
            String nonce = data.getString("key_result_trade_no", null);
            if (nonce == null) {
                notifyPayError(2, 0, "", finishListener);
            } else {
                onPrepaySuccess(2, 0, nonce, finishListener);
            }
        } else if (150 == status) {
            notifyPayCancel(2, 0, finishListener);
        } else {
            notifyPayError(2, 0, data.getString("key_result_message", ""), finishListener);
        }
    }

    /**
     * Builds "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Y&timestamp=T&key=K" and
     * returns its uppercased MD5 digest. The LinkedHashMap keeps insertion order, which here is
     * already ASCII order of the keys. The package value is always the literal Sign=WXPay,
     * whatever is passed as _package.
     */
    public String createSign(String appId, String nonceStr, String _package, String partnerId, String prepayId, String timestamp) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", appId);
        params.put("noncestr", nonceStr);
        params.put("package", "Sign=WXPay");
        params.put("partnerid", partnerId);
        params.put("prepayid", prepayId);
        params.put("timestamp", timestamp);
        Set<String> keysSet = params.keySet();
        Object[] keys = keysSet.toArray();
        //拼接商户KEY
        StringBuilder temp = new StringBuilder();
        for (Object key : keys) {
            temp.append(key).append("=").append(params.get(key)).append("&");
        }
        temp.append("key=").append(partnerKey);
        return MD5Utils.md5(temp.toString()).toUpperCase();
    }

    private String getSignSource(PrePayModel prePayModel) {
        return prePayModel.getWaitSignStr();
    }

    /**
     * Success (3) is reported as soon as the QR URL is opened, without waiting for payment to
     * complete.
     */
    public void payByQrCode(PrePayModel prePayModel, PayChannelBean.ChannelsBean channelsBean, PayFinishListener finishListener) {
        Router.getInstance().open(prePayModel.getqRUrl()).start(activity);
        notifyPaySuccess(1, channelsBean.getChannel(), finishListener);
    }

    /**
     * Example: stepAmount 500, balanceId "b1" and step 2 give the path
     * "pages/pay/pay?stepAmount=500&balanceId=b1&step=2", and a step of 0 or less leaves out the
     * step term. The Activity parameter, not the field, is used to create the WeChat API.
     */
    public void payByMiniProgram(Activity activity, int step, PayChannelBean.ChannelsBean channelsBean, String balanceId, long stepAmount, PayFinishListener finishListener) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ServiceFactory.create(SettingService.class).getMinAppTlID(); // 填小程序原始id
        req.path = "pages/pay/pay?stepAmount=" + stepAmount + "&balanceId=" + balanceId;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        if (step > 0) {
            req.path += ("&step=" + step);
        }

        // The development mini program (type 2) opens only when the app is in debug mode and the
        // build is not a release build.
        if (AppContext.isDebug() && !AppConfig.isReleaseBuild()) {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }
        // A successful send is reported as success (3) at once, and a failed send as error (2),
        // both carrying the channel from channelsBean.
        boolean b = wxapi.sendReq(req);
        if (b) {
            notifyPaySuccess(2, channelsBean.getChannel(), finishListener);
        } else {
            notifyPayError(2, channelsBean.getChannel(), "", finishListener);
        }
    }
}
