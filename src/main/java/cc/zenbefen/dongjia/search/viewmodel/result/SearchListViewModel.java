/*
 * Base of the paged search-result tabs: a subclass names the call, the page type and how to get
 * the row list from a page. refresh and loadMore only move the page number on the one shared
 * request and call load. load subscribes through a Repository built on the view model's
 * disposables and posts every result, success or not, to refreshResult or loadMoreResult.
 * applyFilter and resetFilter only rewrite the request, so they take effect on the next refresh.
 */
package cc.zenbefen.dongjia.search.viewmodel.result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.search.datamodel.filter.FilterOptions;
import cc.zenbefen.dongjia.search.datamodel.query.SearchRequest;
import cc.zenbefen.dongjia.search.view.adapter.AuctionListAdapter;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果标签页的分页列表：refresh 取第 1 页，loadMore 取下一页；列表项累积在 items 中供 adapter 显示。
 */
public abstract class SearchListViewModel<P> extends DisposableViewModel implements AuctionListAdapter.DataSource {

    /**
     * Reused by every load, so filters and paging stay on it until refresh, resetFilter or
     * applyFilter change them.
     */
    protected final SearchRequest request = new SearchRequest();
    /**
     * The adapter reads this list directly through getItems; a successful refresh replaces its
     * content, and a successful loadMore appends to it.
     */
    protected final List<Object> items = new ArrayList<>();
    private final MutableLiveData<Result2<P>> refreshResult = new MutableLiveData<>();
    private final MutableLiveData<Result2<P>> loadMoreResult = new MutableLiveData<>();

    protected abstract Observable<ApiResponse> search(SearchRequest request);

    protected abstract Class<P> pageClass();

    protected abstract List<?> listOf(P page);

    @Override
    public List<Object> getItems() {
        return items;
    }

    public LiveData<Result2<P>> getRefreshResult() {
        return refreshResult;
    }

    public LiveData<Result2<P>> getLoadMoreResult() {
        return loadMoreResult;
    }

    public void refresh() {
        request.setPage(1);
        request.setLastId(null);
        load(true);
    }

    public void loadMore() {
        // The page moves forward before the call and load steps it back on failure, so if page 3
        // fails the request is left at page 2 and the next loadMore asks for 3 again.
        request.setPage(request.getPage() + 1);
        load(false);
    }

    private void load(boolean refresh) {
        Repository.of(disposables).load(search(request), pageClass(), result -> {
            if (result.success && result.data != null) {
                if (refresh) {
                    // Cleared only once the first page has arrived, so a failed refresh keeps the
                    // old rows on screen.
                    items.clear();
                }
                List<?> list = listOf(result.data);
                if (list != null) {
                    items.addAll(list);
                }
            } else if (!refresh) {
                // The failed page is asked for again on the next load.
                request.setPage(request.getPage() - 1);
            }
            (refresh ? refreshResult : loadMoreResult).setValue(result);
        });
    }

    /**
     * The page is left as is, so a refresh is needed for the cleared filters to fetch new results.
     */
    public void resetFilter() {
        request.setStartPrice(null);
        request.setEndPrice(null);
        request.setCategoryList(null);
        request.setAttrs(null);
    }

    /**
     * Prices come in yuan as typed and go out in cents; empty means no bound.
     */
    public void applyFilter(String minPrice, String maxPrice, List<FilterOptions.FilterValue> values,
                            List<FilterOptions.FilterRange> ranges) {
        request.setStartPrice(toCents(minPrice));
        request.setEndPrice(toCents(maxPrice));
        // Null values leave the category list null, while an empty values list sets an empty
        // category list.
        List<SearchRequest.CategoryItem> categories = null;
        if (values != null) {
            categories = new ArrayList<>();
            for (FilterOptions.FilterValue value : values) {
                SearchRequest.CategoryItem category = new SearchRequest.CategoryItem();
                category.setId(value.getId());
                category.setName(value.getName());
                categories.add(category);
            }
        }
        request.setCategoryList(categories);
        List<SearchRequest.Attribute> attrs = null;
        if (ranges != null) {
            attrs = new ArrayList<>();
            for (FilterOptions.FilterRange range : ranges) {
                SearchRequest.Attribute attr = new SearchRequest.Attribute();
                attr.setName(range.getName());
                attr.setValues(range.getValues());
                attrs.add(attr);
            }
        }
        request.setAttrs(attrs);
    }

    private static Long toCents(String yuan) {
        if (yuan == null || yuan.isEmpty()) {
            return null;
        }
        try {
            // A price of 12.5 becomes 1250, and longValue drops any fraction of a cent, so 0.015
            // becomes 1. Text that is not a number gives null, which means no bound.
            return new BigDecimal(yuan).multiply(new BigDecimal(100)).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Sends the search requests through the app's Retrofit client.
     */
    static class Repository extends cc.zenbefen.dongjia.httpnew.BaseApi {
        private Repository(io.reactivex.disposables.CompositeDisposable disposables) {
            super(disposables);
        }

        /**
         * Each call builds a new Repository around the view model's disposables.
         */
        static Repository of(io.reactivex.disposables.CompositeDisposable disposables) {
            return new Repository(disposables);
        }

        <T> void load(Observable<ApiResponse> call, Class<T> clazz, cc.zenbefen.dongjia.httpnew.response.ResultCallback<T> callback) {
            subscribe3(call, clazz, callback);
        }

        cc.zenbefen.dongjia.search.repository.api.SearchService service() {
            return create2(cc.zenbefen.dongjia.search.repository.api.SearchService.class);
        }
    }
}
