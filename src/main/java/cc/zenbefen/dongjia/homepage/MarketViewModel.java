/*
 * Pages the items of one market, fixed by marketId, from MarketRepository. Page is 0-based:
 * refresh writes 0, which calls getItems(marketId) without a page, and positive pages call
 * getItems(marketId, page). handleResult treats any page above 0 as load-more and appends a footer
 * status to non-empty lists. Besides the refresh state, this ViewModel also exposes the load-more
 * state from its LoadStateHolder.
 */
package cc.zenbefen.dongjia.homepage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.paging.LoadStateHolder;
import cc.zenbefen.dongjia.data.repository.impl.MarketRepository;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MarketViewModel extends ViewModel {

    private final AtomicBoolean initialLoadStarted = new AtomicBoolean(false);
    private MutableLiveData<Integer> page;
    private LiveData<Resource<List>> data;
    private final LoadStateHolder statusHolder;

    /**
     * Set once in the constructor and used in every request, so one instance serves only one
     * market.
     */
    private long marketId;

    public MarketViewModel(MarketRepository repository, long marketId) {
        page = new MutableLiveData<>();
        this.marketId = marketId;
        statusHolder = new LoadStateHolder();
        data = Transformations.map(
            Transformations.switchMap(page, pageIndex -> pageIndex.intValue() <= 0 ? repository.getItems(marketId) : repository.getItems(marketId, pageIndex.intValue())),
            this::handleResult);
    }

    Resource<List> handleResult(Resource<List> r) {
        List list = r.data;
        Status status = r.status;

        // Example: page 1 with 8 items and status LOADING counts as load-more and ends with 9
        // entries, the last being LOADING.
        if (page.getValue() > 0) {
            statusHolder.onLoadMoreResult(status, list);

            if (list != null && list.size() != 0) {
                // 占位置，作为列表底部的状态项
                list.add(status);
            }
        } else {
            // Page 0 results update the refresh state, and a non-empty list gets SUCCESS as its
            // footer.
            statusHolder.onRefreshResult(status, list);

            if (list != null && list.size() != 0) {
                // 占位置，作为列表底部的状态项
                list.add(Status.SUCCESS);
            }
        }

        return r;
    }

    public MutableLiveData<Integer> getPage() {
        return page;
    }

    public LiveData<Resource<List>> getData() {
        return data;
    }

    public LiveData<Status> getStatus() {
        return statusHolder.refreshStatus;
    }

    /**
     * Lets the view watch load-more progress separately from the refresh status.
     */
    public LiveData<Status> getLoadMoreStatus() { return statusHolder.loadMoreStatus; }

    public long getMarketId() {
        return marketId;
    }

    public void refresh() {
        if (statusHolder.isRefreshing()) {
            return;
        }

        // 0 rather than 1, matching the 0-based paging and the no-page request.
        page.setValue(0);
    }

    public void loadNextPage() {
        if (page.getValue() == null || statusHolder.isLoadingMore()) {
            return;
        }

        // Example: after a refresh at 0, the first load-more requests page 1.
        int next = page.getValue() + 1;

        page.setValue(next);
    }

    public void loadOnce() {
        // Only the first call refreshes; later calls do nothing.
        if (initialLoadStarted.compareAndSet(false, true)) {
            refresh();
        }
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final MarketRepository repository;
        /**
         * Passed to each new ViewModel, so the factory is tied to one market.
         */
        private final long marketId;

        public Factory(MarketRepository repository, long marketId) {
            this.repository = repository;
            this.marketId = marketId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new MarketViewModel(repository, marketId);
        }
    }
}
