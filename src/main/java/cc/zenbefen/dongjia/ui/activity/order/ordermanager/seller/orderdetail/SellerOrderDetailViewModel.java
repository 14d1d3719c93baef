/*
 * Exposes the order-detail state of OrderDispatchViewModel under the field names its screen binds
 * to. loadDetail starts a load, and its result arrives in detailData.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderExtra;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderDispatchViewModel;

/**
 * The seller's order detail, its group-buy state and its crowdfunding (the current
 * OrderDispatchViewModel under the older screen's names).
 */
public class SellerOrderDetailViewModel extends OrderDispatchViewModel {

    /**
     * This is the same object as orderLiveData, so observers see every result of loadOrder,
     * including failed Result2 values.
     */
    public final CallbackLiveData<Result2<OrderDetail>> detailData = orderLiveData;
    /**
     * Each sale type pushed to saleTypeLiveData is wrapped in a new OrderExtra.
     * Transformations.map only observes its source while extraData itself has an active observer.
     */
    public final LiveData<OrderExtra> extraData = Transformations.map(saleTypeLiveData, OrderExtra::new);
    public final CallbackLiveData<Crowdfunding> crowdfundingData = crowdfundingLiveData;

    public void loadDetail(String orderId) {
        loadOrder(orderId);
    }
}
