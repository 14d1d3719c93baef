/*
 * Shows a two-column recommendation feed in a RecyclerView, and pins copies of the tab row and the
 * filter row above the list once they scroll out of view. The adapter list starts as a copy of the
 * view model's header rows, and session items are appended after them. Four LiveData observers
 * rebuild or extend that list. Exposure and click tracking count positions from the end of the
 * header rows. The result handlers use views created in initViews, so results must arrive after
 * onViewCreated. Channel registrations made with the view model are released in onDestroy.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentV2;
import cc.zenbefen.dongjia.beans.auction.AuctionSession;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeData;
import cc.zenbefen.dongjia.homepage.datamodel.HomeSection;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.homepage.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.homepage.view.adapter.AuctionRecommendSection;
import cc.zenbefen.dongjia.homepage.view.adapter.AuctionSessionSection;
import cc.zenbefen.dongjia.homepage.view.adapter.FilterAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.RecommendBannerAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.RecommendBindingAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.RecommendFilterSection;
import cc.zenbefen.dongjia.homepage.view.adapter.RecommendItemAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.TabAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.TabContainerAdapter;
import cc.zenbefen.dongjia.homepage.viewmodel.AuctionDetailViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.SmoothPositionScroller;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Listens on PortalManager channels through onReceive, and routes feed clicks to Router
 * destinations while sending EventTracker events.
 */
public class HomePageAuctionRecommendFragment extends BaseFragmentV2 implements ChannelListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private LoadMoreHelper2 loadMoreHelper;

    /**
     * Floating buttons that take turns: setGuideVisible shows one of them and hides the other.
     */
    private View guideView;

    private View finishingView;


    /**
     * Two-span grid; getSpanSize below decides which rows fill the width.
     */
    private GridLayoutManager layoutManager;

    /**
     * Created when the field is set up, so the span lookup, decoration and load-more helper can
     * refer to it before any items are set.
     */
    private ItemAdapter adapter = new ItemAdapter();

    /**
     * Row providers kept in fields so the pinned bars outside the list bind with the same
     * providers the list rows use.
     */
    private TabContainerAdapter tabView;
    private RecommendFilterSection filterView;

    /**
     * Holders wrapping the pinned layouts, layoutTab and layoutFilter, which sit outside the
     * RecyclerView; the scroll listener toggles their visibility.
     */
    private TabContainerAdapter.TabContainerViewHolder tabHolder;
    private RecommendFilterSection.RecommendFilterHolder filterHolder;

    /**
     * Takes no arguments, which matches the empty initArguments.
     */
    public static HomePageAuctionRecommendFragment newInstance() {
        return new HomePageAuctionRecommendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.homepage_fragment_homepage_auction_recommend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Null until onViewModelCreated; every result handler, listener and tracking call reads it.
     */
    private AuctionDetailViewModel viewModel;


    @Override
    protected void onViewModelCreated(ViewModelProvider provider) {
        viewModel = provider.get(AuctionDetailViewModel.class);
        viewModel.bindViewModel(provider);

        // Detail results replace the list, top results rebuild it with a page, bottom results
        // append to it, and follow results toggle the floating buttons; the observers are tied to
        // the fragment's lifecycle.
        viewModel.getDetailLiveData().observe(this, this::onRefreshResult);
        viewModel.getTopLiveData().observe(this, this::onLoadMoreResult);
        viewModel.getBottomLiveData().observe(this, this::onFirstPageResult);
        viewModel.getFollowLiveData().observe(this, this::onBoolResult);

        // Each code registered here is handled in onReceive and unregistered in onDestroy with the
        // same value.
        PortalManager.getInstance().register(10001, this);
        PortalManager.getInstance().register(10000, this);
        PortalManager.getInstance().register(10008, this);

        // Results of these requests come back through the observers above, not as return values.
        viewModel.loadInitial();
        viewModel.fetchFollowState();
    }

    /**
     * Copies the header rows into a new list, so later appends to the adapter list do not change
     * the view model's list; on failure it shows the empty state and toasts the error message.
     */
    private void onRefreshResult(Result2<?> r) {
        // Stops the pull-to-refresh spinner in both branches.
        refreshLayout.setRefreshing(false);
        if (r.success) {
            List<Object> arrayList = new ArrayList<>(viewModel.getItemList());
            adapter.setItems(arrayList);
            adapter.notifyDataSetChanged();
            loadMoreHelper.finishLoad(true);
        } else {
            loadMoreHelper.showEmpty();
            ToastUtils.showToast(requireActivity(), r.error.message);
        }
    }

    /**
     * Rebuilds the adapter list as header rows followed by this page; for example, 5 header rows
     * and 8 items give 13 rows, with session items at positions 5 to 12.
     */
    private void onLoadMoreResult(Result2<?> r) {
        if (r.success) {
            List<Object> arrayList = new ArrayList<>();
            arrayList.addAll(viewModel.getItemList());
            arrayList.addAll((Collection) r.data);

            adapter.setItems(arrayList);
            adapter.notifyDataSetChanged();
            // A non-empty page turns auto-load off and at once repeats the request with the same
            // arguments; an empty page turns auto-load back on.
            if (EmptyUtils.isNotEmpty(r.data)) {
                loadMoreHelper.setAutoLoadEnabled(false);
                loadMoreHelper.finishLoad(true);
                viewModel.reloadSameArgs();
            } else {
                loadMoreHelper.setAutoLoadEnabled(true);
                loadMoreHelper.finishLoad(true);
            }

            // Reports exposure again because the visible rows may have changed after the rebuild.
            reportExposure();
        } else {
            // Failure re-enables auto-load and shows the no-more footer.
            loadMoreHelper.setAutoLoadEnabled(true);
            loadMoreHelper.showNoMore();
        }
    }

    /**
     * Appends the page to the adapter's live list without replacing it; finishLoad receives
     * whether the page was empty.
     */
    private void onFirstPageResult(Result2<?> r) {
        if (r.success) {
            adapter.notifyFooterChanged().addAll((Collection) r.data);
            adapter.notifyDataSetChanged();
            loadMoreHelper.finishLoad(EmptyUtils.isEmpty3(r.data));
        } else {
            loadMoreHelper.showNoMore();
        }
    }

    /**
     * A successful Boolean result sets the guide button's visibility; a failed request shows the
     * guide button.
     */
    private void onBoolResult(Result2<?> r) {
        if (r.success) {
            setGuideVisible((Boolean) r.data);
        } else {
            setGuideVisible(true);
        }
    }


    /**
     * The pinned holders are created before setupRecyclerView because its scroll listener reads
     * their visibility.
     */
    protected void initViews(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);

        tabHolder = new TabContainerAdapter.TabContainerViewHolder(v.findViewById(R.id.layoutTab));
        filterHolder = new RecommendFilterSection.RecommendFilterHolder(v.findViewById(R.id.layoutFilter));

        // The recycler view is looked up inside the refresh layout, not inside the whole fragment
        // view.
        this.setupRecyclerView(refreshLayout);

        guideView = v.findViewById(R.id.btnGuide);
        guideView.setOnClickListener(this::onGuideClick);

        finishingView = v.findViewById(R.id.btnFinishing);
        finishingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.create().trackClick("soonCloseAuction").send();
                scrollToFirstAuction();
            }
        });

        // The refresh result arrives in onRefreshResult, which stops the spinner.
        refreshLayout.setOnRefreshListener(this::refreshData);
    }


    private void onGuideClick(View v) {
        Router.getInstance().toUrl(WebUrls.getCouponPageUrl()).navigate(requireActivity());
    }


    private void refreshData() {
        viewModel.loadInitial();
    }

    /**
     * Finds the filter with the given id in the row at the tail position and selects it only if it
     * is not already selected; each missing piece (no tail row, null row, null or empty filters)
     * returns without change.
     */
    private void getItemIdValue(long itemId) {
        int tailIdx = viewModel.getTailPos();
        if (tailIdx < 0) {
            return;
        }
        Object obj = viewModel.getItemList().get(tailIdx);
        if (obj == null) {
            return;
        }

        // Assumes the row at the tail position is a HomeSection that carries the filter data.
        HomeSection s = (HomeSection) obj;
        List<HomeData.FilterItem> filters = s.getData().getFilters();
        if (filters == null) {
            return;
        }

        int size = filters.size();
        if (size <= 0) {
            return;
        }
        for (HomeData.FilterItem f : filters) {
            if (f.getId() == itemId && !viewModel.isFilterSelected(f.getId())) {
                toggleSelection(f);
                return;
            }
        }

    }

    /**
     * Scrolls back to the tab row first, then flips the filter's selection unless the filter is
     * followed, the same test the chip listener uses to show a chip as disabled.
     */
    private void toggleSelection(HomeData.FilterItem f) {
        scrollToCurrent();
        if (!viewModel.isFollowed(f.getId())) {
            if (viewModel.isFilterSelected(f.getId())) {
                viewModel.clearFilter(f.getId());
            } else {
                viewModel.selectFilter(f);
            }

            // The chips are redrawn only when the selection actually changed.
            filterView.getChipAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Puts the head row at the top with no offset, then selects the filter with id 1; if that
     * filter is already selected, nothing else changes.
     */
    private void scrollToFirstAuction() {
        layoutManager.scrollToPositionWithOffset(viewModel.getHeadPos(), 0);
        getItemIdValue(1);
    }


    /**
     * Sends a page view and reports the visible items each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackPageView();
        this.reportExposure();
    }

    public void trackPageView() {
        // The page id is set globally before sending; reportExposure sets the same id for its
        // display events.
        EventTracker.setPageId("dynamic.auction.index.recommend");
        EventTracker.create().setPageName("view").send();
    }


    /**
     * Unregisters before super.onDestroy, using the same three codes registered in
     * onViewModelCreated.
     */
    @Override
    public void onDestroy() {
        PortalManager.getInstance().unregister(10001, this);
        PortalManager.getInstance().unregister(10000, this);
        PortalManager.getInstance().unregister(10008, this);

        super.onDestroy();
    }


    /**
     * Sets up the grid, load-more footer, spacing and scroll handling, then registers the row
     * providers.
     */
    private void setupRecyclerView(View v) {
        recyclerView = v.findViewById(R.id.recycleView);

        layoutManager = new GridLayoutManager(requireActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows with a negative view type get the full width without calling getItem.
                if (adapter.getItemViewType(position) < 0) {
                    return 2;
                }

                Object item = adapter.getItem(position);
                // HomeSection rows fill both spans; every other item takes one span, which gives
                // the two-column layout.
                if (item instanceof HomeSection) {
                    return 2;
                } else {
                    return 1;
                }

            }
        });

        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // A page-load request repeats the last request with the same arguments. The page index is not used.
        loadMoreHelper.setOnPageLoadListener(this::reloadData);
        // Auto-load starts off; onLoadMoreResult turns it on or off depending on the page it
        // received.
        loadMoreHelper.setAutoLoadEnabled(false);
        // Retry restarts from the first load and shows the loading state.
        loadMoreHelper.setRetryListener(this::refreshFromPullDown);
        loadMoreHelper.setNoMoreText("\u6682\u65e0\u62cd\u5356");

        // The same drawable is used for the error state and for the other state.
        loadMoreHelper.setErrorCode(R.drawable.widgets_bg_dialog_error);
        loadMoreHelper.setStateCode(R.drawable.widgets_bg_dialog_error);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing depends on the row kind: section type 3 gets 10dp above and 3dp below,
                // type 1 gets 10dp above, type 2 gets 10dp on each side, and types 4 and 5 get
                // none.
                int colPin = parent.getChildAdapterPosition(view);
                if (adapter.getItemViewType(colPin) < 0) {
                    return;
                }
                Object item = adapter.getItem(colPin);
                if (item instanceof HomeSection) {
                    HomeSection s = (HomeSection) item;
                    if (s.getType() == 3) {
                        outRect.top = DensityUtils.dp2px(10);
                        outRect.bottom = DensityUtils.dp2px(3);
                    } else if (s.getType() == 1) {
                        outRect.top = DensityUtils.dp2px(10);
                    } else if (s.getType() == 2) {
                        outRect.left = DensityUtils.dp2px(10);
                        outRect.right = DensityUtils.dp2px(10);
                    }
                } else if (item instanceof SessionItem2) {
                    // idx counts from the first appended item. Because HomeSection rows are full
                    // width, index 0 starts a fresh row, so even idx is the left column. Example:
                    // with 6 header rows, position 9 gives idx 3, the right column, with 5dp on
                    // top.
                    int idx = colPin - viewModel.getItemList().size();

                    // The outer edges get 5dp and the two inner edges 2.5dp each, so the gap
                    // between columns matches the side margins.
                    if (idx % 2 == 0) {
                        outRect.left = DensityUtils.dp2px(5);
                        outRect.right = DensityUtils.dp2px(2.5f);
                    } else {
                        outRect.left = DensityUtils.dp2px(2.5f);
                        outRect.right = DensityUtils.dp2px(5);
                    }
                    // Only the first row of items, idx 0 and 1, gets the larger 8dp top gap.
                    if (idx < 2) {
                        outRect.top = DensityUtils.dp2px(8);
                    } else {
                        outRect.top = DensityUtils.dp2px(5);
                    }
                }

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // True only while the user's finger is dragging the list; the filter bar logic reads
            // it.
            private boolean dragging = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports exposure only when scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
                dragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The pinned tab bar is shown once the first visible row reaches the head row, and
                // hidden above it or when there is no head row.
                int firstColPin = layoutManager.findFirstVisibleItemPosition();

                if (firstColPin < viewModel.getHeadPos() || viewModel.getHeadPos() < 0) {
                    if (tabHolder.itemView.getVisibility() == View.VISIBLE) {
                        tabHolder.itemView.setVisibility(View.GONE);
                    }
                } else {
                    // The pinned tab bar is bound only when it changes from GONE to VISIBLE, so
                    // scroll frames do not rebind it.
                    if (tabHolder.itemView.getVisibility() == View.GONE) {
                        tabHolder.itemView.setVisibility(View.VISIBLE);
                        tabHolder.attachTabs(tabView);
                        tabView.onBindViewHolder(tabHolder, viewModel.getItemList().get(viewModel.getHeadPos()));
                    }
                }


                // The pinned filter bar can only appear while scrolling up with a known tail row.
                // Example: with the tail at 7, an upward fling with row 8 first shows it; with row
                // 6 first, row 7's top is compared with the bar; with row 4 first, it is hidden.
                if (dy < 0 && viewModel.getTailPos() >= 0) {
                    if (firstColPin >= viewModel.getTailPos()) {
                        if (filterHolder.itemView.getVisibility() == View.GONE) {
                            // 向顶部滚动且不在手指拖动中时, 才显示吸顶筛选栏
                            if (!dragging) {
                                showFilter();
                            }
                        }
                    } else if (firstColPin == viewModel.getTailPos() - 1) {
                        // 筛选栏所在item顶部回到吸顶筛选栏之下时, 隐藏吸顶筛选栏
                        RecyclerView.ViewHolder tailVH = recyclerView.findViewHolderForAdapterPosition(viewModel.getTailPos());
                        if (tailVH != null && (tailVH.itemView.getTop() >= filterHolder.itemView.getTop())) {
                            if (filterHolder.itemView.getVisibility() == View.VISIBLE) {
                                hideFilter();
                            }
                        }
                    } else {
                        hideFilter();
                    }
                } else {
                    // Scrolling down, or having no tail row, hides the pinned filter bar.
                    if (filterHolder.itemView.getVisibility() == View.VISIBLE) {
                        hideFilter();
                    }
                }


            }
        });
        // Providers are registered last, after the layout manager, helper and listeners are in
        // place.
        setupAdapter();
    }


    /**
     * Unlike refreshData, this also switches the load-more footer to its loading state before the
     * first load.
     */
    private void refreshFromPullDown() {
        loadMoreHelper.showLoading();
        viewModel.loadInitial();
    }

    private void reloadData(int tag) {
        viewModel.reloadSameArgs();
    }

    /**
     * Reports only the appended items in view, not the header rows. Example: 5 header rows and
     * rows 3 to 10 visible give startIndex 5, position "0_5", and rows 5 to 10 checked.
     */
    private void reportExposure() {
        int[] indexArray = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        int startIndex = indexArray[0];
        int endIndex = indexArray[1];

        // Returns when RecyclerViewUtils gives no visible range.
        if (startIndex == -1 || endIndex == -1) {
            return;
        }
        List<?> reportableList = adapter.notifyFooterChanged();
        if (reportableList == null) {
            return;
        }
        startIndex = Math.max(viewModel.getItemList().size(), startIndex);
        if (startIndex > endIndex) {
            return;
        }
        int startPos = viewModel.getItemList().size();
        int endPos = endIndex - startPos;
        startPos = startIndex - startPos;

        StringBuilder builder = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        for (int i = startIndex; i <= endIndex; i++) {
            // Skips indices past the adapter list, such as footer rows.
            if (i < 0 || i >= reportableList.size()) {
                continue;
            }
            Object item = reportableList.get(i);
            if (item instanceof SessionItem2) {
                SessionItem2 s = (SessionItem2) item;
                // Session type 2 with state 1 is reported by session id under liveid, the same
                // test onItemClick uses to open the live room; every other item is reported by
                // item id.
                if (s.getSessionType() == 2 && s.getState() == 1) {
                    builder2.append(s.getSessionId());
                    builder2.append(",");
                } else {
                    builder.append(s.getItemId());
                    builder.append(",");
                }

            }
        }

        String itemIds = builder.toString();
        // Drops the trailing comma, so "12,34," becomes "12,34"; an empty builder stays an empty
        // string.
        if (builder.length() > 0) {
            itemIds = itemIds.substring(0, builder.length() - 1);
        }

        String liveIds = builder2.toString();
        if (builder2.length() > 0) {
            liveIds = liveIds.substring(0, builder2.length() - 1);
        }
        String posStr = startPos + "_" + endPos;

        EventTracker.setPageId("dynamic.auction.index.recommend");
        // tabIndex is fixed at 1, and subtabIndex is the view model's current tab position.
        EventTracker.create().setPageName("display")
                .addProperty("tabIndex", 1)
                .addProperty("subtabIndex", viewModel.getCurPos())
                .addProperty("position", posStr)
                .addProperty("iid", itemIds)
                .addProperty("liveid", liveIds)
                .send();
    }

    /**
     * Registers providers for the two item classes. tabView and filterView are stored in fields so
     * the pinned bars use the same instances the list rows use.
     */
    private void setupAdapter() {
        AuctionRecommendSection auctionSection = createSessionListener();
        tabView = createTabView();
        RecommendBannerAdapter bannerAdapter = createBannerHolder();


        filterView = createFilterView();

        adapter.registerLinkedProviders(HomeSection.class, new ItemTypeResolver<HomeSection>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(@NonNull HomeSection item) {
                // Maps section types 1 to 5 to their providers; any other type returns null.
                switch (item.getType()) {
                    case 1:
                        return RecommendBannerAdapter.class;
                    case 2:
                        return AuctionRecommendSection.class;
                    case 3:
                        return TabContainerAdapter.class;
                    case 4:
                        return RecommendFilterSection.class;
                    case 5:
                        return AuctionSessionSection.class;
                }
                return null;
            }
        }, auctionSection, bannerAdapter, tabView, this.filterView, new AuctionSessionSection(createItemListener()));

        RecommendBindingAdapter subscribeHolder = createSubscribeHolder();
        RecommendItemAdapter subscribeHolder2 = createSubscribeHolderAlt();
        // Session type 2 uses RecommendItemAdapter; all other types use RecommendBindingAdapter.
        adapter.registerLinkedProviders(SessionItem2.class, new ItemTypeResolver<SessionItem2>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(@NonNull SessionItem2 item) {
                if (item.getSessionType() == 2) {
                    return RecommendItemAdapter.class;
                }
                return RecommendBindingAdapter.class;
            }
        }, subscribeHolder, subscribeHolder2);
    }

    /**
     * Click handling for AuctionSessionSection rows: auction cells open their detail, session
     * headers open the session's auction list, and the more link opens the full auction list.
     */
    private AuctionSessionSection.SessionListener createItemListener() {
        return new AuctionSessionSection.SessionListener() {
            @Override
            public void onSubItemClick(int index, HomeSection parentBlock, int sessionIndex, AuctionSession bindItem, int idx) {
                List<AuctionSession.Auction> itemList = bindItem.getAuctions();
                // Ignores indices past the auction list and auctions without an item id.
                if (itemList != null && idx < itemList.size()) {
                    AuctionSession.Auction item = itemList.get(idx);
                    if (item.getItemId() != null) {
                        long itemId = openAuction(item);

                        EventTracker.create()
                                .setPageName("click")
                                .addProperty("component_type", "recommend_auction_0")
                                .addProperty("asid_0", bindItem.getId())
                                .addProperty("item_id", itemId)
                                .addProperty("pos", idx)
                                .send();
                    }
                }
            }

            @Override
            public void onSessionClick(int index, HomeSection parentBlock, int sessionIndex, AuctionSession session) {
                Router.getInstance().toUrl(WebUrls.getAuctionListUrl(session.getId())).navigate(requireActivity());
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("component_type", "recommend_auction_0")
                        .addProperty("asid_0", session.getId())
                        .addProperty("pos", index)
                        .send();
            }

            @Override
            public void onMoreClick(int pos, Object more) {
                // Only the values "more" and "all" navigate; any other value does nothing.
                if ("more".equals(more) || "all".equals(more)) {
                    Router.getInstance().toAuctionList().navigate(requireActivity());
                }
            }
        };
    }


    /**
     * Item id was checked for null by the caller before this unboxes it; the id is returned so the
     * click event can record it.
     */
    private long openAuction(AuctionSession.Auction item) {
        long itemId = item.getItemId();
        Router.getInstance().toAuctionDetail(itemId).navigate(requireActivity());
        return itemId;
    }


    private AuctionRecommendSection createSessionListener() {
        return new AuctionRecommendSection(new AuctionRecommendSection.OnItemClickListener() {
            @Override
            public void onItemClick(HomeData.BlockGroup group) {
                // A whole-group click follows the jump of the group's first block.
                HomeData.BlockGroup.BlockItem item = group.getBlocks().get(0);
                Router.getInstance().jump(item.getJumpType(), item.getJumpAddr()).navigate(requireActivity());
            }

            @Override
            public void onSubItemClick(HomeData.BlockGroup parent, HomeData.BlockGroup.BlockItem item) {
                Router.getInstance().jump(item.getJumpType(), item.getJumpAddr()).navigate(requireActivity());
            }
        });
    }

    /**
     * The data source reads the view model on each call, so the tabs reflect its current list and
     * position whenever they are bound; the selected tab is the view model's current position.
     */
    private TabContainerAdapter createTabView() {
        tabView = new TabContainerAdapter(new TabAdapter.TabDataSource() {

            @Override
            public Object getItem(int position) {
                return getTabItem(position);
            }

            @Override
            public String getTitle(int position) {
                HomeData.TabItem data = getTabItem(position);
                if (data != null) {
                    return data.getTitle();
                }
                return null;
            }

            @Override
            public int getCount() {
                return viewModel.getItemCount();
            }

            public HomeData.TabItem getTabItem(int position) {
                return viewModel.getItemAt(position);
            }

            @Override
            public int getSelectedIndex() {
                return viewModel.getCurPos();
            }
        });
        tabView.setItemClickListener(this::onTabSelected);
        return tabView;
    }


    /**
     * Stores the new position before scrolling, then selects the tab's id if a tab exists at that
     * position.
     */
    private void onTabSelected(TabAdapter adapter, int pos) {
        viewModel.setCurPos(pos);
        scrollToCurrent();
        HomeData.TabItem tabItem = viewModel.getItemAt(pos);
        if (tabItem != null) {
            viewModel.selectId(tabItem.getId());
        }
    }

    /**
     * Both clicks jump by jump type and address: a page click uses the banner at index, and a
     * sub-click uses the auction at subIndex inside that banner.
     */
    private RecommendBannerAdapter createBannerHolder() {
        RecommendBannerAdapter bannerAdapter = new RecommendBannerAdapter();
        bannerAdapter.setItemClickListener(new RecommendBannerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecommendBannerAdapter.BannerPageAdapter adapter, int index) {
                HomeData.BannerItem item = adapter.getItems().get(index);
                Router.getInstance().jump(item.getJumpType(), item.getJumpAddr()).navigate(requireActivity());
            }

            @Override
            public void onSubItemClick(RecommendBannerAdapter.BannerPageAdapter adapter, int index, int subIndex) {
                HomeData.BannerItem item = adapter.getItems().get(index);
                HomeData.BannerItem.BannerAuction itemList = item.getAuctions().get(subIndex);
                Router.getInstance().jump(itemList.getJumpType(), itemList.getJumpAddr()).navigate(requireActivity());
            }
        });
        return bannerAdapter;
    }


    /**
     * Chips for followed filters are disabled, selection comes from the view model, and a click
     * goes through toggleSelection.
     */
    private RecommendFilterSection createFilterView() {
        filterView = new RecommendFilterSection();

        filterView.setChipListener(new FilterAdapter.FilterListener() {

            @Override
            public boolean isDisabled(HomeData.FilterItem bindItem, int pos) {
                return viewModel.isFollowed(bindItem.getId());
            }

            @Override
            public boolean isSelected(HomeData.FilterItem bindItem, int pos) {
                return viewModel.isFilterSelected(bindItem.getId());
            }

            @Override
            public void onItemClick(FilterAdapter adapter, int index, HomeData.FilterItem bindItem) {
                toggleSelection(bindItem);
            }
        });
        return filterView;
    }


    /**
     * A remind click runs subscribeItem only through LoginGuard's requireLogin callback; a bid
     * click is handled like an item click.
     */
    private RecommendBindingAdapter createSubscribeHolder() {
        RecommendBindingAdapter binding = new RecommendBindingAdapter();
        binding.setListener(new RecommendBindingAdapter.BindingActionListener() {
            @Override
            public void onRemindClick(int pos, SessionItem2 data) {
                LoginGuard.create(requireActivity()).requireLogin(() -> onSubscribeConfirmed(pos, data));
            }

            @Override
            public void onBidClick(int pos, SessionItem2 data) {
                onItemClick(pos, data);
            }

            private void onSubscribeConfirmed(int pos, SessionItem2 data) {
                subscribeItem(pos, data, "subscribe");
            }


        });
        return binding;
    }

    /**
     * Same login-gated subscribe flow as createSubscribeHolder, for type 2 session rows.
     */
    private RecommendItemAdapter createSubscribeHolderAlt() {
        RecommendItemAdapter itemAdapter = new RecommendItemAdapter();
        itemAdapter.setListener(new RecommendItemAdapter.RecommendActionListener() {
            @Override
            public void onSubscribe(int pos, SessionItem2 data) {
                LoginGuard.create(requireActivity()).requireLogin(() -> onSubscribeConfirmed(pos, data));
            }

            private void onSubscribeConfirmed(int pos, SessionItem2 data) {
                subscribeItem(pos, data, "subscribe");
            }

            @Override
            public void onItemClick(int pos, SessionItem2 item) {
                HomePageAuctionRecommendFragment.this.onItemClick(pos, item);
            }
        });
        return itemAdapter;
    }

    /**
     * The target state is the opposite of the current flag, and subscribing also asks for
     * notifications to be enabled. The flag and row change only after a successful response, so a
     * failure leaves the row unchanged and shows a toast.
     */
    public void subscribeItem(int pos, SessionItem2 data, String updateAction) {
        boolean subscribed = !data.isSubscribed();
        if (subscribed) {
            NotificationUtils.requireNotificationEnabled(requireActivity());
        }
        viewModel.fetchFollow(subscribed, data.getItemId(), (b) -> {
            if (b.success) {
                data.setSubscribed(subscribed);
                // The payload lets the row provider do a partial rebind instead of a full one; pos
                // is the adapter position of the row.
                adapter.notifyItemChanged(pos, updateAction);
            } else {
                ToastUtils.showToast(requireActivity(), b.error.message);
            }
        });
    }


    /**
     * Jumps back to the head row only when it is within the adapter and the pinned tab bar is
     * visible, which means the list is already scrolled past it.
     */
    public void scrollToCurrent() {
        if (viewModel.getHeadPos() >= 0 && viewModel.getHeadPos() < adapter.getItemCount()) {
            if (tabHolder.itemView.getVisibility() == View.VISIBLE) {
                layoutManager.scrollToPosition(viewModel.getHeadPos());
            }
        }
    }


    /**
     * Binds the tail row to the pinned bar each time it is shown; the tail position must be valid
     * when called.
     */
    public void showFilter() {
        filterHolder.itemView.setVisibility(View.VISIBLE);
        filterView.onBindViewHolder(filterHolder, viewModel.getItemList().get(viewModel.getTailPos()));
    }

    public void hideFilter() {
        filterHolder.itemView.setVisibility(View.GONE);
    }

    /**
     * Returns null when there is no tab at the current position; trackItemClick records this as
     * tab_name.
     */
    public String currentTabName() {
        HomeData.TabItem tabItem = viewModel.getItemAt(viewModel.getCurPos());
        if (tabItem != null) {
            return tabItem.getTitle();
        }
        return null;
    }

    /**
     * Sends the click event first, then opens the live room for session type 2 with state 1 and
     * the auction detail for everything else.
     */
    public void onItemClick(int pos, SessionItem2 data) {
        trackItemClick(pos, data);
        if (data.getSessionType() == 2) {
            if (data.getState() == 1) {
                Router.getInstance().toLiveRoom(data.getSessionId(), true).navigate(requireActivity());
            } else {
                Router.getInstance().toAuctionDetail(data.getItemId()).navigate(requireActivity());
            }
        } else {
            Router.getInstance().toAuctionDetail(data.getItemId()).navigate(requireActivity());
        }
    }

    private void trackItemClick(int pos, SessionItem2 data) {
        // pos is counted from the first appended item, the same offset reportExposure uses.
        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "recommend_item")
                .addProperty("pos", pos - viewModel.getItemList().size())
                .addProperty("session_type", data.getSessionType())
                .addProperty("item_id", data.getItemId())
                .addProperty("tab_name", currentTabName())
                .send();
    }


    /**
     * 10001 fetches the follow state again, 10000 shows the guide button, and 10008 acts only
     * while the fragment is resumed.
     */
    @Override
    public void onReceive(int type, @NonNull Bundle bundle) {
        if (type == 10001) {
            viewModel.fetchFollowState();
        } else if (type == 10000) {
            setGuideVisible(true);
        } else if (type == 10008) {
            if (isResumed()) {
                onIndexChanged(bundle);
            }
        }
    }

    /**
     * The guide and finishing buttons never show together. The visible one gets a 20dp bottom
     * margin when logged in and 64dp otherwise, applied through setLayoutParams.
     */
    private void setGuideVisible(boolean visible) {
        guideView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guideView.getLayoutParams();
            if (UserSession.INSTANCE.isLoggedIn()) {
                params.bottomMargin = DensityUtils.dp2px(20);
            } else {
                params.bottomMargin = DensityUtils.dp2px(64);
            }
            guideView.setLayoutParams(params);

            finishingView.setVisibility(View.GONE);
        } else {
            finishingView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) finishingView.getLayoutParams();
            if (UserSession.INSTANCE.isLoggedIn()) {
                params.bottomMargin = DensityUtils.dp2px(20);
            } else {
                params.bottomMargin = DensityUtils.dp2px(64);
            }
            finishingView.setLayoutParams(params);
        }
    }

    /**
     * A missing index reads as -1, and only index 2 smooth-scrolls the list to the top.
     */
    public void onIndexChanged(Bundle data) {
        int newIndex = data.getInt("index", -1);
        if (2 == newIndex) {
            SmoothPositionScroller.scrollToPosition(recyclerView, 0);
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
    }

    /**
     * Holds the adapter's rows. setItems keeps the given list without copying it, and
     * notifyFooterChanged returns the live list, so appending to it changes what the adapter
     * shows; callers must notify afterwards.
     */
    private class ItemAdapter extends MultiTypeAdapter {

        private List<Object> items = new ArrayList<>();

        public List<Object> notifyFooterChanged() {
            return items;
        }

        public void setItems(List<Object> items) {
            this.items = items;
        }


        @Override
        public Object getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

}
