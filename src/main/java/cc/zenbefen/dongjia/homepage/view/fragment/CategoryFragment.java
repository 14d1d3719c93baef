/*
 * Shows one category page as a two-column grid: header items (banners, block cards, an activity
 * image and an inline tab/sort options row) followed by paged goods. When the view models are
 * obtained, HomeViewModel loads the header page, and dataObserver puts its items into the adapter
 * and records how many of them come before the goods. Choosing a tab, a sort or a filter resets
 * paging and asks MarketListViewModel for goods. filterObserver then replaces the goods (page 1)
 * or appends them (later pages) in listData.items and notifies the adapter. When the inline
 * options row reaches the top while scrolling down, a floating copy is shown, and both copies are
 * kept in the same selection state. Analytics events go out for the page view, for goods requests
 * and for clicks.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.BannerList;
import cc.zenbefen.dongjia.homepage.datamodel.CardItem;
import cc.zenbefen.dongjia.homepage.datamodel.CardList;
import cc.zenbefen.dongjia.homepage.datamodel.ImageLink;
import cc.zenbefen.dongjia.homepage.datamodel.GoodsItem;
import cc.zenbefen.dongjia.homepage.datamodel.BannerItem;
import cc.zenbefen.dongjia.homepage.datamodel.NamedItem;
import cc.zenbefen.dongjia.homepage.datamodel.ItemList;
import cc.zenbefen.dongjia.homepage.datamodel.OrderBy;
import cc.zenbefen.dongjia.homepage.datamodel.PriceRangeFilter;
import cc.zenbefen.dongjia.homepage.living.search.HomeViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.MarketListViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.TabListViewModel;
import cc.zenbefen.dongjia.homepage.widget.BannerRecyclerAdapter;
import cc.zenbefen.dongjia.homepage.widget.CategoryProductOptionsView;
import cc.zenbefen.dongjia.homepage.widget.ObjectRecyclerAdapter;
import cc.zenbefen.dongjia.homepage.widget.SimpleIndicator;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.BlockListAdapter;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.CategoryOptionsBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.GoodsBinder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FilterListener so the child filter panel opened by filterClickListener can report an
 * applied or cleared price filter through onFilterApplied and onFilterReset.
 */
public class CategoryFragment extends BaseFragmentX implements GoodsFilterFragmentNew.FilterListener {

    /**
     * Page index from the arguments; onScrolled passes it to scrollViewModel.setTabChecked to say
     * which page is scrolled to its top.
     */
    private int pagerIndex;

    private RecyclerView recyclerView;

    /**
     * Holds the header items and the goods as one list; appendGoods edits listData.items and then
     * notifies this adapter directly.
     */
    ObjectRecyclerAdapter adapter;

    /**
     * Loads the header page for categoryId; refresh also goes through it.
     */
    private HomeViewModel listViewModel;
    /**
     * Loads goods pages and holds the filter state; it is also shared with the filter panel.
     */
    private MarketListViewModel filterViewModel;
    /**
     * Stays null when initViewModel gets a null provider, so onScrolled checks it before use.
     */
    private TabListViewModel scrollViewModel;

    private GridLayoutManager gridLayoutManager;

    /**
     * Read from the fragment arguments; used for the header request and for the view, tab, block
     * and banner events.
     */
    private long categoryId = 0;
    private String categoryTitle = "";
    private String pid;
    /**
     * Adapter position of the inline options row. holderListener sets it on bind and onScrolled
     * sets it while scrolling down; it decides when the floating row hides and where page 1
     * scrolls back to.
     */
    private int stickyPosition = 0;
    /**
     * 1-based goods page number. It is reset to 1 on every tab, sort or filter change, and
     * pageLoadListener sets it for later pages.
     */
    private int pageNo = 1;
    /**
     * Count of header items at bind time, so the goods start at this adapter position;
     * itemDecoration uses it to work out the column parity.
     */
    private int headerCount = 0;
    /**
     * Index of the selected tab, used to preselect the same tab when the floating row binds its
     * tabs.
     */
    private int tabPosition = 0;
    /**
     * The goods currently appended to listData.items, kept so that page 1 can remove exactly those
     * items before adding the new ones.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();
    /**
     * With firstSort true, the first price tap keeps sortOrder as it is; every later price tap
     * flips it between 0 and 1.
     */
    private boolean firstSort = true;
    private int sortOrder = 0;
    /**
     * OrderBy value sent with every goods request; the default, date and price listeners change
     * it.
     */
    private int orderBy = OrderBy.DEFAULT.get();
    private LoadMoreHelper2 pageLoader;
    /**
     * Holder of the inline options row. It stays null until holderListener or onScrolled sets it,
     * so every use checks it first.
     */
    private CategoryOptionsBinder.OptionsViewHolder currentHolder;
    private RefreshFrameLayout refreshLayout;
    /**
     * Floating copy of the options row that appears when the inline row scrolls up to the top.
     */
    private CategoryProductOptionsView productOptionsView;
    /**
     * Last header page bound; its items list also receives the goods, and its tags list supplies
     * the tabs.
     */
    HomeViewModel.HomePage2 listData;
    /**
     * Tab whose goods are loaded. It stays null until tabSelectListener runs, and loadGoods does
     * nothing while it is null.
     */
    private NamedItem currentTab;
    private GoodsFilterFragmentNew goodsFilterFragment;
    private View placeholderView;

    /**
     * Category taken from the host activity intent, not from the arguments; it goes into the
     * bizpara of request and click events.
     */
    private String intentCategoryTitle;
    private long intentCategoryId;
    /**
     *  筛选条件
     */
    private PriceRangeFilter filterCondition;

    /**
     * The bundle keys written here must match the ones onReadArguments reads back.
     */
    public static Fragment newInstance(int pagerIndex, long index, String name, String pid) {
        Bundle bundle = new Bundle();
        bundle.putInt("pagerIndex", pagerIndex);
        bundle.putLong("categoryId", index);
        bundle.putString("title", name);
        bundle.putString("pid", pid);
        Fragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        // With a null bundle the field defaults stay: categoryId 0, categoryTitle "" and pid null.
        if (bundle != null) {
            pagerIndex = bundle.getInt("pagerIndex");
            categoryId = bundle.getLong("categoryId");
            categoryTitle = bundle.getString("title", "");
            pid = bundle.getString("pid", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_sub_category_new;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // scrollViewModel is only set when a provider is given; the intent extras below are read
        // either way.
        super.initViewModel(viewModelProvider);
        if (null != viewModelProvider) {
            scrollViewModel = viewModelProvider.get(TabListViewModel.class);
        }
        // Defaults to 0 when the extra is absent, while the title stays null when its extra is
        // missing.
        intentCategoryId = getActivity().getIntent().getLongExtra("intent_key_cid", 0);
        intentCategoryTitle = getActivity().getIntent().getStringExtra("intent_key_title");

    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        // Both observers are registered with the fragment as lifecycle owner before loadPage is
        // called, so the header result reaches dataObserver.
        listViewModel = viewModelProvider.get(HomeViewModel.class);
        filterViewModel = viewModelProvider.get(MarketListViewModel.class);
        filterViewModel.getGoodsLive().observe(this, filterObserver);
        listViewModel.getPageLive().observe(this, dataObserver);
        listViewModel.loadPage(categoryId);
    }

    @Override
    public void onPause() {
        // Removes the filter panel that filterClickListener added under this tag, so the panel is
        // gone when the page resumes.
        Fragment searchFilterFragment = getChildFragmentManager().findFragmentByTag("searchFilterFragment");
        if (searchFilterFragment != null) {
            getChildFragmentManager().beginTransaction().remove(searchFilterFragment).commit();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the page id and sends a view event with the category each time the fragment
        // resumes.
        EventTracker.setPageId(pid);
        EventTracker.create().setPageName("view")
                .addProperty("bizpara", "categoryid=" + categoryId + "&categoryname=" + categoryTitle)
                .addProperty("categoryId", categoryId)
                .addProperty("categoryName", categoryTitle)
                .send();
    }

    @Override
    protected void initViews(View view) {
        // Each data class maps to binders: registerLinkedProviders uses a resolver to pick one of
        // several binders per item, and registerProvider always uses one.
        adapter = new ObjectRecyclerAdapter();
        // Banner lists go to ActivityBannerBinder when their type is 0 and to BannerBinder
        // otherwise, as bannerTypeFactory decides.
        adapter.registerLinkedProviders(BannerList.class, bannerTypeFactory, new ActivityBannerBinder(), new BannerBinder());
        // Card lists pick a block layout by their item count through headerTypeFactory.
        adapter.registerLinkedProviders(CardList.class, headerTypeFactory, new CategoryBlock2Binder(), new CategoryBlock3Binder(), new CategoryBlock4Binder());
        adapter.registerProvider(ImageLink.class, new CustomActivityBinder(customActivityClickListener));
        // ItemList items render the inline options row. Its sort and filter listeners are the same
        // objects the floating row gets, so both rows behave the same.
        adapter.registerProvider(ItemList.class, new CategoryOptionsBinder(
                tabSelectListener,
                defaultSortListener, priceSortListener, dateSortListener, filterClickListener, holderListener));
        adapter.registerLinkedProviders(GoodsItem.class, goodsTypeFactory, new GoodsBinder(goodsClickListener));

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rlTop);
        // Two spans: spanSizeLookup gives goods one span each (two per row) and everything else
        // the full width.
        gridLayoutManager = new GridLayoutManager(getHostActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        productOptionsView = view.findViewById(R.id.fl_category_product_options);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(this::refreshData);
        // Needs the adapter and layout manager set first; when more items are needed it calls
        // pageLoadListener with the next page index.
        pageLoader = LoadMoreHelper2.create(recyclerView, gridLayoutManager, adapter);
        pageLoader.setOnPageLoadListener(pageLoadListener);
        pageLoader.showLoading();
    }

    /**
     * Reloads only the header page. dataObserver then stops the refresh spinner and clears the
     * filter state.
     */
    private void refreshData() {
        listViewModel.loadPage(categoryId);
    }

    private void resetFilterState() {
        filterViewModel.resetFilter();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Returns early on -1, which occurs when no item is laid out.
            int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            if (firstVisible < 0) {
                return;
            }

            // While scrolling down with the options row as the first visible item, its position
            // and holder are recorded and the floating row is shown with the same tabs and
            // listeners. For example, if the row is at position 4 and becomes first visible,
            // stickyPosition becomes 4.
            if (dy > 0 && firstVisible < adapter.getDataCount()
                    && adapter.getItem(firstVisible) instanceof ItemList) {
                stickyPosition = firstVisible;
                // findViewHolderForAdapterPosition returns null when that position is not laid
                // out, so currentHolder may be null afterward.
                currentHolder = (CategoryOptionsBinder.OptionsViewHolder) CategoryFragment.this.recyclerView.findViewHolderForAdapterPosition(stickyPosition);
                productOptionsView.setVisibility(View.VISIBLE);
                // An ItemList can only come from bindListData, which sets listData, so listData is
                // set whenever this branch runs.
                productOptionsView.bindTabs(listData.tags, tabPosition);
                // The floating row's tab listener only passes the tab position on to the inline
                // row through setSelectedTab.
                productOptionsView.setOnTabSelectedListener(tabScrollListener);
                productOptionsView.setSortDateClickListener(dateSortListener);
                productOptionsView.setSortDefaultClickListener(defaultSortListener);
                productOptionsView.setSortPriceClickListener(priceSortListener);
                productOptionsView.setSortOptionsClickListener(filterClickListener);
            }

            // Scrolling up hides the floating row once the first visible item is a non-options
            // item above stickyPosition. For example, with stickyPosition 4 and item 3 now first,
            // the row hides.
            if (dy <= 0 && firstVisible < adapter.getDataCount()
                    && !(adapter.getItem(firstVisible) instanceof ItemList)
                    && firstVisible < stickyPosition) {
                productOptionsView.setVisibility(View.GONE);
            }

            // The offset is 0 only at the very top, so the pager tab is marked checked exactly
            // while this list is scrolled fully up.
            int offset = recyclerView.computeVerticalScrollOffset();
            if (scrollViewModel != null) {
                scrollViewModel.setTabChecked(pagerIndex, offset <= 0);
            }
        }
    };

    // 排序
    private View.OnClickListener defaultSortListener = new View.OnClickListener() {

        // Marks default sort in both rows, switches to the default order and reloads page 1;
        // sortOrder is left as it is.
        @Override
        public void onClick(View v) {
            productOptionsView.selectDefaultSort();
            if (currentHolder != null && currentHolder.categoryOptionsView != null) {
                currentHolder.categoryOptionsView.selectDefaultSort();
            }
            orderBy = OrderBy.DEFAULT.get();
            loadSorted("默认");
        }
    };

    private CategoryOptionsBinder.OptionsBoundListener holderListener = new CategoryOptionsBinder.OptionsBoundListener() {

        @Override
        public void onBound(CategoryOptionsBinder.OptionsViewHolder holder) {
            // Called when the inline options row binds, keeping its holder and adapter position
            // for sticky handling and for mirroring selections.
            currentHolder = holder;
            stickyPosition = holder.getAdapterPosition();
        }
    };

    private View.OnClickListener dateSortListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same flow as the default sort, but orders by date.
            productOptionsView.selectDateSort();
            if (currentHolder != null && currentHolder.categoryOptionsView != null) {
                currentHolder.categoryOptionsView.selectDateSort();
            }
            orderBy = OrderBy.DATE.get();
            loadSorted("最新");
        }
    };

    private View.OnClickListener priceSortListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Traced from the start: the 1st tap leaves sortOrder at 0, the 2nd sets it to 1 and
            // the 3rd sets it back to 0.
            if(!firstSort){
                if(sortOrder == 0) {
                    sortOrder = 1;
                } else {
                    sortOrder = 0;
                }
            }
            firstSort = false;
            productOptionsView.selectPriceSort(sortOrder);
            if (currentHolder != null && currentHolder.categoryOptionsView != null) {
                currentHolder.categoryOptionsView.selectPriceSort(sortOrder);
            }
            orderBy = OrderBy.PRICE.get();
            loadSorted("价格");
        }
    };

    /**
     * Resets to page 1 and restarts the page loader, sends a request event and a sort click event,
     * then loads goods using the current filter if one is set. It reads currentTab without a null
     * check, so a tab must be selected before it runs.
     */
    private void loadSorted(String sortName) {
        pageNo = 1;
        pageLoader.reset();
        EventTracker.create().setPageName("request")
                .addProperty("bizpara", "categoryid=" + intentCategoryId + "&categoryname=" + intentCategoryTitle)
                .addProperty("pn", pageNo)
                .addProperty("tabid", currentTab.getId())
                .addProperty("tabname", currentTab.getName())
                .send();
        EventTracker.create().setPageName("click")
                .addProperty("bizpara", "categoryid=" + intentCategoryId + "&categoryname=" + intentCategoryTitle)
                .addProperty("sortName", sortName)
                .addProperty("sortValue", sortOrder)
                .addProperty("tabid", currentTab.getId())
                .addProperty("tabname", currentTab.getName())
                .send();
        // Keeps an applied price filter across sort changes.
        if(filterCondition==null) {
            filterViewModel.loadGoodsPage(currentTab.getId(), categoryId, pageNo, orderBy, sortOrder);
        }else {
            filterViewModel.loadGoodsWithFilter(currentTab.getId(), categoryId, pageNo, filterCondition, orderBy, sortOrder);
        }
    }

    private Observer<MarketListViewModel.ListGoodsResult> filterObserver = new Observer<MarketListViewModel.ListGoodsResult>() {
        @Override
        public void onChanged(@Nullable MarketListViewModel.ListGoodsResult listGoodsResult) {
            handleGoodsResult(listGoodsResult);
        }

        public void handleGoodsResult(MarketListViewModel.ListGoodsResult result) {
            // On success with data the goods are merged in; on failure the loader is only told the
            // load is finished.
            if (result.response.success) {
                if (result.response.data != null) {
                    appendGoods(result);
                }
            } else {
                int code = result.response.error.code;
                pageLoader.finishLoad(false);
            }
            // Styles the filter button in both rows from the filter state the view model currently
            // holds, but only once the inline holder exists.
            MarketListViewModel.ListFilterResult filterResult = filterViewModel.getFilterLive().getValue();
            if (currentHolder != null && currentHolder.categoryOptionsView != null) {
                currentHolder.categoryOptionsView.setFilterBtnStyle(filterResult);
                productOptionsView.setFilterBtnStyle(filterResult);
            }
        }
    };
    // 筛选
    private View.OnClickListener filterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The panel gets the same filterViewModel and reports back to this fragment. replace()
            // keeps at most one panel in layoutFilter, under the tag that onPause removes.
            goodsFilterFragment = GoodsFilterFragmentNew.newInstance(currentTab.getId(),categoryId);
            goodsFilterFragment.viewModel = filterViewModel;
            goodsFilterFragment.setListener(CategoryFragment.this);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.layoutFilter, goodsFilterFragment, "searchFilterFragment");
            transaction.commit();
        }
    };

    /**
     * Returns 1 (half width) only for GoodsItem entries with a positive view type; any other
     * position spans both columns.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (adapter.getItemViewType(position) > 0 &&
                    adapter.getItem(position) instanceof GoodsItem) {
                return 1;
            }
            return 2;
        }
    };

    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Positions past the data items get no offset.
            int pos = parent.getChildAdapterPosition(view);
            if (pos >= adapter.getDataCount()) {
                return;
            }
            Object item = adapter.getItem(pos);
            if(item instanceof GoodsItem){
                // 1-based index of the good among the goods. With headerCount 5, position 5 gives
                // 1 (odd, left column, gap on its right) and position 6 gives 2 (right column, gap
                // on its left). Each side gets 2.5dp, so the columns sit 5dp apart with 5dp below
                // each row.
                int posInList = pos - headerCount + 1;
                if (posInList % 2 != 0) {
                    outRect.right = DensityUtils.dp2px(2.5f);
                } else {
                    outRect.left = DensityUtils.dp2px(2.5f);
                }
                outRect.bottom = DensityUtils.dp2px(5f);
            }
        }
    };


    private Observer<HomeViewModel.HomePage2> dataObserver = new Observer<HomeViewModel.HomePage2>() {
        @Override
        public void onChanged(@Nullable HomeViewModel.HomePage2 t) {
            onHomePageChanged(t);
        }

        // Every header result clears the filter state and stops a running refresh. Only a
        // successful, non-empty result replaces the adapter items; an empty one leaves the
        // previous items shown.
        public void onHomePageChanged(HomeViewModel.HomePage2 t) {
            resetFilterState();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (t.response.success) {
                if (!EmptyUtils.isEmpty3(t.response.data)) {
                    bindListData(t);
                    // Ends the loader's current load and does not mark the list as finished, so
                    // goods paging can continue.
                    pageLoader.finishLoad(false);
                }

            } else {
                int code = t.response.error.code;
            }
        }
    };

    /**
     * headerCount is taken right after binding, before any goods are appended, so it counts header
     * items only.
     */
    private void bindListData(HomeViewModel.HomePage2 t) {
        adapter.setItems(t.items);
        this.listData = t;
        this.headerCount = t.items == null ? 0 : listData.items.size();
    }

    // The first page replaces the previously loaded goods, later pages are appended
    private void appendGoods(MarketListViewModel.ListGoodsResult result) {
        List<GoodsItem> data = result.response.data;
        // Page 1 stops any fling and jumps back to the options row, so the swapped goods appear
        // just below it.
        if (pageNo == 1) {
            recyclerView.stopScroll();
            int position = stickyPosition;
            if (position > 0) {
                recyclerView.scrollToPosition(position);
            }
            // Removes the previous goods from the shared list before adding the new ones;
            // goodsList is kept equal to the goods part of that list.
            listData.items.removeAll(goodsList);
            goodsList.clear();
            goodsList.addAll(data);
            listData.items.addAll(data);
            adapter.notifyDataSetChanged();
            // Passing false keeps paging open after a first page.
            pageLoader.finishLoad(false);
        } else {
            // The size before appending is where the new range starts. For example, 20 items plus
            // 10 goods are notified as inserted at positions 20 to 29.
            int size = listData.items.size();
            if (!EmptyUtils.isEmpty3(data)) {
                goodsList.addAll(data);
                listData.items.addAll(data);
                adapter.notifyItemRangeInserted(size, data.size());
            }
            // An empty later page passes true and a non-empty one passes false.
            pageLoader.finishLoad(EmptyUtils.isEmpty3(data));
        }
    }

    private LoadMoreHelper2.OnPageLoadListener pageLoadListener = new LoadMoreHelper2.OnPageLoadListener() {
        @Override
        public void onPageLoad(int pageIndex) {
            pageNo = pageIndex;
            loadGoods();
        }
    };

    @Override
    public void onFilterReset() {
        pageNo = 1;
        pageLoader.reset();
        filterCondition = null;
        EventTracker.create().setPageName("request")
                .addProperty("bizpara", "categoryid=" + intentCategoryId + "&categoryname=" + intentCategoryTitle)
                .addProperty("pn", pageNo)
                .addProperty("tabid", currentTab.getId())
                .addProperty("tabname", currentTab.getName())
                .send();
        filterViewModel.loadGoodsPage(currentTab.getId(),categoryId, pageNo,orderBy,sortOrder);
    }

    @Override
    public void onFilterApplied(PriceRangeFilter filter) {
        pageNo = 1;
        pageLoader.reset();
        filterCondition = filter;
        filterViewModel.loadGoodsWithFilter(currentTab.getId(),categoryId, pageNo, filter,orderBy,sortOrder);
    }

    // 筛选
    private void loadGoods() {
        // Before any tab is chosen, page requests are dropped.
        if (currentTab != null) {
            if(filterCondition == null) {
                filterViewModel.loadGoodsPage(currentTab.getId(), categoryId, pageNo, orderBy, sortOrder);
            }else{
                filterViewModel.loadGoodsWithFilter(currentTab.getId(), categoryId, pageNo, filterCondition,orderBy,sortOrder);
            }
        }
    }

    private TabLayout.OnTabSelectedListener tabScrollListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            if (listData == null || listData.tags == null) {
                return;
            }
            // The tab position is used as an index into listData.tags, so the tabs must have been
            // built from that same list.
            NamedItem tabScrollTab = listData.tags.get(position);
            // Compares by reference against the NamedItem last chosen in tabSelectListener.
            if (tabScrollTab == currentTab) {
                return;
            }
            if (currentHolder != null) {
                currentHolder.categoryOptionsView.setSelectedTab(position);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private TabLayout.OnTabSelectedListener tabSelectListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            if (listData == null || listData.tags == null) {
                return;
            }
            NamedItem tempCategory = listData.tags.get(position);
            if (tempCategory == currentTab) {
                return;
            }
            tabPosition = position;
            // 切换tab位移初始化处理
            currentTab = tempCategory;
            pageNo = 1;
            sortOrder = 0;
            orderBy = OrderBy.DEFAULT.get();
            filterCondition = null;
            resetFilterState();
            // 切换tab数据埋点
            EventTracker.create().setPageName("click_tab")
                    .addProperty("bizpara", "categoryid=" + categoryId + "&categoryname=" + categoryTitle)
                    .addProperty("position", position + 1)
                    .addProperty("banner_id", tempCategory.getId())
                    .addProperty("tabid", tempCategory.getId())
                    .addProperty("tabname", tempCategory.getName())
                    .send();
            // The inline row may not be bound yet, so only the floating row is updated
            // unconditionally.
            if (currentHolder != null && currentHolder.categoryOptionsView != null) {
                currentHolder.categoryOptionsView.selectDefaultSort();
            }
            productOptionsView.selectDefaultSort();
            pageLoader.reset();
            loadGoods();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private GoodsBinder.GoodsItemClickListener goodsClickListener = new GoodsBinder.GoodsItemClickListener() {
        @Override
        public void onItemClick(GoodsBinder.GoodsGridHolder holder, int position, GoodsItem item) {
            EventTracker.create().setPageName("click_list")
                    .addProperty("bizpara", "categoryid=" + intentCategoryId + "&categoryname=" + intentCategoryTitle)
                    .addProperty("itemid", item.getObjectId())
                    .addProperty("pos", position + 1)
                    .addProperty("pvid", item.getPvid())
                    .addProperty("tabid", currentTab.getId())
                    .addProperty("tabname", currentTab.getName())
                    .send();
            Router.getInstance().goodsDetail(item.getObjectId()).start(getHostActivity());
        }
    };

    /**
     * Binder
     */

    public class CategoryBlock2Binder extends BlockListAdapter {

        /**
         * The three block binders differ only in layout and share blockClickListener;
         * headerTypeFactory picks among them by card count.
         */
        public CategoryBlock2Binder() {
            super(blockClickListener, R.layout.homepage_item_category_block_2);
        }
    }

    public class CategoryBlock3Binder extends BlockListAdapter {

        public CategoryBlock3Binder() {
            super(blockClickListener, R.layout.homepage_item_category_block_3);
        }
    }

    public class CategoryBlock4Binder extends BlockListAdapter {

        public CategoryBlock4Binder() {
            super(blockClickListener, R.layout.homepage_item_category_block_4);
        }
    }

    // Block count of the first card list in the page, 0 if there is none
    private int getBlockStyleId() {
        // For example, a first CardList with 3 cards gives 3. If that list is empty the result
        // stays 0, and the loop still stops at that first CardList.
        int block_id = 0;
        if (!EmptyUtils.isEmpty3(listData.items)) {
            for (Object obj : listData.items) {
                if (obj instanceof CardList) {
                    CardList cardList = (CardList) obj;
                    if (!EmptyUtils.isEmpty3(cardList.getItems())) {
                        block_id = cardList.getItems().size();
                    }
                    break;
                }
            }
        }
        return block_id;
    }

    /**
     * Type 0 uses the activity banner layout, which sends no click event; any other type uses
     * BannerBinder, which sends click_banner.
     */
    private ItemTypeResolver<BannerList> bannerTypeFactory = new ItemTypeResolver<BannerList>() {

        @Override
        protected Class<? extends ViewHolderProvider> mapToViewClass(BannerList item) {
            if (item.getType() == 0) {
                return ActivityBannerBinder.class;
            }
            return BannerBinder.class;
        }
    };

    private ItemTypeResolver<CardList> headerTypeFactory = new ItemTypeResolver<CardList>() {

        @Override
        protected Class<? extends ViewHolderProvider> mapToViewClass(CardList item) {
            // Exactly 3 cards use the 3-block layout and exactly 4 use the 4-block layout; any
            // other count, such as 1, 2 or 5, falls back to the 2-block layout.
            if (item.getItems().size() == 3) {
                return CategoryBlock3Binder.class;
            } else if (item.getItems().size() == 4) {
                return CategoryBlock4Binder.class;
            } else {
                return CategoryBlock2Binder.class;
            }
        }
    };

    private ItemTypeResolver<GoodsItem> goodsTypeFactory = new ItemTypeResolver<GoodsItem>() {

        // Every good resolves to the same binder.
        @Override
        protected Class<? extends ViewHolderProvider> mapToViewClass(GoodsItem item) {
            return GoodsBinder.class;
        }
    };

    private BlockListAdapter.BlockClickListener blockClickListener = new BlockListAdapter.BlockClickListener() {
        @Override
        public void onBlockClick(int listPosition, int blockPosition, CardItem item, CardList cardList) {
            // block_id is the 1-based block index. style_id comes from getBlockStyleId, which
            // reads the first CardList on the page, not the cardList argument.
            EventTracker.create().setPageName("click_block")
                    .addProperty("bizpara", "categoryid=" + categoryId + "&categoryname=" + categoryTitle)
                    .addProperty("block_id", blockPosition + 1)
                    .addProperty("style_id", getBlockStyleId()).send();
            // Opens the card's destination by its type and address.
            Router.getInstance().open(item.getType(), item.getAddr()).start(getHostActivity());
        }
    };

    @Override
    protected void initData() {
    }

    // banner
    public class ActivityBannerBinder extends ViewHolderProvider<BannerList, ActivityBannerViewHolder> {

        @Override
        public ActivityBannerViewHolder onCreateViewHolder(ViewGroup parent) {
            // Inflates the activity banner layout; binding just hands the banner items to the
            // holder.
            return new ActivityBannerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homepage_item_activity_banner_new, parent, false));
        }

        @Override
        public void onBindViewHolder(ActivityBannerViewHolder holder, BannerList item) {
            holder.bindBanners(item.getItems());
        }
    }

    /**
     * Holds a horizontal banner list with its own adapter and an indicator. Tapping an image opens
     * its route without sending an event.
     */
    class ActivityBannerViewHolder extends RecyclerView.ViewHolder {

        BannerRecyclerAdapter bannerAdapter;
        BannerRecycleView bannerRecycleView;
        SimpleIndicator indicator;

        public ActivityBannerViewHolder(View itemView) {
            super(itemView);
            this.bannerAdapter = new BannerRecyclerAdapter();
            this.bannerAdapter.registerProvider(BannerItem.class, new ViewHolderProvider<BannerItem, ImageViewHolder>() {

                @Override
                public ImageViewHolder onCreateViewHolder(ViewGroup parent) {
                    return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.homepage_item_image_new, parent, false));
                }

                @Override
                public void onBindViewHolder(ImageViewHolder holder, BannerItem item) {
                    holder.bindImage(item);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.getInstance().open(item.getType(), item.getAddr()).start(getHostActivity());
                        }
                    });
                }
            });
            this.bannerRecycleView = itemView.findViewById(R.id.recyclerView);
            // Horizontal and not reversed, so banners scroll side by side.
            this.bannerRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            this.indicator = itemView.findViewById(R.id.indicator);
            this.bannerRecycleView.setAdapter(this.bannerAdapter);
        }

        public void bindBanners(List<BannerItem> items) {
            // The count is captured per bind for the loop listener. The modulo maps a looped
            // position onto an indicator: with 3 banners, position 7 selects indicator 1.
            int bannerCount = items == null ? 0 : items.size();
            this.bannerAdapter.setItems(items);
            // A new listener is set on every bind, so a recycled holder uses the current banner
            // count.
            this.bannerRecycleView.setOnRecycleListener(new BannerRecycleView.OnLoopListener() {
                @Override
                public void onLoop(BannerRecycleView recycleView, int position) {
                    if(position != -1) {
                        indicator.setSelectedIndicator(position % bannerCount);
                    }
                }
            });

            if (indicator != null) {
                indicator.clearIndicators();
                indicator.createIndicators(bannerCount);
                // The indicator is hidden when there are 0 or 1 banners.
                indicator.setVisibility(bannerCount <= 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    public class BannerBinder extends ViewHolderProvider<BannerList, BannerViewHolder> {

        @Override
        public BannerViewHolder onCreateViewHolder(ViewGroup parent) {
            // Inflates the standard banner layout; binding hands the items to BannerViewHolder.
            return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homepage_item_banner_new, parent, false));
        }

        @Override
        public void onBindViewHolder(BannerViewHolder holder, BannerList item) {
            holder.bindBanners(item.getItems());
        }
    }

    /**
     * Works like the activity banner holder, but taps also send a click_banner event. The count
     * field is shared by the click and loop listeners and updated on each bind.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        BannerRecyclerAdapter bannerAdapter;
        BannerRecycleView bannerRecycleView;
        SimpleIndicator indicator;
        int count;
        LinearLayoutManager layoutManager;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.bannerAdapter = new BannerRecyclerAdapter();
            // Load-more is turned off because the banner adapter only shows the given banners.
            this.bannerAdapter.setLoadMoreEnabled(false);
            this.bannerAdapter.registerProvider(BannerItem.class, new ViewHolderProvider<BannerItem, ImageViewHolder>() {

                @Override
                public ImageViewHolder onCreateViewHolder(ViewGroup parent) {
                    return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.homepage_item_banner_item, parent, false));
                }

                @Override
                public void onBindViewHolder(ImageViewHolder holder, BannerItem item) {
                    holder.bindImage(item);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.create().setPageName("click_banner")
                                    .addProperty("bizpara", "categoryid=" + categoryId + "&categoryname=" + categoryTitle)
                                    .addProperty("banner_id", item.getId())
                                    .addProperty("pos", holder.getAdapterPosition() % count + 1)
                                    .send();
                            Router.getInstance().open(item.getType(), item.getAddr()).start(getHostActivity());
                        }
                    });
                }
            });
            this.bannerRecycleView = itemView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            this.bannerRecycleView.setLayoutManager(layoutManager);

            this.indicator = itemView.findViewById(R.id.indicator);
            this.bannerRecycleView.setAdapter(this.bannerAdapter);
        }

        public void bindBanners(List<BannerItem> items) {
            // Stored in the field so that both the click listener and the loop listener use the
            // current bind's size.
            count = items == null ? 0 : items.size();
            this.bannerAdapter.setItems(items);
            this.bannerRecycleView.setOnRecycleListener(new BannerRecycleView.OnLoopListener() {
                @Override
                public void onLoop(BannerRecycleView recycleView, int position) {
                    if(position != -1) {
                        indicator.setSelectedIndicator(position % count);
                    }
                }
            });

            if (indicator != null) {
                indicator.clearIndicators();
                indicator.createIndicators(count);
                // Hides the indicator for 0 or 1 banners.
                indicator.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Binds an ImageLink as a full-width image whose aspect ratio comes from the picture's own
     * width and height; taps go to the given listener.
     */
    public static class CustomActivityBinder extends ViewHolderProvider<ImageLink, CustomActivityBinder.CustomActivityViewHolder> {

        OnActivityClickListener listener;

        public CustomActivityBinder(OnActivityClickListener onActivityClickListener) {
            this.listener = onActivityClickListener;
        }

        @Override
        public CustomActivityViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_new_user_custom_activity_item, parent, false);
            return new CustomActivityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomActivityViewHolder holder, final ImageLink activity) {
            // Builds a "width:height" ratio such as "750:300" on the constraints cloned at holder
            // creation, then applies them back to the item layout.
            holder.constraintSet.setDimensionRatio(R.id.image, activity.getPic().getWidth() + ":" + activity.getPic().getHeight());
            holder.constraintSet.applyTo((ConstraintLayout) holder.itemView);

            int screenWidth = ScreenUtil.getScreenWidth();
            // Requests a thumbnail sized to the screen width and a quarter of it; for example,
            // 1080 wide asks for 1080 by 270.
            ImageLoader.with(holder.itemView.getContext())
                    .loadThumbnail(activity.getPic().getMediaUrl(), screenWidth, (int) (screenWidth/4F), false)
                    .error(R.drawable.homepage_ic_default)
                    .into(holder.imageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing.
                    if (listener != null) {
                        listener.onActivityClick(activity.getType(), activity.getAddr());
                    }
                }
            });
        }

        /**
         * Copies the layout's constraints once, so each bind only changes the image ratio before
         * reapplying them.
         */
        private static class CustomActivityViewHolder extends RecyclerView.ViewHolder {


            ConstraintSet constraintSet;
            ImageView imageView;

            public CustomActivityViewHolder(View itemView) {
                super(itemView);
                constraintSet = new ConstraintSet();
                constraintSet.clone((ConstraintLayout) itemView);
                imageView = itemView.findViewById(R.id.image);
            }
        }

        /**
         * Receives the route type and address of a tapped activity image.
         */
        public interface OnActivityClickListener {

            void onActivityClick(int type, String addr);
        }
    }

    private CustomActivityBinder.OnActivityClickListener customActivityClickListener = new CustomActivityBinder.OnActivityClickListener() {
        @Override
        public void onActivityClick(int type, String addr) {
            // Opens the tapped image's destination from the host activity.
            Router.getInstance().open(type, addr).start(getHostActivity());
        }
    };

    /**
     * Image holder used by both banner binders; each binder inflates its own item layout, which
     * contains the image view.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
        }

        /**
         * Resolves the cover into a URL before loading and shows the default drawable if loading
         * fails.
         */
        public void bindImage(BannerItem item) {
            ImageLoader.with(imageView.getContext())
                    .load(ImageUrlHelper.resolveUrl(item.getCover()))
                    .error(R.drawable.homepage_ic_default)
                    .into(imageView);
        }
    }


}
