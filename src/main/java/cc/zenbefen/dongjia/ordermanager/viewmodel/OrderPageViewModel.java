/*
 * Pages through a searched order list. refreshOrders restarts at FIRST_PAGE and posts to
 * refreshResult, while loadMoreOrders fetches pageNo and posts to loadMoreResult. pageNo advances
 * only on success, and refreshCount ties each load-more to the refresh it followed.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import java.util.List;

public class OrderPageViewModel extends DisposableViewModel {
    private static final int FIRST_PAGE = 1;

    public final CallbackLiveData<Result2<List<ListOrderDetail>>> refreshResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> loadMoreResult = new CallbackLiveData<>();

    private final OrderRepository orderRepository;
    private int pageNo = FIRST_PAGE;
    private int refreshCount;

    public OrderPageViewModel() {
        orderRepository = OrderRepository.create(disposables);
    }

    public void refreshOrders(final String type) {
        pageNo = FIRST_PAGE;
        refreshCount++;
        // The first argument, 1, is fixed for every search; only pageNo and type vary.
        orderRepository.searchOrderList(1, pageNo, type, (result -> onRefreshed(result)));
    }

    /**
     * Success leaves pageNo at 2, the page loadMoreOrders asks for next. Failure leaves it at 1,
     * so a retry repeats the first page.
     */
    private void onRefreshed(Result2 result) {
        if (result.success) {
            pageNo++;
        }
        refreshResult.setValue(result);
    }

    public void loadMoreOrders(final String type) {
        final int requestRefreshCount = refreshCount;
        // A page asked for before the latest refresh is dropped; that refresh's result ends it.
        orderRepository.searchOrderList(1, pageNo, type, (result -> {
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
}
