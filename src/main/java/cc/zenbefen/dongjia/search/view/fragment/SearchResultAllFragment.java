/*
 * Shows one tab of search results as a two-column grid, with sort tabs, up to three quick category
 * chips and a slide-in filter panel. bindActivityData fetches per-tab view models and registers
 * the observers. initViews then picks which sort and filter views this tab shows, and
 * initListeners builds the grid, adapter, load-more helper and click handlers. initViews reads
 * resultViewModel and initListeners uses filterLayout from initViews, so the three must run in
 * that order. User actions change the selected category, the filter or the sort order in the view
 * models and then call loadData or requestNextPage. Results come back through resultObserver and
 * loadMoreObserver, which update the state helper, adapter and chips and send exposure events for
 * the rows on screen.
 */
package cc.zenbefen.dongjia.search.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.AttrItem;
import cc.zenbefen.dongjia.search.datamodel.AttrValueItem;
import cc.zenbefen.dongjia.search.datamodel.AuctionSession;
import cc.zenbefen.dongjia.search.datamodel.ItemInfo;
import cc.zenbefen.dongjia.search.datamodel.LiveInfo;
import cc.zenbefen.dongjia.search.datamodel.SearchActivityItem;
import cc.zenbefen.dongjia.search.datamodel.SearchFilter;
import cc.zenbefen.dongjia.search.datamodel.SearchPageResult;
import cc.zenbefen.dongjia.search.datamodel.SearchResultItem;
import cc.zenbefen.dongjia.search.view.adapter.SearchResultAdapter;
import cc.zenbefen.dongjia.search.viewmodel.SearchKeywordViewModel;
import cc.zenbefen.dongjia.search.viewmodel2.FilterResult;
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultFilterViewModel2;
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultViewModel;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SearchResultAllFragment extends BaseFragmentX {
    /**
     * Tab values are read back from the "tab" argument. Every per-tab switch in this class also
     * handles the literal value 3, with keys "fixedPrice" and "fixedPrice_filter", even though it
     * has no constant here.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_NEWEST = 1;
    public static final int TAB_AUCTION = 2;
    /**
     * Sort orders are stored through searchViewModel.setTabType. Their meaning depends on the tab:
     * on TAB_AUCTION, 1 and 2 select the end-soon and newest tabs; on other tabs they select
     * highest and lowest price.
     */
    public static final int ORDER_DEFAULT = 0;
    public static final int ORDER_FIRST = 1;
    public static final int ORDER_SECOND = 2;

    /**
     * Used by the grid, by the span lookup that widens the last cell, and by the decoration that
     * tells left cells from right cells by position parity.
     */
    private static final int SPAN_COUNT = 2;

    private View filterContainer;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private TextView tabDefault; // 综合(默认) 默认：0  价格最高：1 价格最低：2
    private TextView tabPriceHighest; // 价格最高
    private TextView tabPriceLowest;  // 最低价格

    // 拍卖
    private TextView tabAuctionDefault; // 综合(默认) 默认：0  按结拍：1 最新：2
    private TextView tabEndSoon;        // 即将结拍
    private TextView tabNewest;         // 最新

    /**
     * These three chips show the first three entries of resultViewModel.getCategories(). They stay
     * hidden until updateCategoryTabs makes them visible.
     */
    private TextView categoryTab1;
    private TextView categoryTab2;
    private TextView categoryTab3;
    /**
     * filterText, filterIcon and filterLayout point at either the regular or the "new" filter
     * views, depending on the tab. They are assigned in setupFilterViews and are null before it
     * runs.
     */
    private TextView filterText;
    private ImageView filterIcon;

    private View filterLayout;

    private GridLayoutManager gridLayoutManager;

    /**
     * searchViewModel and resultViewModel are fetched with per-tab keys, so each tab keeps its own
     * filter and result state. sharedViewModel is fetched without a key and is common to every
     * fragment using the same provider.
     */
    private SearchKeywordViewModel sharedViewModel;
    private SearchResultFilterViewModel2 searchViewModel;
    private SearchResultViewModel resultViewModel;

    private SearchResultAdapter adapter;
    /**
     * Set in onResume on the first load and never cleared for this instance. If the view is
     * rebuilt while the instance survives, initViews keeps the user's sort order instead of
     * resetting it.
     */
    private boolean hasLoaded = false;

    /**
     * Drives paging, the empty view and retry for the list. It is created in initListeners, and
     * loadData resets it before every reload.
     */
    private LoadMoreHelper2 stateHelper;

    /**
     * getArguments() is dereferenced without a null check throughout the class, so instances must
     * be built through this factory. A bare constructor leaves no arguments bundle.
     */
    public static SearchResultAllFragment newInstance(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        SearchResultAllFragment f = new SearchResultAllFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void bindActivityData(ViewModelProvider provider) {
        // The keyed fetches come first because the tab and filter keys select separate instances.
        // resultViewModel is then given the filter view model through setKeyword before any
        // observer can fire.
        sharedViewModel = provider.get(SearchKeywordViewModel.class);
        searchViewModel = provider.get(getFilterKey(), SearchResultFilterViewModel2.class);
        resultViewModel = provider.get(getTabKey(), SearchResultViewModel.class);
        resultViewModel.setKeyword(searchViewModel);

        resultViewModel.getItemsLiveData().observe(this, resultObserver);
        // Passes the raw tab number to searchViewModel.setSortType. This happens after the items
        // observer is registered but before anything is loaded; the first load only starts in
        // onResume.
        searchViewModel.setSortType(getArguments().getInt("tab"));

        resultViewModel.getMoreItemsLiveData().observe(this, loadMoreObserver);
        // Every emission of resultViewModel.result opens the filter panel through
        // filterChangeObserver, whatever the emitted value is.
        resultViewModel.result.observe(this, filterChangeObserver);

        resultViewModel.getDetailLiveData().observe(this, this::handleSearchResult);
    }

    /**
     * Receives the outcome of a subscribe or unsubscribe started by toggleItemSelection. On
     * success the adapter redraws the reminder state of listState.item with the new subscribed
     * flag. On failure the error message from the response is shown as a toast instead.
     */
    private void handleSearchResult(SearchResultViewModel.ResultState listState) {
        if (listState.response.success) {
            adapter.updateRemindState(listState.item, listState.subscribed);
        } else {
            ToastUtils.showToast(getContext(), listState.response.error.message);
        }
    }

    /**
     * Left empty: all view-model wiring is done in bindActivityData.
     */
    @Override
    protected void bindData(ViewModelProvider provider) {
    }

    @Override
    protected void initViews(View view) {
        tabDefault = view.findViewById(R.id.tv_default);
        tabPriceHighest = view.findViewById(R.id.tv_price_highest);
        tabPriceLowest = view.findViewById(R.id.tv_price_lowest);
        tabAuctionDefault = view.findViewById(R.id.tv_auction_default);
        tabEndSoon = view.findViewById(R.id.tv_end_soon);
        tabNewest = view.findViewById(R.id.tv_newest);
        filterContainer = view.findViewById(R.id.filter_container);

        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Must run before updateFilterIndicator and applyIntentCategory below, because it assigns
        // the filterText and filterIcon fields they write to.
        setupFilterViews(view);

        // Finds and hides the chips first, so updateCategoryTabs can show them for whatever
        // categories the result view model already holds.
        initCategoryTabs(view);
        updateCategoryTabs(resultViewModel.getCategories());

        updateFilterIndicator();
        // The sort order is forced to ORDER_DEFAULT for every tab before the first load.
        // restoreSortSelection then highlights the tab that matches it.
        if (!hasLoaded) {
            resetSortOrder();
        }
        restoreSortSelection();

        // Runs last so that a category passed in the intent can switch the filter indicator on
        // after updateFilterIndicator has set it.
        applyIntentCategory();
    }

    /**
     * Returns quietly when the fragment is detached or the intent lacks a complete category.
     * Otherwise it lights the filter indicator and replaces resultViewModel.filter with a filter
     * built only from the intent.
     */
    private void applyIntentCategory() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SearchFilter intentCategory = buildCategoryFromIntent(activity);
        if (intentCategory == null) {
            return;
        }
        filterText.setSelected(true);
        filterIcon.setSelected(true);
        syncFilterFromIntent();
    }

    /**
     * All three extras must be usable, or the method returns null. A missing int or long extra
     * reads as 0 and fails the check, as does an empty name. For example, firstCategoryId 5,
     * thirdCategoryId 120 and name "A" give a SearchFilter with tab id 5 and a single option with
     * id 120 and name "A".
     */
    private static SearchFilter buildCategoryFromIntent(Activity activity) {
        Intent intent = activity.getIntent();
        int firstCategoryId = intent.getIntExtra("firstCategoryId", 0);
        long thirdCategoryId = intent.getLongExtra("thirdCategoryId", 0);
        String thirdCategoryName = intent.getStringExtra("thirdCategoryName");
        if (firstCategoryId <= 0 || thirdCategoryId <= 0 || TextUtils.isEmpty(thirdCategoryName)) {
            return null;
        }
        SearchFilter category = new SearchFilter();
        category.setTabId(firstCategoryId);
        SearchFilter.FilterOption option = new SearchFilter.FilterOption();
        option.setId(thirdCategoryId);
        option.setName(thirdCategoryName);
        List<SearchFilter.FilterOption> options = new ArrayList<>();
        options.add(option);
        category.setFilters(options);
        return category;
    }

    /**
     * Picks one of three layouts. The auction tab shows its own three sort tabs. The newest tab
     * hides the whole sort container. Every other tab value shows the default and price sort tabs.
     */
    private void setupFilterViews(View view) {
        int tab = getArguments().getInt("tab");

        // 拍卖模式
        if (tab == TAB_AUCTION) {
            filterContainer.setVisibility(View.VISIBLE);
            tabAuctionDefault.setVisibility(View.VISIBLE);
            tabEndSoon.setVisibility(View.VISIBLE);
            tabNewest.setVisibility(View.VISIBLE);
            tabDefault.setVisibility(View.GONE);
            tabPriceHighest.setVisibility(View.GONE);
            tabPriceLowest.setVisibility(View.GONE);
        } else if (tab == TAB_NEWEST){
            filterContainer.setVisibility(View.GONE);
            tabAuctionDefault.setVisibility(View.GONE);
            tabEndSoon.setVisibility(View.GONE);
            tabNewest.setVisibility(View.GONE);
            tabDefault.setVisibility(View.GONE);
            tabPriceHighest.setVisibility(View.GONE);
            tabPriceLowest.setVisibility(View.GONE);

        } else { // 全部/一口价模式
            filterContainer.setVisibility(View.VISIBLE);
            tabAuctionDefault.setVisibility(View.GONE);
            tabEndSoon.setVisibility(View.GONE);
            tabNewest.setVisibility(View.GONE);
            tabDefault.setVisibility(View.VISIBLE);
            tabPriceHighest.setVisibility(View.VISIBLE);
            tabPriceLowest.setVisibility(View.VISIBLE);
        }

        // The newest tab uses the alternative filter button (ll_new_filter) and every other tab
        // uses ll_filter. Whichever set is shown is stored in the fields that the click listener
        // and updateFilterIndicator use.
        if (tab == TAB_NEWEST) {
            View llFilter = view.findViewById(R.id.ll_filter);
            ImageView ivFilter = view.findViewById(R.id.iv_filter);
            TextView tvFilter = view.findViewById(R.id.tv_filter);
            llFilter.setVisibility(View.GONE);
            ivFilter.setVisibility(View.GONE);
            tvFilter.setVisibility(View.GONE);

            View llNewFilter = view.findViewById(R.id.ll_new_filter);
            ImageView ivNewFilter = view.findViewById(R.id.iv_new_filter);
            TextView tvNewFilter = view.findViewById(R.id.tv_new_filter);
            llNewFilter.setVisibility(View.VISIBLE);
            ivNewFilter.setVisibility(View.VISIBLE);
            tvNewFilter.setVisibility(View.VISIBLE);
            filterLayout = llNewFilter;
            filterIcon = ivNewFilter;
            filterText = tvNewFilter;
        } else {
            View llFilter = view.findViewById(R.id.ll_filter);
            ImageView ivFilter = view.findViewById(R.id.iv_filter);
            TextView tvFilter = view.findViewById(R.id.tv_filter);
            llFilter.setVisibility(View.VISIBLE);
            ivFilter.setVisibility(View.VISIBLE);
            tvFilter.setVisibility(View.VISIBLE);

            View llNewFilter = view.findViewById(R.id.ll_new_filter);
            ImageView ivNewFilter = view.findViewById(R.id.iv_new_filter);
            TextView tvNewFilter = view.findViewById(R.id.tv_new_filter);
            llNewFilter.setVisibility(View.GONE);
            ivNewFilter.setVisibility(View.GONE);
            tvNewFilter.setVisibility(View.GONE);
            filterLayout = llFilter;
            filterIcon = ivFilter;
            filterText = tvFilter;
        }
    }

    @Override
    protected void initListeners() {
        // The decoration is a field and is added each time this method runs.
        recyclerView.addItemDecoration(gridSpacingDecoration);
        gridLayoutManager = new GridLayoutManager(requireActivity(), SPAN_COUNT);

        // The last adapter position spans both columns and all others take one. For example, with
        // 7 entries, positions 0 to 5 fill three rows of two and position 6 gets a full row. The
        // adapter is assigned a few lines below, which works because the lookup only runs during
        // layout.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == adapter.getItemCount() - 1) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });

        adapter = new SearchResultAdapter(resultViewModel, SearchResultAllFragment.this);
        // The grid manager and adapter are handed to LoadMoreHelper2 together with the list,
        // rather than set on the RecyclerView here.
        stateHelper = LoadMoreHelper2.create(recyclerView, gridLayoutManager, adapter);
        stateHelper.setThreshold(2);
        stateHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        stateHelper.setLoadingText("抱歉～没有找到商品");

        // The page number from the helper is ignored, because the next page is tracked by
        // resultViewModel. Retry forces a full reload, while the error listener asks for the next
        // page again.
        stateHelper.setOnPageLoadListener(this::onLoadMoreRequested);
        stateHelper.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                loadData(true);
            }
        });
        // Removing first keeps the exposure listener registered only once if this method runs
        // again for the same RecyclerView.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        stateHelper.setErrorListener(this::requestNextPage);

        // Set click listeners
        tabDefault.setOnClickListener(this::onDefaultTabClick);
        tabPriceHighest.setOnClickListener(this::onPriceHighestClick);
        tabPriceLowest.setOnClickListener(this::onPriceLowestClick);
        tabAuctionDefault.setOnClickListener(this::onAuctionDefaultClick);
        tabEndSoon.setOnClickListener(this::onEndSoonClick);
        tabNewest.setOnClickListener(this::onNewestClick);
        filterLayout.setOnClickListener(this::onFilterClick);
        adapter.setListener(new SearchResultAdapter.OnItemClickListener() {

            @Override
            public void onRemindClick(AuctionSession auctionSession) {
                if (UserSession.INSTANCE.isLoggedIn()) {
                    SearchResultAllFragment.this.toggleItemSelection(auctionSession);
                } else {
                    ServiceFactory.create(LoginService.class).login(getHostActivity(), new Callback2() {
                        @Override
                        public void callback(Object bundle) {
                            onLoginSuccess((Bundle) bundle);
                        }

                        public void onLoginSuccess(Bundle loginData) {
                            SearchResultAllFragment.this.toggleItemSelection(auctionSession);
                        }
                    }, null, null);
                }
            }

            @Override
            public void onItemClick(SearchResultItem item, int position) {
                trackItemClick(item, position);
            }
        });
        // Pull-to-refresh reloads with force false, unlike the first load and category clicks.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));

        // Copies the shared keyword into the filter view model. trackItemClick later reads it back
        // as queryTxt.
        searchViewModel.setQueryStr(sharedViewModel.getKeyword());
    }

    private void onLoadMoreRequested(int page) {
        requestNextPage();
    }

    private void onRefresh(RefreshLayout layout) {
        loadData(false);
    }

    /**
     * A click on the tab that is already active does nothing. Otherwise the sort tab is
     * highlighted and stored, the click is logged, the list scrolls to the top and data reloads.
     * The reload is forced only when isDefaultFilter reports no price range and no sub category.
     */
    private void onDefaultTabClick(View v) {
        if (searchViewModel.getTabType() != ORDER_DEFAULT) {
            selectDefaultTab();
            trackTabClick(tabDefault.getText().toString());
            recyclerView.scrollToPosition(0);
            loadData(isDefaultFilter());
        }
    }

    private void onPriceHighestClick(View v) {
        if (searchViewModel.getTabType() != ORDER_FIRST) {
            selectPriceHighest();
            trackTabClick(tabPriceHighest.getText().toString());
            recyclerView.scrollToPosition(0);
            loadData(isDefaultFilter());
        }
    }

    private void onPriceLowestClick(View v) {
        if (searchViewModel.getTabType() != ORDER_SECOND) {
            selectPriceLowest();
            trackTabClick(tabPriceLowest.getText().toString());
            recyclerView.scrollToPosition(0);
            loadData(isDefaultFilter());
        }
    }

    /**
     * The auction tabs reuse the ORDER values of the price tabs. Only one set is visible per tab,
     * so the single tab type in searchViewModel is unambiguous.
     */
    private void onAuctionDefaultClick(View v) {
        if (searchViewModel.getTabType() != ORDER_DEFAULT) {
            selectAuctionDefault();
            trackTabClick(tabAuctionDefault.getText().toString());
            recyclerView.scrollToPosition(0);
            loadData(isDefaultFilter());
        }
    }

    private void onEndSoonClick(View v) {
        if (searchViewModel.getTabType() != ORDER_FIRST) {
            selectEndSoonSort();
            trackTabClick(tabEndSoon.getText().toString());
            recyclerView.scrollToPosition(0);
            loadData(isDefaultFilter());
        }
    }

    private void onNewestClick(View v) {
        if (searchViewModel.getTabType() != ORDER_SECOND) {
            selectNewestSort();
            trackTabClick(tabNewest.getText().toString());
            recyclerView.scrollToPosition(0);
            loadData(isDefaultFilter());
        }
    }

    private void onFilterClick(View v) {
        openFilterPanel();
    }

    /**
     * Sends exposure events only when scrolling settles, not for every frame in between.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems();
            }
        }
    };

    /**
     * Returns {-1, -1} for a null list or an unsupported layout manager. GridLayoutManager is
     * tested before LinearLayoutManager because it is a subclass, though both branches read the
     * same two positions.
     */
    public static int[] getVisibleRange(RecyclerView recyclerView) {
        int[] result = new int[]{-1, -1};
        if (recyclerView == null) {
            return result;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;

            result[0] = manager.findFirstVisibleItemPosition();
            result[1] = manager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

            result[0] = manager.findFirstVisibleItemPosition();
            result[1] = manager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;

            // For a staggered layout, the range runs from the smallest first position to the
            // largest last position across spans. For example, first positions {3, 4} and last
            // positions {9, 10} give {3, 10}. An empty span reporting -1 pulls the start to -1,
            // and reportVisibleItems then skips.
            int[] first = new int[manager.getSpanCount()];
            int[] last = new int[manager.getSpanCount()];

            manager.findFirstVisibleItemPositions(first);
            manager.findLastVisibleItemPositions(last);

            result[0] = Integer.MAX_VALUE;
            result[1] = Integer.MIN_VALUE;
            for (int f : first) {
                result[0] = Math.min(f, result[0]);
            }

            for (int l : last) {
                result[1] = Math.max(l, result[1]);
            }
        }

        return result;
    }


    /**
     * Builds an exposure event for the visible range. Each row's id goes into one of four
     * comma-separated lists according to which info the row carries. Each non-empty list is added
     * as a property and the event is sent only if at least one list has ids. For example, visible
     * positions 2 to 4 holding item ids 11 and 12 and auction id 30 give iid "11,12" and auc_id
     * "30".
     */
    private void reportVisibleItems() {
        int[] r = getVisibleRange(recyclerView);
        if (r[0] == -1 || r[1] == -1) {
            return;
        }

        List<SearchResultItem> adapterData = adapter.getItems();
        if (adapterData == null) {
            return;
        }

        StringBuilder sbItem = new StringBuilder();
        StringBuilder sbAuction = new StringBuilder();
        StringBuilder sbCrowd = new StringBuilder();
        StringBuilder sbLiveInfo = new StringBuilder();
        for (int i = r[0]; i <= r[1]; i++) {
            // Skips positions outside the adapter's items list, so a visible position beyond its
            // end cannot cause an index error.
            if (i < 0 || i >= adapterData.size()) {
                continue;
            }

            SearchResultItem data = adapterData.get(i);

            ItemInfo itemInfo = data.getItemInfo();
            AuctionSession auctionItem = data.getAuctionItemInfo();
            SearchActivityItem activityData = data.getCrowdInfo();
            LiveInfo liveInfo = data.getLiveInfo();

            // The first non-null info wins, in the order item, auction, crowd, live. A row
            // carrying both item and auction info is reported only as an item.
            if (itemInfo != null) {
                sbItem.append(itemInfo.getItemId()).append(",");
            } else if (auctionItem != null) {
                sbAuction.append(auctionItem.getItemId()).append(",");
            } else if (activityData != null) {
                sbCrowd.append(activityData.getItemId()).append(",");
            }else if (liveInfo != null) {
                sbLiveInfo.append(liveInfo.getId()).append(",");
            }
        }

        // Drops the trailing comma left by the loop, for example "11,12," becomes "11,12". An
        // empty builder stays "".
        String iid = sbItem.toString();
        if (sbItem.length() > 0) {
            iid = sbItem.substring(0, sbItem.length() - 1);
        }

        String liveIds = sbLiveInfo.toString();
        if (sbLiveInfo.length() > 0) {
            liveIds = sbLiveInfo.substring(0, sbLiveInfo.length() - 1);
        }

        String auctionId = sbAuction.toString();
        if (sbAuction.length() > 0) {
            auctionId = sbAuction.substring(0, sbAuction.length() - 1);
        }

        String crowdId = sbCrowd.toString();
        if (sbCrowd.length() > 0) {
            crowdId = sbCrowd.substring(0, sbCrowd.length() - 1);
        }

        EventTracker tracker = EventTracker.create().setPageName("display");
        if (iid != null && iid.length() > 0) {
            tracker = tracker.addProperty("iid", iid);
        }
        if (liveIds != null && liveIds.length() > 0) {
            tracker = tracker.addProperty("live_id", liveIds);
        }

        if (auctionId != null && auctionId.length() > 0) {
            tracker = tracker.addProperty("auc_id", auctionId);
        }

        if (crowdId != null && crowdId.length() > 0) {
            tracker = tracker.addProperty("act_id", crowdId);
        }


        // Labels the event with the tab it came from. A tab value outside the four handled ones
        // gets no tab properties.
        int tab = getArguments().getInt("tab");
        if (tab == TAB_ALL) {
            tracker.addProperty("tabid", "作品")
                    .addProperty("sectab", "全部");
        } else if (tab == TAB_NEWEST) {
            tracker.addProperty("tabid", "作品")
                    .addProperty("sectab", "最新上架");
        } else if (tab == TAB_AUCTION) {
            tracker.addProperty("tabid", "作品")
                    .addProperty("sectab", "拍卖");
        } else if (tab == 3) {
            tracker.addProperty("tabid", "作品")
                    .addProperty("sectab", "一口价");
        }

        // True only when all four id lists are empty, for example when every visible row carries
        // none of the four infos. In that case nothing is sent.
        boolean inValid = (iid == null || iid.length() <= 0)
                && (liveIds == null || liveIds.length() <= 0)
                && (auctionId == null || auctionId.length() <= 0)
                && (crowdId == null || crowdId.length() <= 0);
        if (!inValid) {
            tracker.send();
        }
    }

    /**
     * The emitted page result is ignored. Each change just closes the loading dialog and opens the
     * filter panel.
     */
    private final Observer<SearchPageResult> filterChangeObserver = new Observer<SearchPageResult>() {
        @Override
        public void onChanged(@Nullable SearchPageResult type) {
            handleFilterChange(type);
        }

        public void handleFilterChange(@Nullable SearchPageResult type) {
            LoadingDialog.dismiss();

            openFilterPanel();
        }
    };

    /**
     * Before showing the panel, this pushes the category list, the current filter and
     * resultViewModel's sort type into searchViewModel; handleItemsResult sets that sort type to
     * the result count. A selected chip category is copied into the filter first, so the panel
     * opens with it set. The panel's reset and search callbacks lead to onFilterReset and
     * applyFilter.
     */
    private void openFilterPanel() {
        List<SearchFilter> categories = resultViewModel.getCategories();
        searchViewModel.updateCategoryList(categories);

        FilterResult searchFilter = resultViewModel.filter;
        SearchFilter selectedCategory = resultViewModel.getSelectedCategory();
        if (selectedCategory != null) {
            searchFilter.setCategoryFilter(selectedCategory);
        }

        searchViewModel.setProductCount(resultViewModel.getSortType());
        searchViewModel.setFilterResult(searchFilter);

        trackTabClick(filterText.getText().toString());

        // The panel is given the same key this fragment used for searchViewModel.
        SearchResultFilterNewFragmentV2 filterFragment = SearchResultFilterNewFragmentV2.Companion.newInstance(getFilterKey());
        filterFragment.setFilterCallback(new SearchResultFilterCallback() {
            @Override
            public void reset() {
                onFilterReset();
            }

            @Override
            public void search(FilterResult searchResultFilter) {
                applyFilter(searchResultFilter);
            }
        });
        // The panel is added into the host activity's R.id.layout_filter container under the tag
        // "searchResultFilter".
        FragmentUtils.addFragment(getHostActivity().getSupportFragmentManager(),  R.id.layout_filter, filterFragment, false, "searchResultFilter");
    }

    private final GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
    /**
     * Even positions get 5dp on the left and 2.5dp on the right, and odd positions the mirror. The
     * two outer edges therefore get 5dp and the gap between columns adds up to 5dp. Each cell also
     * has 5dp above it and nothing below.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // A view without an adapter position, such as one being removed, keeps zero offsets.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Parity matches the column only while every earlier cell takes one span. The
            // full-width last cell also gets parity-based margins.
            if (position % SPAN_COUNT == 0) {
                outRect.left = DensityUtils.dp2px(5.0f);
                outRect.right = DensityUtils.dp2px(2.5f);
            } else {
                outRect.left = DensityUtils.dp2px(2.5f);
                outRect.right = DensityUtils.dp2px(5.0f);
            }
            outRect.top = DensityUtils.dp2px(5.0f);
            outRect.bottom = 0;
        }
    }

    private void resetSortOrder() {
        int value = getArguments().getInt("tab");
        if (value == TAB_AUCTION) {
            searchViewModel.setTabType(ORDER_DEFAULT);
        } else {
            searchViewModel.setTabType(ORDER_DEFAULT);
        }
    }

    /**
     * Maps the tab argument to the key of its SearchResultViewModel. An unhandled value gives "",
     * so all such tabs would share one instance.
     */
    public String getTabKey() {
        int value = getArguments().getInt("tab");
        String tab = "";
        if (value == TAB_ALL) {
            tab = "all";
        } else if (value == TAB_NEWEST) {
            tab = "news";
        } else if (value == TAB_AUCTION) {
            tab = "auction";
        } else if (value == 3) {
            tab = "fixedPrice";
        }

        return tab;
    }

    /**
     * Uses different keys from getTabKey, so the filter view model and result view model of a tab
     * are separate entries.
     */
    public String getFilterKey() {
        int value = getArguments().getInt("tab");
        String filter = "";
        if (value == TAB_ALL) {
            filter = "all_filter";
        } else if (value == TAB_NEWEST) {
            filter = "news_filter";
        } else if (value == TAB_AUCTION) {
            filter = "auction_filter";
        } else if (value == 3) {
            filter = "fixedPrice_filter";
        }

        return filter;
    }
    /**
     * Starts by hiding and deselecting all three chips. It then shows one chip for each of the
     * first three categories and highlights the chip whose tab id equals that of the selected
     * category. For example, with two categories and a selection whose tab id matches the second,
     * chips 1 and 2 are shown and chip 2 is highlighted. A null or empty list leaves every chip
     * hidden.
     */
    private void updateCategoryTabs(List<SearchFilter> categories) {
        categoryTab1.setVisibility(View.GONE);
        categoryTab2.setVisibility(View.GONE);
        categoryTab3.setVisibility(View.GONE);

        categoryTab1.setSelected(false);
        categoryTab2.setSelected(false);
        categoryTab3.setSelected(false);

        SearchFilter selectedCategory = resultViewModel.getSelectedCategory();
        if (categories != null ) {
            if (categories.size() >= 3) {
                categoryTab3.setVisibility(View.VISIBLE);
                categoryTab2.setVisibility(View.VISIBLE);
                categoryTab1.setVisibility(View.VISIBLE);

                SearchFilter cc3 = categories.get(2);
                categoryTab3.setText(cc3.getName());

                SearchFilter cc2 = categories.get(1);
                categoryTab2.setText(cc2.getName());

                SearchFilter cc1 = categories.get(0);
                categoryTab1.setText(cc1.getName());

                if (selectedCategory != null) {
                    int tabId = selectedCategory.getTabId();
                    if (tabId == cc1.getTabId()) {
                        selectCategory1();
                    } else if (tabId == cc2.getTabId()) {
                        selectCategory2();
                    } else if (tabId == cc3.getTabId()) {
                        selectCategory3();
                    }
                }
            } else if (categories.size() >= 2) {
                categoryTab3.setVisibility(View.GONE);
                categoryTab2.setVisibility(View.VISIBLE);
                categoryTab1.setVisibility(View.VISIBLE);

                SearchFilter cc2 = categories.get(1);
                categoryTab2.setText(cc2.getName());

                SearchFilter cc1 = categories.get(0);
                categoryTab1.setText(cc1.getName());

                if (selectedCategory != null) {
                    int tabId = selectedCategory.getTabId();
                    if (tabId == cc1.getTabId()) {
                        selectCategory1();
                    } else if (tabId == cc2.getTabId()) {
                        selectCategory2();
                    }
                }
            } else if (categories.size() >= 1) {
                categoryTab3.setVisibility(View.GONE);
                categoryTab2.setVisibility(View.GONE);
                categoryTab1.setVisibility(View.VISIBLE);

                SearchFilter cc1 = categories.get(0);
                categoryTab1.setText(cc1.getName());

                if (selectedCategory != null) {
                    int tabId = selectedCategory.getTabId();
                    if (tabId == cc1.getTabId()) {
                        selectCategory1();
                    }
                }
            }
        }
    }

    /**
     * Counts up to 9999 are returned unchanged. Larger counts are divided by 10000, truncated to
     * two decimals and given the 万 suffix, and the "#.##" pattern drops trailing zeros. For
     * example, 123456 gives 12.3456, then 12.34, then "12.34万", and 20000 gives "2万".
     */
    public String formatCount(long count) {
        if (count > 9999) {
            DecimalFormat df = new DecimalFormat("#.##");
            BigDecimal value = new BigDecimal(count);
            BigDecimal tenThousand = new BigDecimal(10000);
            BigDecimal divided = value.divide(tenThousand, 2, BigDecimal.ROUND_DOWN);
            return df.format(divided) + "万";
        }
        return String.valueOf(count);
    }

    /**
     * Binds the chips to the fields and click handlers and hides them. updateCategoryTabs decides
     * which ones become visible.
     */
    private void initCategoryTabs(View view) {
        getArguments().getInt("tab");

        TextView tv1 = view.findViewById(R.id.tv_item1);
        TextView tv2 = view.findViewById(R.id.tv_item2);
        TextView tv3 = view.findViewById(R.id.tv_item3);

        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);

        categoryTab1 = tv1;
        categoryTab2 = tv2;
        categoryTab3 = tv3;

        categoryTab1.setOnClickListener(this::onCategory1Click);
        categoryTab2.setOnClickListener(this::onCategory2Click);
        categoryTab3.setOnClickListener(this::onCategory3Click);
    }

    /**
     * After the toggle, the click is logged, which sends nothing if the chip was just deselected.
     * The list then reloads with force true.
     */
    private void onCategory1Click(View v) {
        toggleCategory1();
        updateFilterIndicator();
        recyclerView.scrollToPosition(0);
        trackCategoryClick();
        loadData(true);
    }

    private void onCategory2Click(View v) {
        toggleCategory2();
        updateFilterIndicator();
        recyclerView.scrollToPosition(0);
        trackCategoryClick();
        loadData(true);
    }

    private void onCategory3Click(View v) {
        toggleCategory3();
        updateFilterIndicator();
        recyclerView.scrollToPosition(0);
        trackCategoryClick();
        loadData(true);
    }

    /**
     * The selectCategory methods only change highlights. Selection state in resultViewModel is
     * changed elsewhere.
     */
    private void selectCategory1() {
        categoryTab1.setSelected(true);
        categoryTab2.setSelected(false);
        categoryTab3.setSelected(false);
    }

    private void selectCategory2() {
        categoryTab1.setSelected(false);
        categoryTab2.setSelected(true);
        categoryTab3.setSelected(false);
    }

    private void selectCategory3() {
        categoryTab1.setSelected(false);
        categoryTab2.setSelected(false);
        categoryTab3.setSelected(true);
    }

    /**
     * The chip acts as a toggle, matched by tab id. Clicking the chip whose category is selected
     * clears the selection; otherwise its category becomes the selection. Query params are then
     * reset and the filter is rebuilt from the intent, dropping any panel choices. It reads index
     * 0 of the categories, which exists while the chip is shown.
     */
    private void toggleCategory1() {
        SearchFilter category = resultViewModel.getCategories().get(0);
        int categoryId = category.getTabId();

        SearchFilter cc = resultViewModel.getSelectedCategory();
        boolean isAlreadySelected = cc != null && cc.getTabId() == categoryId;
        categoryTab1.setSelected(!isAlreadySelected);
        categoryTab2.setSelected(false);
        categoryTab3.setSelected(false);

        if (!isAlreadySelected) {
            resultViewModel.setSelectedCategory(category);
        } else {
            resultViewModel.setSelectedCategory(null);
        }

        resultViewModel.resetQueryParams();

        syncFilterFromIntent();
        updateFilterIndicator();
    }

    /**
     * Same toggle as the first chip, using categories index 1.
     */
    private void toggleCategory2() {
        SearchFilter category = resultViewModel.getCategories().get(1);
        int categoryId = category.getTabId();

        SearchFilter cc = resultViewModel.getSelectedCategory();
        boolean isAlreadySelected = cc != null && cc.getTabId() == categoryId;
        categoryTab1.setSelected(false);
        categoryTab2.setSelected(!isAlreadySelected);
        categoryTab3.setSelected(false);

        if (!isAlreadySelected) {
            resultViewModel.setSelectedCategory(category);
        } else {
            resultViewModel.setSelectedCategory(null);
        }

        resultViewModel.resetQueryParams();

        syncFilterFromIntent();
        updateFilterIndicator();
    }

    /**
     * Same toggle as the first chip, using categories index 2.
     */
    private void toggleCategory3() {
        SearchFilter category = resultViewModel.getCategories().get(2);
        int categoryId = category.getTabId();

        SearchFilter cc = resultViewModel.getSelectedCategory();
        boolean isAlreadySelected = cc != null && cc.getTabId() == categoryId;
        categoryTab1.setSelected(false);
        categoryTab2.setSelected(false);
        categoryTab3.setSelected(!isAlreadySelected);

        if (!isAlreadySelected) {
            resultViewModel.setSelectedCategory(category);
        } else {
            resultViewModel.setSelectedCategory(null);
        }

        resultViewModel.resetQueryParams();

        syncFilterFromIntent();
        updateFilterIndicator();
    }

    /**
     * Only clears highlights. Callers clear the selected category in resultViewModel themselves.
     */
    private void clearCategorySelection() {
        categoryTab3.setSelected(false);
        categoryTab1.setSelected(false);
        categoryTab2.setSelected(false);
    }

    /**
     * Replaces the whole filter. Without an intent category, the result is a non-null FilterResult
     * with no category, so updateFilterIndicator takes its non-null branch.
     */
    private void syncFilterFromIntent() {
        FilterResult intentFilter = buildFilterFromIntent();
        resultViewModel.filter = intentFilter;
    }

    /**
     * Uses requireActivity, so it throws if the fragment is detached. The filter carries the
     * intent category, its first option if any, two empty strings and an empty attribute map.
     */
    private FilterResult buildFilterFromIntent() {
        Activity activity = requireActivity();
        SearchFilter intentCategory = buildCategoryFromIntent(activity);
        SearchFilter.FilterOption intentOption = null;
        if (intentCategory != null && EmptyUtils.isNotEmpty(intentCategory.getFilters())) {
            intentOption = intentCategory.getFilters().get(0);
        }
        HashMap<AttrItem, Set<AttrValueItem>> attrMap = new HashMap<>();
        return new FilterResult("", "", intentCategory, intentOption, attrMap);
    }


    /**
     * Each auction sort selector sets the highlight and the stored tab type together.
     * restoreSortSelection calls them to redraw, writing back the same value.
     */
    private void selectAuctionDefault() {
        tabAuctionDefault.setSelected(true);
        tabEndSoon.setSelected(false);
        tabNewest.setSelected(false);
        searchViewModel.setTabType(ORDER_DEFAULT);
    }

    private void selectNewestSort() {
        tabAuctionDefault.setSelected(false);
        tabEndSoon.setSelected(false);
        tabNewest.setSelected(true);
        searchViewModel.setTabType(ORDER_SECOND);
    }

    public void selectEndSoonSort() {
        tabAuctionDefault.setSelected(false);
        tabEndSoon.setSelected(true);
        tabNewest.setSelected(false);
        searchViewModel.setTabType(ORDER_FIRST);
    }

    /**
     * The tab decides which set of sort tabs to highlight. A stored tab type other than the three
     * ORDER values leaves all highlights unchanged.
     */
    private void restoreSortSelection() {
        int value = getArguments().getInt("tab");
        int sortType = searchViewModel.getTabType();

        if (value == TAB_AUCTION) { // 拍卖
            if (sortType == ORDER_DEFAULT) {
                selectAuctionDefault();
            } else if (sortType == ORDER_FIRST) {
                selectEndSoonSort();
            } else if (sortType == ORDER_SECOND) {
                selectNewestSort();
            }
        } else {
            if (sortType == ORDER_DEFAULT) {
                selectDefaultTab();
            } else if (sortType == ORDER_FIRST) {
                selectPriceHighest();
            } else if (sortType == ORDER_SECOND) {
                selectPriceLowest();
            }
        }
    }

    /**
     * Each price sort selector updates the highlight and the stored tab type together, like the
     * auction selectors above.
     */
    private void selectPriceLowest() {
        tabDefault.setSelected(false);
        tabPriceHighest.setSelected(false);
        tabPriceLowest.setSelected(true);
        searchViewModel.setTabType(ORDER_SECOND);
    }

    private void selectDefaultTab() {
        tabDefault.setSelected(true);
        tabPriceHighest.setSelected(false);
        tabPriceLowest.setSelected(false);
        searchViewModel.setTabType(ORDER_DEFAULT);
    }

    public void selectPriceHighest() {
        tabDefault.setSelected(false);
        tabPriceHighest.setSelected(true);
        tabPriceLowest.setSelected(false);
        searchViewModel.setTabType(ORDER_FIRST);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fragment_result_all;
    }

    /**
     * Only the first resume loads, with force true. Later resumes, such as returning from another
     * screen, keep the current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hasLoaded) {
            hasLoaded = true;
            loadData(true);
        }
    }

    /**
     * Handles the result of requestNextPage. A successful non-empty page calls finishLoad(false),
     * a successful empty page calls finishLoad(true), and a failure shows the no-more state with a
     * toast. The adapter is notified in every case.
     */
    private final Observer<Result2<SearchPageResult>> loadMoreObserver = new Observer<Result2<SearchPageResult>>() {
        @Override
        public void onChanged(@Nullable Result2<SearchPageResult> type) {
            handleLoadMoreResult(type);
        }

        public void handleLoadMoreResult(@Nullable Result2<SearchPageResult> type) {
            if (type.success) {
                if (EmptyUtils.isNotEmpty(type.data) && EmptyUtils.isNotEmpty(type.data.getItemList())) {
                    stateHelper.finishLoad(false);
                } else {
                    stateHelper.finishLoad(true);
                }
            } else {
                stateHelper.showNoMore();
                ToastUtils.showToast(getContext(), type.error.message);
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles the result of loadData. The refresh spinner is stopped first, so it ends on both
     * success and failure.
     */
    private final Observer<Result2<SearchPageResult>> resultObserver = new Observer<Result2<SearchPageResult>>() {
        @Override
        public void onChanged(@Nullable Result2<SearchPageResult> type) {
            handleItemsResult(type);
        }

        public void handleItemsResult(@Nullable Result2<SearchPageResult> type) {
            refreshLayout.finishRefresh();

            if (type.success) {
                SearchPageResult data = type.data;
                if (data != null) {
                    // Stores the total count in resultViewModel through setSortOrder, and
                    // openFilterPanel passes it on later.
                    setSortOrder(data.getCount());
                }
                // Chips are redrawn on every result, because the category list read from
                // resultViewModel may change with it.
                updateCategoryTabs(resultViewModel.getCategories());

                if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getItemList())) {
                    // Passes true once the loaded items reach the total count. For example, 20
                    // items with count 20 pass true, while 20 items with count 135 pass false.
                    stateHelper.finishLoad(data.getItemList().size() >= data.getCount());
                } else {
                    stateHelper.showEmpty();
                }
                adapter.notifyDataSetChanged();
            } else {
                stateHelper.showEmpty();
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(getContext(), type.error.message);
            }

            // Posted to the refresh layout so the exposure report runs after the new rows have
            // been laid out.
            refreshLayout.post(() -> reportVisible());
        }
        private void reportVisible() {
            SearchResultAllFragment.this.reportVisibleItems();
        }
    };

    /**
     * Rebuilds the filter from the intent, clears the chip category and query params, and redraws
     * the indicator and chips before a non-forced reload.
     */
    private void onFilterReset() {
        syncFilterFromIntent();
        resultViewModel.setSelectedCategory(null);
        resultViewModel.resetQueryParams();
        updateFilterIndicator();
        clearCategorySelection();
        loadData(false);
    }

    /**
     * Applies the panel's filter. If the panel's category differs by equals from the chip
     * selection, the chip selection is cleared so the two cannot disagree.
     */
    private void applyFilter(FilterResult filterResult) {
        resultViewModel.setSearchFilter(filterResult);
        SearchFilter selectedCategory = resultViewModel.getSelectedCategory();
        // 筛选类目与已选类目不同时，清除已选类目
        if (selectedCategory != null && filterResult != null && !selectedCategory.equals(filterResult.getCategoryFilter())) {
            resultViewModel.setSelectedCategory(null);
            clearCategorySelection();
        }
        updateFilterIndicator();
        loadData(false);
    }

    /**
     * The indicator is off when there is no filter or when a chip category is selected. Otherwise
     * it lights when a price bound or sub category is set. Price counts as unset only when both
     * texts equal the empty string.
     */
    private void updateFilterIndicator() {
        if (resultViewModel.filter == null) {
            filterText.setSelected(false);
            filterIcon.setSelected(false);
        } else {
            SearchFilter category = resultViewModel.getSelectedCategory();
            if (category != null) {
                filterText.setSelected(false);
                filterIcon.setSelected(false);
            } else {
                SearchFilter.SearchFilterChild attrValue = resultViewModel.getSubCategory();
                boolean noPrice = "".equals(resultViewModel.getMinPriceText()) && "".equals(resultViewModel.getMaxPriceText());
                boolean isIdentify = attrValue != null;
                if (noPrice && !isIdentify) {
                    filterText.setSelected(false);
                    filterIcon.setSelected(false);
                } else {
                    filterText.setSelected(true);
                    filterIcon.setSelected(true);
                }
            }
        }
    }

    /**
     * True when both price texts are null or empty and no sub category is chosen. The sort
     * handlers pass this as the force flag to loadData.
     */
    private boolean isDefaultFilter() {
        boolean isDefault0 = TextUtils.isEmpty(resultViewModel.getMaxPriceText()) && TextUtils.isEmpty(resultViewModel.getMinPriceText());
        boolean isDefalut1 = resultViewModel.getSubCategory() != null;

        return isDefault0 && !isDefalut1;
    }

    /**
     * The value stored here is the total result count from handleItemsResult.
     */
    private void setSortOrder(int sortOrder) {
        resultViewModel.setSortType(sortOrder);
    }

    /**
     * Flips the reminder for an auction session. The outcome arrives through the detail live data
     * in handleSearchResult.
     */
    private void toggleItemSelection(AuctionSession auctionSession) {
        if (auctionSession.isBooked()) {
            resultViewModel.unsubscribe(auctionSession);
        } else {
            resultViewModel.subscribe(auctionSession);
        }
    }

    /**
     * Resets the helper before refreshing so a new list does not inherit the paging or empty state
     * of the previous one. The logged page is whatever resultViewModel holds right after the
     * refresh call.
     */
    private void loadData(boolean force) {
        stateHelper.reset();

        resultViewModel.refresh(force);
        trackPageRequest();
    }

    /**
     * Unlike loadData, this leaves the state helper alone so the current list keeps its paging
     * state.
     */
    private void requestNextPage() {
        resultViewModel.loadMore();
        trackPageRequest();
    }

    /**
     * Sends one "request" event labelled with the tab and the current page. A tab value outside
     * the four handled ones sends nothing.
     */
    private void trackPageRequest() {
        int tab = getArguments().getInt("tab");
        if (tab == TAB_ALL) {
            EventTracker.create().setPageName("request")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "全部")
                    .addProperty("search_type", "planB")
                    .addProperty("page", resultViewModel.getQueryParams().getPage())
                    .send();
        } else if (tab == TAB_NEWEST) {
            EventTracker.create().setPageName("request")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "最新上架")
                    .addProperty("search_type", "planB")
                    .addProperty("page", resultViewModel.getQueryParams().getPage())
                    .send();
        } else if (tab == TAB_AUCTION) {
            EventTracker.create().setPageName("request")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "拍卖")
                    .addProperty("search_type", "planB")
                    .addProperty("page", resultViewModel.getQueryParams().getPage())
                    .send();
        } else if (tab == 3) {
            EventTracker.create().setPageName("request")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "一口价")
                    .addProperty("search_type", "planB")
                    .addProperty("page", resultViewModel.getQueryParams().getPage())
                    .send();
        }
    }

    /**
     * bizpara comes from the info matching the first true check: fixed price, auction, live, then
     * crowdfunding. Otherwise it is an empty string. location is one-based, so position 0 is sent
     * as 1. queryTxt is added only for a non-empty query.
     */
    private void trackItemClick(SearchResultItem item, int position) {
        EventTracker fetchResultClick = EventTracker.create().setPageName("click");
        int value = getArguments().getInt("tab");
        String tab = "";
        if (value == TAB_ALL) {
            tab= "全部";
        } else if (value == TAB_NEWEST) {
            tab= "最新上架";
        } else if (value == TAB_AUCTION) {
            tab= "拍卖";
        } else if (value == 3) {
            tab= "一口价";
        }

        if (item.isFixedPrice()) {
            fetchResultClick.addProperty("bizpara", item.getItemInfo().getItemId());
        } else if (item.isAuction()) {
            AuctionSession auction = item.getAuctionItemInfo();
            fetchResultClick.addProperty("bizpara", auction.getItemId());
        } else if (item.isLive()) {
            LiveInfo liveInfo = item.getLiveInfo();
            fetchResultClick.addProperty("bizpara", liveInfo.getId());
        } else if (item.isCrowdfunding()) {
            SearchActivityItem activityData = item.getCrowdInfo();
            fetchResultClick.addProperty("bizpara", activityData.getItemId());
        } else {
            fetchResultClick.addProperty("bizpara", "");
        }

        if (searchViewModel != null &&  searchViewModel.getQueryStr() != null && !TextUtils.isEmpty(searchViewModel.getQueryStr())) {
            fetchResultClick.addProperty("queryTxt", searchViewModel.getQueryStr());
        }
        fetchResultClick
                .addProperty("location", position + 1)
                .addProperty("pvid", item.getPvid())
                .addProperty("tabid", "作品")
                .addProperty("sectab", tab)
                .addProperty("biztype", item.getTypeLabel())
                .addProperty("search_type", "planB")
                .send();
    }

    /**
     * position is the label text of the clicked control, either a sort tab or the filter button.
     */
    private void trackTabClick(String position) {
        int tab = getArguments().getInt("tab");
        if (tab == TAB_ALL) {
            EventTracker.create().setPageName("click_tab")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "全部")
                    .addProperty("position", position)
                    .addProperty("search_type", "planB")
                    .send();
        } else if (tab == TAB_NEWEST) {
            EventTracker.create().setPageName("click_tab")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "最新上架")
                    .addProperty("position", position)
                    .addProperty("search_type", "planB")
                    .send();
        } else if (tab == TAB_AUCTION) {
            EventTracker.create().setPageName("click_tab")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "拍卖")
                    .addProperty("position", position)
                    .addProperty("search_type", "planB")
                    .send();
        } else if (tab == 3) {
            EventTracker.create().setPageName("click_tab")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "一口价")
                    .addProperty("position", position)
                    .addProperty("search_type", "planB")
                    .send();
        }
    }

    /**
     * Sends nothing when no category is selected, so deselecting a chip is not logged. thirtab is
     * the label of the current sort order, chosen from the auction or the price labels by tab, and
     * an unknown order gives "". The category name goes in as position.
     */
    private void trackCategoryClick() {
        int tab = getArguments().getInt("tab");
        SearchFilter category = resultViewModel.getSelectedCategory();
        if (category == null) {
            return;
        }

        String tabStr = "";
        int orderType = searchViewModel.getTabType();
        if (tab == TAB_AUCTION) {
            if (orderType == ORDER_DEFAULT) {
                tabStr = "综合";
            } else if (orderType == ORDER_FIRST) {
                tabStr = "即将结拍";
            } else if (orderType == ORDER_SECOND) {
                tabStr = "最新上拍";
            }
        } else {
            if (orderType == ORDER_DEFAULT) {
                tabStr = "综合";
            } else if (orderType == ORDER_FIRST) {
                tabStr = "价格最高";
            } else if (orderType == ORDER_SECOND) {
                tabStr = "价格最低";
            }
        }

        if (tab == TAB_ALL) {
            EventTracker.create().setPageName("click")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "全部")
                    .addProperty("thirtab", tabStr)
                    .addProperty("position", category.getName())
                    .send();
        } else if (tab == TAB_NEWEST) {
            EventTracker.create().setPageName("click")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "最新上架")
                    .addProperty("thirtab", tabStr)
                    .addProperty("position", category.getName())
                    .send();
        } else if (tab == TAB_AUCTION) {
            EventTracker.create().setPageName("click")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "拍卖")
                    .addProperty("thirtab", tabStr)
                    .addProperty("position", category.getName())
                    .send();
        } else if (tab == 3) {
            EventTracker.create().setPageName("click")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", "一口价")
                    .addProperty("thirtab", tabStr)
                    .addProperty("position", category.getName())
                    .send();
        }
    }
}
