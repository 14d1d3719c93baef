/*
 * Fetches topics in pages of 15, publishing the first page on firstPage and each further page on
 * morePage so a list can replace or append. refresh resets page to 1 and loadMore increments it
 * before load sends the request. The reply is routed by the value of page when it arrives, and
 * hasMore is updated for callers of getHasMore.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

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
    private final MutableLiveData<Result2<List<TopicBean>>> firstPage = new MutableLiveData<>();
    private final MutableLiveData<Result2<List<TopicBean>>> morePage = new MutableLiveData<>();
    private final TopicApi repository = TopicApi.create(disposables);

    public LiveData<Result2<List<TopicBean>>> getFirstPage() {
        return firstPage;
    }

    public LiveData<Result2<List<TopicBean>>> getMorePage() {
        return morePage;
    }

    public void refresh() {
        page = 1;
        load();
    }

    public void loadMore() {
        page++;
        load();
    }

    private void load() {
        repository.getTopics(page, PAGE_SIZE, this::onPageLoaded);
    }

    private void onPageLoaded(Result2<List<TopicBean>> response) {
        // A failed reply leaves hasMore true; a successful one is true only for a full page of 15.
        hasMore = !response.success || response.data.size() >= PAGE_SIZE;
        if (page == 1) {
            firstPage.setValue(response);
        } else {
            // Stepping page back after a failed later page lets the next loadMore request that
            // same page.
            if (!response.success) {
                page--;
            }
            morePage.setValue(response);
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
