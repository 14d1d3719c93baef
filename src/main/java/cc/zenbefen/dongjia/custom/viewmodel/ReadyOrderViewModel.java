/*
 * Loads the buyer's purchased orders page by page and publishes each page's groups in
 * ordersLiveData, for picking one as customization material.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.ReadyOrderGroup;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

/**
 * 买家已购订单，按页加载，供选作定制原料。
 */
public class ReadyOrderViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<List<ReadyOrderGroup>>> ordersLiveData = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void loadPage(int page) {
        // The observer gets one page per call and must join pages itself.
        api.getReadyOrders(page, ordersLiveData::setValue);
    }
}
