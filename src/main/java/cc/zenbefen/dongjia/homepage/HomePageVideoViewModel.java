/*
 * Pages the home page video list from HomepageRepository.getVideos. A write to page switch-maps to
 * a new request. handleResult classes results as refresh (page 1) or load-more (above 1), updates
 * the LoadStateHolder, and appends a footer status to non-empty lists. Callers start with loadOnce
 * or refresh before loadNextPage, since it needs page to already hold a value.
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

public class HomePageVideoViewModel extends ViewModel {
    private final AtomicBoolean initialLoadStarted = new AtomicBoolean(false);
    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    /**
     * Its refresh state is what getStatus exposes.
     */
    private final LoadStateHolder statusHolder = new LoadStateHolder();
    private LiveData<Resource<List>> data;

    public HomePageVideoViewModel(HomepageRepository repository) {
        // The boxed page value is passed as-is to getVideos, and switchMap discards the previous
        // page's source.
        data = Transformations.map(Transformations.switchMap(page, pageIndex -> repository.getVideos(pageIndex)), this::handleResult);
    }

    Resource<List> handleResult(Resource<List> r) {
        List list = r.data;
        Status status = r.status;

        // Page 1 is the refresh; any larger value is a load-more.
        if (page.getValue() > 1) {
            statusHolder.onLoadMoreResult(status, list);

            if (list != null && list.size() != 0) {
                // 占位置，作为列表底部的状态项
                list.add(status);
            }
        } else {
            // On a refresh, the footer is SUCCESS whatever status came back, as long as the list
            // has items.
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
        // Prevents overlapping refreshes; a call made during one is simply dropped.
        if (statusHolder.isRefreshing()) {
            return;
        }

        page.setValue(1);
    }

    public void loadNextPage() {
        if (page.getValue() == null || statusHolder.isLoadingMore()) {
            return;
        }

        // Example: with page at 4, the next request is for page 5.
        int next = page.getValue() + 1;

        page.setValue(next);
    }

    public void loadOnce() {
        // Guards the first load so that observers re-created with the view do not trigger repeated
        // refreshes.
        if (initialLoadStarted.compareAndSet(false, true)) {
            refresh();
        }
    }

    /**
     * Creates this ViewModel regardless of the class asked for.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final HomepageRepository repository;

        public Factory(HomepageRepository repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HomePageVideoViewModel(repository);
        }
    }
}
