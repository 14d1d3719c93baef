/*
 * The constructor only registers the presenter with the view and does not keep the view, so
 * attachView must be called before start. Every callback reads the view field and would throw on
 * null otherwise. start fetches the pay info once and caches it in payInfo, which onBack, dismiss
 * and saveState read later.
 */
package cc.zenbefen.dongjia.tradeline.pay.presenter;

import android.os.Bundle;

import cc.zenbefen.dongjia.data.source.remote.ApiProvider;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayPresenter;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayView;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads what a settlement still asks for: a bank transfer goes to the remittance page, an
 * instalment already begun to the instalment page, anything else to the pay-type page. Back on
 * the instalment page returns to the pay types; back on the pay types asks before leaving.
 */
public class PayPresenterImpl implements PayPresenter {

    private static final String KEY_PAY_INFO = "pay_info";
    private static final String TAG_STEP_PAY = "STEP_PAY";

    private final ApiProvider api;
    private final String balanceId;
    private final int payStyle;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PayView view;
    private PayInfoModel payInfo;

    public PayPresenterImpl(PayView view, ApiProvider api, String balanceId, int payStyle) {
        this.api = api;
        this.balanceId = balanceId;
        this.payStyle = payStyle;
        view.setPresenter(this);
    }

    @Override
    public void attachView(PayView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Runs the request on an io thread and delivers on the main thread because of observeOn. A
        // failed load closes the page.
        disposables.add(api.getPayInfo(balanceId)
                .toObservable()
                .map(PayInfoModel::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPayInfo, throwable -> view.closePage()));
    }

    private void onPayInfo(PayInfoModel info) {
        // The constructor's payStyle is applied before the info is stored or shown, so the view
        // never sees the server's value.
        info.setPayStyle(payStyle);
        payInfo = info;
        view.setPayInfo(info);
        // Order matters: bank pay is checked first, so info that is both bank pay and instalment
        // opens the remittance page.
        if (info.isBankPay()) {
            view.openPayRemit(balanceId);
        } else if (info.isStepPay()) {
            view.commitStepPayFragment();
        } else {
            view.commitPayTypeFragment();
        }
    }

    @Override
    public PayInfoModel getPayInfo() {
        return payInfo;
    }

    @Override
    public void onBack(String tag) {
        // Back from the instalment page returns to pay types only when the settlement itself is
        // not an instalment. A null payInfo, meaning the load has not finished, falls to the quit
        // dialog.
        if (TAG_STEP_PAY.equals(tag) && payInfo != null && !payInfo.isStepPay()) {
            view.commitPayTypeFragment();
        } else {
            view.showQuitDialog();
        }
    }

    @Override
    public void dismiss() {
        // With no info loaded yet, this falls back to the single order's detail page.
        if (payInfo != null && payInfo.isMultiOrder()) {
            view.openOrderList();
        } else {
            view.openOrderDetail(balanceId);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // Stores null if the load has not finished.
        outState.putSerializable(KEY_PAY_INFO, payInfo);
    }

    @Override
    public void restoreState(Bundle savedState) {
        // Restores only the cached info without calling onPayInfo, so no page is committed here.
        if (savedState != null) {
            payInfo = (PayInfoModel) savedState.getSerializable(KEY_PAY_INFO);
        }
    }
}
