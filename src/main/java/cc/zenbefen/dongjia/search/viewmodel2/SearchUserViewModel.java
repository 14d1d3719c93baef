/*
 * Pages through craftsman search results. loadFirstPage and loadNextPage set the page on the
 * shared SearchRequest and call fetchPage, which asks the repository and merges the returned items
 * into items. First-page responses go to itemsResponse and later pages to moreItemsResponse,
 * whether they succeeded or not.
 */
package cc.zenbefen.dongjia.search.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.search.datamodel.ItemListPage;
import cc.zenbefen.dongjia.search.datamodel.SearchPostItem;
import cc.zenbefen.dongjia.search.datamodel.query.SearchRequest;
import cc.zenbefen.dongjia.search.repository.SearchRepository;

import java.util.ArrayList;
import java.util.List;

public class SearchUserViewModel extends RequestViewModel {
    private final MutableLiveData<Result2<ItemListPage>> itemsResponse = new MutableLiveData<>();
    private final MutableLiveData<Result2<ItemListPage>> moreItemsResponse = new MutableLiveData<>();
    private final List<SearchPostItem> items = new ArrayList<>();
    private final SearchRepository repository;
    private final SearchRequest queryParams;

    public SearchUserViewModel() {
        repository = SearchRepository.newInstance(disposables);
        queryParams = new SearchRequest();
    }

    public LiveData<Result2<ItemListPage>> getItemsLiveData() {
        return itemsResponse;
    }

    public LiveData<Result2<ItemListPage>> getMoreItemsLiveData() {
        return moreItemsResponse;
    }

    public List<SearchPostItem> getItems() {
        return items;
    }

    public SearchRequest getQueryParams() {
        return queryParams;
    }

    public void loadFirstPage() {
        // Only the page is reset; any other query fields set through getQueryParams carry over to
        // the request.
        queryParams.setPage(1);
        fetchPage(true);
    }

    public void loadNextPage() {
        // The page is incremented before the request is sent, whatever the outcome of the previous
        // page.
        queryParams.setPage(queryParams.getPage() + 1);
        fetchPage(false);
    }

    private void fetchPage(boolean refresh) {
        repository.searchCraftsman(queryParams, new ResultCallback<ItemListPage>() {
            @Override
            public void callback(Result2<ItemListPage> result) {
                // Clears on every first-page response, failed ones included, unlike
                // SearchResultViewModel, which clears only after a successful refresh.
                if (refresh) {
                    items.clear();
                }

                // Items are appended only when the call succeeded and returned a non-empty page.
                if (result.success && EmptyUtils.isNotEmpty(result.data) && EmptyUtils.isNotEmpty(result.data.getItems())) {
                    for (SearchPostItem item : result.data.getItems()) {
                        item.setKeyword(result.pvid);
                    }
                    items.addAll(result.data.getItems());
                }
                if (refresh) {
                    itemsResponse.setValue(result);
                } else {
                    moreItemsResponse.setValue(result);
                }
            }
        });

    }
}
