/*
 * Lists the goods of one child category in a two-column grid, with sort buttons, a filter panel
 * and paging on scroll. The arguments carry the child and parent category ids. The fragment
 * observes the MarketViewModel goods LiveData for the child id, and every request goes through the
 * view model and comes back through onPageLoaded, whether it comes from lazy load, a sort tap, a
 * filter change or scrolling near the end. onPageLoaded replaces or extends the shared items list,
 * appends one load status footer, sets the status layout and refreshes the filter indicator. A
 * ScrollBlocker lock allows one paging request at a time, and its enabled flag records whether the
 * last page returned data.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.FilterGroup;
import cc.zenbefen.dongjia.homepage.datamodel.GoodsItem;
import cc.zenbefen.dongjia.homepage.datamodel.OrderBy;
import cc.zenbefen.dongjia.homepage.datamodel.PriceRangeFilter;
import cc.zenbefen.dongjia.homepage.util.ScrollBlocker;
import cc.zenbefen.dongjia.homepage.viewmodel.MarketViewModel;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.FooterBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.ListStatusViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.SimpleGoodsBinder;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CategroyProductFragment extends BaseFragment implements GoodsFilterFragment.FilterCallback
{
    RecyclerView recyclerView;
    MultiTypeAdapter adapter;

    private MarketViewModel viewModel;
    private static final String KEY_CID = "cid";
    private static final String KEY_CHILD_CID = "child_cid";
    private static final String KEY_CHILD_TITLE = "child_title";
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    /**
     * sortOrder 0 shows the ascending price icon and 1 the descending one; pageNumber is the page
     * last requested and restarts at 1 on every sort or filter change.
     */
    private int sortType, sortOrder, pageNumber;
    private TextView defaultSortView, dateSortView, priceSortView;
    private ImageView priceSortIcon;
    private StatusLayout statusLayout;
    private View sortLayout;
    private View filterButton;
    private TextView filterText;
    private long childCid;
    private long cid;
    /**
     * Filter chosen in the filter panel. While it is non-null, paging asks for filtered goods; a
     * reset sets it back to null.
     */
    private PriceRangeFilter filterParams;
    private ImageView filterIcon;
    private SimpleGoodsBinder.GoodsClickListener itemClickListener = new SimpleGoodsBinder.GoodsClickListener() {
        @Override
        public void onGoodsClick(MultiTypeAdapter adapter, SimpleGoodsBinder.GoodsCardHolder holder, int position, GoodsItem goods) {
            // The category id and name come from the host activity's intent extras, while the tab
            // id and name come from this fragment's arguments; the position is sent 1-based, so
            // adapter position 0 is reported as pos 1.
            EventTracker.create()
                    .setPageName("click_list")
                    .addProperty("bizpara", "categoryid=" + getActivity().getIntent().getLongExtra("intent_key_cid", 0L) + "&categoryname=" + getActivity().getIntent().getStringExtra("intent_key_title"))
                    .addProperty("itemid", goods.getObjectId())
                    .addProperty("pos", position + 1)
                    .addProperty("pvid", goods.getPvid())
                    .addProperty("tabid", getArguments().getLong(KEY_CHILD_CID, 0))
                    .addProperty("tabname", getArguments().getString(KEY_CHILD_TITLE))
                    .send();
            Router.getInstance().buildGoodsDetail(goods.getObjectId())
                    .navigate(getHostActivity());
        }
    };
    /**
     * Locked means a page request is in flight. Enabled means the last response carried data, so
     * more pages may follow.
     */
    private ScrollBlocker pagingHelper = new ScrollBlocker();
    /**
     * List shared with the adapter through setItems; it holds goods items plus a load status
     * footer at the end.
     */
    private Items items = new Items();

    public static CategroyProductFragment newInstance(long child_cid, String child_title, long cid) {
        CategroyProductFragment fragment = new CategroyProductFragment();

        Bundle args = new Bundle();
        args.putLong(KEY_CHILD_CID, child_cid);
        args.putLong(KEY_CID, cid);
        args.putString(KEY_CHILD_TITLE, child_title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_category_product_fragment;
    }

    @Override
    protected void readArguments(@NonNull Bundle arguments) {
        super.readArguments(arguments);
        // Missing ids default to 0.
        childCid = arguments.getLong(KEY_CHILD_CID, 0);
        cid = arguments.getLong(KEY_CID, 0);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        super.initViewModel(viewModelProvider);

        viewModel = viewModelProvider.get(MarketViewModel.class);

        // Observed with the fragment as owner, so results are delivered only while the fragment is
        // started.
        viewModel.getGoodsLive(getArguments().getLong(KEY_CHILD_CID))
                .observe(this, this::onPageLoaded);
    }

    @Override
    protected void onViewModelCreated(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void onPrepareData() {
    }

    private void onPageLoaded(MarketViewModel.MarketGoodsResult goodsResult) {
        // Each response first releases the lock and disables paging; only a successful response
        // with non-null data enables paging again, so an error or null data ends up with the
        // NO_MORE footer.
        pagingHelper.unlock();
        pagingHelper.setEnabled(false);
        sortLayout.setVisibility(View.VISIBLE);

        if (goodsResult.response.success) {
            if (goodsResult.response.data != null) {
                pagingHelper.setEnabled(true);
                renderPage(goodsResult);
            }
        } else {
            int code = goodsResult.response.error.code;
        }
        // Swaps the old footer for LOADING when more pages may follow and NO_MORE otherwise;
        // nothing is added when items is empty.
        updateLoadStatus(items, pagingHelper.isEnabled());

        // Checked after the footer step, which adds nothing to an empty list, so an empty or
        // failed first load leaves items empty and selects status 2.
        if (EmptyUtils.isEmpty3(items)) {
            statusLayout.setStatus(2);
        } else {
            statusLayout.setStatus(1);
        }
        updateFilterState();
    }

    private void updateFilterState() {
        // Reads the current filter value once instead of observing it, so the indicator reflects
        // whatever the view model holds when a page arrives.
        MarketViewModel.MarketFilterResult filterResult = viewModel.getFilterLive(childCid).getValue();
        if (filterResult == null) {
            filterText.setTextColor(Color.parseColor("#999999"));
            filterIcon.setImageResource(R.drawable.homepage_icon_filter_off);
        } else {
            // The indicator is on when either price bound is non-empty or any option is selected;
            // for example, a minimum of "100" with an empty maximum counts as active.
            if (!filterResult.sortGroup.getMinValue().equals("") || !filterResult.sortGroup.getMaxValue().equals("") || hasActiveFilter(filterResult.filterGroup)) {
                filterText.setTextColor(Color.parseColor("#333333"));
                filterIcon.setImageResource(R.drawable.homepage_icon_filter_on);
            } else {
                filterText.setTextColor(Color.parseColor("#999999"));
                filterIcon.setImageResource(R.drawable.homepage_icon_filter_off);
            }
        }
    }

    /**
     * Returns false for a null group or a null option list, and true as soon as one selected
     * option is found.
     */
    private boolean hasActiveFilter(FilterGroup filterGroup) {
        if (filterGroup != null && filterGroup.getValues() != null)
        {
            for (FilterGroup.FilterOption option : filterGroup.getValues())
            {
                if (option.isSelected())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the first load status entry it finds, then appends the new one at the end, so each
     * call leaves a single footer in last place.
     */
    private void updateLoadStatus(List _items, boolean shouldContinueLoading) {
        if (_items == null || _items.isEmpty()) {
            return;
        }
        Iterator iterator = _items.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof ListStatusViewBinder.ListLoadStatus) {
                iterator.remove();
                break;
            }
        }
        if (shouldContinueLoading) {
            _items.add(ListStatusViewBinder.ListLoadStatus.LOADING);
        } else {
            _items.add(ListStatusViewBinder.ListLoadStatus.NO_MORE);
        }
    }

    private void renderPage(MarketViewModel.MarketGoodsResult goodsResult) {
        // A page index of 1 or below is a fresh load, so the items are replaced and pageNumber is
        // reset. For later pages every footer is removed before the new goods are appended, so the
        // goods stay contiguous and the footer can be re-added at the end.
        if (goodsResult.pageIndex <= 1) {
            pageNumber = 1;
            items.clear();
            items.addAll(goodsResult.response.data);
            adapter.notifyDataSetChanged();
        } else {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof ListStatusViewBinder.ListLoadStatus) {
                    iterator.remove();
                }
            }

            items.addAll(goodsResult.response.data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews(View root) {
        statusLayout = root.findViewById(R.id.statusLayout);
        sortLayout = root.findViewById(R.id.layout_sort);
        filterButton = root.findViewById(R.id.btnFilter);
        filterButton.setOnClickListener(this::onFilterClick);
        recyclerView = root.findViewById(R.id.rlContent);
        filterText = root.findViewById(R.id.tv_filter);
        filterIcon = root.findViewById(R.id.iv_filter);
        // Two columns; the span lookup below gives the last position, the footer, both columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the last item is the load status footer and spans both columns
                if(position == adapter.getItemCount() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Odd adapter positions, the right column, get 2.5dp on the left and even ones
                // 2.5dp on the right, forming a 5dp gutter; for example position 3 gets left
                // padding. The footer gets only the bottom gap.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == adapter.getItemCount() - 1) {
                    outRect.bottom = DensityUtils.dp2px(5f);
                } else {
                    if (pos % 2 != 0) {
                        outRect.left = DensityUtils.dp2px(2.5f);
                    } else {
                        outRect.right = DensityUtils.dp2px(2.5f);
                    }
                    outRect.bottom = DensityUtils.dp2px(5f);
                }
            }
        });
        adapter = new MultiTypeAdapter();
        adapter.register(GoodsItem.class, new SimpleGoodsBinder(itemClickListener));
        adapter.register(ListStatusViewBinder.ListLoadStatus.class, new FooterBinder());
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        initScrollLoading();
        initSortViews();
        // Status 3 stays until the first page arrives in onPageLoaded.
        statusLayout.setStatus(3);
    }

    private void onFilterClick(View view) {
        // Opens the filter panel for this child id in the layoutFilter container and registers
        // this fragment for the apply and reset callbacks.
        GoodsFilterFragment filterFragment = GoodsFilterFragment.newInstance(getArguments().getLong(KEY_CHILD_CID, 0));
        filterFragment.setCallback(this);
        FragmentUtils.replaceFragment(getFragmentManager(), R.id.layoutFilter, filterFragment, false, "searchResultFilter");
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Requests only when items is empty, so returning to a tab that already shows goods does
        // not reload it; pageNumber is reset either way.
        pageNumber = 1;
        if (EmptyUtils.isEmpty3(items)) {
            requestPage(sortType, sortOrder, pageNumber);
        }
    }

    private void initSortViews() {
        defaultSortView = getView().findViewById(R.id.tv_sort_default);
        dateSortView = getView().findViewById(R.id.tv_sort_date);
        priceSortView = getView().findViewById(R.id.tv_sort_price);
        priceSortIcon = getView().findViewById(R.id.icon_price_sort);

        defaultSortView.setOnClickListener(this::onDefaultSortClick);
        dateSortView.setOnClickListener(this::onDateSortClick);

        getView().findViewById(R.id.layout_sort_price).setOnClickListener(this::onPriceSortClick);
    }

    private void onDefaultSortClick(View view) {
        resetSortColors();
        defaultSortView.setTextColor(Color.parseColor("#333333"));
        // Tapping the already active default sort only recolors the buttons and sends neither a
        // request nor an event; sortOrder keeps its last price value and is reported with the
        // event.
        if (sortType != OrderBy.DEFAULT.get()) {
            applySort(OrderBy.DEFAULT.get());
            EventTracker.create()
                    .setPageName("click")
                    .addProperty("bizpara", "categoryid=" + getActivity().getIntent().getLongExtra("intent_key_cid", 0L) + "&categoryname=" + getActivity().getIntent().getStringExtra("intent_key_title"))
                    .addProperty("sortName", defaultSortView.getText().toString())
                    .addProperty("sortValue", sortOrder)
                    .addProperty("tabid", getArguments().getLong(KEY_CHILD_CID, 0))
                    .addProperty("tabname", getArguments().getString(KEY_CHILD_TITLE))
                    .send();
        }
    }

    private void onDateSortClick(View view) {
        resetSortColors();
        dateSortView.setTextColor(Color.parseColor("#333333"));
        // Same rule as the default sort: a repeated tap on the active date sort recolors only.
        if (sortType != OrderBy.DATE.get()) {
            applySort(OrderBy.DATE.get());
            EventTracker.create()
                    .setPageName("click")
                    .addProperty("bizpara", "categoryid=" + getActivity().getIntent().getLongExtra("intent_key_cid", 0L) + "&categoryname=" + getActivity().getIntent().getStringExtra("intent_key_title"))
                    .addProperty("sortName", dateSortView.getText().toString())
                    .addProperty("sortValue", sortOrder)
                    .addProperty("tabid", getArguments().getLong(KEY_CHILD_CID, 0))
                    .addProperty("tabname", getArguments().getString(KEY_CHILD_TITLE))
                    .send();
        }
    }

    private void onPriceSortClick(View view) {
        resetSortColors();
        priceSortView.setTextColor(Color.parseColor("#333333"));
        // toggles the direction when price sort is already active, otherwise starts ascending
        sortOrder = sortType == OrderBy.PRICE.get() ? (sortOrder == 0 ? 1 : 0) : 0;
        priceSortIcon.setImageResource(sortOrder == 0 ? R.drawable.homepage_icon_price_asc : R.drawable.homepage_icon_price_desc);
        // Unlike the other sort buttons, price always re-requests, because each tap on an active
        // price sort flips the direction.
        applySort(OrderBy.PRICE.get());

        EventTracker.create()
                .setPageName("click")
                .addProperty("bizpara", "categoryid=" + getActivity().getIntent().getLongExtra("intent_key_cid", 0L) + "&categoryname=" + getActivity().getIntent().getStringExtra("intent_key_title"))
                .addProperty("sortName", priceSortView.getText().toString())
                .addProperty("sortValue", sortOrder)
                .addProperty("tabid", getArguments().getLong(KEY_CHILD_CID, 0))
                .addProperty("tabname", getArguments().getString(KEY_CHILD_TITLE))
                .send();
    }

    private void resetSortColors() {
        defaultSortView.setTextColor(Color.parseColor("#999999"));
        priceSortView.setTextColor(Color.parseColor("#999999"));
        dateSortView.setTextColor(Color.parseColor("#999999"));
        priceSortIcon.setImageResource(R.drawable.homepage_icon_price_default);
    }

    private void applySort(Integer newSortType) {
        sortType = newSortType;
        // requestPage passes only the ids and the page index to reloadGoods, so the type and order
        // reach the view model only through this setSortOrder call.
        viewModel.setSortOrder(getArguments().getLong(KEY_CHILD_CID), sortOrder, sortType);
        pageNumber = 1;
        requestPage(sortType, sortOrder, 1);
    }

    private void initScrollLoading() {
        // The scroll listener calls loadNextPage when it decides more items are needed.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadNextPage));
    }

    private void loadNextPage() {
        // While a request is in flight, further scroll triggers are ignored until onPageLoaded
        // unlocks.
        if (pagingHelper.isLocked()) {
            return;
        }
        pagingHelper.lock();
        // pageNumber advances only while paging is enabled; after a failed or empty page the same
        // number is requested again, so with pageNumber at 3 and paging disabled, page 3 is
        // fetched once more.
        if (pagingHelper.isEnabled()) {
            pageNumber++;
        }
        // With a filter, the next page comes from loadGoodsWithFilter; without one, it goes
        // through requestPage and reloadGoods, which also sends a request event.
        if(filterParams != null) {
            viewModel.loadGoodsWithFilter(childCid, cid, pageNumber, filterParams);
        } else {
            requestPage(OrderBy.DEFAULT.get(), 0, pageNumber);
        }
    }

    private void requestPage(int sortType, int sortOrder, int pageIndex) {
        EventTracker.create()
                .setPageName("request")
                .addProperty("bizpara", "categoryid=" + getActivity().getIntent().getLongExtra("intent_key_cid", 0L) + "&categoryname=" + getActivity().getIntent().getStringExtra("intent_key_title"))
                .addProperty("pn", pageIndex)
                .addProperty("tabid", getArguments().getLong(KEY_CHILD_CID, 0))
                .addProperty("tabname", getArguments().getString(KEY_CHILD_TITLE))
                .send();
        // Sends the request event with the page index, then asks reloadGoods for that page of this
        // child and parent category.
        viewModel.reloadGoods(childCid, cid, pageIndex);
    }

    private void requestFilteredPage(int sortType, int sortOrder, int pageIndex) {
        EventTracker.create()
                .setPageName("request")
                .addProperty("bizpara", "categoryid=" + getActivity().getIntent().getLongExtra("intent_key_cid", 0L) + "&categoryname=" + getActivity().getIntent().getStringExtra("intent_key_title"))
                .addProperty("pn", pageIndex)
                .addProperty("tabid", getArguments().getLong(KEY_CHILD_CID, 0))
                .addProperty("tabname", getArguments().getString(KEY_CHILD_TITLE))
                .send();
        // Sends the same event as requestPage, but asks the view model through loadGoods.
        viewModel.loadGoods(childCid, cid, pageIndex);
    }

    @Override
    public void onFilterReset() {
        pageNumber = 1;
        filterParams = null;
        // With filterParams cleared, later paging goes through requestPage, while this first page
        // comes from loadGoods.
        requestFilteredPage(sortType, sortOrder, 1);
    }

    @Override
    public void onFilterApplied(PriceRangeFilter filterParams) {
        pageNumber = 1;
        this.filterParams = filterParams;
        // The filter stays in filterParams so that loadNextPage keeps applying it; no request
        // event is sent for this first filtered page.
        viewModel.loadGoodsWithFilter(childCid, cid, 1, filterParams);
    }
}
