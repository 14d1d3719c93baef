/*
 * Pages through the user's collected yayao list. reload fetches page 1 onto reloadData, and
 * loadMore fetches the next page onto moreData; both share page as the cursor. removeFavorite
 * hands the removal straight to the service.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.ActivityInfo3;

import java.util.List;

public class CollectionListViewModel extends DisposableViewModel {

    private UserService repository;
    private int page;

    public final CallbackLiveData<List<ActivityInfo3>> reloadData;
    public final CallbackLiveData<List<ActivityInfo3>> moreData;

    {
        page = 1;
        reloadData = new CallbackLiveData<>();
        moreData = new CallbackLiveData<>();

        repository = UserService.create(disposables);
    }

    /**
     * Removes the given yayao from favourites and passes the caller's callback through unchanged.
     */
    public void removeFavorite(long id, ResultCallback<EmptyResult> callback){
        repository.removeYayaoFavorite(id, callback);
    }


    public void loadMore() {
        // page is incremented before the request and restored when no data comes back, so the first
        // loadMore after reload asks for page 2.
        repository.listCollectedYayao(++page, new ResultCallback<List<ActivityInfo3>>() {
            @Override
            public void callback(Result2<List<ActivityInfo3>> result) {
                // Only null data rolls the page back; an empty list counts as a loaded page.
                // Example: a request for page 3 returns null, page goes back to 2, and the next
                // loadMore asks for 3 again.
                if (result.data == null) {
                    page--;
                }
                moreData.setValue(result.data);
            }
        });
    }

    public void reload() {
        // The cursor is reset before the request, so a loadMore made before this response arrives
        // already asks for page 2.
        page = 1;
        repository.listCollectedYayao(page, new ResultCallback<List<ActivityInfo3>>() {
            @Override
            public void callback(Result2<List<ActivityInfo3>> result) {
                // Null data is posted unchanged here, and the cursor is not touched by the
                // response.
                reloadData.setValue(result.data);
            }
        });
    }
}
