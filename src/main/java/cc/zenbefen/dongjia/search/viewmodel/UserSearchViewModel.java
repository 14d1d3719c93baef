/*
 * Drives the user-search list. refresh loads recommended users into resultLiveData. searchUsers,
 * searchFromFirstPage and loadNextPage fetch keyword results page by page into pagingLiveData.
 * pageNumber and keyword persist between calls, so loadNextPage reuses the last keyword, and
 * onSearchLoaded updates hasMore from each result.
 */
package cc.zenbefen.dongjia.search.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.search.datamodel.SearchUserItem;
import cc.zenbefen.dongjia.search.repository.SearchRepository;

import java.util.List;

/**
 * 搜索用户
 */
public class UserSearchViewModel extends DisposableViewModel {
    public static final int PAGE_SIZE = 15;

    public CallbackLiveData<Result2<List<SearchUserItem>>> resultLiveData = new CallbackLiveData<>();
    public CallbackLiveData<Result2<List<SearchUserItem>>> pagingLiveData = new CallbackLiveData<>();

    private int pageNumber = 1;
    private boolean hasMore = false;
    // 搜索的关键词
    private String keyword = "";

    private SearchRepository searchRepository = SearchRepository.newInstance(disposables);

    public void refresh() {
        // The recommend request sends no page, but the reset still matters: a loadNextPage that
        // follows refresh asks for page 2 with the stored keyword.
        pageNumber = 1;
        loadRecommendUsers();
    }

    public void loadNextPage() {
        // Increments before requesting; a failed request rolls the count back.
        pageNumber++;
        searchUsers(keyword);
    }

    public void loadRecommendUsers() {
        searchRepository.getRecommendUsers(r -> {
            onRecommendLoaded(r);
        });
    }

    private void onRecommendLoaded(Result2<List<SearchUserItem>> r) {
        resultLiveData.setValue(r);
    }

    public void searchUsers(String keyword) {
        this.keyword = keyword;
        searchRepository.searchUsers(keyword, pageNumber, r -> {
            onSearchLoaded(r);
        });
    }

    private void onSearchLoaded(Result2<List<SearchUserItem>> r) {
        // A full page means more may follow: 15 items give hasMore true and 9 give false. A failed
        // result also leaves hasMore true. On success r.data must be non-null, or size() throws.
        hasMore = !r.success || r.data.size() >= PAGE_SIZE;
        if (!r.success) {
            pageNumber--;
        }
        pagingLiveData.setValue(r);
    }

    public void searchFromFirstPage(String keyword) {
        pageNumber = 1;
        searchUsers(keyword);
    }

    public boolean hasMorePages() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
