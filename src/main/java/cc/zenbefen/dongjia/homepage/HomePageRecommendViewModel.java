/*
 * Drives the home page recommended feed and its tag list from one shared page value. Page 0 is the
 * refresh and uses getRecommend() with no argument; higher pages pass the index. Tags are
 * switch-mapped from the same page value. The LoadStateHolder carries a PageCache that clearCache
 * empties. handleResult keeps a single footer at the end of the list: a Status marker, or a
 * NoMoreItem once paging is done. markLoadingHandled lets the caller skip the status update for
 * the next load-more result.
 */
package cc.zenbefen.dongjia.homepage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.paging.LoadStateHolder;
import cc.zenbefen.dongjia.data.paging.PageCache;
import cc.zenbefen.dongjia.data.repository.impl.HomepageRepository;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.NoMoreItem;
import cc.zenbefen.dongjia.homepage.manager.SearchBridge;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomePageRecommendViewModel extends ViewModel {
    private final HomepageRepository repository;
    private final AtomicBoolean initialLoadStarted = new AtomicBoolean(false);
    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    private final LoadStateHolder statusHolder = new LoadStateHolder();

    /**
     * When false, the next load-more result does not reach statusHolder; handleResult sets it back
     * to true after that one result.
     */
    private boolean showLoading = true;

    private LiveData<Resource<List<String>>> tags;
    private LiveData<Resource<List>> feed;

    public HomePageRecommendViewModel(HomepageRepository repo) {
        repository = repo;
        // The cache is attached here, so clearCache can rely on it being non-null.
        statusHolder.cache = new PageCache();

        LiveData<Resource<List>> result = Transformations.switchMap(page, pageIndex -> pageIndex.intValue() == 0 ? repo.getRecommend() : repo.getRecommend(pageIndex));
        // Every page change, load-more included, requests the tags again through getTags().
        tags = Transformations.switchMap(page, pageIndex -> pageIndex.intValue() == 0 ? repo.getTags() : repo.getTags());
        feed = Transformations.map(result, this::handleResult);
    }

    Resource<List> handleResult(Resource<List> r) {
        List list = r.data;
        Status status = r.status;

        // Here page 0 is the refresh, unlike the sibling ViewModels that start at 1.
        if (page.getValue() == 0) {
            statusHolder.onRefreshResult(status, list);
            if (list !=null && list.size() != 0) {
                // 占位置，作为列表底部的状态项
                list.add(Status.SUCCESS);
            }
        } else {

            if (showLoading) {
                statusHolder.onLoadMoreResult(status, list);
            }

            showLoading = true;

            if (list != null && list.size() != 0) {
                // Removes a Status already left at the end of the list, so at most one footer
                // remains.
                int lastIdx = list.size() - 1;
                if (list.get(lastIdx) instanceof Status) {
                    list.remove(lastIdx);
                }

                // Example: the list is [a, b, LOADING], the status is SUCCESS and hasMore is
                // false, so it ends as [a, b, NoMoreItem]; with hasMore true it ends as [a, b,
                // SUCCESS].
                if (!statusHolder.hasMore() && status == Status.SUCCESS) {
                    list.add(new NoMoreItem());
                } else {
                    list.add(status);
                }
            }
        }

        return r;
    }

    public LiveData<Resource<List<String>>> getTags() {
        return tags;
    }

    /**
     * Returns the mutable page itself, so a caller can set the page directly and skip the guards
     * in loadOnce and loadNextPage.
     */
    public MutableLiveData<Integer> getPage() {
        return page;
    }

    public LiveData<Resource<List>> getFeed() {
        return feed;
    }

    public void markLoadingHandled() {
        showLoading = false;
    }

    public LiveData<Status> getStatus() {
        return statusHolder.refreshStatus;
    }

    public void loadOnce() {
        // Acts as the refresh: it is skipped while a refresh is in progress, and otherwise resets
        // SearchBridge before requesting page 0.
        if (statusHolder.isRefreshing()) {
            return;
        }

        SearchBridge.getInstance().reset();

        page.setValue(0);
    }

    public void clearCache() {
        statusHolder.cache.clear();
    }

    public void loadNextPage() {
        if (page.getValue() == null || statusHolder.isLoadingMore()) {
            return;
        }

        int next = page.getValue() + 1;

        page.setValue(next);
    }

    public void initialLoad() {
        // Only the first call reaches loadOnce; later calls do nothing, even though loadOnce
        // itself can run again.
        if (initialLoadStarted.compareAndSet(false, true)) {
            loadOnce();
        }
    }

    public LiveData<Resource<Integer>> loadBanner(BannerItem banner) {
        // Forwards to the repository without touching the paging state.
        return repository.loadBanner(banner);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final HomepageRepository repository;

        public Factory(HomepageRepository repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HomePageRecommendViewModel(repository);
        }
    }
}
