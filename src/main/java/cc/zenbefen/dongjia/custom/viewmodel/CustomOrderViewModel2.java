/*
 * Pages the seller's customization list by tab and fetches shipping details for an order; each
 * result goes to its own live data.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomOrderList;
import cc.zenbefen.dongjia.custom.datamodel.ShipInfoResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 匠人的定制列表，以及去发货前取收货信息。
 */
public class CustomOrderViewModel2 extends DisposableViewModel {

    public final CallbackLiveData<Result2<CustomOrderList>> orderList = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<ShipInfoResult>> shipInfo = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    /**
     * tab: 1 沟通中 2 制作中 3 已结束.
     */
    public void loadOrders(int tab, int page) {
        // Each page is posted on its own.
        api.getSellerList(tab, page, orderList::setValue);
    }

    public void confirmCustomOrder(String orderId) {
        // This only fetches ship info for the order into shipInfo; no other request is made.
        api.getShipInfo(orderId, shipInfo::setValue);
    }
}
