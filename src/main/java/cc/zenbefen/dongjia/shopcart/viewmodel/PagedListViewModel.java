/*
 * Loads item comments from the repository one page at a time, converts each page's GoodsInfo
 * entries into ProductSummary rows, and keeps a running list across pages. Each reply is published
 * to pageState as a PageState holding the raw response, a copy of the accumulated rows, and
 * whether more pages may follow.
 */
package cc.zenbefen.dongjia.shopcart.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.shopcart.datamodel.GoodsInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.ProductSummary;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository2;
import cc.zenbefen.dongjia.shopcart.util.ListTransformer;

import java.util.ArrayList;
import java.util.List;

public class PagedListViewModel extends DisposableViewModel {

    public static final int PAGE_SIZE = 10;

    /**
     * Snapshot handed to observers; hasMore stays false when the request failed.
     */
    public static class PageState {

        public PageState(Result2 response) {
            this.response = response;
        }

        public boolean hasMore = false;
        public Result2 response;

        public List items;
    }

    private CallbackLiveData<PageState> pageState = new CallbackLiveData<>();
    private ShopCartRepository2 repository;
    /**
     * Rows accumulated across pages, cleared when page 1 loads successfully.
     */
    private List items = new ArrayList();

    public CallbackLiveData<PageState> getPageState(){
        return pageState;
    }

    public PagedListViewModel() {
        repository = ShopCartRepository2.create(disposables);
    }

    public void loadPage(int pageIndex, long itemId) {
        repository.listItemComments(itemId, PAGE_SIZE, pageIndex, response -> {
            onPageLoaded(pageIndex, response);
        });
    }

    private void onPageLoaded(int pageIndex, Result2 response) {
        PageState pageState = new PageState(response);
        if (response.success) {
            // Page 1 starts a fresh list and any other index appends, so pages must be requested
            // in order.
            if (pageIndex == 1) {
                items.clear();
            }

            List newItems = ListTransformer.<GoodsInfo, ProductSummary>listOf(ProductSummary::new).transform((List) response.data);
            items.addAll(newItems);
            // More pages are assumed while a page returns any entries, so the end is only detected
            // by an empty page.
            pageState.hasMore = ((List) response.data).size() > 0;
        }

        // A copy is published, so later pages do not change a list already delivered. On failure,
        // the previous rows are sent again unchanged.
        pageState.items = new ArrayList(items);
        this.pageState.setValue(pageState);

    }
}
