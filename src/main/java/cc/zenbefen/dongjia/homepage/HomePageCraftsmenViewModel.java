/*
 * Pages the home page craftsmen list from HomepageRepository. Each value written to page makes
 * switchMap request that page, and every emitted Resource passes through handleResult.
 * handleResult feeds the shared LoadStateHolder and appends a footer status marker to non-empty
 * lists. Pages are 1-based: refresh writes 1, loadNextPage adds one, and any value above 1 counts
 * as load-more.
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

public class HomePageCraftsmenViewModel extends ViewModel {
    /**
     * Flips from false to true once, so loadOnce triggers at most one refresh over the ViewModel's
     * life.
     */
    private final AtomicBoolean initialLoadStarted = new AtomicBoolean(false);
    /**
     * Null until the first refresh, which is why loadNextPage returns early while it has no value.
     */
    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    private final LoadStateHolder statusHolder = new LoadStateHolder();
    private LiveData<Resource<List>> data;

    public HomePageCraftsmenViewModel(HomepageRepository repo) {
        // switchMap drops the previous page's source when page changes, so only the latest
        // request's results reach handleResult.
        data = Transformations.map(Transformations.switchMap(page, pageIndex -> repo.getCraftsmen(pageIndex.intValue())), this::handleResult);
    }

    /**
     * Example: page 3 returns 20 items with status LOADING, so statusHolder gets a load-more
     * result and the list grows to 21 entries ending in LOADING; on page 1 the marker is always
     * SUCCESS.
     */
    Resource<List> handleResult(Resource<List> r) {
        List list = r.data;
        Status status = r.status;

        if (page.getValue() > 1) {
            statusHolder.onLoadMoreResult(status, list);

            // Null or empty lists get no footer, so an empty page adds no status row.
            if (list != null && list.size() != 0) {
                // 占位置，作为列表底部的状态项
                list.add(status);
            }
        } else {
            statusHolder.onRefreshResult(status, list);

            if (list != null && list.size() != 0) {
                // 占位置，作为列表底部的状态项
                list.add(Status.SUCCESS);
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
        if (statusHolder.isRefreshing()) {
            return;
        }

        // Writing 1 again while already on page 1 still re-emits, so the first page is requested
        // anew.
        page.setValue(1);
    }

    public void loadNextPage() {
        if (page.getValue() == null || statusHolder.isLoadingMore()) {
            return;
        }

        // Example: page 2 becomes 3, which handleResult then treats as load-more.
        int next = page.getValue() + 1;
        page.setValue(next);
    }

    public void loadOnce() {
        if (initialLoadStarted.compareAndSet(false, true)) {
            refresh();
        }
    }

    /**
     * Builds this ViewModel for any requested class, so it must only be used for this type.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final HomepageRepository repository;

        public Factory(HomepageRepository repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HomePageCraftsmenViewModel(repository);
        }
    }
}
