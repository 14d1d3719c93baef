/*
 * Builds the sectioned auction home screen and pages the session list under its selected tab.
 * loadInitial asks the bound SessionViewModel for sessions. loadWithBeans then fetches widget
 * data, and onBeansLoaded lays out the rows in items, recording where the tab row and the filter
 * row sit. Tab and filter choices go through reload, which restarts paging at page 1 and bumps
 * generation so that replies to older requests are dropped. Page 1 results go to topLiveData and
 * later pages to bottomLiveData; bindViewModel must run before loadInitial, because dataViewModel
 * is only set there.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.beans.auction.AuctionSession;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.auction.AuctionStateRequester;
import cc.zenbefen.dongjia.homepage.datamodel.HomeData;
import cc.zenbefen.dongjia.homepage.datamodel.HomeSection;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.domain.session.viewmodel.SessionViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionDetailViewModel extends DisposableViewModel {

    /**
     * Section rows in display order; onBeansLoaded clears and refills this same list, so a caller
     * holding it from getItemList sees the new rows.
     */
    private List<HomeSection> items = new ArrayList<>();

    private HomePageApi repository = HomePageApi.create(disposables);

    /**
     * The tab section (type 3) whose tab list backs isValidIndex, getItemAt and getItemCount; null
     * when the widget data had no tabs.
     */
    private HomeSection selectedItem;
    /**
     * Index in items of the tab section, or -1 when there is none.
     */
    private int selectedPos = -1;
    /**
     * Index in items of the filter section, or -1 when there is none.
     */
    private int tailPos = -1;

    private int curPos = 0;

    private SessionViewModel dataViewModel;

    private MutableLiveData<Result2<HomeData>> detailLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<SessionItem2>>> topLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<SessionItem2>>> bottomLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<Boolean>> followLiveData = new MutableLiveData<>();
    private MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    private long selectedId;
    /**
     * Selected filter id; -1 means no filter, and buildFilterIds then sends an empty list.
     */
    private long filterId = -1;
    /**
     * Page number for the next fetch: reload resets it to 1 and onPage advances it after each
     * successful page.
     */
    private int requestId;
    /**
     * Bumped on every reload; fetchPage compares it with the value captured at request time so
     * that stale replies are ignored.
     */
    private int generation;

    public void bindViewModel(ViewModelProvider provider) {
        this.dataViewModel = provider.get(SessionViewModel.class);
    }

    public LiveData<Result2<Boolean>> getFollowLiveData() {
        return followLiveData;
    }

    public LiveData<Result2<HomeData>> getDetailLiveData() {
        return detailLiveData;
    }

    public LiveData<Result2<List<SessionItem2>>> getBottomLiveData() {
        return bottomLiveData;
    }

    public LiveData<Result2<List<SessionItem2>>> getTopLiveData() {
        return topLiveData;
    }

    public List<HomeSection> getItemList() {
        return items;
    }

    public void loadInitial() {
        // Requests sessions with the fixed arguments 1 and 1 and no further filters; the result
        // feeds loadWithBeans whether it succeeded or not.
        dataViewModel.loadSessions(1, 1, null, null, result -> onInitialLoaded(result));
    }

    private void onInitialLoaded(Result2<List<AuctionSession>> result) {
        if (result.success) {
            loadWithBeans(result.data);
        } else {
            // A failed session load still builds the page, just without a sessions section.
            loadWithBeans(new ArrayList<>());
        }
    }

    public void loadWithBeans(List<AuctionSession> sessions) {
        repository.fetchWidgetInfo(result -> onBeansLoaded(sessions, result));
    }

    // Section types: 1 banners, 2 blocks, 3 tabs, 4 filters, 5 sessions
    private void onBeansLoaded(List<AuctionSession> sessions, Result2<HomeData> result) {
        // On failure items and positions keep their old values, but the failed result is still
        // posted below.
        if (result.success) {
            // A new layout drops any earlier filter choice.
            this.filterId = -1;
            this.items.clear();
            if (EmptyUtils.isNotEmpty(result.data.getBlocks())) {
                List<HomeData.BlockGroup> filtered = filterTags(result.data.getBlocks());
                // Writes the filtered groups back into the data so the block section shows only
                // those groups; if none are left, no block section is added.
                result.data.setBlocks(filtered);
                if (!filtered.isEmpty()) {
                    this.items.add(new HomeSection(2, result.data));
                }
            }

            if (EmptyUtils.isNotEmpty(result.data.getBanners())) {
                this.items.add(new HomeSection(1, result.data));
            }

            if (EmptyUtils.isNotEmpty(sessions)) {
                this.items.add(new HomeSection(5, sessions));
            }

            // Example: blocks, sessions, tabs and filters present but no banners gives items of
            // types 2, 5, 3, 4, so selectedPos is 2 and tailPos is 3, and the first tab's id
            // becomes selectedId.
            if (EmptyUtils.isNotEmpty(result.data.getTabs())) {
                this.selectedPos = items.size();
                this.curPos = 0;
                this.selectedId = result.data.getTabs().get(curPos).getId();
                selectedItem = new HomeSection(3, result.data);
                this.items.add(selectedItem);
            } else {
                curPos = -1;
                selectedItem = null;
                this.selectedPos = -1;
                this.selectedId = 0;
            }
            if (EmptyUtils.isNotEmpty(result.data.getFilters())) {
                this.tailPos = items.size();
                this.items.add(new HomeSection(4, result.data));
            } else {
                this.tailPos = -1;
            }
        }
        // Posted after items is rebuilt so observers read the new layout; paging starts only after
        // a successful load.
        detailLiveData.setValue(result);
        if (result.success) {
            reload();
        }
    }

    /**
     * Keeps only groups whose style is 1 or 3, in their original order.
     */
    private List<HomeData.BlockGroup> filterTags(List<HomeData.BlockGroup> blocks) {
        List<HomeData.BlockGroup> filtered = new ArrayList<>();
        for (HomeData.BlockGroup group : blocks) {
            if (group.getStyle() == 1) {
                filtered.add(group);
            } else if (group.getStyle() == 3) {
                filtered.add(group);
            }
        }
        return filtered;
    }

    /**
     * True only for an index inside the tab list of the current tab section; a negative index or a
     * missing section gives false.
     */
    public boolean isValidIndex(int index) {
        if (index < 0) {
            return false;
        }
        if (selectedItem == null || selectedItem.getData() == null
                || !EmptyUtils.isNotEmpty(selectedItem.getData().getTabs())
                || index >= selectedItem.getData().getTabs().size()) {
            return false;
        }
        return true;
    }

    public HomeData.TabItem getItemAt(int index) {
        if (isValidIndex(index)) {
            return selectedItem.getData().getTabs().get(index);
        }
        return null;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public int getCurPos() {
        return this.curPos;
    }

    public int getItemCount() {
        // Index 0 is valid exactly when a non-empty tab list exists, so this returns that list's
        // size or 0.
        return isValidIndex(0) ?
                selectedItem.getData().getTabs().size() : 0;
    }

    public int getHeadPos() {
        return this.selectedPos;
    }

    public int getTailPos() {
        return this.tailPos;
    }

    public void selectId(long id) {
        // Choosing the id that is already selected does nothing unless that id is negative; any
        // other id restarts paging for the new tab.
        if (this.selectedId != id || this.selectedId < 0) {
            this.selectedId = id;
            this.requestId = 1;
            reload();
        }
    }

    private List<Long> buildFilterIds() {
        if (this.filterId == -1) {
            return new ArrayList<>();
        }
        List<Long> filters = new ArrayList<>();
        filters.add(filterId);
        return filters;
    }

    public void selectFilter(HomeData.FilterItem filterItem) {
        this.filterId = filterItem.getId();
        reload();
    }

    public void clearFilter(long id) {
        this.filterId = -1;
        reload();
    }

    public boolean isFilterSelected(long id) {
        return id == filterId;
    }

    private void reload() {
        this.requestId = 1;
        this.generation++;
        fetchPage(selectedId, buildFilterIds(), requestId);
    }

    /**
     * Fetches page requestId with the current tab and filter without bumping generation. After a
     * successful first page requestId is 2, so this loads page 2 and its result arrives on
     * bottomLiveData; after a failure requestId is unchanged and the same page is requested again.
     */
    public void reloadSameArgs() {
        fetchPage(selectedId, buildFilterIds(), requestId);
    }

    private void fetchPage(long tabId, List<Long> filtersId, int id) {
        // Captured for each request; a reload between sending and reply makes gen differ from
        // generation, and the reply is discarded.
        int gen = generation;
        repository.fetchFilteredTabItems(tabId, filtersId, id, result -> {
            if (gen == generation) {
                onPage(id, result);
            }
        });
    }

    private void onPage(int id, Result2<List<SessionItem2>> result) {
        // Page 1 is a fresh list and goes to topLiveData; later pages go to bottomLiveData for
        // appending.
        boolean clear = id == 1;
        if (result.success) {
            // Only a success advances the page, so the next reloadSameArgs retries a page that
            // failed.
            this.requestId++;
        }
        if (clear) {
            topLiveData.setValue(result);
        } else {
            bottomLiveData.setValue(result);
        }
    }

    private void onFollowResult(Result2<Boolean> result) {
        followLiveData.setValue(result);
    }

    public void fetchFollowState() {
        repository.fetchFlag(result -> onFollowResult(result));
    }

    public void fetchFollow(boolean attend, long id, ResultCallback<EmptyResult> responseCallback) {
        // The reply passes through dispatchCallback, which drops it once disposables is disposed.
        AuctionStateRequester.updateAuctionState(attend, id, result -> dispatchCallback(responseCallback, result));
    }

    private void dispatchCallback(ResultCallback<EmptyResult> responseCallback, Result2<EmptyResult> result) {
        if (!disposables.isDisposed()) {
            responseCallback.callback(result);
        }
    }

    public boolean isFollowed(long id) {
        return false;
    }
}
