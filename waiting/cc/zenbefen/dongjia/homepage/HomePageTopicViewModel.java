package cc.zenbefen.dongjia.homepage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import android.arch.lifecycle.r;

import cc.zenbefen.dongjia.data.paging.LoadStateHolder;
import cc.zenbefen.dongjia.data.repository.impl.HomepageRepository;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Paged topic list. Page 1 is the refresh and every higher page is a load-more result.
 */
public class HomePageTopicViewModel extends ViewModel {
    private final AtomicBoolean initialLoadStarted = new AtomicBoolean(false);
    private final r<Integer> page = new r<>();
    private final LoadStateHolder statusHolder = new LoadStateHolder();
    private LiveData<Resource<List>> data;

    public HomePageTopicViewModel(HomepageRepository repo) {
        // Each page change replaces the previous source, and its results go through handleResult.
        data = Transformations.map(Transformations.switchMap(page, pageIndex -> repo.getTopics(pageIndex.intValue())), this::handleResult);
    }

    /**
     * Edits the list in place. Non-empty lists gain one trailing Status: SUCCESS after a refresh,
     * the real status after a load-more. Null or empty lists are left as they are.
     */
    Resource<List> handleResult(Resource<List> r) {
        List list = (List) r.data;
        Status status = r.status;

        if (page.b() > 1) {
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
        if (statusHolder.isRefreshing()) {
            return;
        }

        page.b(1);
    }

    public void loadNextPage() {
        // Guards the unboxing below while no page has been requested yet.
        if (page.b() == null || statusHolder.isLoadingMore()) {
            return;
        }

        int next = page.b() + 1;
        page.b(next);
    }

    public void loadOnce() {
        // The AtomicBoolean lets only the first call trigger a refresh.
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
