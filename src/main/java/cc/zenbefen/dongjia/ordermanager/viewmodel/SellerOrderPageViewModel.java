/*
 * Pages through one buyer's orders, filtered by a status list. refreshOrders posts page one to
 * refreshResult, and loadMoreOrders posts later pages to loadMoreResult. pageNo moves forward only
 * after a successful response, and refreshCount makes a refresh discard load-more results
 * requested before it. fetchCount hands a delivery notice to the repository with the caller's
 * callback.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import java.util.List;

public class SellerOrderPageViewModel extends DisposableViewModel {
    private static final int ORDER_TYPE = 2;

    public final CallbackLiveData<Result2<List<ListOrderDetail>>> refreshResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> loadMoreResult = new CallbackLiveData<>();

    private int pageNo;
    private int refreshCount;
    private final OrderRepository orderRepository;

    public SellerOrderPageViewModel() {
        orderRepository = OrderRepository.create(disposables);
    }

    public void refreshOrders(final long buyerId, final String statusList) {
        pageNo = 1;
        refreshCount++;
        // Page 1 is passed directly, which matches pageNo just reset above.
        orderRepository.searchBuyerOrders(buyerId, 1, statusList, (result -> onRefreshed(result)));
    }

    /**
     * Example: a successful first page sets pageNo to 2, so the next loadMoreOrders asks for page
     * 2 with the same buyer and status list.
     */
    private void onRefreshed(Result2 result) {
        if (result.success) {
            pageNo++;
        }
        refreshResult.setValue(result);
    }

    public void loadMoreOrders(final long buyerId, final String statusList) {
        final int requestRefreshCount = refreshCount;
        // A page asked for before the latest refresh is dropped; that refresh's result ends it.
        orderRepository.searchBuyerOrders(buyerId, pageNo, statusList, (result -> {
            // A dropped result leaves pageNo unchanged, so the refreshed list keeps its own
            // paging.
            if (requestRefreshCount == refreshCount) {
                onMoreLoaded(result);
            }
        }));
    }

    private void onMoreLoaded(Result2 result) {
        if (result.success) {
            pageNo++;
        }
        loadMoreResult.setValue(result);
    }
    public void fetchCount(String monerOrderNo, ResultCallback<EmptyResult> result){
        orderRepository.notifyProxyDeliver(monerOrderNo,result);
    }
}
