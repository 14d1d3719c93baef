/*
 * Pages the home page topic list from HomepageRepository.getTopics. Writing page triggers a
 * request through switchMap, and handleResult routes each result to the LoadStateHolder as a
 * refresh (page 1) or a load-more (above 1). handleResult also appends a footer status to
 * non-empty lists. loadOnce, refresh and loadNextPage are the only writers of page, so each
 * request goes through their guards.
 */
package cc.zenbefen.dongjia.homepage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.paging.LoadStateHolder;
import cc.zenbefen.dongjia.data.repository.impl.HomepageRepository;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomePageTopicViewModel extends ViewModel {
    private final AtomicBoolean initialLoadStarted = new AtomicBoolean(false);
    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    /**
     * Tracks separate refresh and load-more states, and getStatus exposes only the refresh one.
     */
    private final LoadStateHolder statusHolder = new LoadStateHolder();
    private LiveData<Resource<List>> data;

    public HomePageTopicViewModel(HomepageRepository repo) {
        // Only the latest page's request feeds data, because switchMap drops the previous source.
        data = Transformations.map(Transformations.switchMap(page, pageIndex -> repo.getTopics(pageIndex.intValue())), this::handleResult);
    }

    Resource<List> handleResult(Resource<List> r) {
        List list = r.data;
        Status status = r.status;

        // Example: page 2 with 10 items and status ERROR ends with 11 entries, the last being
        // ERROR, so the footer can show the failure.
        if (page.getValue() > 1) {
            statusHolder.onLoadMoreResult(status, list);
            if (list != null && !list.isEmpty()) {
                list.add(status);     // 占位置，作为列表底部的状态项
            }
        } else {
            statusHolder.onRefreshResult(status, list);
            if (list != null && !list.isEmpty()) {
                list.add(Status.SUCCESS);     // 占位置，作为列表底部的状态项
            }
        }

        return r;
    }

    public LiveData<Resource<List>> getData() {
        return data;
    }

    public LiveData<Status> getStatus() {
        return statusHolder.refreshStatus;
    }

    public void refresh() {
        // Skipped while statusHolder reports a refresh in progress, which avoids issuing a second
        // page-1 request.
        if (statusHolder.isRefreshing()) {
            return;
        }

        page.setValue(1);
    }

    public void loadNextPage() {
        // Load-more needs a prior refresh to have set page, and only one load-more can be pending
        // at a time.
        if (page.getValue() == null || statusHolder.isLoadingMore()) {
            return;
        }

        int next = page.getValue() + 1;
        page.setValue(next);
    }

    public void loadOnce() {
        // compareAndSet makes only the first call refresh, however many times loadOnce is called.
        if (initialLoadStarted.compareAndSet(false, true)) {
            refresh();
        }
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final HomepageRepository repository;

        public Factory(HomepageRepository repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HomePageTopicViewModel(repository);
        }
    }
}
