/*
 * Pages through CraftItemInfo records from UserService, ten per request, and publishes the first
 * page to refreshData and later pages to moreData. Both paths share the page counter. refresh
 * resets it and asks for page 1. Each successful response moves it forward, so the next loadMore
 * asks for the following page. Call refresh before loadMore, because page starts at 0.
 */
package cc.zenbefen.dongjia.user.center;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.CraftItemInfo;

import java.util.List;

public class FavoriteListViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<List<CraftItemInfo>>> refreshData = new CallbackLiveData<>();

    public final CallbackLiveData<Result2<List<CraftItemInfo>>> moreData = new CallbackLiveData<>();

    private int page;
    private final UserService repository = UserService.create(disposables);

    public void refresh() {
        page = 1;
        repository.listPagedRecords(1, 10, result -> {
            onRefreshed(result);
        });
    }

    private void onRefreshed(Result2 result) {
        if (result.success) {
            // The counter advances only on success, so a failed page is asked for again by the
            // next loadMore; after a successful refresh, page is 2.
            page++;
        }

        refreshData.setValue(result);
    }

    public void loadMore() {
        repository.listPagedRecords(page, 10, result -> {
            onLoadedMore(result);
        });
    }

    private void onLoadedMore(Result2 result) {
        if (result.success) {
            page++;
        }

        moreData.setValue(result);
    }

    /**
     * Forwards the id to reportTarget and hands the outcome straight to the caller's callback;
     * neither LiveData is touched here.
     */
    public void removeItem(long id, ResultCallback<EmptyResult> callback) {
        repository.reportTarget(id, callback);
    }

}
