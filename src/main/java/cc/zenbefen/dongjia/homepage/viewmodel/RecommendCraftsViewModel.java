/*
 * Pages a recommended product feed into productLiveData. refresh restarts at page 1, and loadMore
 * advances page before fetching. After a failed or empty reply page steps back, so the next
 * loadMore requests that same page again. Results are posted even on failure, when the data may be
 * null.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession2;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

public class RecommendCraftsViewModel extends DisposableViewModel {

    public CallbackLiveData<List<LiveSession2>> recommendLiveData = new CallbackLiveData<>();
    public CallbackLiveData<List<HomeItem>> productLiveData = new CallbackLiveData<>();
    private HomePageApi repository = HomePageApi.create(disposables);
    private int page = 1;

    public void refresh() {
        page = 1;
        loadPage();
    }

    public void loadMore() {
        page++;
        loadPage();
    }

    public boolean isFirstPage() {
        return this.page == 1;
    }

    private void loadPage() {
        repository.fetchRecommendFeed(page, this::onPageLoaded);
    }

    private void onPageLoaded(Result2<List<HomeItem>> result) {
        productLiveData.setValue(result.data);
        if (result.success) {
            // Example: page 2 comes back empty, page returns to 1, and isFirstPage reports true
            // again.
            if (result.data == null || result.data.isEmpty()) {
                page--;
            }
        } else {
            page--;
        }
    }
}
