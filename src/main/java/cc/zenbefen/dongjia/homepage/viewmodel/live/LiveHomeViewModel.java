/*
 * Drives a paged list whose rows are a header (banner, block and tab groups), the rooms of
 * currentTab, and one status row. refresh loads the header and then page 1; selectTab reloads page
 * 1 for a new tab and asks the page to scroll; loadMore appends the next page. Each finished room
 * load posts the full row list in pageResult, while book and cancel post to bookResult. A
 * generation counter drops room replies that a later refresh or tab switch has made stale.
 */
package cc.zenbefen.dongjia.homepage.viewmodel.live;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api2.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.BannerGroup;
import cc.zenbefen.dongjia.homepage.datamodel.BlockGroup;
import cc.zenbefen.dongjia.homepage.datamodel.HomepageLiveItemBean;
import cc.zenbefen.dongjia.homepage.datamodel.LiveHomeHeader;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.homepage.datamodel.LiveTab;
import cc.zenbefen.dongjia.homepage.datamodel.LiveTabGroup;
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.ListStatusViewBinder;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The older live home: banners, blocks and tabs (v4/homepage/live) over the rooms of the chosen
 * tab (v4/homepage/live/list), paged; booking a room's start.
 */
public class LiveHomeViewModel extends DisposableViewModel {

    /**
     * One complete list to show, with the response and a scroll target; only selectTab sets
     * needScroll.
     */
    public static class PageResult {
        public final Result2<?> response;
        public final List<Object> items;
        public final int scrollPosition;
        public final int scrollOffset;
        public final boolean needScroll;

        PageResult(Result2<?> response, List<Object> items, int scrollPosition, int scrollOffset, boolean needScroll) {
            this.response = response;
            this.items = items;
            this.scrollPosition = scrollPosition;
            this.scrollOffset = scrollOffset;
            this.needScroll = needScroll;
        }
    }

    /**
     * A booking reply paired with the room it was for.
     */
    public static class BookResult {
        public final Result2<EmptyResult> response;
        public final LiveItem item;

        BookResult(Result2<EmptyResult> response, LiveItem item) {
            this.response = response;
            this.item = item;
        }
    }

    public final MutableLiveData<PageResult> pageResult = new MutableLiveData<>();
    public final MutableLiveData<BookResult> bookResult = new MutableLiveData<>();
    /**
     * Null until the first successful header load.
     */
    public final AtomicReference<LiveTabGroup> tabList = new AtomicReference<>();
    /** Set when a refresh brought new tabs; the page clears it after redrawing them. */
    public boolean tabsChanged;
    /** Row of the tab strip in the list; the rooms follow it. */
    public int tabPosition;
    public LiveTab currentTab = new LiveTab();

    private final HomepageRepository repository = HomepageRepository.Companion.create(disposables);
    private final List<Object> header = new ArrayList<>();
    private final List<Object> rooms = new ArrayList<>();
    private int page = 1;
    /**
     * Bumped by every non-append load; a reply is used only while the counter still holds the
     * value its request saw.
     */
    private int generation;

    public void refresh() {
        // On header failure the old header stays, but rooms still reload from page 1.
        new HeaderApi(disposables).fetch(result -> {
            if (result.success && result.data != null) {
                buildHeader(result.data);
            }
            page = 1;
            loadRooms(false, 0, 0, false);
        });
    }

    public void loadMore() {
        // page advances before the request; a failed append puts it back.
        page++;
        loadRooms(true, 0, 0, false);
    }

    public void selectTab(LiveTab tab, int scrollPosition, int scrollOffset) {
        currentTab = tab;
        page = 1;
        loadRooms(false, scrollPosition, scrollOffset, true);
    }

    public void book(LiveItem item) {
        repository.startLive(item.getLiveId(), result -> bookResult.setValue(new BookResult(result, item)));
    }

    public void cancelBook(LiveItem item) {
        repository.stopLive(item.getLiveId(), result -> bookResult.setValue(new BookResult(result, item)));
    }

    private void buildHeader(LiveHomeHeader data) {
        // Banners and blocks are added only when non-empty, but the tab group is always added,
        // even with no tabs. Example: with both banners and blocks present, tabPosition is 2; with
        // neither, it is 0.
        header.clear();
        if (data.getBanners() != null && !data.getBanners().isEmpty()) {
            BannerGroup banners = new BannerGroup();
            banners.setItems(data.getBanners());
            header.add(banners);
        }
        if (data.getBlocks() != null && !data.getBlocks().isEmpty()) {
            BlockGroup blocks = new BlockGroup();
            blocks.setItems(data.getBlocks());
            header.add(blocks);
        }
        LiveTabGroup tabs = new LiveTabGroup();
        tabs.setTabs(data.getTabs() == null ? new ArrayList<>() : data.getTabs());
        tabList.set(tabs);
        tabsChanged = true;
        // A successful header resets currentTab to the first tab; with no tabs, the previous tab
        // stays.
        if (!tabs.getTabs().isEmpty()) {
            currentTab = tabs.getTabs().get(0);
        }
        header.add(tabs);
        tabPosition = header.size() - 1;
    }

    private void loadRooms(boolean append, int scrollPosition, int scrollOffset, boolean needScroll) {
        final int requested = page;
        // Example: selectTab A takes generation 3 and selectTab B takes 4, so A's late reply sees
        // 3 != 4 and is dropped. loadMore reuses the current value, so a refresh started after it
        // also makes its reply stale.
        final int current = append ? generation : ++generation;
        repository.fetchLiveList(null, requested, currentTab.getId(), new ArrayList<>(), result -> {
            if (current != generation) {
                return;
            }
            if (result.success) {
                // Rooms are cleared only on a successful replace load, so a failed refresh keeps
                // the old rooms.
                if (!append) {
                    rooms.clear();
                }
                List<HomepageLiveItemBean> list = result.data;
                if (list != null) {
                    rooms.addAll(list);
                }
            } else if (append) {
                // Example: if page 3 fails, page goes back to 2 and the next loadMore asks for 3
                // again.
                page = requested - 1;
            }
            List<Object> items = new ArrayList<>(header);
            items.addAll(rooms);
            // The status row is EMPTY when there are no rooms, otherwise NO_MORE; the list is
            // posted on failure too, with the old rows.
            items.add(rooms.isEmpty() ? ListStatusViewBinder.ListLoadStatus.EMPTY : ListStatusViewBinder.ListLoadStatus.NO_MORE);
            pageResult.setValue(new PageResult(result, items, scrollPosition, scrollOffset, needScroll));
        });
    }

    private static class HeaderApi extends BaseApi {
        private final HomePageApi service = create2(HomePageApi.class);

        HeaderApi(CompositeDisposable disposables) {
            super(disposables);
        }

        void fetch(ResultCallback<LiveHomeHeader> callback) {
            subscribe3(service.fetchLive(new HashMap<>()), LiveHomeHeader.class, callback);
        }
    }
}
