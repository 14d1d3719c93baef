/*
 * Shows auction search results in a two-column staggered grid, with three sort tabs, a filter
 * panel and pull-to-refresh. The keyword, sort type and filters are written into the
 * AuctionViewModel query, and refreshList and loadMoreList ask that model for data. Its three
 * LiveData results flow back into onDataLoaded, onListResult and onAuctionLoaded, which update the
 * count, the filter view model, the load-more helper and the adapter. initData needs
 * initViewModels to have run first, because it builds the adapter around auctionViewModel and
 * reads the keyword from searchViewModel. Each list request also sends a tracking event.
 */
package cc.zenbefen.dongjia.search.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.viewmodel.common.SearchParamsViewModel;
import cc.zenbefen.dongjia.search.viewmodel.result.AuctionViewModel;
import cc.zenbefen.dongjia.search.viewmodel.result.ResultFilterViewModel;
import cc.zenbefen.dongjia.search.datamodel.AuctionItem;
import cc.zenbefen.dongjia.search.datamodel.FilterGroup;
import cc.zenbefen.dongjia.search.datamodel.SearchResultItem;
import cc.zenbefen.dongjia.search.datamodel.SearchResultPage;
import cc.zenbefen.dongjia.search.datamodel.SearchState;
import cc.zenbefen.dongjia.search.datamodel.filter.FilterOptions;
import cc.zenbefen.dongjia.search.view.adapter.AuctionListAdapter;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SearchResultAuctionNewFragment extends BaseFragmentX {

    /**
     * These values go straight into setSortType, so a tab index is also the sort type sent with
     * the query.
     */
    private static final int TAB_DEFAULT = 0;
    private static final int TAB_END_SOON = 1;
    private static final int TAB_NEWEST = 2;
    /**
     * Column count for the staggered grid built in initData.
     */
    private static final int SPAN_COUNT = 2;

    private TextView defaultTab;
    private TextView endSoonTab;
    private TextView newestTab;
    private TextView totalCountView;
    private LinearLayout filterLayout;
    private ImageView filterIcon;
    private TextView filterLabel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private AuctionListAdapter adapter;
    private LoadMoreHelper2 listHelper;
    StaggeredGridLayoutManager layoutManager;

    private SearchParamsViewModel searchViewModel;
    private ResultFilterViewModel resultViewModel;
    private AuctionViewModel auctionViewModel;

    /**
     * Records whether pull-to-refresh is enabled. hideRefreshing clears it, and showRefreshing
     * re-enables refresh only when it is false.
     */
    private boolean headerShown = true;
    /**
     * Guards onResume so that the automatic first refresh runs once per fragment instance, not on
     * every resume.
     */
    private boolean initialLoaded = false;

    /**
     * Every cell gets 3.5dp on each side, so two adjacent columns are 7dp apart and the outer
     * edges 3.5dp. Each cell also gets 6.5dp above it and nothing below.
     */
    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.left = DensityUtils.dp2px(3.5f);
            outRect.right = DensityUtils.dp2px(3.5f);

            outRect.top = DensityUtils.dp2px(6.5f);
            outRect.bottom = 0;
        }
    };

    @Override
    protected void onViewModelsReady(ViewModelProvider provider) {
    }

    @Override
    protected void initViewModels(ViewModelProvider provider) {
        searchViewModel = provider.get(SearchParamsViewModel.class);
        // The filter view model is keyed by this class's name, which keeps it apart from filter
        // models obtained under other keys. onFilterClick hands the panel getCanonicalName, and
        // for a top-level class that is the same string.
        resultViewModel = provider.get(SearchResultAuctionNewFragment.class.getName(), ResultFilterViewModel.class);
        auctionViewModel = provider.get(AuctionViewModel.class);

        // Starts on the default sort so that the first refresh matches the default tab, which
        // initViews preselects.
        auctionViewModel.getQuery().setSortType(TAB_DEFAULT);
        // The fragment is the lifecycle owner, so results reach these handlers only while it is at
        // least started.
        auctionViewModel.getRefreshResult().observe(this, this::onDataLoaded);
        auctionViewModel.getLoadMoreResult().observe(this, this::onListResult);
        auctionViewModel.getRemindResult().observe(this, this::onAuctionLoaded);
    }

    private void onDataLoaded(Result2<SearchResultPage> response) {
        // The spinner is stopped first, on success and failure alike.
        refreshLayout.finishRefresh();

        if(response.success) {
            showResultCount(response.data.getTotal());
            resultViewModel.setFilterData(response.data.getFilter());

            // A non-empty first page re-enables pull-to-refresh and immediately calls
            // loadMoreList. The grid is then filled through the load-more path in onListResult
            // rather than here.
            if(CollectionUtils.isNotEmpty(response.data.getList())) {
                showRefreshing();

                loadMoreList();
            } else {
                // An empty page disables pull-to-refresh and shows the empty state. The filter
                // actions still reach refreshList directly.
                hideRefreshing();
                listHelper.showEmpty();
                adapter.notifyDataSetChanged();
            }
        } else {
            // On failure the list shows the same empty state, refresh is disabled and the server
            // message is toasted.
            hideRefreshing();
            listHelper.showEmpty();

            ToastUtils.show(getContext(), response.error.message);
        }
    }

    private void onListResult(Result2<SearchResultPage> response) {
        if(response.success) {
            // finishLoadMore gets true only when the response has no page or the page's list is
            // empty, and false when items arrived.
            if(CollectionUtils.isNotEmpty(response.data) && CollectionUtils.isNotEmpty(response.data.getList())) {
                listHelper.finishLoadMore(false);
            } else {
                listHelper.finishLoadMore(true);
            }
        } else {
            listHelper.showLoadMoreError();
            ToastUtils.show(getContext(), response.error.message);
        }
        // The adapter is notified after every load-more response, successful or not.
        adapter.notifyDataSetChanged();
    }

    private void onAuctionLoaded(AuctionViewModel.AuctionLoadResult result) {
        // A reminder toggle result updates only the affected item with its new state. On failure
        // the item is left as it was and the error is toasted.
        if(result.response.success) {
            adapter.updateItem(result.item, result.state);
        } else {
            ToastUtils.show(getContext(), result.response.error.message);
        }
    }

    @Override
    protected void initViews(View view) {
        defaultTab = view.findViewById(R.id.tv_default);
        endSoonTab = view.findViewById(R.id.tv_end_soon);
        newestTab = view.findViewById(R.id.tv_newest);
        totalCountView = view.findViewById(R.id.tv_total);
        filterLayout = view.findViewById(R.id.ll_filter);
        filterIcon = view.findViewById(R.id.iv_filter);
        filterLabel = view.findViewById(R.id.tv_filter);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        defaultTab.setSelected(true);
    }

    @Override
    protected void initData() {
        recyclerView.addItemDecoration(itemDecoration);

        layoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
        // gaps, so cells keep their column as pages are appended.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        adapter = new AuctionListAdapter(auctionViewModel);

        // The helper wraps the grid. Page requests and load-more errors route to loadMoreList, and
        // the empty-state retry routes to refreshList.
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        listHelper.setThreshold(2);
        listHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        listHelper.setOnPageLoadListener(this::onPageRequested);
        listHelper.setRetryListener(this::refreshList);
        listHelper.setErrorListener(this::loadMoreList);

        defaultTab.setOnClickListener(this::onDefaultTabClick);
        endSoonTab.setOnClickListener(this::onEndSoonTabClick);
        newestTab.setOnClickListener(this::onNewestTabClick);
        filterLayout.setOnClickListener(this::onFilterClick);
        // Clicking an auction item toggles its reminder. A logged-out user is sent to login first,
        // and the toggle for the same captured item runs from the login callback.
        adapter.setItemListener(new AuctionListAdapter.ItemListener() {
            @Override
            public void onItemClick(AuctionItem item) {
                if(UserSession.INSTANCE.isLoggedIn()) {
                    SearchResultAuctionNewFragment.this.onItemClick(item);
                } else {
                    ServiceFactory.create(LoginService.class)
                            .login(getHostActivity(), new Callback2() {
                                @Override
                                public void callback(Object o) {
                                    // The result is cast to a Bundle, but the toggle does not
                                    // inspect it; it runs whenever the callback fires.
                                    onLoginResult((Bundle) o);
                                }

                                public void onLoginResult(Bundle bundle) {
                                    SearchResultAuctionNewFragment.this.onItemClick(item);
                                }
                            }, null, null);
                }
            }

            @Override
            public void onItemClick(SearchResultItem item, int index) {
                trackItemClick(item, index);
            }
        });

        // The cast fixes which listener type the method reference is converted to.
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) this::onRefresh);

        // The keyword is copied into the query here, before onResume sends the first refresh.
        auctionViewModel.getQuery().setQuery(searchViewModel.getKeyword());
    }

    /**
     * The requested page number is ignored; which page comes next is left to AuctionViewModel.
     */
    private void onPageRequested(int page) {
        loadMoreList();
    }

    /**
     * Does nothing when this tab is already selected. Otherwise it makes this tab the only
     * selected one, sets its sort type, tracks the tab text and scrolls to the top. autoRefresh
     * then fires the refresh listener, which calls refreshList.
     */
    private void onDefaultTabClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if(!defaultTab.isSelected()) {
            defaultTab.setSelected(true);
            endSoonTab.setSelected(false);
            newestTab.setSelected(false);

            auctionViewModel.getQuery().setSortType(TAB_DEFAULT);
            trackTabClick(defaultTab.getText().toString());
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Same steps as onDefaultTabClick, using the ending-soon sort type.
     */
    private void onEndSoonTabClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if(!endSoonTab.isSelected()) {
            defaultTab.setSelected(false);
            endSoonTab.setSelected(true);
            newestTab.setSelected(false);

            auctionViewModel.getQuery().setSortType(TAB_END_SOON);
            trackTabClick(endSoonTab.getText().toString());
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Same steps as onDefaultTabClick, using the newest sort type.
     */
    private void onNewestTabClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if(!newestTab.isSelected()) {
            defaultTab.setSelected(false);
            endSoonTab.setSelected(false);
            newestTab.setSelected(true);

            auctionViewModel.getQuery().setSortType(TAB_NEWEST);
            trackTabClick(newestTab.getText().toString());
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    private void onFilterClick(View view) {
        VdsAgent.lambdaOnClick(view);
        trackTabClick(filterLabel.getText().toString());

        // The panel is added into R.id.layout_filter under a fixed tag. Its reset and confirm
        // actions come back through filterListener.
        SearchResultFilterNewFragment fragment = SearchResultFilterNewFragment.newInstance(SearchResultAuctionNewFragment.class.getCanonicalName());
        fragment.setListener(filterListener);
        FragmentUtils.add(getHostActivity().getSupportFragmentManager(), R.id.layout_filter, fragment, false, "searchResultFilter");
    }

    /**
     * Both actions first recompute the filter indicator from the shared filter state, then change
     * the query in auctionViewModel and reload through refreshList.
     */
    private final SearchResultFilterNewFragment.FilterActionListener filterListener = new SearchResultFilterNewFragment.FilterActionListener() {
        @Override
        public void onReset() {
            updateFilterState();
            auctionViewModel.resetFilter();
            refreshList();
        }

        @Override
        public void onConfirm(String search, String sort, List<FilterOptions.FilterValue> filters, List<FilterOptions.FilterRange> ranges) {
            updateFilterState();
            auctionViewModel.applyFilter(search, sort, filters, ranges);
            refreshList();
        }
    };

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fragment_result_auction_new;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set before refreshing, so later resumes, for example after returning from
        // login, do not reload the list.
        if(!initialLoaded) {
            initialLoaded = true;

            refreshList();
        }
    }

    /**
     * Highlights the filter label and icon when a price bound or a selected category exists. For
     * example, empty min and max prices with no selected category turn it off, while a min price
     * of "100" turns it on. With no state at all, it is off.
     */
    private void updateFilterState() {
        SearchState state = resultViewModel.getFilterState().getValue();

        if(state == null) {
            filterLabel.setSelected(false);
            filterIcon.setSelected(false);
            return;
        }

        if("".equals(state.priceGroup.getMaxPrice()) && "".equals(state.priceGroup.getMinPrice()) && !hasActiveFilter(state)) {
            filterLabel.setSelected(false);
            filterIcon.setSelected(false);
        } else {
            filterLabel.setSelected(true);
            filterIcon.setSelected(true);
        }
    }

    private boolean hasActiveFilter(SearchState state) {
        // A null state or a missing category group counts as no filter. Otherwise it returns true
        // as soon as one item is selected.
        if(state == null || state.categoryGroup == null) return false;

        List<FilterGroup.FilterItem> itemList = state.categoryGroup.getItems();

        for (FilterGroup.FilterItem item : itemList) {
            if(item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void showResultCount(int total) {
        // The total is passed as the format argument of the count string resource.
        totalCountView.setText(getString(R.string.search_result_goods_count, total));
        totalCountView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) totalCountView, View.VISIBLE);
    }

    private void onItemClick(AuctionItem item) {
        if(item.isReminded()) {
            auctionViewModel.cancelRemind(item);
        } else {
            auctionViewModel.addRemind(item);
        }
    }

    private void showRefreshing() {
        // Acts only after hideRefreshing has disabled refresh, so repeated non-empty pages
        // re-enable it once.
        if(!headerShown) {
            headerShown = true;

            RefreshHeader header = refreshLayout.getRefreshHeader();

            if(header != null) {
                refreshLayout.setRefreshHeader(header);
            }
            refreshLayout.setEnableRefresh(true);
        }
    }

    private void hideRefreshing() {
        headerShown = false;
        refreshLayout.setEnableRefresh(false);
    }

    private void refreshList() {
        // The load-more helper is reset before the first page is requested, so the new query
        // starts from a fresh paging state.
        listHelper.reset();
        auctionViewModel.refresh();
        trackListRequest();
    }

    private void loadMoreList() {
        // Continues paging on the current query. Each call is tracked like a refresh.
        auctionViewModel.loadMore();
        trackListRequest();
    }

    /**
     * The tab, sub-tab and search-type labels are fixed. The page is read from the query after the
     * request was issued.
     */
    private void trackListRequest() {
        EventTracker.create().setPageName("request")
                .addProperty("tabid", "作品")
                .addProperty("sectab", "拍卖")
                .addProperty("search_type", "planB")
                .addProperty("page", auctionViewModel.getQuery().getPage())
                .send();
    }

    private void trackItemClick(SearchResultItem item, int index) {
        // The location is 1-based, so an index of 0 is sent as 1.
        EventTracker.create().setPageName("click")
                .addProperty("bizpara", item.getGoods().getId())
                .addProperty("location", index + 1)
                .addProperty("pvid", item.getPvid())
                .addProperty("tabid", "作品")
                .addProperty("sectab", "拍卖")
                .addProperty("biztype", item.getBizType())
                .addProperty("search_type", "planB")
                .send();
    }

    /**
     * The id is the visible text of the tapped tab or filter label, not a tab constant.
     */
    private void trackTabClick(String id) {
        EventTracker.create().setPageName("click_tab")
                .addProperty("tabid", "作品")
                .addProperty("sectab", "拍卖")
                .addProperty("position", id)
                .addProperty("search_type", "planB")
                .send();
    }
}
