package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderPageViewModel;

/**
 * Pages of the buyer's orders matching a search text (the current OrderPageViewModel).
 */
public class SearchBuyerOrderListViewModel extends OrderPageViewModel {

    public void search(String keyword) {
        refreshOrders(keyword);
    }

    public void loadMore(String keyword) {
        loadMoreOrders(keyword);
    }
}
