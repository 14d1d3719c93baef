/*
 * Handles paying a whole settlement. start shows the offered channels and, when payInfo asks for
 * it, the limit tips. payByWechat and payByAlipay request a channel order and hand it to the view;
 * submitPayment opens the remittance screen instead. refreshPayStatus asks the server whether the
 * balance is paid and reports success. The view field is set only by attachView, which must run
 * before any of these calls. All requests share one CompositeDisposable, and a failure shows the
 * throwable's message as a toast.
 */
package cc.zenbefen.dongjia.tradeline.pay.presenter;

import android.os.Bundle;

import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.data.source.remote.ApiProvider;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayTypePresenter;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayTypeView;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pays a settlement in full: pre-pays the picked channel, hands the order to the channel, then
 * asks the server for the result (status 1 paid).
 */
public class PayTypePresenterImpl implements PayTypePresenter {

    /**
     * The result status meaning paid; any other value leaves the view unchanged.
     */
    private static final int STATUS_PAID = 1;

    private final ApiProvider api;
    private final PayInfoModel payInfo;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PayTypeView view;

    public PayTypePresenterImpl(PayTypeView view, ApiProvider api, PayInfoModel payInfo) {
        this.api = api;
        this.payInfo = payInfo;
        view.setPresenter(this);
    }

    @Override
    public void attachView(PayTypeView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.showPayTypes(payInfo.getPayType());
        if (payInfo.showTips()) {
            view.showLimitTips(payInfo.getRemindText());
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void payByWechat() {
        prePay(PayType.WECHATPAY.get());
    }

    @Override
    public void payByAlipay() {
        prePay(PayType.ALIPAY.get());
    }

    private void prePay(int payType) {
        // Sends null as the amount, whereas the instalment presenter sends an amount in fen.
        disposables.add(api.prePay(payInfo.getBalanceId(), payType, null)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> {
                    // The view path is chosen from the same payType, so any type other than Alipay
                    // goes to WeChat.
                    if (payType == PayType.ALIPAY.get()) {
                        view.payByAlipay(order);
                    } else {
                        view.payByWechat(order);
                    }
                }, throwable -> view.showToast(throwable.getMessage())));
    }

    @Override
    public void submitPayment() {
        view.openPayRemit(payInfo.getBalanceId());
    }

    @Override
    public void refreshPayStatus() {
        disposables.add(api.getPayResult(payInfo.getBalanceId())
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // getStauts is read as it stands; a status that is not paid gives no message.
                    if (result.getStauts() == STATUS_PAID) {
                        // The second argument to onPaySuccess is always null here.
                        view.onPaySuccess(payInfo.getBalanceId(), null);
                    }
                }, throwable -> view.showToast(throwable.getMessage())));
    }

    /**
     * Nothing is saved, because the presenter keeps no state apart from the injected payInfo.
     */
    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public void restoreState(Bundle savedState) {
    }
}
