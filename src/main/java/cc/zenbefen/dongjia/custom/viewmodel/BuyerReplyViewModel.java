/*
 * Loads one past reply for the buyer and, when the quote is taken, places the order with the
 * chosen address id; each outcome lands on its own live data.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 一次历史回复的详情，以及接受报价时提交收货地址。
 */
public class BuyerReplyViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<EmptyResult>> addressSubmitResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<Address>> addressResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<CustomizationData>> detailResult = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void loadDetail(long customizationId, int index) {
        // The index is passed to getReplyDetail unchanged.
        api.getReplyDetail(customizationId, index, detailResult::setValue);
    }

    public void submitAddress(long customizationId, String uaid) {
        // Ordering goes through createOrder and reports on addressSubmitResult; nothing in this
        // class sets addressResult.
        api.createOrder(customizationId, uaid, addressSubmitResult::setValue);
    }
}
