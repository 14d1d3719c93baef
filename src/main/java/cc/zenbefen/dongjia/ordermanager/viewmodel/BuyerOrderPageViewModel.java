/*
 * Pages through the order list of a given type for the view. refreshOrders restarts at page 1 and
 * posts to refreshResult, while loadMoreOrders asks for pageNo and posts to loadMoreResult. Both
 * share pageNo, which moves forward only after a successful response, and refreshCount, which each
 * refresh increments so that older load-more callbacks are ignored.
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

public class BuyerOrderPageViewModel extends DisposableViewModel {
    private static final int ORDER_TYPE = 2;

    public final CallbackLiveData<Result2<List<ListOrderDetail>>> refreshResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> loadMoreResult = new CallbackLiveData<>();

    private int pageNo;
    private int refreshCount;
    private final OrderRepository orderRepository;

    public BuyerOrderPageViewModel() {
        orderRepository = OrderRepository.create(disposables);
    }

    public void refreshOrders(final int type) {
        pageNo = 1;
        refreshCount++;
        orderRepository.getOrderList(ORDER_TYPE, pageNo, type, ((result) -> onRefreshed(result)));
    }

    /**
     * On failure pageNo stays put, so a retry asks for the same page. Example: a successful
     * refresh leaves pageNo at 2, which is the page the next loadMoreOrders requests.
     */
    private void onRefreshed(Result2 result) {
        if (result.success) {
            pageNo++;
        }
        refreshResult.setValue(result);
    }

    public void loadMoreOrders(final int type) {
        final int requestRefreshCount = refreshCount;
        // A page asked for before the latest refresh is dropped; that refresh's result ends it.
        orderRepository.getOrderList(ORDER_TYPE, pageNo, type, ((result) -> {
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


    /**
     * Hands the request to the repository, and the result goes to the caller's callback rather
     * than to a LiveData.
     */
    public void fetchCount(String monerOrderNo, ResultCallback<EmptyResult> result){
        orderRepository.notifyProxyDeliver(monerOrderNo,result);
    }
}
