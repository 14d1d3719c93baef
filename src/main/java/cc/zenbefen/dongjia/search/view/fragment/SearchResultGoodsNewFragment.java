/*
 * Shows goods search results in a two-column staggered grid, with three sort tabs, a filter panel,
 * pull-to-refresh and paged loading. A full refresh clears the loader and asks GoodsViewModel to
 * refresh. A non-empty refresh result then sets the total and the filters and chains straight into
 * loadMoreGoods, and the load-more result is what tells the adapter to redraw. The adapter is
 * built from the view model and never receives a list from this fragment. Sort tabs, the filter
 * listener, the retry listener and pull-to-refresh all end in refreshGoods, and every request also
 * sends a tracking event.
 */
package cc.zenbefen.dongjia.search.view.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.viewmodel.common.SearchParamsViewModel;
import cc.zenbefen.dongjia.search.viewmodel.result.GoodsViewModel;
import cc.zenbefen.dongjia.search.viewmodel.result.ResultFilterViewModel;
import cc.zenbefen.dongjia.search.datamodel.AuctionItem;
import cc.zenbefen.dongjia.search.datamodel.FilterGroup;
import cc.zenbefen.dongjia.search.datamodel.GoodsItem;
import cc.zenbefen.dongjia.search.datamodel.SearchResultData;
import cc.zenbefen.dongjia.search.datamodel.SearchState;
import cc.zenbefen.dongjia.search.datamodel.filter.FilterOptions;
import cc.zenbefen.dongjia.search.view.adapter.AuctionListAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 搜索结果页 - 宝贝
 */
public class SearchResultGoodsNewFragment extends BaseFragmentX {

    /**
     * Values passed to setSortType; the literal 0 in initViewModel equals SORT_DEFAULT.
     */
    private static final int SORT_DEFAULT = 0;
    private static final int SORT_HIGHEST = 1;
    private static final int SORT_LOWEST = 2;
    private static final int SPAN_COUNT = 2;

    private SearchParamsViewModel paramsViewModel;
    private GoodsViewModel goodsViewModel;
    private ResultFilterViewModel filterViewModel;

    private TextView defaultSortView;
    private TextView highestPriceView;
    private TextView lowestPriceView;
    private TextView totalView;
    private TextView filterText;
    private ImageView filterIcon;
    private RecyclerView recyclerView;
    private LinearLayout filterLayout;
    private SmartRefreshLayout refreshLayout;
    private AuctionListAdapter adapter;

    private LoadMoreHelper2 listLoader;

    /**
     * Tracks whether pull-to-refresh is currently on, so enableRefresh only does work after
     * disableRefresh has run.
     */
    private boolean refreshEnabled = true;
    /**
     * Makes the first onResume start the initial request; later resumes do not request again.
     */
    private boolean requested = false;

    StaggeredGridLayoutManager layoutManager;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        paramsViewModel = provider.get(SearchParamsViewModel.class);
        // The filter view model is looked up under this class's name as its key, so it is a
        // separate instance from any ResultFilterViewModel fetched without that key.
        filterViewModel = provider.get(SearchResultGoodsNewFragment.class.getName(), ResultFilterViewModel.class);
        goodsViewModel = provider.get(GoodsViewModel.class);
        // Starts on the default sort, which matches tv_default being selected in initView.
        goodsViewModel.getRequestParams().setSortType(0);
        // The handlers use refreshLayout, listLoader and adapter, which only exist after initView
        // and initData. Requests start only from onResume or user actions, so the results arrive
        // after those are set.
        goodsViewModel.getRefreshResult().observe(this, this::handleRefreshResult);
        goodsViewModel.getLoadMoreResult().observe(this, this::handleLoadMoreResult);
    }



    private void handleRefreshResult(Result2<SearchResultData> result){
        // Stops the refresh animation first, so it ends on success, on empty results and on
        // failure alike.
        refreshLayout.finishRefresh();
        if (result.success){
            // The total and the filter options are updated before the emptiness check, so an empty
            // result still shows its count.
            showTotal(result.data.getTotal());
            filterViewModel.updateFilters(result.data.getFilters());
            // On a non-empty result, pull-to-refresh is turned back on and the next page is
            // requested at once. The adapter is not notified here; handleLoadMoreResult does that.
            if (CollectionUtils.isNotEmpty(result.data) && CollectionUtils.isNotEmpty(result.data.getList())){
                enableRefresh();
                loadMoreGoods();
            } else {
                disableRefresh();
                listLoader.showEmpty();
                // Redraws so that rows from an earlier query disappear behind the empty state.
                adapter.notifyDataSetChanged();
            }
        } else {
            // On failure the empty state and a toast are shown and pull-to-refresh is turned off,
            // but the adapter is not notified.
            disableRefresh();
            listLoader.showEmpty();
            ToastUtils.show(getContext(), result.error.message);
        }
    }

    private void handleLoadMoreResult(Result2<SearchResultData> result){
        if (result.success){
            if (CollectionUtils.isNotEmpty(result.data) && CollectionUtils.isNotEmpty(result.data.getList())){
                // Passes true when the returned page is empty and false when it has items.
                listLoader.finishLoadMore(false);
            } else {
                listLoader.finishLoadMore(true);
            }
        } else {
            // The error listener set in initData is loadMoreGoods, so a retry from this state asks
            // for the same next page again.
            listLoader.showLoadMoreError();
            ToastUtils.show(getContext(), result.error.message);
        }
        // Redraws on every outcome, including an error.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initView(View view) {
        defaultSortView = view.findViewById(R.id.tv_default);
        highestPriceView = view.findViewById(R.id.tv_price_highest);
        lowestPriceView = view.findViewById(R.id.tv_price_lowest);
        totalView = view.findViewById(R.id.tv_total);
        filterLayout = view.findViewById(R.id.ll_filter);
        filterIcon = view.findViewById(R.id.iv_filter);
        filterText = view.findViewById(R.id.tv_filter);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        defaultSortView.setSelected(true);
    }

    @Override
    protected void initData() {
        recyclerView.addItemDecoration(itemDecoration);
        layoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items in their spans instead of moving them to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        adapter = new AuctionListAdapter(goodsViewModel);
        listLoader = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        listLoader.setThreshold(2);
        listLoader.setStateCode(R.drawable.widgets_bg_content_empty);

        // The page index is ignored; each page event just asks for the next page. Retry starts a
        // full refresh, while an error only repeats the load-more.
        listLoader.setOnPageLoadListener(this::onPageChanged);
        listLoader.setRetryListener(this::refreshGoods);
        listLoader.setErrorListener(this::loadMoreGoods);

        defaultSortView.setOnClickListener(this::onDefaultClick);
        highestPriceView.setOnClickListener(this::onPriceHighestClick);
        lowestPriceView.setOnClickListener(this::onPriceLowestClick);
        filterLayout.setOnClickListener(this::onFilterClick);

        adapter.setItemListener(new AuctionListAdapter.ItemListener() {
            @Override
            public void onGoodsClick(GoodsItem data, int position) {
                trackItemClick(data, position);
            }

            // Auction clicks do nothing and are not tracked.
            @Override
            public void onAuctionClick(AuctionItem data) {

            }
        });

        // The cast picks the OnRefreshListener overload for the method reference; the listener
        // forwards to refreshGoods.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

        // The query is copied once here, so later changes to paramsViewModel's query do not reach
        // this fragment's requests.
        goodsViewModel.getRequestParams().setQuery(paramsViewModel.getQuery());
    }

    private void onPageChanged(int index){
        loadMoreGoods();
    }

    private void onDefaultClick(View view){
        // Tapping the tab that is already selected does nothing. Otherwise the lastId cursor is
        // cleared so paging starts again from the first page, the grid jumps to the top, and
        // autoRefresh fires the refresh listener, which runs refreshGoods.
        if (!defaultSortView.isSelected()){
            defaultSortView.setSelected(true);
            highestPriceView.setSelected(false);
            lowestPriceView.setSelected(false);
            goodsViewModel.getRequestParams().setLastId(null);
            goodsViewModel.getRequestParams().setSortType(SORT_DEFAULT);
            trackTabClick(defaultSortView.getText().toString());
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    private void onPriceHighestClick(View view){
        // Same flow as onDefaultClick, with the high-to-low price sort.
        if (!highestPriceView.isSelected()){
            defaultSortView.setSelected(false);
            highestPriceView.setSelected(true);
            lowestPriceView.setSelected(false);
            goodsViewModel.getRequestParams().setLastId(null);
            goodsViewModel.getRequestParams().setSortType(SORT_HIGHEST);
            trackTabClick(highestPriceView.getText().toString());
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    private void onPriceLowestClick(View view){
        // Same flow as onDefaultClick, with the low-to-high price sort.
        if (!lowestPriceView.isSelected()){
            defaultSortView.setSelected(false);
            highestPriceView.setSelected(false);
            lowestPriceView.setSelected(true);
            goodsViewModel.getRequestParams().setLastId(null);
            goodsViewModel.getRequestParams().setSortType(SORT_LOWEST);
            trackTabClick(lowestPriceView.getText().toString());
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    private void onFilterClick(View view){
        trackTabClick(filterText.getText().toString());
        // For this top-level class, getCanonicalName returns the same string as the getName key
        // used for the filter view model in initViewModel.
        SearchResultFilterNewFragment filterFragment = SearchResultFilterNewFragment.newInstance(SearchResultGoodsNewFragment.class.getCanonicalName());
        filterFragment.setListener(filterListener);
        // The panel is added into the host activity's R.id.layout_filter container, and its
        // callbacks come back through filterListener.
        FragmentUtils.addFragment(getHostActivity().getSupportFragmentManager(), R.id.layout_filter, filterFragment,  false, "searchResultFilter");
    }

    private void onRefresh(RefreshLayout refreshLayout){
        refreshGoods();
    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fragment_result_goods_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!requested){
            requested = true;
            refreshGoods();
        }
    }

    /**
     * Reads the current value of the filter state rather than observing it. The indicator stays
     * off only when both price bounds are empty strings and no category item is selected. For
     * example, min "" and max "100" turns it on. A null bound also turns it on, because
     * "".equals(null) is false.
     */
    private void updateFilterState(){
        SearchState searchState = filterViewModel.getFilterState().getValue();
        if (searchState == null){
            filterText.setSelected(false);
            filterIcon.setSelected(false);
        } else {
            if ("".equals(searchState.priceGroup.getMaxPrice()) && "".equals(searchState.priceGroup.getMinPrice()) && !hasSelectedFilter(searchState)){
                filterText.setSelected(false);
                filterIcon.setSelected(false);
            } else {
                filterText.setSelected(true);
                filterIcon.setSelected(true);
            }
        }
    }

    /**
     * Returns true at the first selected category item; a null state or a null category group
     * counts as nothing selected.
     */
    private boolean hasSelectedFilter(SearchState searchState){
        if (searchState == null || searchState.categoryGroup == null){
            return false;
        }
        for (FilterGroup.FilterItem filterItem : searchState.categoryGroup.getItems()) {
            if (filterItem.isSelected()){
                return true;
            }
        }
        return false;
    }

    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each cell gets 3.5dp on both sides, so two neighbouring columns are 7dp apart. Each
            // cell also gets 6.5dp above it and nothing below.
            outRect.left = DensityUtils.dpToPx(3.5f);
            outRect.right = DensityUtils.dpToPx(3.5f);
            outRect.top = DensityUtils.dpToPx(6.5f);
            outRect.bottom = 0;
        }
    };

    private void showTotal(int total){
        totalView.setText(getString(R.string.search_result_goods_count, total));
        totalView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the layout's current header back onto it before enabling refresh again; nothing changes
     * if refresh is already on.
     */
    private void enableRefresh(){
        if (!refreshEnabled){
            refreshEnabled = true;
            RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
            if (refreshHeader != null){
                refreshLayout.setRefreshHeader(refreshHeader);
            }
            refreshLayout.setEnableRefresh(true);
        }
    }

    private void disableRefresh(){
        refreshEnabled = false;
        refreshLayout.setEnableRefresh(false);
    }

    private final SearchResultFilterNewFragment.FilterActionListener filterListener = new SearchResultFilterNewFragment.FilterActionListener(){

        // The indicator is updated from filterViewModel before the goods request parameters are
        // reset, and the refresh runs last so it uses the cleared filters.
        @Override
        public void onReset() {
            updateFilterState();
            goodsViewModel.resetFilter();
            refreshGoods();
        }

        @Override
        public void onConfirm(String fromPrice, String toPrice, List<FilterOptions.FilterValue> filterValues, List<FilterOptions.FilterRange> filterRangeValues) {
            // The new filters are applied to the request parameters before refreshGoods, so the
            // refresh request already carries them.
            updateFilterState();
            goodsViewModel.applyFilter(fromPrice, toPrice, filterValues, filterRangeValues);
            refreshGoods();
        }
    };

    private void refreshGoods(){
        // The loader's paging state is cleared before the new request, so results from the refresh
        // start a fresh list state.
        listLoader.reset();
        goodsViewModel.refresh();
        trackRequest();
    }

    private void loadMoreGoods(){
        goodsViewModel.loadMore();
        trackRequest();
    }

    /**
     * The page is read after refresh or loadMore has been called, so it reports whatever page
     * value the request parameters hold at that point.
     */
    private void trackRequest(){
        EventTracker.create().setPageName("request")
                .addProperty("tabid", "作品")
                .addProperty("sectab", "一口价")
                .addProperty("search_type", "planB")
                .addProperty("page", goodsViewModel.getRequestParams().getPage())
                .send();
    }

    private void trackItemClick(GoodsItem item, int position){
        // The clicked id comes from the goods when type is 1 and from the auction when type is 3;
        // any other type sends 0.
        long clciEvent = 0;
        if (item.getType() == 1){
            clciEvent = item.getGoods().getId();
        } else if (item.getType() == 3){
            clciEvent = item.getAuction().getId();
        }
        EventTracker.create().setPageName("click")
                .addProperty("bizpara", clciEvent)
                .addProperty("location", position + 1)
                .addProperty("pvid", item.getPvid())
                .addProperty("tabid", "作品")
                .addProperty("sectab", "一口价")
                .addProperty("biztype", item.getBizType())
                .addProperty("search_type", "planB")
                .send();
    }

    /**
     * Despite its name, the parameter holds the tapped tab's label text.
     */
    private void trackTabClick(String position){
        EventTracker.create().setPageName("click_tab")
                .addProperty("tabid", "作品")
                .addProperty("sectab", "一口价")
                .addProperty("position", position)
                .addProperty("search_type", "planB")
                .send();
    }

}
