package cc.zenbefen.dongjia.paycenter.ui.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.paycenter.api.PayApi;
import cc.zenbefen.dongjia.paycenter.datamodel.PrePayModel;

/**
 * Prepay of one step of a multiple payment on the older page.
 */
public class MultiPayViewModel extends DisposableViewModel {

    private final PayApi repository = PayApi.newInstance(disposables);
    private final CallbackLiveData<Result2<PrePayModel>> prePayResult = new CallbackLiveData<>();

    public CallbackLiveData<Result2<PrePayModel>> getPrePayResult() {
        return prePayResult;
    }

    /**
     * payType 1 Alipay, 2 WeChat; the step amount is in fen.
     */
    public void requestPrePay(Long payAmount, String balanceId, Integer payType) {
        repository.prePay(payAmount, balanceId, 1, payType, null, prePayResult::setValue);
    }
}
