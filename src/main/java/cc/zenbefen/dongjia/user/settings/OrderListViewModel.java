package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.PrizeRecord;

import java.util.ArrayList;
import java.util.List;

public class OrderListViewModel extends RequestViewModel {
    private final List<PrizeRecord> items = new ArrayList<>();
    private final MutableLiveData<Result2<List<PrizeRecord>>> refreshResult = new MutableLiveData<>();
    private final MutableLiveData<Result2<List<PrizeRecord>>> loadMoreResult = new MutableLiveData<>();
    private UserService repository = UserService.create(disposables);

    public List<PrizeRecord> getItems() {
        return items;

    }

    /**
     * Last page loaded successfully; loadMore asks for the page after it.
     */
    private int pageIndex;

    public LiveData<Result2<List<PrizeRecord>>> getRefreshResult() {
        return refreshResult;
    }

    public LiveData<Result2<List<PrizeRecord>>> getLoadMoreResult() {
        return loadMoreResult;
    }

    public void refresh() {
        requestPage(true);
    }

    public void loadMore() {
        requestPage(false);
    }

    private void requestPage(boolean refresh) {
        // Example: with pageIndex 3, loadMore requests page 4, while refresh always requests page
        // 1.
        int offset = refresh ? 1 : pageIndex + 1;

        repository.listUserRecordsByType(offset, response -> onPageLoaded(refresh, offset, response));
    }

    private void onPageLoaded(boolean refresh, int pageIndex, Result2<List<PrizeRecord>> response) {
        // Clearing happens before the success check, so a failed refresh also empties the list.
        if (refresh) {
            items.clear();
        }

        if (response.success) {
            // Recorded on any success, even an empty page, so the next loadMore moves past it: an
            // empty page 4 still sets pageIndex to 4.
            this.pageIndex = pageIndex;
            if (EmptyUtils.isNotEmpty(response.data)
                    && EmptyUtils.isNotEmpty(response.data.size())) {
                items.addAll(response.data);
            }
        }

        if (refresh) {
            refreshResult.setValue(response);
        } else {
            loadMoreResult.setValue(response);
        }
    }

    /**
     * Delegates to updateWinnerAddress; the result reaches only the given callback.
     */
    public void updateWinnerAddress(long itemId, long addressId, ResultCallback<EmptyResult> callback){
        repository.updateWinnerAddress(itemId, addressId, callback);
    }
}
