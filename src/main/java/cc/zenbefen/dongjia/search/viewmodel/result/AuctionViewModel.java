/*
 * Runs the auction tab's search through the base SearchListViewModel by supplying the request
 * call, the page class and the way to pull the list out of a page. Separately, it adds or cancels
 * an auction reminder and publishes each outcome on one LiveData, paired with the item and the
 * intended state.
 */
package cc.zenbefen.dongjia.search.viewmodel.result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.search.datamodel.AuctionItem;
import cc.zenbefen.dongjia.search.datamodel.SearchResultPage;
import cc.zenbefen.dongjia.search.datamodel.query.SearchRequest;
import cc.zenbefen.dongjia.search.repository.SearchRepository;

import io.reactivex.Observable;

import java.util.List;

/**
 * 搜索结果“拍卖”标签页（v4/search/auction），并可为拍品设或取消开拍提醒。
 */
public class AuctionViewModel extends SearchListViewModel<SearchResultPage> {

    /**
     * 一次提醒操作的结果：state 为操作后的提醒状态（成功时）。
     */
    public static class AuctionLoadResult {
        public final Result2<EmptyResult> response;
        public final AuctionItem item;
        public final boolean state;

        AuctionLoadResult(Result2<EmptyResult> response, AuctionItem item, boolean state) {
            this.response = response;
            this.item = item;
            this.state = state;
        }
    }

    private final MutableLiveData<AuctionLoadResult> remindResult = new MutableLiveData<>();
    /**
     * Superclass fields are initialised before this initialiser runs, so the inherited disposables
     * are available here and the repository's requests share them.
     */
    private final SearchRepository repository = SearchRepository.newInstance(disposables);

    public SearchRequest getQuery() {
        // Returns the inherited SearchRequest, not a text query.
        return request;
    }

    public LiveData<AuctionLoadResult> getRemindResult() {
        return remindResult;
    }

    public void addRemind(AuctionItem item) {
        // state is true here even when the result failed, so an observer must check response
        // before treating the item as reminded. Because setValue is used, this callback has to
        // arrive on the main thread.
        repository.setAuctionPush(item.getAuction().getId(),
                result -> remindResult.setValue(new AuctionLoadResult(result, item, true)));
    }

    public void cancelRemind(AuctionItem item) {
        repository.cancelAuctionPush(item.getAuction().getId(),
                result -> remindResult.setValue(new AuctionLoadResult(result, item, false)));
    }

    @Override
    protected Observable<ApiResponse> search(SearchRequest request) {
        return Repository.of(disposables).service().postSearchAuction(request);
    }

    @Override
    protected Class<SearchResultPage> pageClass() {
        return SearchResultPage.class;
    }

    @Override
    protected List<?> listOf(SearchResultPage page) {
        return page.getList();
    }
}
