/*
 * Coordinates paying one balance. startPrePay shows a loading dialog and fetches channels through
 * a new PrePayViewModel. Then onChannelsLoaded either resumes an unfinished type 5 or type 3
 * payment, or shows PayDialogFragment with the filtered channels. The caller's listener is
 * wrapped, so a result for which isUnConfirm() holds triggers a balance query before the caller
 * hears of it. Every error raised here reports a code 2 result with pay type -1 through
 * finishWithError.
 */
package cc.zenbefen.dongjia.paycenter.prepay;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.paycenter.PayFinishListener;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayBalanceResultBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean.ChannelsBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.view.PayDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 支付流程协调和控制
 * <p>
 * 1. 获取支付渠道
 * 2. 显示支付方式选择对话框
 * 3. 查询当前订单支付状态
 * 4. 回调支付结果
 */
public final class PrePayController {

    public static final int PAY_REQUEST_CODE = 149;

    public void startPrePay(PrePayInfo prepay, final FragmentActivity from, final PayFinishListener finishListener) {

        // Both branches of onChannelsLoaded dismiss this dialog before any result is reported.
        LoadingDialog.show(from);
        // A new view model is created for each call. It is not stored anywhere, so it is kept
        // alive only by the lambdas that capture it.
        final PrePayViewModel prePayViewModel = new PrePayViewModel();

        log("获取支付渠道");
        prePayViewModel.fetchChannels(prepay.getBalanceId(),
            response -> onChannelsLoaded(from, finishListener,
                prePayViewModel, prepay, response));
    }

    private void onChannelsLoaded(FragmentActivity from, PayFinishListener finishListener,
        PrePayViewModel prePayViewModel, PrePayInfo prepay,
        Result2<PayChannelBean> response) {
        // If the page is closing, the flow ends with a failure instead of showing a dialog on the
        // finishing activity.
        if (from.isFinishing()) {
            LoadingDialog.dismiss();
            finishWithError(-1, "页面异常销毁", finishListener);
            return;
        }
        LoadingDialog.dismiss();

        if (response.success) {
            // Results that are not unconfirmed pass to the caller unchanged. Unconfirmed ones are
            // first checked against the server.
            dispatchPendingPay(prePayViewModel, prepay, from, response.data, new PayFinishListener() {
                @Override
                public void onPayFinish(PayResult result) {
                    if (result.isUnConfirm()) {
                        queryPayResult(result, prePayViewModel, prepay, finishListener);
                    } else {
                        finishListener.onPayFinish(result);
                    }
                }
            });
        } else {
            finishWithError(-1, response.error.message, finishListener);
        }
    }

    /**
     * 查询未确认的支付结果，并据此更新结果后回调
     */
    void queryPayResult(PayResult result, PrePayViewModel prePayViewModel, PrePayInfo prepay,
        PayFinishListener finishListener) {
        // The same PayResult object is changed in onQueryResult and then passed on. The caller
        // therefore keeps the original pay type and channel but may see a new code.
        prePayViewModel.queryBalance(prepay.getBalanceId(),
            response -> onQueryResult(result, finishListener, response));
    }

    private void onQueryResult(PayResult result, PayFinishListener finishListener,
        Result2<PayBalanceResultBean> response) {
        if (response.success) {

            // Status 1 becomes code 1, and status 0 becomes code 2 with a message. Any other
            // status, for example 2, passes the result on with its code unchanged.
            if (response.data.getStatus() == 1) {
                log("查询支付结果，支付成功");
                result.setCode(1);
            } else if (response.data.getStatus() == 0) {
                log("查询支付结果，支付失败");
                result.setCode(2);
                result.setErrorMessage("未支付成功");
            } else {
                log("查询支付结果，支付结果未知");
            }
            finishListener.onPayFinish(result);

        } else {
            // Here and in onChannelsLoaded, response.error is read whenever success is false, so
            // it must be non-null in that case.
            log("获取支付结果失败:" + response.error.message);
            // 查询交易结果失败，不更改支付结果
            finishListener.onPayFinish(result);
        }
    }

    protected void dispatchPendingPay(PrePayViewModel prePayViewModel, PrePayInfo prepay, FragmentActivity from,
        PayChannelBean result, PayFinishListener finishListener) {
        // The channel response itself shows whether an earlier payment is still open. Type 5
        // reopens the step-pay page with this response, type 3 reopens the remittance web page,
        // and any other value, such as 0, lets the user choose.
        int payType = result.getPayType();
        if (payType == 5) {
            // 分次支付处理
            log("上一次分次支付未完成");
            prePayViewModel.launchPayment(from, prepay, result, finishListener);
        } else if (payType == 3) {
            // 网银支付处理
            log("上一次网银支付未完成");
            prePayViewModel.openPayUrl(from, prepay.getBalanceId(), finishListener);
        } else {

            log("显示支付渠道选择");
            showPayChannels(prepay, result, from, finishListener);
        }
    }

    protected void showPayChannels(PrePayInfo prepay, PayChannelBean payChannels, FragmentActivity from,
        PayFinishListener finishListener) {

        // 保证金、预售众筹过滤网银和分次支付
        filterChannels(prepay, payChannels);

        // This check runs after filtering. Example: a deposit order whose only channels were types
        // 3 and 5 ends here with an error instead of an empty dialog.
        if (EmptyUtils.isEmpty(payChannels.getChannels())) {
            finishWithError(-1, "暂无支持支付方式", finishListener);
            return;
        }

        // The dialog runs the chosen payment. Its result reaches the wrapped listener only after
        // the fragment is dismissed.
        PayDialogFragment.newInstance(payChannels, prepay).setOnPayFinishListener((fragment, payResult) -> {
            finishFromDialog(finishListener, fragment, payResult);
        }).show(from.getSupportFragmentManager(),"PayDialog");
    }

    private static void finishFromDialog(PayFinishListener finishListener, PayDialogFragment fragment,
        PayResult payResult) {
        // dismissAllowingStateLoss closes the dialog even if the activity has already saved its
        // state.
        fragment.dismissAllowingStateLoss();
        finishListener.onPayFinish(payResult);
    }

    protected void filterChannels(PrePayInfo prepay, PayChannelBean payChannels) {
        // Filtering happens only when isPayDeposit() is true or getPayForOrderType() is 1. Other
        // orders keep every channel.
        if (prepay.isPayDeposit() || 1 == prepay.getPayForOrderType()) {
            log("保证金、预售众筹过滤网银和分次支付： isPayDeposit:" + prepay.isPayDeposit() +" payForOrderType:"+prepay.getPayForOrderType());

            // A null list is replaced with an empty one so that the iterator below has a real list
            // to walk.
            if(payChannels.getChannels() == null) {
                payChannels.setChannels(new ArrayList<>());
            }

            Iterator<ChannelsBean> iterator = payChannels.getChannels()
                .iterator();
            // Removing through the iterator avoids ConcurrentModificationException. The list
            // inside payChannels is edited in place, and the dialog later receives that edited
            // list.
            while (iterator.hasNext()) {
                ChannelsBean channelsBean = iterator.next();
                if (5 == channelsBean.getType()
                    || 3 == channelsBean.getType()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Every caller in this class passes -1 as the pay type.
     */
    protected void finishWithError(int payType, String errorMessage, PayFinishListener finishListener) {
        log("支付失败:" + payType + " message:" + errorMessage);
        PayResult result = new PayResult(2);
        result.setPayType(payType);
        result.setErrorMessage(errorMessage);
        finishListener.onPayFinish(result);
    }

    private static final String LOG_TAG = "pay";

    /**
     * All messages use the tag "pay", the same tag PrePayViewModel logs under.
     */
    protected void log(String log) {
        DebugLog.debug(LOG_TAG, log);
    }

}
