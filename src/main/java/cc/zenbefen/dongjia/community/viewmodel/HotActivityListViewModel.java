/*
 * Keeps the state for a list of hot activities that refresh reloads through one repository call
 * and that loadMore extends page by page through another. Refresh results go to refreshLiveData
 * and further pages to loadMoreLiveData, both public fields. page counts the pages fetched by
 * loadMore since the last refresh. hasMore changes only from outside, through setHasMore, and both
 * isHasMore and canLoadMore read it back.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.HotActivityItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

public class HotActivityListViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<List<HotActivityItemModel>>> refreshLiveData = new CallbackLiveData<>();
    public CallbackLiveData<Result2<List<HotActivityItemModel>>> loadMoreLiveData = new CallbackLiveData<>();

    /**
     * Can be replaced through setRepository; the default one is built from the inherited
     * disposables.
     */
    private CommunityRepository repository = CommunityRepository.create(disposables);

    private int page = 0;
    private boolean hasMore = false;

    private void onRefreshed(Result2<List<HotActivityItemModel>> result) {
        refreshLiveData.setValue(result);
    }

    public void refresh() {
        // Refresh asks for page 1 of the running list and resets page, so the next loadMore
        // requests page 1 of the past list.
        page = 0;
        repository.getHotActivities(1, this::onRefreshed);
    }

    private void onLoadedMore(Result2<List<HotActivityItemModel>> result) {
        loadMoreLiveData.setValue(result);
    }

    public void loadMore() {
        // Incremented before the request, so after refresh the first call sends 1, the second
        // sends 2, and so on; the counter is not rolled back when a request fails.
        page++;
        repository.getHotActivityPage(page, this::onLoadedMore);
    }

    public CommunityRepository getRepository() {
        return repository;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setRepository(CommunityRepository repository) {
        // Every later refresh and loadMore uses the replacement repository.
        this.repository = repository;
    }

    public boolean canLoadMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

}
