package cc.zenbefen.dongjia.paycenter.ui.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.api.PayApi;
import cc.zenbefen.dongjia.paycenter.datamodel.BalanceInfoBean;

/**
 * The older checkout screens' pay step: after a payment the balance's info (its order id) is
 * fetched, so the screen can open the order.
 */
public class PayViewModel extends DisposableViewModel {

    /**
     * The balance info fetched by fetchPaidBalanceInfo.
     */
    public final CallbackLiveData<Result2<BalanceInfoBean>> payResult = new CallbackLiveData<>();

    /**
     * The balance info fetched by queryBalanceInfo.
     */
    public final CallbackLiveData<Result2<BalanceInfoBean>> balanceInfo = new CallbackLiveData<>();

    private final PayApi api = PayApi.newInstance(disposables);

    public void fetchPaidBalanceInfo(PrePayInfo payInfo) {
        api.fetchBalanceInfo(payInfo.getBalanceId(), payResult::setValue);
    }

    public void queryBalanceInfo(String balanceId) {
        api.fetchBalanceInfo(balanceId, balanceInfo::setValue);
    }
}
