/*
 * Pages one of two feeds, chosen by tabType. Type 4 pulls hot auctions into itemsLiveData, and
 * every other type pulls banner posts into listLiveData. refresh restarts at page 1 and loadMore
 * advances page before fetching. Both result handlers step page back after a failed or empty
 * reply, so the next loadMore asks for that page again.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.List;

public class CraftsListViewModel extends DisposableViewModel {

    public CallbackLiveData<List<VideoPost>> listLiveData = new CallbackLiveData<>();
    public CallbackLiveData<List<SessionItem>> itemsLiveData = new CallbackLiveData<>();
    private int page = 1;
    private HomePageApi repository = HomePageApi.create(disposables);
    private int tabType;

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void refresh() {
        page = 1;
        if (tabType == 4) {
            fetchList(new ArrayList<>());
        } else {
            loadPage();
        }
    }

    /**
     * itemIds is sent only for tab type 4; refresh sends an empty list in its place.
     */
    public void loadMore(List<Integer> itemIds) {
        page++;
        if (tabType == 4) {
            fetchList(itemIds);
        } else {
            loadPage();
        }
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    private void fetchList(List<Integer> params) {
        repository.fetchHotAuctions(page, params, this::onListLoaded);
    }

    private void onListLoaded(Result2<List<SessionItem>> result) {
        // The data is posted even on failure, when it may be null. Example: page 3 comes back
        // empty, page drops back to 2, and the next loadMore requests page 3 again.
        itemsLiveData.setValue(result.data);
        if (result.success) {
            if (result.data == null || result.data.isEmpty()) {
                page--;
            }
        } else {
            page--;
        }
    }

    private void loadPage() {
        repository.fetchBanners(page, this::onPageLoaded);
    }

    private void onPageLoaded(Result2<List<VideoPost>> result) {
        listLiveData.setValue(result.data);
        if (result.success) {
            if (result.data == null || result.data.isEmpty()) {
                page--;
            }
        } else {
            page--;
        }
    }
}
