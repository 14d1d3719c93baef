/*
 * Pages the seller's orders by status through the base view model, and adds a paged search of one
 * buyer's orders. searchPage holds the next search page: search resets it to 1, and each
 * successful search or loadMore(buyerId, text) moves it forward.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller;

import java.util.List;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.ordermanager.viewmodel.BuyerOrderPageViewModel;

/**
 * Pages of the seller's orders in one status (the current BuyerOrderPageViewModel under the
 * older screens' names).
 */
public class SellerOrderViewModel extends BuyerOrderPageViewModel {

    /**
     * These fields point at the same objects as the base fields, so observers under either name
     * see the same results.
     */
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> refreshLiveData = refreshResult;
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> loadMoreLiveData = loadMoreResult;

    /**
     * Orders found by a buyer search (pages start at 1); later pages go to loadMoreResult.
     */
    public final CallbackLiveData<Result2<List<ListOrderDetail>>> searchResult = new CallbackLiveData<>();

    private final OrderRepository repository = OrderRepository.create(disposables);
    private int searchPage = 1;

    public void search(long buyerId, String text) {
        searchPage = 1;
        repository.searchBuyerOrders(buyerId, searchPage, text, result -> {
            if (result.success) {
                searchPage++;
            }
            searchResult.setValue(result);
        });
    }

    public void loadMore(long buyerId, String text) {
        // Search pages share loadMoreResult with loadMore(int). For example, search(7, "cup")
        // reads page 1, and the next call here reads page 2; a failure keeps the page number.
        repository.searchBuyerOrders(buyerId, searchPage, text, result -> {
            if (result.success) {
                searchPage++;
            }
            loadMoreResult.setValue(result);
        });
    }

    public void refresh(int status) {
        refreshOrders(status);
    }

    /**
     * An int argument selects this overload, while a long and a String select the search one.
     */
    public void loadMore(int status) {
        loadMoreOrders(status);
    }
}
