/*
 * Loads the seller's view of one customization, posting every outcome to detailLiveData and, on
 * success only, a wrapped copy to customDetail.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailInfo;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 匠人看的定制需求详情。customDetail holds the last detail that loaded.
 */
public class CustomOrderViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<CustomDetailInfo>> detailLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<DetailState> customDetail = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void loadDetail(long customizationId) {
        api.getSellerDetail(customizationId, result -> {
            if (result.success) {
                // Set before detailLiveData, and only on success, so a failed reload leaves the
                // last good detail in place.
                customDetail.setValue(new DetailState(result.data));
            }
            detailLiveData.setValue(result);
        });
    }

    public void loadCustomDetail(long customizationId) {
        // Same request as loadDetail.
        loadDetail(customizationId);
    }

    /**
     * Wraps the loaded detail; the constructor is package-private, so only code in this package
     * makes them.
     */
    public static class DetailState {
        public final CustomDetailInfo detail;

        DetailState(CustomDetailInfo detail) {
            this.detail = detail;
        }
    }
}
