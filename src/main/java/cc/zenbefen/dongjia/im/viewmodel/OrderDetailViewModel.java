/*
 * Pages through order details. loadFirstPage sets the order type and starting cursor from a
 * category, and loadNextPage repeats the request with the advanced page index. pageIndex grows
 * only on success, so a failed page is retried with the same index.
 */
package cc.zenbefen.dongjia.im.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.manager.OrderApi;
import cc.zenbefen.dongjia.im.datamodel.IMOrderDetail;

import java.util.List;

/**
 *  订单详情页viewModel
 */

public class OrderDetailViewModel extends DisposableViewModel {

    public static final int TYPE_BUY = 1;
    public static final int TYPE_SELL = 2;
    /**
     * Categories other than 0, 4 and 6 leave it unchanged, so it stays -1 on a first call.
     */
    private int orderType = -1;//1--买家订单；2--卖家订单
    private long cursor = -1L;
    private int pageIndex;
    private MutableLiveData<Result2<List<IMOrderDetail>>> firstPageLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<IMOrderDetail>>> nextPageLiveData = new MutableLiveData<>();

    private final OrderApi orderRepository = OrderApi.create(disposables);

    public void loadFirstPage(int category, long orderId) {
        pageIndex = 1;
        cursor = orderId;
        // Categories 4 and 6 start at cursor 0, while 0 and all others use orderId.
        if (category == 4) {
            orderType = TYPE_SELL;
            cursor = 0L;
        } else if (category == 6) {
            orderType = TYPE_BUY;
            cursor = 0L;
        } else if (category == 0) {
            orderType = TYPE_BUY;
        }
        orderRepository.fetchOrderDetails(orderType, cursor, pageIndex, this::onFirstPage);
    }

    private void onFirstPage(Result2<List<IMOrderDetail>> result) {
        if (result.success) {
            pageIndex++;
        }
        firstPageLiveData.setValue(result);
    }

    public void loadNextPage() {
        // Meant to follow loadFirstPage; called first, it sends type -1, cursor -1 and page 0.
        orderRepository.fetchOrderDetails(orderType, cursor,pageIndex, this::onNextPage);
    }

    private void onNextPage(Result2<List<IMOrderDetail>> result) {
        if (result.success) {
            pageIndex++;
        }
        nextPageLiveData.setValue(result);
    }

    public LiveData<Result2<List<IMOrderDetail>>> getFirstPage() {
        return firstPageLiveData;
    }

    public LiveData<Result2<List<IMOrderDetail>>> getNextPage() {
        return nextPageLiveData;
    }
}
