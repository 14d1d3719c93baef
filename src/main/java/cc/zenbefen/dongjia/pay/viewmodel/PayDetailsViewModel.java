/*
 * Fetches the pay info for a balance id through PayApi and publishes each result, success or
 * failure, on payInfo for the details page to observe.
 */
package cc.zenbefen.dongjia.pay.viewmodel;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.paycenter.api.PayApi;
import cc.zenbefen.dongjia.paycenter.datamodel.PayInfoBean;

public class PayDetailsViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<PayInfoBean>> payInfo = new CallbackLiveData<>();

    /**
     * The API instance is built around the disposables container inherited from
     * DisposableViewModel.
     */
    private PayApi repository = PayApi.newInstance(disposables);

    private void postPayInfo(@NonNull Result2<PayInfoBean> result) {
        this.payInfo.setValue(result);
    }


    public void loadPayInfo(String balanceId) {
        repository.fetchPayInfo(balanceId,result -> {
            postPayInfo(result);
        });
    }


}
