/*
 * Backs an order's evaluation detail screen. readIntent takes the order id and the lowEvaluation
 * flag from the launching Intent and must run before loadDetail or loadMatchedItem, which send
 * that order id. Replies from the repository and the item service are wrapped and pushed into four
 * CallbackLiveData fields for the screen to observe.
 */
package cc.zenbefen.dongjia.tradeline.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateDetail;
import cc.zenbefen.dongjia.tradeline.datamodel.MediaInfo;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderDetail2;
import cc.zenbefen.dongjia.tradeline.repository.ItemRequest;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

import java.util.List;

public class OrderDetailViewModel extends DisposableViewModel
{
    public CallbackLiveData<DetailState> detailLiveData = new CallbackLiveData<>();
    public CallbackLiveData<ServiceResult> sharedLiveData = new CallbackLiveData<>();
    public CallbackLiveData<List<MediaInfo>> listLiveData = new CallbackLiveData<>();
    public CallbackLiveData<ItemState> itemLiveData = new CallbackLiveData<>();

    public String orderId;
    public boolean lowEvaluation;

    private TradeLineApi repository = TradeLineApi.create(disposables);

    public void readIntent(Intent intent)
    {
        orderId = intent.getStringExtra("orderId");
        lowEvaluation = intent.getBooleanExtra("lowEvaluation", false);
    }

    public void loadDetail()
    {
        // lowEvaluation true requests type 0; false requests type 1.
        int type = lowEvaluation ? 0 : 1;
        repository.fetchOrderItems(orderId, type, result -> onDetailLoaded(result));
    }

    private void onDetailLoaded(Result2<List<EvaluateDetail>> result)
    {
        // lowEvaluation is read when the reply arrives, so the state carries the flag as it stands
        // at that time.
        detailLiveData.setValue(new DetailState(result, lowEvaluation));
    }

    public void setList(List<MediaInfo> list)
    {
        listLiveData.setValue(list);
    }

    public void loadItem(long itemId)
    {
        // The service code is dropped; only the ServiceResult is published to sharedLiveData.
        ItemRequest
            .fetchItem(itemId, (code, serviceResult) -> onServiceResult(code, serviceResult));
    }

    private void onServiceResult(int code, ServiceResult serviceResult)
    {
        sharedLiveData.setValue(serviceResult);
    }

    public void loadItemWithCallback(long itemId, ServiceCallback callback)
    {
        // Hands the reply straight to the caller's callback without touching any LiveData.
        ItemRequest.fetchItem(itemId, callback);
    }

    public void loadMatchedItem(long itemId)
    {
        // Loads the whole order and keeps only the item whose id matches itemId.
        repository.fetchOrderDetail(orderId, result -> onItemsLoaded(itemId, result));
    }

    private void onItemsLoaded(long itemId, Result2<OrderDetail2> result)
    {
        // On success with no matching item, nothing is published, so observers of itemLiveData get
        // no update.
        if (result.success)
        {
            for (OrderDetail2.OrderItem item : result.data.getOrderItems())
            {
                if (item.getItemId() == itemId)
                {
                    // Stops at the first match, and the full order result is passed along with it.
                    itemLiveData.setValue(new ItemState(orderId, item, result));
                    return;
                }
            }
        }
        else
        {
            // A failed load is published with a null item together with the failed result.
            itemLiveData.setValue(new ItemState(orderId, null, result));
        }
    }

    /**
     * Reply to loadMatchedItem: the order id, the matched item or null on failure, and the raw
     * result.
     */
    public static class ItemState
    {
        public ItemState(String orderId, OrderDetail2.OrderItem item, Result2<OrderDetail2> response)
        {
            this.orderId = orderId;
            this.item = item;
            this.response = response;
        }

        public String orderId;
        public OrderDetail2.OrderItem item;
        public Result2<OrderDetail2> response;
    }

    /**
     * Reply to loadDetail: the evaluation details together with the lowEvaluation flag.
     */
    public static class DetailState
    {
        public DetailState(Result2<List<EvaluateDetail>> response, boolean lowEvaluation)
        {
            this.response = response;
            this.lowEvaluation = lowEvaluation;
        }

        public Result2<List<EvaluateDetail>> response;
        public boolean lowEvaluation;
    }
}
