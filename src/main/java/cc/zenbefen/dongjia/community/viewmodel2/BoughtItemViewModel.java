/*
 * Paged list of items the user bought. refresh asks the repository for a page of 50, and
 * onPageLoaded merges the result into boughtItems, skipping item ids already present. It then
 * advances page and sets hasMore, and always publishes the raw result through result. Adapters
 * read the merged list with getCount and getItem.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.ItemListApi;
import cc.zenbefen.dongjia.community.api2.PortalItemNavigator;
import cc.zenbefen.dongjia.community.datamodel.BoughtItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.portal.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

public class BoughtItemViewModel extends DisposableViewModel {

    private ItemListApi repository;

    private static final int PAGE_SIZE = 50;

    private List<BoughtItemModel> boughtItems = new ArrayList<>();

    private CallbackLiveData<Result2> result = new CallbackLiveData<>();

    private int page = 1;

    private boolean hasMore = true;

    public BoughtItemViewModel() {
        // Passes the inherited disposables to the API factory so its requests are registered with
        // this view model.
        repository = ItemListApi.create(disposables);
    }

    public CallbackLiveData<Result2> getResult() {
        return result;
    }

    public void requestItemDetail(long itemId, ServiceCallback cb) {
        PortalItemNavigator.openItemDetail(itemId, cb);
    }

    /**
     * true restarts from page 1; false requests the next page after the last full page loaded.
     */
    public void refresh(boolean fromRefresh) {
        if (fromRefresh)
            page = 1;

        // Captures the page the request is sent for, because the callback runs later and page may
        // have moved by then; onPageLoaded decides on clearing by this captured value.
        int pg = page;
        repository.getBoughtItems(page, PAGE_SIZE, result2 -> {
            onPageLoaded(pg, result2);
        });
    }

    private void onPageLoaded(int pg, Result2<List<BoughtItemModel>> result2) {
        if (result2.success) {
            // Clearing only for page 1 makes a refresh replace the list instead of adding to it.
            if (pg == 1) {
                boughtItems.clear();
            }

            appendItems(result2.data);

            // a full page means there may be more to load
            if (result2.data.size() >= PAGE_SIZE) {
                // Example: 50 items on page 2 set hasMore and move page to 3, while 30 items set
                // hasMore false and leave page at 2.
                hasMore = true;
                page++;
            } else {
                hasMore = false;
            }
        }

        // Published on failure too, with boughtItems and page unchanged, so the next
        // refresh(false) asks for the same page again.
        result.setValue(result2);
    }

    // adds only items whose id is not in the list yet
    private void appendItems(List<BoughtItemModel> extra) {
        for (BoughtItemModel e : extra) {
            if (!containsItem(e)) {
                boughtItems.add(e);
            }
        }
    }

    /**
     * Linear scan comparing order-item ids, so merging a page costs existing size times page size
     * comparisons.
     */
    private boolean containsItem(BoughtItemModel item) {
        for (BoughtItemModel e : boughtItems) {
            if (e.getOrderItem().getItemId() == item.getOrderItem().getItemId()) {
                return true;
            }
        }

        return false;
    }

    public int getCount() {
        return boughtItems.size();
    }

    /**
     * Valid for indices 0 to getCount() - 1; others make List.get throw.
     */
    public BoughtItemModel getItem(int i) {
        return boughtItems.get(i);
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
