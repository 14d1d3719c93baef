/*
 * Assembles the personal auction page: a followed-craftsmen header, a capped list of live
 * sessions, a tab row with its auction items, and an optional hint followed by a second feed.
 * loadAll fetches the header, the live sessions and the first auction page in parallel. Once all
 * three reply, it rebuilds the cached lists and calls buildItems, which flattens them into the
 * mixed items list of data objects and view-type markers. Tab switches, further auction pages and
 * the second feed each update their own list and report through separate LiveData, while hasMore
 * makes refresh choose between paging auctions and paging the second feed.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.auction.AuctionStateRequester;
import cc.zenbefen.dongjia.homepage.datamodel.CraftsmenSummary;
import cc.zenbefen.dongjia.homepage.datamodel.HomepagePersonalAuctionViewType;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public class PersonalAuctionViewModel extends DisposableViewModel {

    private static final int MAX_VISIBLE_AUCTIONS = 5;

    /**
     * Tab type sent with auction requests; loadAll resets it to 1 and setTabIndex changes it.
     */
    private int tabIndex = 1;
    private boolean expanded = false;
    /**
     * Flat adapter list mixing CraftsmenSummary, LiveSession and SessionItem2 objects with
     * HomepagePersonalAuctionViewType markers and the GUESS_LIKE_HINT string.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Set from EmptyUtils.isEmpty3 of the latest auction page, and to true after a failed auction
     * page; when true, refresh pages listItems instead of auctions and buildItems appends the
     * hint.
     */
    private boolean hasMore;
    private int auctionPage;
    private CraftsmenSummary headerInfo = null;
    private List<LiveSession> headerAuctions = new ArrayList<>();
    private List<SessionItem2> auctionItems = new ArrayList<>();
    private List<SessionItem2> listItems = new ArrayList<>();
    private int listPage;
    /**
     * Number of leading rows above the auction items; when there are no auction items it also
     * counts the EMPTY_AUCTION row.
     */
    private int totalCount = 0;
    /**
     * Index of the TAB marker in items, or -1 when buildItems left the tab section out.
     */
    private int tabPosition = -1;
    /**
     * When true, buildItems leaves out the tab row and the auction items.
     */
    private boolean noMoreItems = false;

    private MutableLiveData<CombinedResult> resultLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<SessionItem2>>> tabLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<SessionItem2>>> pendingLiveData = new MutableLiveData<>();

    private MutableLiveData<Result2<List<SessionItem2>>> auctionLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<List<SessionItem2>>> recommendLiveData = new MutableLiveData<>();

    private HomePageApi repository = HomePageApi.create(disposables);
    public static final String GUESS_LIKE_HINT = "您可能喜欢";

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    public int getSelectedIndex() {
        // Reports tabIndex only while a tab row is present, and -1 otherwise.
        return tabPosition >= 0 ? tabIndex : -1;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public LiveData<CombinedResult> getResultLiveData() {
        return resultLiveData;
    }

    public LiveData<Result2<List<SessionItem2>>> getAuctionLiveData() {
        return auctionLiveData;
    }

    public LiveData<Result2<List<SessionItem2>>> getRecommendLiveData() {
        return recommendLiveData;
    }

    public LiveData<Result2<List<SessionItem2>>> getTabLiveData() {
        return tabLiveData;
    }

    public MutableLiveData<Result2<List<SessionItem2>>> getPendingLiveData() {
        return pendingLiveData;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Object> getItems() {
        return items;
    }

    public List<SessionItem2> getAuctionItems() {
        return auctionItems;
    }

    public void loadAll() {
        this.tabIndex = 1;
        this.expanded = false;
        this.hasMore = false;
        this.auctionPage = 1;
        // These resets happen before subscribing, so requestTabs reads auctionPage 1.
        this.listPage = 1;
        // zip pairs the first emission of each source, and each source emits once, when its
        // repository callback fires, so the combined result arrives after the slowest reply. The
        // arguments reach CombinedResult as header, then the live session list as tabs, then the
        // auction page as auctions.
        Observable.zip(Observable.create(this::requestHeader), Observable.create(this::requestRecommend), Observable.create(this::requestTabs), new Function3<Result2<CraftsmenSummary>, Result2<List<LiveSession>>, Result2<List<SessionItem2>>, CombinedResult>() {
            @Override
            public CombinedResult apply(Result2<CraftsmenSummary> craftsmenSummaryResult2, Result2<List<LiveSession>> listResult2, Result2<List<SessionItem2>> listResult22) throws Exception {
                return new CombinedResult(craftsmenSummaryResult2, listResult2, listResult22);

            }
        })
                .compose(RxTransformers.<CombinedResult>ioToMain())
                .subscribe(new Observer<CombinedResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CombinedResult result) {
                        // Every cached list is cleared before the new results are applied, so a
                        // part whose request failed ends up empty instead of keeping older data.
                        PersonalAuctionViewModel.this.headerInfo = null;
                        PersonalAuctionViewModel.this.items.clear();
                        PersonalAuctionViewModel.this.headerAuctions.clear();
                        PersonalAuctionViewModel.this.auctionItems.clear();
                        PersonalAuctionViewModel.this.listItems.clear();

                        if (result.header.success) {
                            PersonalAuctionViewModel.this.headerInfo = result.header.data;
                        }

                        if (result.tabs.success) {
                            PersonalAuctionViewModel.this.headerAuctions.addAll(result.tabs.data);
                        }

                        if (result.auctions.success) {
                            PersonalAuctionViewModel.this.auctionItems.addAll(result.auctions.data);
                            PersonalAuctionViewModel.this.hasMore = EmptyUtils.isEmpty3(result.auctions.data);
                            PersonalAuctionViewModel.this.auctionPage++;

                            // The tab section is dropped on success only when there is no header
                            // with craftsmen and hasMore is also true; a failed auction page
                            // always drops it.
                            PersonalAuctionViewModel.this.noMoreItems = (headerInfo == null
                                    || headerInfo.getCraftsTotal() <= 0) && hasMore;
                        } else {
                            PersonalAuctionViewModel.this.noMoreItems = true;
                            PersonalAuctionViewModel.this.hasMore = true;
                        }

                        // The whole result counts as failed only when all three requests failed,
                        // and in that case items stays cleared and is not rebuilt.
                        if (!result.header.success && !result.tabs.success && !result.auctions.success) {
                            result.success = false;
                        } else {
                            result.success = true;
                            PersonalAuctionViewModel.this.buildItems();
                        }

                        resultLiveData.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error yields an empty CombinedResult whose success is false and whose
                        // three parts are null.
                        resultLiveData.setValue(new CombinedResult());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void requestHeader(ObservableEmitter<Result2<CraftsmenSummary>> emitter) throws Exception {
        repository.fetchUserInfo(true, result -> emitHeader(emitter, result));
    }

    private static void emitHeader(ObservableEmitter<Result2<CraftsmenSummary>> emitter, Result2<CraftsmenSummary> result) {
        emitter.onNext(result);
    }

    private void requestRecommend(ObservableEmitter<Result2<List<LiveSession>>> emitter) throws Exception {
        repository.fetchSubCategories(result -> emitRecommend(emitter, result));
    }

    private static void emitRecommend(ObservableEmitter<Result2<List<LiveSession>>> emitter, Result2<List<LiveSession>> result) {
        emitter.onNext(result);
    }

    private void requestTabs(ObservableEmitter<Result2<List<SessionItem2>>> emitter) throws Exception {
        repository.fetchTypedItems(MODE_FIRST, auctionPage, result -> emitTabs(emitter, result));
    }

    private static void emitTabs(ObservableEmitter<Result2<List<SessionItem2>>> emitter, Result2<List<SessionItem2>> result) {
        emitter.onNext(result);
    }

    /**
     * Example: a header with craftsmen, seven live sessions not expanded, noMoreItems false and
     * three auction items give the header, five sessions, EXPAND_LIVE_AUCTION, TAB at tabPosition
     * 7 and then the three items; totalCount is 8, and the hint follows only if hasMore.
     */
    public void buildItems() {
        items.clear();

        if (isHeaderEmpty()) {
            this.items.add(HomepagePersonalAuctionViewType.CRAFTS_UDATE_EMPTY);
        } else {
            this.items.add(headerInfo);
        }
        if (EmptyUtils.isNotEmpty(headerAuctions)) {
            if (expanded) {
                items.addAll(headerAuctions);
            } else if (headerAuctions.size() <= 5) {
                items.addAll(headerAuctions);
            } else {
                items.addAll(headerAuctions.subList(0, 5));
                items.add(HomepagePersonalAuctionViewType.EXPAND_LIVE_AUCTION);
            }
        }

        if (!noMoreItems) {
            this.tabPosition = items.size();
            items.add(HomepagePersonalAuctionViewType.TAB);
            if (EmptyUtils.isEmpty3(auctionItems)) {
                items.add(HomepagePersonalAuctionViewType.EMPTY_AUCTION);
                totalCount = items.size();
            } else {
                // Set before the auction items are appended, so it counts only the rows above
                // them.
                this.totalCount = items.size();
                items.addAll(auctionItems);
            }
        } else {
            this.totalCount = items.size();
            tabPosition = -1;
        }

        if (hasMore) {
            items.add(GUESS_LIKE_HINT);
        }
    }

    public boolean isHeaderEmpty() {
        // True when there is no header, its craftsTotal is zero or below, or isEmpty3 holds for
        // its avatar list.
        return headerInfo == null || headerInfo.getCraftsTotal() <= 0 || EmptyUtils.isEmpty3(headerInfo.getCraftsAvatars());
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        reloadTab();
    }

    private void reloadTab() {
        // A tab switch restarts both the auction paging and the list paging.
        auctionPage = 1;
        listPage = 1;
        hasMore = false;
        repository.fetchTypedItems(tabIndex, auctionPage, result -> this.onTabLoaded(result));
    }

    private void onTabLoaded(Result2<List<SessionItem2>> result) {
        // Cleared even on failure, so a failed tab load shows the EMPTY_AUCTION row.
        auctionItems.clear();
        if (result.success) {
            auctionPage++;
            auctionItems.addAll(result.data);
            hasMore = EmptyUtils.isEmpty3(result.data);
        } else {
            hasMore = true;
        }
        buildItems();
        // Tab results are reported through recommendLiveData.
        recommendLiveData.setValue(result);
    }

    private void loadMoreAuctions() {
        repository.fetchTypedItems(tabIndex, auctionPage, result -> this.onMoreAuctionsLoaded(result));
    }

    private void onMoreAuctionsLoaded(Result2<List<SessionItem2>> result) {
        if (result.success) {
            auctionPage++;
            auctionItems.addAll(result.data);
            // buildItems runs before hasMore is updated from this page, so the rebuilt rows use
            // the previous hasMore value.
            buildItems();
            hasMore = EmptyUtils.isEmpty3(result.data);
        } else {
            hasMore = true;
        }
        auctionLiveData.setValue(result);
    }

    private void appendHint() {
        if (EmptyUtils.isNotEmpty(items)) {
            // Avoids a second hint when buildItems already ended items with one.
            if (!GUESS_LIKE_HINT.equals(items.get(items.size() - 1))) {
                items.add(GUESS_LIKE_HINT);
            }
        }
    }

    private void loadMoreList() {
        repository.fetchTabItems(listPage, result -> this.onListPage(result));
    }

    private void onListPage(Result2<List<SessionItem2>> result) {
        // Read before listPage is incremented: page 1 replaces listItems and reports through
        // tabLiveData, while later pages append and report through pendingLiveData. A failure
        // leaves listPage unchanged, so the next refresh retries the same page.
        boolean firstPage = listPage == 1;
        if (result.success) {
            if (firstPage) {
                listItems.clear();
            }
            listItems.addAll(result.data);
            listPage++;
        }

        if (firstPage) {
            appendHint();
            tabLiveData.setValue(result);
        } else {
            pendingLiveData.setValue(result);
        }
    }

    public void refresh() {
        if (hasMore) {
            loadMoreList();
        } else {
            loadMoreAuctions();
        }
    }

    public void fetchCollect(boolean collect, long id, ResultCallback<EmptyResult> responseCallback) {
        // The reply passes through dispatchCallback, which drops it once disposables is disposed.
        AuctionStateRequester.updateAuctionState(collect, id, result -> dispatchCallback(responseCallback, result));
    }

    private void dispatchCallback(ResultCallback<EmptyResult> response, Result2<EmptyResult> result) {
        if (!disposables.isDisposed()) {
            response.callback(result);
        }
    }

    public void toggleFollow(boolean follow, long avatarId, ResultCallback<EmptyResult> responseCallback) {
        if (follow) {
            // responseCallback goes straight to the repository, without the disposed check that
            // dispatchCallback applies.
            repository.startLive(avatarId, responseCallback);
        } else {
            repository.stopLive(avatarId, responseCallback);
        }
    }

    public int getTabPositionRaw() {
        return this.tabPosition;
    }

    /**
     * Returns a new list of the rebuilt items followed by listItems; changing the returned list
     * leaves items untouched.
     */
    public List<Object> buildAllItems() {
        buildItems();

        List<Object> items = new ArrayList<>();

        items.addAll(getItems());
        items.addAll(listItems);

        return items;
    }

    /**
     * Holds the three loadAll replies; onNext sets success, which is false only when all three
     * requests failed.
     */
    public static class CombinedResult {
        public boolean success;
        public Result2<CraftsmenSummary> header;
        public Result2<List<LiveSession>> tabs;
        public Result2<List<SessionItem2>> auctions;

        public CombinedResult() {

        }

        public CombinedResult(Result2<CraftsmenSummary> header, Result2<List<LiveSession>> tabs, Result2<List<SessionItem2>> auctions) {
            this.header = header;
            this.tabs = tabs;
            this.auctions = auctions;
        }
    }
}
