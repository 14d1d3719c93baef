/*
 * Pages through topics fifteen at a time. refresh restarts at page 1 and loadNextPage moves one
 * page on, and both go through fetchPage to TopicApi. onPageLoaded decides whether more pages
 * remain, posts page 1 to firstPageLiveData and later pages to nextPageLiveData, and steps page
 * back after a failed later page so the next call retries it. Every step reads and changes the
 * shared page counter.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.community.api.TopicApi;
import cc.zenbefen.dongjia.community.datamodel.TopicBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;

import java.util.List;

public class TopicListViewModel extends RequestViewModel {

    private static final int PAGE_SIZE = 15;

    private int page = 1;
    private boolean hasMore = true;

    private final MutableLiveData<Result2<List<TopicBean>>> firstPageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Result2<List<TopicBean>>> nextPageLiveData = new MutableLiveData<>();

    private final TopicApi repository = TopicApi.create(disposables);

    public LiveData<Result2<List<TopicBean>>> getFirstPageLiveData() {
        return firstPageLiveData;
    }

    public LiveData<Result2<List<TopicBean>>> getNextPageLiveData() {
        return nextPageLiveData;
    }

    public void refresh() {
        page = 1;
        fetchPage();
    }

    public void loadNextPage() {
        // page is advanced before the request and is rolled back if the request fails.
        page++;
        fetchPage();
    }

    private void fetchPage() {
        // Captures the page at request time so the callback can compare it with the page that is
        // current when the response arrives.
        final int requestedPage = page;
        repository.getTopics(page, PAGE_SIZE, result -> {
            // A response is dropped when page has since fallen below it. For example, a page 3
            // request answered after refresh set page to 1 is dropped because 3 > 1. A response
            // for an earlier page still passes.
            if (requestedPage <= page) {
                onPageLoaded(result);
            }
        });
    }

    private void onPageLoaded(Result2<List<TopicBean>> result) {
        // A failure keeps hasMore true so paging can be retried. On success, a full page of 15
        // means more may follow, while 9 items ends paging.
        hasMore = !result.success || ((List) result.data).size() >= PAGE_SIZE;

        // Chooses the target by the current page, not by requestedPage.
        if (page == 1) {
            firstPageLiveData.setValue(result);
        } else {
            nextPageLiveData.setValue(result);
        }
        // A failed page 2 sets page back to 1, so the next loadNextPage asks for page 2 again; a
        // failed page 1 is left as it is.
        if (!result.success && page > 1) {
            page--;
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

}
