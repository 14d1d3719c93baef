/*
 * Supports the seller's reply to a customization: cost items and detail to fill the quote, then
 * one of three submissions. The quote, the refusal and the modify request all report on
 * submitResult, so the observer learns the outcome but not which action it was from the field
 * alone.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CostEntry;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailInfo;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

/**
 * 匠人回复一次定制：报价、拒绝或请用户修改。
 */
public class CustomViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<List<CostEntry>>> costList = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<CustomDetailInfo>> customDetail = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> submitResult = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void loadCostItems() {
        api.getCostItems(costList::setValue);
    }

    public void loadDetail(long customizationId) {
        api.getSellerDetail(customizationId, customDetail::setValue);
    }

    public void submit(CustomizationData data) {
        // The whole reply is sent as one CustomizationData.
        api.submitReply(data, submitResult::setValue);
    }

    public void refuse(long customizationId, String reason) {
        api.refuse(customizationId, reason, submitResult::setValue);
    }

    public void askModify(long customizationId, String reason) {
        // Same shape as refuse: an id and free text, with the outcome on submitResult.
        api.askModify(customizationId, reason, submitResult::setValue);
    }
}
