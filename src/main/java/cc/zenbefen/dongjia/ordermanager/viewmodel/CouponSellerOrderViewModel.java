/*
 * Pages through the seller's coupon order list into one growing items list. reload restarts at
 * page 1; when that page has data, it replaces the list and page 2 is fetched right away, and
 * after that a further page loads only when loadPage is called again. Results reach observers
 * through four events: items added, empty first page, no more pages, and an error message.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import java.util.ArrayList;
import java.util.List;

/**
* @Description: 挂单抢购列表（卖家）
*/
public class CouponSellerOrderViewModel extends DisposableViewModel {

    private CallbackLiveData<Boolean> itemsAdded;
    private CallbackLiveData<String> errorMessage;
    private CallbackLiveData<Boolean> emptyEvent;
    private CallbackLiveData<Boolean> noMoreEvent;

    private List<OrderDetailBundle> items;

    /**
     * Next page to request; it advances only after a non-empty page is appended.
     */
    private int page;

    private OrderRepository repository;

    public CouponSellerOrderViewModel() {
        items = new ArrayList<>();
        itemsAdded = new CallbackLiveData<>();
        errorMessage = new CallbackLiveData<>();
        emptyEvent = new CallbackLiveData<>();
        noMoreEvent = new CallbackLiveData<>();
        repository = OrderRepository.create(disposables);
    }

    /**
     * 初次加载
     */
    public void reload() {
        page = 1;
        loadPage();
    }

    public void loadPage() {
        // Captured so that handleResult judges the page that was requested, not whatever page
        // holds after other replies have advanced it.
        final int currentPage = page;

        this.repository.getCouponOrderList(page, 2, new ResultCallback<List<OrderDetailBundle>>() {

            @Override
            public void callback(Result2<List<OrderDetailBundle>> result) {
                if (result.success) {
                    handleResult(result.data, currentPage);
                } else {
                    errorMessage.setValue(result.error.message);
                }
            }
        });
    }

    private void handleResult(List<OrderDetailBundle> data, int requestPage) {
        // An empty first page returns before clearing, so items keeps whatever an earlier load
        // left there.
        if (requestPage == 1 && data.size() == 0) {
            emptyEvent.setValue(true);
            return;
        } else if (requestPage == 1) {
            // A non-empty first page replaces the list instead of appending to it.
            items.clear();
        }
        if (data.size() == 0) {
            noMoreEvent.setValue(true);
        } else {
            items.addAll(data);
            itemsAdded.setValue(true);
            page++;
        }

        // Example: reload gets 5 orders, so items holds 5, page becomes 2 and page 2 is requested;
        // if that page returns none, noMoreEvent fires and page stays 2.
        if (requestPage == 1 && data.size() > 0) {
            // 第一页加载完成后立即加载下一页
            loadPage();
        }
    }

    public CallbackLiveData<Boolean> getItemsAdded() {
        return itemsAdded;
    }

    public List<OrderDetailBundle> getItems() {
        return items;
    }

    public CallbackLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public CallbackLiveData<Boolean> getEmptyEvent() {
        return emptyEvent;
    }

    public CallbackLiveData<Boolean> getNoMoreEvent() {
        return noMoreEvent;
    }
}
