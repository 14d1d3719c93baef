/*
 * Pages through a list of items using one page counter, with separate LiveData for refresh results
 * and load-more results. cancelPush passes straight through to the repository.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.ItemDetail;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

public class ListViewModel extends DisposableViewModel {
    private MutableLiveData<Result2<List<ItemDetail>>> listLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<ItemDetail>>> moreLiveData = new MutableLiveData<>();

    public static final int PAGE_SIZE = 10;

    /**
     * Next page to request. Before the first refresh it is 0. refresh resets it to 1, and each
     * successful load adds 1, so after a successful refresh loadMore asks for page 2. A failed
     * load leaves it unchanged, so a retry asks for the same page.
     */
    private int pageIndex;
    private SceneApiRepository repository = SceneApiRepository.create(disposables);

    public LiveData<Result2<List<ItemDetail>>> getListLiveData() {
        return listLiveData;
    }

    public LiveData<Result2<List<ItemDetail>>> getMoreLiveData() {
        return moreLiveData;
    }

    public void cancelPush(long itemId, ResultCallback<EmptyResult> callback) {
        repository.cancelPush(itemId, callback);
    }

    public void refresh() {
        pageIndex = 1;
        repository.loadLiveItems(pageIndex, PAGE_SIZE,  result -> onRefreshResult(result));
    }

    private void onRefreshResult(Result2<List<ItemDetail>> result) {
        if (result.success) {
            pageIndex++;
        }
        listLiveData.setValue(result);
    }

    public void loadMore() {
        // Uses the current counter without resetting it; the result goes to moreLiveData rather
        // than listLiveData.
        repository.loadLiveItems(pageIndex, PAGE_SIZE,  result -> onLoadMoreResult(result));

    }

    private void onLoadMoreResult(Result2<List<ItemDetail>> result) {
        if (result.success) {
            pageIndex++;
        }
        moreLiveData.setValue(result);
    }
}
