/*
 * Supplies the item-search tab of the paged list in SearchListViewModel: each refresh or loadMore
 * sends the shared request to postSearchItem, reads the answer as SearchResultData and appends its
 * list to items.
 */
package cc.zenbefen.dongjia.search.viewmodel.result;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.search.datamodel.SearchResultData;
import cc.zenbefen.dongjia.search.datamodel.query.SearchRequest;

import io.reactivex.Observable;

import java.util.List;

/**
 * 搜索结果“作品”标签页（v4/search/item）。
 */
public class GoodsViewModel extends SearchListViewModel<SearchResultData> {

    /**
     * Hands out the live request object itself, so filters set on it go into the next load.
     */
    public SearchRequest getRequestParams() {
        return request;
    }

    @Override
    protected Observable<ApiResponse> search(SearchRequest request) {
        return Repository.of(disposables).service().postSearchItem(request);
    }

    @Override
    protected Class<SearchResultData> pageClass() {
        return SearchResultData.class;
    }

    @Override
    protected List<?> listOf(SearchResultData page) {
        return page.getList();
    }
}
