/*
 * Lets the user pay one installment of a balance that is paid in several steps. It shows the
 * total, paid and remaining amounts with a progress bar, counts down the time left, and takes an
 * amount and a channel (Alipay or WeChat). Confirming checks the amount against the step's
 * first-payment or minimum rule, then passes the channel and the amount in cents to the
 * PayFlowHandler view model. Its callback reports the step done, toasts a failure, or, when the
 * outcome is unknown, blocks more payments and queries the balance on the next resume. The onStep*
 * helpers each report a step status to the view model and then finish the host activity.
 */
package cc.zenbefen.dongjia.paycenter.view;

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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.R;
import cc.zenbefen.dongjia.paycenter.datamodel.PayBalanceResultBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.prepay.PayFlowHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class MultiPayFragment extends BaseFragmentX {
    /**
     * PAY_TAG is both the fragment's transaction tag and the log tag; the three keys name the
     * intent extras the activity reads and the bundle entries newInstance writes.
     */
    public static final String PAY_TAG = "pay";
    public static final String BALANCE_ID_KEY = "balanceId";
    public static final String PAY_CHANNEL_KEY = "pay_channel";
    public static final String BACK_ONLY_KEY = "backOnly";

    private TextView alreadyPayText, orderTotalText,
            remainAmountText, remainDayText, remainDayUnitText, remainHourText,
            remainHourUnitText, remainMinuteText, remainSecondText, payTimeoutText;
    private ImageView weChatIcon, aliPayIcon, backButton;
    private Button confirmButton;
    private EditText payAmountInput;
    private ProgressBar progressBar;
    private View weChatLayout, aliPayLayout, remainTimeLayout;

    private String balanceId;
    /** 支付渠道：1 支付宝，2 微信 */
    private int selectedChannel = 2;
    private boolean backOnly;
    private PayChannelBean channelBean;
    /**
     * Holds the running countdown so that startCountdown can replace it and onDestroyView can stop
     * it.
     */
    private Disposable countdownDisposable;

    /** 防重点击标志：是否正在进行支付操作 */
    private boolean paying = false;
    /**
     * Set in bindData; startPay, the balance query and every onStep* helper call into it.
     */
    private PayFlowHandler payViewModel;
    /** 是否本次需要进行支付结果查询 */
    private boolean needQueryBalance = false;

    /**
     * restoreState casts the stored channel back to PayChannelBean, so the Serializable passed
     * here needs to be one.
     */
    public static MultiPayFragment newInstance(String balanceId, Serializable channel, boolean backOnly) {
        MultiPayFragment fragment = new MultiPayFragment();
        Bundle bundle = new Bundle();

        bundle.putString(BALANCE_ID_KEY, balanceId);
        bundle.putSerializable(PAY_CHANNEL_KEY, channel);
        bundle.putBoolean(BACK_ONLY_KEY, backOnly);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Fields are only filled when a bundle is supplied; with null they keep their defaults,
        // and a null channelBean makes updateChannelVisibility close the page.
        if (savedInstanceState != null) {
            this.balanceId = savedInstanceState.getString(BALANCE_ID_KEY);
            this.backOnly = savedInstanceState.getBoolean(BACK_ONLY_KEY);
            this.channelBean = (PayChannelBean) savedInstanceState.getSerializable(PAY_CHANNEL_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.paycenter_fragment_multi_payment;
    }

    @Override
    protected void bindViews(View view) {
        progressBar = view.findViewById(R.id.pbOrderPaymentProgress);

        remainTimeLayout = view.findViewById(R.id.layoutRemainTime);
        weChatLayout = view.findViewById(R.id.layoutWeChatPay);
        aliPayLayout = view.findViewById(R.id.layoutAliPay);
        weChatIcon = view.findViewById(R.id.ivWeChatPay);
        aliPayIcon = view.findViewById(R.id.ivAliPay);
        alreadyPayText = view.findViewById(R.id.tvAlreadyPayAmount);
        orderTotalText = view.findViewById(R.id.tvOrderTotalAmount);
        remainAmountText = view.findViewById(R.id.tvRemainAmount);
        remainDayText = view.findViewById(R.id.tvRemainTimeDay);
        remainDayUnitText = view.findViewById(R.id.tvRemainTimeDayUnit);
        remainHourText = view.findViewById(R.id.tvRemainTimeHour);
        remainHourUnitText = view.findViewById(R.id.tvRemainTimeHourUnit);
        remainMinuteText = view.findViewById(R.id.tvRemainTimeMinute);
        remainSecondText = view.findViewById(R.id.tvRemainTimeSeconds);
        payAmountInput = view.findViewById(R.id.etPayAmount);
        payTimeoutText = view.findViewById(R.id.tvPayTimeout);
        confirmButton = view.findViewById(R.id.btnPayConfirm);
        backButton = view.findViewById(R.id.btn_left);

        // Both the step texts and the countdown depend on channelBean, so without it neither is
        // set up.
        if (this.channelBean != null) {
            bindStepInfo(this.channelBean.getStepInfo());

            startCountdown(this.channelBean.getRemainTime());
        }

        // Matches the initial selectedChannel of 2 (WeChat).
        weChatIcon.setSelected(true);
        aliPayIcon.setSelected(false);

        backButton.setOnClickListener(this::onBackClick);
        // Hides the rows of channels the bean does not offer, or closes the page with a toast when
        // there is no bean.
        updateChannelVisibility();
    }

    private void onBackClick(View view) {
        onStepExit();
    }

    /**
     * Falls back to step 0 when channel or step data is missing, so the step reports never hit a
     * null.
     */
    private int getCurrentStepNum() {
        return channelBean == null || channelBean.getStepInfo() == null ? 0 : channelBean.getStepInfo().getStepNum();
    }

    /**
     * Reports the step as unknown, then closes; the three helpers below keep the same
     * report-then-finish order, with failed, done and pending.
     */
    private void onStepCancelled() {
        this.payViewModel.notifyStepUnknown(getCurrentStepNum());
        finishActivity();
    }

    private void onStepError(String errorMessage) {
        this.payViewModel.notifyStepFailed(getCurrentStepNum(), errorMessage);
        finishActivity();
    }

    private void onStepPaid() {
        this.payViewModel.notifyStepDone(getCurrentStepNum());
        finishActivity();
    }

    /**
     * Hides the keyboard before closing, since the amount field may hold focus; leaving this way
     * reports the step as pending.
     */
    private void onStepExit() {
        KeyboardUtils.hideKeyboard(getActivity());
        this.payViewModel.notifyStepPending(getCurrentStepNum());
        finishActivity();
    }

    /**
     * Skips a null or already finishing activity, so several outcome paths can call it without
     * finishing twice.
     */
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The paying flag is what makes startPay ignore repeated taps.
     */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    private void updateChannelVisibility() {
        if (this.channelBean == null) {
            finishActivity();
            ToastUtils.showToast(this.requireActivity(),"数据异常，请关闭页面后重试");
            return;
        }

        // Channel code 1 is Alipay and 2 is WeChat, the same codes selectedChannel uses.
        PayChannelBean.ChannelsBean aliPay = channelBean.find(1);
        if (aliPay != null) {
            aliPayLayout.setVisibility(View.VISIBLE);
        }
        else {
            aliPayLayout.setVisibility(View.GONE);
        }

        PayChannelBean.ChannelsBean wx = channelBean.find(2);
        if (wx != null) {
            weChatLayout.setVisibility(View.VISIBLE);
        }
        else {
            weChatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean interceptBackPressed() {
        // With handleBack sending back to onStepExit, the back key reports the step pending and
        // closes, the same as the back button.
        return true;
    }

    @Override
    protected void handleBack() {
        onStepExit();
    }

    @Override
    protected void bindClickEvents() {
        weChatLayout.setOnClickListener(this::onWeChatSelected);
        aliPayLayout.setOnClickListener(this::onAliPaySelected);
        confirmButton.setOnClickListener(this::onConfirmPay);
    }

    private void onWeChatSelected(View view) {
        // Updates the code sent to startPay and swaps the selected icon; Alipay below does the
        // mirror image.
        selectedChannel = 2;
        weChatIcon.setSelected(true);
        aliPayIcon.setSelected(false);
    }

    private void onAliPaySelected(View view) {
        selectedChannel = 1;
        weChatIcon.setSelected(false);
        aliPayIcon.setSelected(true);
    }

    /**
     * An empty field only shows a toast; with no channel or step data nothing happens at all.
     */
    private void onConfirmPay(View view) {
        if (TextUtils.isEmpty(payAmountInput.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入支付金额", Toast.LENGTH_SHORT).show();
        }
        else if (this.channelBean != null && this.channelBean.getStepInfo() != null) {
            /* 校验是否低于最小金额
             * 首次支付，判断是否小于首次应支付金额；
             * 非首次支付，判断是否需要一次性支付，如需则直接支付，否则校验是否小于最小支付金额
             */
            PayChannelBean.StepInfoBean stepInfoBean = this.channelBean.getStepInfo();
            String payAmountStr = this.payAmountInput.getText().toString().trim();
            long payAmount;
            try {
                // Yuan are turned into cents and the remainder is dropped: "12.345" gives 1234.5,
                // stored as 1234; text that is not a number gets the same toast as an empty field.
                payAmount = new BigDecimal(payAmountStr).multiply(new BigDecimal(100)).longValue();
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "请输入支付金额", Toast.LENGTH_SHORT).show();
                return;
            }
            long stepPayAmount = stepInfoBean.getMiniPay();
            long toBePayAmount = stepInfoBean.getWaitPayAmount();
            // A first payment must reach firstPay: with firstPay 5000, entering "40" gives 4000
            // and a toast of "50.0元", formatted from the float division.
            if (stepInfoBean.getPayedAmount() == 0L) {
                if (payAmount < stepInfoBean.getFirstPay()) {
                    Toast.makeText(this.getActivity(), "最小支付金额不能低于" + stepInfoBean.getFirstPay() / 100.F + "元", Toast.LENGTH_SHORT).show();
                }
                else {
                    startPay(payAmount, this.balanceId, this.selectedChannel);
                }
            }
            else {
                // When the minimum is larger than what is still owed, bindStepInfo has already
                // filled in the whole remainder and locked the field, so no minimum check applies.
                if (stepPayAmount > toBePayAmount) {
                    startPay(payAmount, this.balanceId, this.selectedChannel);
                }
                else {
                    if (payAmount < stepInfoBean.getMiniPay()) {
                        // Formatted with BigDecimal here, so a miniPay of 2000 shows as "20"
                        // instead of the float form used above.
                        Toast.makeText(this.getActivity(), "最小支付金额不能低于" + new BigDecimal(stepInfoBean.getMiniPay()).divide(new BigDecimal(100)).toPlainString() + "元", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        startPay(payAmount, this.balanceId, this.selectedChannel);
                    }
                }
            }
        }
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        payViewModel = provider.get(PayFlowHandler.class);
    }

    /**
     * Flag is set before any further check, so a second tap during the call is only logged.
     */
    private void startPay(long payAmount, String balanceId, int selectedChannel) {
        if (paying) {
            logPayMessage("支付中，不允许重复点击");
            return;
        }
        Toast.makeText(getSafeContext(), "支付中...", Toast.LENGTH_SHORT).show();
        setPaying(true);

        FragmentActivity activity = getActivity();
        if (activity == null) return;

        PayChannelBean.ChannelsBean channel = null;
        if (this.channelBean != null) {
            channel = this.channelBean.find(selectedChannel);
        }
        // The selected channel must be among the bean's offered channels; when it isn't, paying is
        // cleared so the user can retry.
        if (channel == null) {
            Toast.makeText(getSafeContext(), "数据异常，请重试", Toast.LENGTH_SHORT).show();
            setPaying(false);
            return;
        }

        // The activity captured here is the one onPayResult later uses for its toast.
        payViewModel.startPay(activity, channel, payAmount, balanceId, r -> this.onPayResult(activity, r));
    }

    private void onPayResult(FragmentActivity activity, PayResult o) {
        // Cleared first, so success and failure allow new taps; the unknown case sets the flag
        // again.
        setPaying(false);

        // 1 成功，2 失败，3 结果未知
        if (o.getCode() == 1) {
            onStepPaid();
        }
        else if (o.getCode() == 2) {
            if (activity != null && !activity.isFinishing()) {
                ToastUtils.showToast(activity, o.getErrorMessage());
            }
        }
        else if (o.getCode() == 3) {
            // An unknown result keeps payments blocked and has onResume ask the server for the
            // outcome, for example when returning from a payment app.
            needQueryBalance = true;
            setPaying(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume while the flag is set; the balance id comes from channelBean, not
        // from the balanceId field.
        if (needQueryBalance) {
            payViewModel.queryBalance(this.channelBean.getBalanceId(), r -> this.onBalanceQueried(r));
        }
    }

    private void onBalanceQueried(Result2<PayBalanceResultBean> result) {
        if (result.success) {
            if (result.data.getStatus() == 1) {
                logPayMessage("分次支付结果查询，支付成功");
                // The step counts as paid only if the server has moved past the local step: local
                // step 2 with server step 3 reports done, while server step 2 reports pending.
                if (result.data.getStepInfo() != null && result.data.getStepInfo().getStepNum() > getCurrentStepNum()) {
                    onStepPaid();
                }
                else {
                    onStepExit();
                }
            }
            else {
                logPayMessage("分次支付结果查询，未成功结果");
                onStepExit();
            }
        }
        else {
            // A failed query reports the step failed with the error message and closes the page.
            onStepError(result.error.message);
        }
    }

    private static void logPayMessage(final String message) {
        Log.d(PAY_TAG, message);
    }

    private void bindStepInfo(PayChannelBean.StepInfoBean stepInfoBean) {
        this.progressBar.setMax(100);
        // Percent of the balance already paid, in integer division: 2500 paid of 10000 gives 25;
        // the balance amount must be nonzero.
        int progress = (int) (stepInfoBean.getPayedAmount() * 100 / stepInfoBean.getBalanceAmount());
        this.progressBar.setProgress(progress);
        Long firstPay = stepInfoBean.getFirstPay();
        Long miniPay = stepInfoBean.getMiniPay();
        Long payedAMount = stepInfoBean.getPayedAmount();
        Long toBePayAmount = stepInfoBean.getWaitPayAmount();
        String totalAmount = formatAmount(stepInfoBean.getBalanceAmount());
        this.orderTotalText.setText(Html.fromHtml(getString(R.string.paycenter_order_total_amount_html, totalAmount)));
        this.alreadyPayText.setText(Html.fromHtml(getString(R.string.paycenter_already_pay_amount_html, formatAmount(payedAMount))));
        this.remainAmountText.setText(getString(R.string.paycenter_prefix_rmb, formatAmount(toBePayAmount)));
        if (stepInfoBean.getPayedAmount() == 0) {
            this.payAmountInput.setHint(getString(R.string.paycenter_hint_first_pay, formatAmount(firstPay)));
        }
        else {
            // The last installment is smaller than the minimum, so the field is filled with the
            // exact remainder and locked; onConfirmPay accepts it without a minimum check.
            if (miniPay > toBePayAmount) {
                this.payAmountInput.setText(getString(R.string.paycenter_amount_format, formatAmount(toBePayAmount)));
                this.payAmountInput.setEnabled(false);
            }
            else {
                this.payAmountInput.setHint(getString(R.string.paycenter_hint_pay, formatAmount(miniPay)));
            }
        }
    }

    private void startCountdown(long remainTime) {
        if (this.countdownDisposable != null && !this.countdownDisposable.isDisposed()) {
            this.countdownDisposable.dispose();
        }
        // remainTime is in milliseconds; time is whole seconds, so 3500 gives 3.
        int time = (int) (remainTime / ONE_SECOND_MILLIS);
        // Ticks once a second starting at once; take(time + 1) bounds the stream, so 3 seconds
        // emit 3, 2, 1, 0 and then complete, which shows the timeout text.
        this.countdownDisposable = Observable.intervalRange(0, remainTime, 0, 1, TimeUnit.SECONDS)
                .map(v -> (time - v.intValue()))
                .take(time + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> showPayTimeout(remainTime))
                .subscribe(v -> {
                    // Seconds go back to milliseconds for updateRemainTime.
                    this.updateRemainTime(v * 1000);
                }, throwable -> {
                }, () -> {
                    this.showPayTimeout(remainTime);
                });
    }

    public String formatAmount(Long money) {
        // Cents become yuan with two decimals, rounded half up, and then trailing zeros are
        // trimmed: 1250 gives "12.50" and then "12.5", and 1000 gives "10".
        return this.trimTrailingZeros(new BigDecimal(money).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString());
    }

    public String trimTrailingZeros(@NonNull String charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        if (charSequence.contains(".")) {
            // Zeros are only stripped when there is a decimal point, so "100" stays whole; a dot
            // left at the end is then removed, so "10.00" becomes "10".
            return charSequence.replaceAll("0*$", "").replaceAll("\\.$", "");
        }
        return charSequence;
    }

    /**
     * Millisecond lengths of time units; startCountdown divides by ONE_SECOND_MILLIS to get whole
     * seconds.
     */
    static final long ONE_DAY_MILLIS = 86400000L;

    static final long ONE_HOUR_MILLIS = 3600000L;

    static final long ONE_MINUTE_MILLIS = 60000L;

    static final long ONE_SECOND_MILLIS = 1000L;

    private void updateRemainTime(long remainTime) {
        // Splits the time into fields: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, each
        // shown as "01"; days and hours are hidden when zero.
        long day = TimeUnit.MILLISECONDS.toDays(remainTime);
        long hours = TimeUnit.MILLISECONDS.toHours(remainTime) % 24;
        long minute = TimeUnit.MILLISECONDS.toMinutes(remainTime) % 60;
        long second = TimeUnit.MILLISECONDS.toSeconds(remainTime) % 60;
        if (day >= 10) {
            this.remainDayText.setVisibility(View.VISIBLE);
            this.remainDayUnitText.setVisibility(View.VISIBLE);
            this.remainDayText.setText(day + "");
        }
        else if (day >= 1) {
            this.remainDayText.setVisibility(View.VISIBLE);
            this.remainDayUnitText.setVisibility(View.VISIBLE);
            this.remainDayText.setText("0" + day);
        }
        else {
            this.remainDayText.setVisibility(View.GONE);
            this.remainDayUnitText.setVisibility(View.GONE);
        }
        if (hours >= 10) {
            this.remainHourText.setVisibility(View.VISIBLE);
            this.remainHourUnitText.setVisibility(View.VISIBLE);
            this.remainHourText.setText(hours + "");
        }
        else if (hours >= 1) {
            this.remainHourText.setVisibility(View.VISIBLE);
            this.remainHourUnitText.setVisibility(View.VISIBLE);
            this.remainHourText.setText("0" + hours);
        }
        else {
            this.remainHourText.setVisibility(View.GONE);
            this.remainHourUnitText.setVisibility(View.GONE);
        }

        // Minutes and seconds always stay visible and are padded to two digits, so 0 shows as
        // "00".
        if (minute >= 10) {
            this.remainMinuteText.setText(minute + "");
        }
        else if (minute >= 0 && minute < 10) {
            this.remainMinuteText.setText("0" + minute);
        }

        if (second >= 10) this.remainSecondText.setText(second + "");

        else if (second >= 0 && second < 10) this.remainSecondText.setText("0" + second);
    }

    public void showPayTimeout(long remainTime) {
        this.remainTimeLayout.setVisibility(View.GONE);
        // Any remaining time of zero or more shows the timeout text; a negative value hides it but
        // keeps its space.
        if (remainTime >= 0) {
            this.payTimeoutText.setVisibility(View.VISIBLE);
        }
        else {
            this.payTimeoutText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown with the view, because it keeps writing to this fragment's text
        // views on the main thread.
        if (this.countdownDisposable != null && !countdownDisposable.isDisposed()) {
            this.countdownDisposable.dispose();
        }
    }
}
