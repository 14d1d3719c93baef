/*
 * Loads one reply of a customization for the buyer and posts the outcome, success or error, to
 * detailResult.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 买家看的定制回复详情。
 */
public class BuyerApplyViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<CustomizationData>> detailResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> submitResult = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    /**
     * index 1 is the latest reply.
     */
    public void loadDetail(long customizationId, int index) {
        // The index is passed to getReplyDetail unchanged, and no request is made until this is
        // called.
        api.getReplyDetail(customizationId, index, detailResult::setValue);
    }
}
