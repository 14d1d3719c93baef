/*
 * Loads a user's record list page by page through ShopService and keeps every item received in one
 * growing list. refresh resets to page 1; each successful response appends its items, advances the
 * page counter and posts to the loading LiveData, and an empty page posts to the no-more LiveData.
 * A successful non-empty first page immediately requests the second page.
 */
package cc.zenbefen.dongjia.user.center;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.ItemPage;
import cc.zenbefen.dongjia.user.datamodel.LiveSummary;

import java.util.ArrayList;
import java.util.List;

public class PagedItemLoader extends DisposableViewModel{

    /**
     * Next page to request, starting at 1; it is advanced only after a successful response.
     */
    private int pageNo = 1;

    private CallbackLiveData<Boolean> loadingLiveData = new CallbackLiveData<>();

    private CallbackLiveData<Boolean> noMoreLiveData = new CallbackLiveData<>();

    private List<LiveSummary> items = new ArrayList<>();

    private int totalCount = 0;

    public long userId;

    private ShopService userService = ShopService.create(disposables);

    public void refresh() {
        pageNo = 1;
        loadPage();
    }

    public void loadPage() {
        // Captured so the callback knows which page it answers even after pageNo has been
        // advanced.
        final int currentPage = pageNo;
        userService.getCraftsmanRecord(userId, currentPage, new ResultCallback<ItemPage>() {
            @Override
            public void callback(Result2<ItemPage> result) {
                if(result.success) {

                    // Page 1 clears the list and takes the total count from the response.
                    if(currentPage == 1) {
                        totalCount = result.data.getCount();
                        items.clear();
                    }

                    if(result.data.getItems() != null && result.data.getItems().size() > 0) {
                        items.addAll(result.data.getItems());
                    }

                    pageNo++;
                    loadingLiveData.setValue(true);

                    // the first page is followed right away by the second one
                    if(currentPage == 1 && result.data.getItems() != null && result.data.getItems().size() > 0) {
                        // The chain stops after one step: the second page's callback has
                        // currentPage 2, so it does not request again.
                        loadPage();
                    }

                    if(result.data.getItems() == null || result.data.getItems().size() == 0) {
                        noMoreLiveData.setValue(true);
                    }
                }
            }
        });
    }

    public CallbackLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public CallbackLiveData<Boolean> getNoMoreLiveData() {
        return noMoreLiveData;
    }

    public List<LiveSummary> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
