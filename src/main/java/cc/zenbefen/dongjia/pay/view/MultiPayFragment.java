/*
 * Lets the user pay one installment of an order balance by AliPay or WeChat. The arguments from
 * newInstance give the balance id, a PayChannelBean with step amounts and remaining time, and the
 * backOnly flag. With them, initViews draws the amounts, starts a per-second countdown and builds
 * a PayProcessor. On confirm, the entered amount is checked in cents against the step rules and a
 * pre-pay request goes through MultiPayViewModel. Its observed result starts the channel chosen by
 * payType. Outcomes and back presses become PayResult bundles handed to payProcessor, which holds
 * a listener that finishes the host activity, and the paying flag blocks overlapping requests.
 */
package cc.zenbefen.dongjia.pay.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.paycenter.PayProcessor;
import cc.zenbefen.dongjia.paycenter.PayResult;
import cc.zenbefen.dongjia.paycenter.PayResultListener;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PrePayModel;
import cc.zenbefen.dongjia.paycenter.pay.PayCallback;
import cc.zenbefen.dongjia.paycenter.pay.PayHelper;
import cc.zenbefen.dongjia.paycenter.pay.PayTypeHolder;
import cc.zenbefen.dongjia.paycenter.ui.viewmodel.MultiPayViewModel;
import cc.zenbefen.dongjia.portal.PortalManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class MultiPayFragment extends BaseFragmentX {

    public static final String TAG = "MultiplePaymentFragment";
    /**
     * Balance id passed to every pre-pay request from onConfirmClicked and set on the PrePayInfo
     * behind payProcessor.
     */
    private String balanceId;
    public static final String BALANCE_ID_KEY = "balanceId";
    public static final String PAY_CHANNEL_KEY = "pay_channel";
    public static final String BACK_ONLY_KEY = "backOnly";
    /**
     * Holds the step amounts in cents and the remaining time; initViews reads it without a null
     * check, so restoreArguments must have set it before views are built.
     */
    private PayChannelBean payChannelBean;
    private ProgressBar progressBar;
    private View remainTimeLayout;
    private View weChatPayLayout;
    private View aliPayLayout;

    private ImageView weChatPayIcon;
    private ImageView aliPayIcon;
    private TextView orderTotalAmountView;
    private TextView alreadyPayAmountView;
    private TextView remainAmountView;

    private TextView remainDayView;
    private TextView remainDayUnitView;
    private TextView remainHourView;
    private TextView remainHourUnitView;
    private TextView remainMinuteView;
    private TextView remainSecondView;

    private EditText payAmountInput;
    private TextView payTimeoutView;
    private Button confirmButton;

    // 1: AliPay, 2: WeChat
    private int payType = 2;
    private MultiPayViewModel viewModel;
    private PayProcessor payProcessor;
    private Disposable countdownDisposable;
    /**
     * When true, back only hides the keyboard, clears PayTypeHolder and closes the page; when
     * false, back reports a cancelled payment through payProcessor.
     */
    private boolean backOnly;
    /**
     * Raised in startPayment and cleared when the pre-pay fails, when payType matches neither
     * channel, right after WeChat launches, and in each AliPay callback; while raised, further
     * confirms are ignored.
     */
    private boolean paying = false;

    final static long ONE_SECOND_MILLIS = 1000L;
    final static long ONE_MINUTE_MILLIS = 60 * ONE_SECOND_MILLIS;
    final static long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
    final static long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;


    /**
     * All three outcomes close the host activity; the null and isFinishing checks skip this when
     * the fragment is detached or the activity is already closing.
     */
    private final PayResultListener payCallback = new PayResultListener() {
        @Override
        public void onPaySucceed(PayResult payResult) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void onPayFailed(PayResult payResult) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void onPayCancelled(PayResult payResult) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    };
    private ImageView backButton;

    /**
     * Packs the three values under the key constants so restoreArguments can read them back; the
     * serialized channel object must be a PayChannelBean or the cast there throws
     * ClassCastException.
     */
    public static MultiPayFragment newInstance(String balanceId, Serializable payChannelBean, boolean backOnly) {
        MultiPayFragment fragment = new MultiPayFragment();

        Bundle bundle = new Bundle();
        bundle.putString(BALANCE_ID_KEY, balanceId);
        bundle.putSerializable(PAY_CHANNEL_KEY, payChannelBean);
        bundle.putBoolean(BACK_ONLY_KEY, backOnly);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void restoreArguments(@Nullable Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
        if (savedInstanceState != null) {
            balanceId = savedInstanceState.getString(BALANCE_ID_KEY);
            backOnly = savedInstanceState.getBoolean(BACK_ONLY_KEY);
            payChannelBean = (PayChannelBean) savedInstanceState.getSerializable(PAY_CHANNEL_KEY);
        }
    }

    @Override
    protected void initViews(View view) {
        progressBar = view.findViewById(R.id.pbOrderPaymentProgress);
        remainTimeLayout = view.findViewById(R.id.layoutRemainTime);
        weChatPayLayout = view.findViewById(R.id.layoutWeChatPay);
        aliPayLayout = view.findViewById(R.id.layoutAliPay);
        weChatPayIcon = view.findViewById(R.id.ivWeChatPay);
        aliPayIcon = view.findViewById(R.id.ivAliPay);
        alreadyPayAmountView = view.findViewById(R.id.tvAlreadyPayAmount);
        orderTotalAmountView = view.findViewById(R.id.tvOrderTotalAmount);
        remainAmountView = view.findViewById(R.id.tvRemainAmount);
        remainDayView = view.findViewById(R.id.tvRemainTimeDay);
        remainDayUnitView = view.findViewById(R.id.tvRemainTimeDayUnit);
        remainHourView = view.findViewById(R.id.tvRemainTimeHour);
        remainHourUnitView = view.findViewById(R.id.tvRemainTimeHourUnit);
        remainMinuteView = view.findViewById(R.id.tvRemainTimeMinute);
        remainSecondView = view.findViewById(R.id.tvRemainTimeSeconds);
        payAmountInput = view.findViewById(R.id.etPayAmount);
        payTimeoutView = view.findViewById(R.id.tvPayTimeout);
        confirmButton = view.findViewById(R.id.btnPayConfirm);
        backButton = view.findViewById(R.id.btn_left);

        // The WeChat icon starts selected to match the default payType of 2.
        renderStepInfo(payChannelBean.getStepInfo());
        startCountdown(payChannelBean.getRemainTime());
        weChatPayIcon.setSelected(true);
        aliPayIcon.setSelected(false);
        // Built last, and both the back handling below and every payment outcome hand their
        // results to this processor.
        initPayProcessor(balanceId);

        // Same branching as handleBackAction, for the toolbar back icon.
        backButton.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (!backOnly) {
                finishWithCancelled();
            } else {
                KeyboardUtils.hideKeyboard(getActivity());
                PayTypeHolder.clear();
                finishPage();
            }
        });
    }

    @Override
    protected void handleBackAction() {
        if (!backOnly) {
            finishWithCancelled();
        } else {
            KeyboardUtils.hideKeyboard(getActivity());
            PayTypeHolder.clear();
            finishPage();
        }
    }

    /**
     * Uses the same "pay_result" key as the AliPay outcomes in startPayFlow, so payProcessor
     * receives a cancel in the same form whether the user backs out here or inside the AliPay
     * flow.
     */
    private void finishWithCancelled() {
        Bundle result = new Bundle();
        PayResult payResult = new PayResult();
        // 5: multiple payment, 150: cancelled
        payResult.setPayType(5);
        payResult.setPayStatus(150);
        result.putSerializable("pay_result", payResult);
        payProcessor.handleResult(result);
    }

    @Override
    protected void bindListeners() {
        weChatPayLayout.setOnClickListener(this::onWeChatSelected);
        aliPayLayout.setOnClickListener(this::onAliPaySelected);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        // Observed with this fragment as lifecycle owner. payType is read when the response
        // arrives, so switching channel after confirming changes which flow starts.
        viewModel.getPrePayResult()
                .observe(this, new LiveDataObserver<Result2<PrePayModel>>() {

                    @Override
                    public void onValueChanged(@NonNull Result2<PrePayModel> response) {
                        if (response.success) {
                            PayTypeHolder.set(5);
                            if (payType == 1) {
                                startPayFlow(response.data);
                            } else if (payType == 2) {
                                launchPayment(response.data);
                            } else {
                                // Any payType other than 1 or 2 only releases the paying flag.
                                setPaying(false);
                            }
                        } else {
                            // A failed request releases the paying flag so the user can confirm
                            // again, and shows the response's error message.
                            setPaying(false);
                            Toast toast = Toast.makeText(getActivity(), response.error.message, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }
                });
    }

    private void onWeChatSelected(View v) {
        VdsAgent.lambdaOnClick(v);
        // Choosing a channel only updates payType and the icons' selected states; nothing is sent
        // until confirm.
        payType = 2;
        weChatPayIcon.setSelected(true);
        aliPayIcon.setSelected(false);
    }

    private void onAliPaySelected(View v) {
        VdsAgent.lambdaOnClick(v);
        payType = 1;
        weChatPayIcon.setSelected(false);
        aliPayIcon.setSelected(true);
    }

    private void onConfirmClicked(View v) {
        VdsAgent.lambdaOnClick(v);
        // Blank or whitespace-only input is rejected before parsing; text BigDecimal cannot parse,
        // such as "12a", gets the same toast below.
        if (TextUtils.isEmpty(payAmountInput.getText().toString().trim())) {
            Toast toast = Toast.makeText(getActivity(), "请输入支付金额", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Without step info the click does nothing.
        if (payChannelBean != null && payChannelBean.getStepInfo() != null) {
            PayChannelBean.StepInfoBean stepInfo = payChannelBean.getStepInfo();

            String amountString = payAmountInput.getText().toString().trim();
            BigDecimal payAmountDecimal;
            try {
                payAmountDecimal = new BigDecimal(amountString);
            } catch (NumberFormatException e) {
                Toast toast = Toast.makeText(getActivity(), "请输入支付金额", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            // The entered amount is scaled by 100 exactly, and longValue drops any further
            // fraction. For example, "12.34" gives 1234 and "12.345" also gives 1234.
            long payAmount = payAmountDecimal.multiply(new BigDecimal(100)).longValue();
            Long minPay = stepInfo.getMiniPay();
            Long waitPayAmount = stepInfo.getWaitPayAmount();

            // Three rules, all in cents. With nothing paid yet the amount must reach firstPay:
            // firstPay 5000 and input "30" give 3000, so the toast shows 5000 / 100d = 50.0. Once
            // something is paid and miniPay exceeds waitPayAmount, any amount passes, because
            // renderStepInfo has already filled and locked the input with the remaining amount.
            // Otherwise the amount must reach miniPay.
            if (stepInfo.getPayedAmount() == 0L) {
                if (payAmount < stepInfo.getFirstPay()) {
                    Toast toast = Toast.makeText(getActivity(), "最小支付金额不能低于" + stepInfo.getFirstPay() / 100d + "元", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                } else {
                    startPayment(payAmount, balanceId, payType);
                }
            } else {
                if (minPay > waitPayAmount) {
                    startPayment(payAmount, balanceId, payType);
                } else {
                    if (payAmount < stepInfo.getMiniPay()) {
                        // Dividing by 100 always terminates, so divide needs no scale; miniPay
                        // 5050 shows as "50.5" and 5000 as "50", unlike the double in the
                        // first-payment message.
                        Toast toast = Toast.makeText(getActivity(), "最小支付金额不能低于" + new BigDecimal(stepInfo.getMiniPay()).divide(new BigDecimal(100)).toPlainString() + "元", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    } else {
                        startPayment(payAmount, balanceId, payType);
                    }
                }
            }
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(MultiPayViewModel.class);
    }

    private void startPayment(Long payAmount, String balanceId, Integer payType) {
        // Drops a second pre-pay while one is pending, for example from a double tap on confirm.
        if (paying) {
            Log.d(TAG, "pay#isPaying waiting...");
            return;
        }

        Toast toast = Toast.makeText(getHostContext(), "支付中...", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        // Raised before the request so any confirm while it is pending hits the check above.
        setPaying(true);

        viewModel.requestPrePay(payAmount, balanceId, payType);
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
        Log.d(TAG, "pay#setPaying:" + paying);
    }

    private void initPayProcessor(String balanceId) {
        PrePayInfo prePayInfo = new PrePayInfo();
        prePayInfo.setBalanceId(balanceId);
        payProcessor = new PayProcessor(prePayInfo, payCallback, getActivity(), null);
        // Marks the multiple-payment type, matching the type 5 set on every PayResult built in
        // this class.
        PayTypeHolder.set(5);
    }

    private void startPayFlow(PrePayModel payModel) {
        // Each AliPay outcome releases paying and sends a PayResult of type 5 to payProcessor and,
        // in the same bundle, to PortalManager under event 40007. The status is 152 on success
        // with the trade number, 151 on failure with the error message, and 150 on cancel.
        new PayHelper(getActivity()).aliPay(payModel, new PayCallback() {
            @Override
            public void onSuccess() {
                setPaying(false);
                Bundle result = new Bundle();
                PayResult payResult = new PayResult();
                payResult.setPayType(5);
                payResult.setPayStatus(152);
                payResult.setTradeNo(payModel.getTrade());
                result.putSerializable("pay_result", payResult);
                payProcessor.handleResult(result);
                PortalManager.getInstance().post(40007, result);
            }

            @Override
            public void onFailure(String errorMsg) {
                setPaying(false);
                Bundle result = new Bundle();
                PayResult payResult = new PayResult();
                payResult.setPayType(5);
                payResult.setPayStatus(151);
                payResult.setPayErrorMsg(errorMsg);
                result.putSerializable("pay_result", payResult);
                payProcessor.handleResult(result);
                PortalManager.getInstance().post(40007, result);
            }

            @Override
            public void onCancel() {
                setPaying(false);
                Bundle result = new Bundle();
                PayResult payResult = new PayResult();
                payResult.setPayType(5);
                payResult.setPayStatus(150);
                result.putSerializable("pay_result", payResult);
                payProcessor.handleResult(result);
                PortalManager.getInstance().post(40007, result);
            }
        });
    }

    private void launchPayment(PrePayModel payModel) {
        // No callback is attached for WeChat here, so the paying flag is released as soon as the
        // payment is launched rather than when it ends.
        new PayHelper(getActivity()).weChatPay(payModel);
        setPaying(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.paycenter_fragment_multi_payment;
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    private void renderStepInfo(PayChannelBean.StepInfoBean stepInfo) {
        progressBar.setMax(100);
        // Multiplying before dividing keeps integer math from losing the value: 3000 paid of 10000
        // gives 300000 / 10000 = 30, while 3000 / 10000 * 100 would give 0.
        int progress = (int) (stepInfo.getPayedAmount() * 100 / stepInfo.getBalanceAmount());
        progressBar.setProgress(progress);
        Long firstPay = stepInfo.getFirstPay();
        Long minPay = stepInfo.getMiniPay();
        Long payedAmount = stepInfo.getPayedAmount();
        Long waitPayAmount = stepInfo.getWaitPayAmount();
        String orderAmount = formatAmount(stepInfo.getBalanceAmount());
        orderTotalAmountView.setText(Html.fromHtml(getString(R.string.paycenter_order_total_amount_html, orderAmount)));
        alreadyPayAmountView.setText(Html.fromHtml(getString(R.string.paycenter_already_pay_amount_html, formatAmount(payedAmount))));
        remainAmountView.setText(getString(R.string.paycenter_prefix_rmb, formatAmount(waitPayAmount)));
        // These branches mirror onConfirmClicked: a first-payment hint, the remaining amount
        // filled in and locked when it is below miniPay, or a miniPay hint.
        if (stepInfo.getPayedAmount() == 0) {
            payAmountInput.setHint(getString(R.string.paycenter_hint_first_pay, formatAmount(firstPay)));
        } else {
            if (minPay > waitPayAmount) {
                payAmountInput.setText(getString(R.string.paycenter_amount_format, formatAmount(waitPayAmount)));
                payAmountInput.setEnabled(false);
            } else {
                payAmountInput.setHint(getString(R.string.paycenter_hint_pay, formatAmount(minPay)));
            }
        }
    }

    private void startCountdown(long remainSeconds) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        // The argument is divided by 1000, so it is handled as milliseconds and maxCount is whole
        // seconds.
        final int maxCount = (int) (remainSeconds / 1000);
        // intervalRange emits 0, 1, 2 and so on once a second from the start on RxJava's
        // computation scheduler; map turns them into seconds left, and take stops after maxCount +
        // 1 items. For 5000: maxCount 5, ticks 5, 4, 3, 2, 1, 0, then completion; for 500,
        // maxCount 0 gives one tick showing 00:00. Items move to the main thread before views are
        // touched. doFinally runs after completion, error or dispose.
        countdownDisposable = Flowable.intervalRange(0L, remainSeconds, 0L, 1L, TimeUnit.SECONDS)
                .map(aLong -> maxCount - aLong.intValue())
                .take((long) (maxCount + 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> onCountdownFinally(remainSeconds))
                .subscribe(this::onCountdownTick, MultiPayFragment::onCountdownError, () -> onCountdownComplete(remainSeconds));
    }

    /**
     * Errors are dropped here; doFinally still updates the timeout view.
     */
    private static void onCountdownError(Throwable e) throws Exception {
    }

    /**
     * Receives the value startCountdown got, not the seconds left, so updateTimeoutVisibility sees
     * the starting amount.
     */
    private void onCountdownFinally(long remainSeconds) throws Exception {
        updateTimeoutVisibility(remainSeconds);
    }

    private void onCountdownTick(Integer remainSeconds) throws Exception {
        // Turns seconds left back into milliseconds for updateCountdownDisplay.
        updateCountdownDisplay(remainSeconds * 1000);
    }

    private void onCountdownComplete(long remainSeconds) throws Exception {
        updateTimeoutVisibility(remainSeconds);
    }

    /**
     * Converts cents to yuan with two decimals, rounding half up, then trims zeros: 12300 gives
     * "123.00" then "123", 12350 gives "123.50" then "123.5", and 5 gives "0.05".
     */
    public String formatAmount(Long amount) {
        BigDecimal bigDecimal = new BigDecimal(amount);
        return trimTrailingZeros(bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString());
    }

    public String trimTrailingZeros(String value) {
        if (TextUtils.isEmpty(value)) return "";

        // Trimming only when there is a decimal point keeps whole numbers intact: "100" stays
        // "100", while "100.50" becomes "100.5" and "100.00" becomes "100".
        if (value.contains(".")) {
            value = value.replaceAll("0*$", "").replaceAll("\\.$", "");
        }

        return value;
    }

    /**
     * The argument is milliseconds. For example, 90061000 splits into 1 day, 1 h, 1 min and 1 s,
     * shown as 01 01 01 01. Days of 10 or more are shown without padding.
     */
    private void updateCountdownDisplay(long remainMillis) {
        // Each unit is taken modulo the next larger one, so only days can exceed their usual
        // range.
        final long days = TimeUnit.MILLISECONDS.toDays(remainMillis);
        final long hours = TimeUnit.MILLISECONDS.toHours(remainMillis) % 24;
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(remainMillis) % 60;
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(remainMillis) % 60;
        if (days >= 10) {
            remainDayView.setVisibility(View.VISIBLE);
            // Each VdsAgent call repeats the visibility change for the GrowingIO SDK.
            VdsAgent.onSetViewVisibility(remainDayView, View.VISIBLE);
            remainDayUnitView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remainDayUnitView, View.VISIBLE);
            remainDayView.setText(days + "");
        } else if (days >= 1) {
            remainDayView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remainDayView, View.VISIBLE);
            remainDayUnitView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remainDayUnitView, View.VISIBLE);
            remainDayView.setText("0" + days);
        } else {
            remainDayView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(remainDayView, View.GONE);
            remainDayUnitView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(remainDayUnitView, View.GONE);
        }
        // Days and hours are hidden when zero, while minutes and seconds are always shown with two
        // digits.
        if (hours >= 10) {
            remainHourView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remainHourView, View.VISIBLE);
            remainHourUnitView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remainHourUnitView, View.VISIBLE);
            remainHourView.setText(hours + "");
        } else if (hours >= 1) {
            remainHourView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remainHourView, View.VISIBLE);
            remainHourUnitView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remainHourUnitView, View.VISIBLE);
            remainHourView.setText("0" + hours);
        } else {
            remainHourView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(remainHourView, View.GONE);
            remainHourUnitView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(remainHourUnitView, View.GONE);
        }
        if (minutes >= 10) {
            remainMinuteView.setText(minutes + "");
        } else if (minutes >= 0 && minutes < 10) {
            remainMinuteView.setText("0" + minutes);
        }
        if (seconds >= 10) {
            remainSecondView.setText(seconds + "");
        } else if (seconds >= 0 && seconds < 10) {
            remainSecondView.setText("0" + seconds);
        }
    }

    public void updateTimeoutVisibility(long remainSeconds) {
        // The countdown layout is hidden whatever the argument; payTimeoutView becomes visible for
        // 0 or more, and INVISIBLE, keeping its space, for negative values.
        remainTimeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(remainTimeLayout, View.GONE);
        if (remainSeconds >= 0) {
            payTimeoutView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(payTimeoutView, View.VISIBLE);
        } else {
            payTimeoutView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(payTimeoutView, View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing keeps ticks from reaching the views after they are torn down; doFinally then
        // calls updateTimeoutVisibility once more.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }
}
