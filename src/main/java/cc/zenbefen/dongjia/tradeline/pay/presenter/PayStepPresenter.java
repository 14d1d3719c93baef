/*
 * Checks and submits one instalment toward a settlement and runs the payment deadline countdown.
 * The constructor only registers with the view. The view field is filled by attachView, so
 * attachView must run before start or prePay, which both call the view. start fills the order
 * block, the amount hint and, for the last instalment, a fixed amount from the PayInfoModel
 * details, then starts the countdown. prePay checks the typed amount, keeps it in payAmount (saved
 * and restored through the Bundle), converts it to fen and passes the server's channel order to
 * the view's Alipay or WeChat path. The countdown and the pre-pay request share one
 * CompositeDisposable.
 */
package cc.zenbefen.dongjia.tradeline.pay.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.data.source.remote.ApiProvider;
import cc.zenbefen.dongjia.libmodule.model.CountDownTime;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayStepPresenterContract;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayStepView;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoDetailsModel;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pays one instalment of a settlement: the first instalment must reach firstPay, later ones
 * minPay (both yuan), unless the amount clears what is left; the last one is the whole rest.
 */
public class PayStepPresenter implements PayStepPresenterContract {

    /**
     * Bundle key under which payAmount is kept across recreation.
     */
    private static final String KEY_PRICE = "step_price";

    private final ApiProvider api;
    private final PayInfoModel payInfo;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PayStepView view;
    /**
     * The amount text exactly as typed and last accepted by prePay; it is null until then or until
     * onRestoreInstanceState restores it.
     */
    private String payAmount;

    public PayStepPresenter(PayStepView view, ApiProvider api, PayInfoModel payInfo) {
        this.api = api;
        this.payInfo = payInfo;
        // The view passed here is not stored, so the view field stays null until attachView is
        // called.
        view.setPresenter(this);
    }

    @Override
    public void attachView(PayStepView view) {
        this.view = view;
    }

    @Override
    public void start() {
        PayInfoDetailsModel details = payInfo.getDetails();
        if (details != null) {
            // A null max or progress shows as 0; price, left and the paid amount are passed as
            // they come.
            view.showOrderInfo(details.getMax() == null ? 0 : details.getMax(),
                    details.getProgress() == null ? 0 : details.getProgress(),
                    details.getPrice(), details.getLeft(), details.getPayAmount());
            if (details.isFirst()) {
                view.hideAlreadyPay();
                view.setPriceHint(R.string.paycenter_hint_first_pay, payInfo.getFirstPay());
            } else {
                view.setPriceHint(R.string.toast_price_lower_than_min, payInfo.getMinPay());
            }
            // getLast is a Boolean, and a null value counts as not last.
            if (Boolean.TRUE.equals(details.getLast())) {
                // The last instalment is the whole rest.
                view.setPriceText(details.getLeft());
                view.disablePriceInput();
            }
        }
        startCountDown();
    }

    private void startCountDown() {
        // clear disposes everything in the shared container, so calling start again replaces the
        // old countdown instead of running two. It also drops any pre-pay request still running.
        disposables.clear();
        Long remain = payInfo.getRemainTime();
        if (remain == null) {
            // No deadline sent: no countdown.
            return;
        }
        // remain is in milliseconds, and integer division drops the rest: 1999 ms gives 1 second,
        // and anything under 1000 ms gives 0 and shows the timeout at once.
        final long seconds = remain / 1000;
        if (seconds <= 0) {
            view.showPayTimeout();
            return;
        }
        // intervalRange emits seconds + 1 values, the first one at once and then one each second;
        // the map turns them into the seconds left. For example, seconds = 3 gives 3, 2, 1, 0, and
        // the final 0 shows the timeout.
        disposables.add(Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .map(n -> seconds - n)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> {
                    if (left <= 0) {
                        view.showPayTimeout();
                    } else {
                        // The seconds left are split into days, hours, minutes and seconds: 90061
                        // gives 1 day, 1 hour, 1 minute and 1 second.
                        view.showCountDown(new CountDownTime(left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60));
                    }
                }, throwable -> {
                }));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes null if no amount has been accepted yet.
        outState.putString(KEY_PRICE, payAmount);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        // On a first creation the Bundle is null, and payAmount is left unchanged.
        if (savedState != null) {
            payAmount = savedState.getString(KEY_PRICE);
        }
    }

    @Override
    public String getOrderId() {
        return payInfo.getBalanceId();
    }

    @Override
    public String getPayAmount() {
        return payAmount;
    }

    @Override
    public void prePay(String price, boolean alipay) {
        // Empty text and text that BigDecimal cannot parse both get the same empty-price toast.
        if (TextUtils.isEmpty(price)) {
            view.showEmptyPriceToast();
            return;
        }
        BigDecimal amount;
        try {
            // Unlike decimal(), the typed amount is parsed without removing commas, so "1,000" is
            // rejected here.
            amount = new BigDecimal(price);
        } catch (NumberFormatException e) {
            view.showEmptyPriceToast();
            return;
        }
        PayInfoDetailsModel details = payInfo.getDetails();
        BigDecimal left = decimal(details == null ? null : details.getLeft());
        // An amount at or above what is left skips the minimum checks. For example, with left 50
        // and minPay 100, paying 50 passes. If left is missing or cannot be parsed, the thresholds
        // always apply.
        boolean clearsRest = left != null && amount.compareTo(left) >= 0;
        if (!clearsRest) {
            // When details is null, the else branch applies, and minPay is used as the threshold.
            if (details != null && details.isFirst()) {
                BigDecimal first = decimal(payInfo.getFirstPay());
                // A threshold that is missing or cannot be parsed skips this check.
                if (first != null && amount.compareTo(first) < 0) {
                    view.showPriceLowerThanFirstToast(payInfo.getFirstPay());
                    return;
                }
            } else {
                BigDecimal min = decimal(payInfo.getMinPay());
                if (min != null && amount.compareTo(min) < 0) {
                    view.showPriceLowerThanMinToast(payInfo.getMinPay());
                    return;
                }
            }
        }
        // The amount is stored before the request runs, so it is saved even if the request fails.
        payAmount = price;
        // Converts yuan to fen, and longValue drops any further decimals: "12.345" becomes 1234.5
        // and then 1234.
        long fen = amount.multiply(new BigDecimal(100)).longValue();
        int payType = alipay ? PayType.ALIPAY.get() : PayType.WECHATPAY.get();
        disposables.add(api.prePay(payInfo.getBalanceId(), payType, fen)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> {
                    if (alipay) {
                        view.payByAlipay(order);
                    } else {
                        view.payByWechat(order);
                    }
                }, throwable -> {
                }));
    }

    /**
     * Parses amount text sent by the server after removing commas, so "1,200.00" becomes 1200.00.
     * Empty or unparsable text gives null, and callers treat null as no limit.
     */
    private static BigDecimal decimal(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
