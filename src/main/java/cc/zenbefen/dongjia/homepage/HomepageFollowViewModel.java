/*
 * Pages the follow feed from HomepageRepository and forwards follow and unfollow actions to it.
 * Writing page makes switchMap call getFollowFeed with that page, and handleResult updates the
 * LoadStateHolder. handleResult also appends a footer status to non-empty lists. Page 1 is the
 * refresh and larger values are load-more. The constructor is package-private, so outside this
 * package instances come from Factory.
 */
package cc.zenbefen.dongjia.homepage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.network.bean.homepage.ConcernItemBean;
import cc.zenbefen.dongjia.data.paging.LoadStateHolder;
import cc.zenbefen.dongjia.data.repository.impl.HomepageRepository;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomepageFollowViewModel extends ViewModel {

    /**
     * Kept as a field because follow and unfollow call it after construction.
     */
    private final HomepageRepository repository;
    private final AtomicBoolean initialLoadStarted = new AtomicBoolean(false);
    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    private final LoadStateHolder statusHolder = new LoadStateHolder();
    private LiveData<Resource<List>> data;

    HomepageFollowViewModel(HomepageRepository repository) {
        this.repository = repository;

        // The method reference gets the boxed page value, and switchMap drops the earlier page's
        // source on each change.
        data = Transformations.map(
            Transformations.switchMap(page, repository::getFollowFeed),
            this::handleResult);
    }

    Resource<List> handleResult(Resource<List> r) {
        List list = r.data;
        Status status = r.status;

        // Example: page 2 with 15 items and status SUCCESS gives a 16-entry list ending in SUCCESS
        // and a load-more update in statusHolder.
        if (page.getValue() > 1) {
            statusHolder.onLoadMoreResult(status, list);

            if (list != null && list.size() != 0) {
                // 占位置，作为列表底部的状态项
                list.add(status);
            }
        } else {
            // A refresh result sets the refresh state that getStatus exposes.
            statusHolder.onRefreshResult(status, list);

            if (list != null && list.size() != 0) {
                // 占位置，作为列表底部的状态项
                list.add(Status.SUCCESS);
            }
        }

        return r;
    }

    /**
     * Exposes the writable page, so writes through it bypass the refresh and load-more guards.
     */
    public MutableLiveData<Integer> getPage() {
        return page;
    }

    public LiveData<Resource<List>> getData() {
        return data;
    }

    public LiveData<Status> getStatus() {
        return statusHolder.refreshStatus;
    }

    public void refresh() {
        // Ignored while a refresh is already running.
        if (statusHolder.isRefreshing()) {
            return;
        }

        page.setValue(1);
    }

    public void loadNextPage() {
        // Needs page to be set by a prior refresh, and waits while a load-more is pending.
        if (page.getValue() == null || statusHolder.isLoadingMore()) {
            return;
        }

        int next = page.getValue() + 1;

        page.setValue(next);
    }

    public void loadOnce() {
        // Only the first call triggers a refresh.
        if (initialLoadStarted.compareAndSet(false, true)) {
            refresh();
        }
    }

    public LiveData<Resource<Integer>> follow(ConcernItemBean bean, int position, HomepageRepository.FollowCallback callback) {
        // Returns the repository's LiveData unchanged; bean, position and callback go straight
        // through.
        return repository.follow(bean, position, callback);
    }

    public LiveData<Resource<Integer>> unfollow(ConcernItemBean bean, int position, HomepageRepository.UnfollowCallback callback) {
        // Forwarded unchanged to the repository like follow.
        return repository.unfollow(bean, position, callback);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final HomepageRepository repository;

        public Factory(HomepageRepository repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HomepageFollowViewModel(repository);
        }
    }
}
