/*
 * Shows a two-column staggered grid of home items for one tab, fills it page by page from
 * RecommendCraftsViewModel, and reports which items are on screen. initArguments keeps the tab
 * index, id and name. initViews builds the grid, adapter, load-more helper, spacing decoration and
 * scroll listeners, and attaches the LiveData observer. The first onResume calls loadData, which
 * resets paging and refreshes. Each emission reaches dataObserver, which replaces the list on the
 * first page and appends on later pages. Exposure reports go out when scrolling stops and after a
 * first page is shown.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.image.PreloadScrollListener;
import cc.zenbefen.dongjia.homepage.image.TopicPreloadProvider;
import cc.zenbefen.dongjia.homepage.image.TopicSizeProvider;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.viewmodel.RecommendCraftsViewModel;
import cc.zenbefen.dongjia.homepage.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.homepage.widget.RecyclerHost;
import cc.zenbefen.dongjia.homepage.widget.adapter.RecommendGoodsAdapter;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeLivingFragment extends BaseFragmentX implements RecyclerHost {

    public static final String KEY_TAB_INDEX = "tabIndex";
    public static final String KEY_TAB_ID = "tabId";
    public static final String KEY_TAB_NAME = "tabName";

    /**
     * With an empty bundle, initArguments finds none of the keys, so the tab fields stay 0, 0 and
     * null and are sent that way with every exposure event.
     */
    public static HomeLivingFragment newInstance () {
        Bundle args = new Bundle();
        HomeLivingFragment fragment = new HomeLivingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The three values are read back in initArguments and added to every exposure event as tabId,
     * tabIndex and tabName.
     */
    public static HomeLivingFragment newInstanceForTab (int index, long tabId, String tabName) {
        Bundle args = new Bundle();

        HomeLivingFragment fragment = new HomeLivingFragment();
        args.putInt(KEY_TAB_INDEX, index);
        args.putLong(KEY_TAB_ID, tabId);
        args.putString(KEY_TAB_NAME, tabName);
        fragment.setArguments(args);

        return fragment;
    }

    private RecyclerView recyclerView;

    private StaggeredGridLayoutManager layoutManager;

    private RecommendGoodsAdapter adapter;

    /**
     * Both sizes are resolved once, from application resources, when the fragment is constructed.
     * itemMargin is the left/right inset of every row, and itemMarginBottom is the vertical gap
     * between items.
     */
    public final int itemMargin = AppContext.getApplication().getResources
            ().getDimensionPixelSize(R.dimen.homepage_preference_margin);
    private int itemMarginBottom = AppContext.getApplication().getResources().getDimensionPixelSize(
            R.dimen.homepage_preference_margin_bottom);

    private RecommendCraftsViewModel viewModel;
    private LoadMoreHelper2 loadMoreHelper;
    private TopicPreloadProvider exposureTracker;

    private int tabIndex;
    private long tabIdValue;
    private String tabName;

    /**
     * Set on the first onResume so that later resumes keep the loaded list instead of refreshing
     * it again.
     */
    private boolean dataRequested = false;

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initArguments (Bundle args) {
        super.initArguments(args);

        // A missing bundle leaves the tab fields at their defaults instead of failing.
        if (args != null) {
            this.tabIndex = args.getInt(KEY_TAB_INDEX);
            this.tabIdValue = args.getLong(KEY_TAB_ID);
            this.tabName = args.getString(KEY_TAB_NAME);
        }
    }

    @Override
    protected void initViewModel (ViewModelProvider provider) {
        viewModel = provider.get(RecommendCraftsViewModel.class);
    }

    private TopicSizeProvider itemStore;

    /**
     * viewModel must already be set when this runs, because the observer is attached to its
     * productLiveData here.
     */
    @Override
    protected void initViews (View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout does not move items to close column gaps by itself.
        // scrollListener calls invalidateSpanAssignments near the top to do that.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        Bundle args = getArguments();
        adapter = new RecommendGoodsAdapter(this);

        recyclerView.setAdapter(adapter);

        // The helper drives paging: its listener calls loadMore, and dataObserver tells it when
        // each page has finished.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        loadMoreHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        loadMoreHelper.setOnPageLoadListener(loadMoreListener);

        viewModel.productLiveData.observe(this, dataObserver);
        recyclerView.addItemDecoration(itemDecoration);
        // No item animator, so setItems and addItems show their changes without running change
        // animations.
        recyclerView.setItemAnimator(null);

        // 构造预加载
        itemStore = new TopicSizeProvider();
        exposureTracker = new TopicPreloadProvider();
        exposureTracker.setFragment(this);
        PreloadScrollListener preloadScrollListener = new PreloadScrollListener<>(Glide.with(this), exposureTracker, itemStore, 4);
        recyclerView.addOnScrollListener(preloadScrollListener);
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
    }

    /**
     * The helper is reset before refreshing, so viewModel.isFirstPage steers the next emission
     * into the replace branch of dataObserver.
     */
    private void loadData () {
        if (loadMoreHelper != null) {
            loadMoreHelper.reset();
        }
        viewModel.refresh();
    }

    @Override
    public int getLayoutId () {
        return R.layout.homepage_view_pager_recycler;
    }

    /**
     * Builds a comma-joined list of the goods ids in the visible range, and a second list of those
     * ids whose item has a billboard tag. For example, with a visible range of 3..5 and five
     * items, only positions 3 and 4 are used. If their ids are 11 and 12, the result is "11,12".
     */
    private void reportExposure () {
        if (adapter == null) {
            return;
        }

        int[] itemRange = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        // -1 at either end means no item is visible, so nothing is reported.
        if (itemRange[0] == -1 || itemRange[1] == -1) {
            return;
        }

        List<HomeItem> items = adapter.getItems();

        if (items == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        StringBuilder billOardBuilder = new StringBuilder();
        for (int i = itemRange[0]; i <= itemRange[1]; i++) {
            // Positions outside the item list are skipped so that get() cannot throw.
            if (i < 0 || i >= items.size()) {
                continue;
            }

            HomeItem item = items.get(i);
            builder.append(item.getGoodsId()).append(",");
            if (!TextUtils.isEmpty(item.getBillboardTag())) {
                billOardBuilder.append(item.getGoodsId()).append(",");
            }
        }

        String goodsIds = builder.toString();
        // Drops the trailing comma: "11,12," becomes "11,12".
        if (builder.length() > 0) {
            goodsIds = builder.substring(0, builder.length() - 1);
        }

        String billOardIds = billOardBuilder.toString();
        if (billOardBuilder.length() > 0) {
            billOardIds = billOardBuilder.substring(0, billOardBuilder.length() - 1);
        }
        EventTracker tracker = EventTracker.create().setPageName("display");
        if (!TextUtils.isEmpty(goodsIds)) {
            tracker = tracker.addProperty("", goodsIds);
        }

        if (!TextUtils.isEmpty(billOardIds)) {
            tracker = tracker.addProperty("chart_iid", billOardIds);
        }

        // Tab fields are always attached, but the event is only sent when at least one id was
        // collected.
        tracker.addProperty("tabId", tabIdValue);
        tracker.addProperty("tabIndex", tabIndex);
        tracker.addProperty("tabName", tabName);
        // Every billboard id is also in goodsIds, so in practice this sends whenever any visible
        // item was read.
        if ((goodsIds != null && goodsIds.length() > 0) || (billOardIds != null && billOardIds.length() > 0)) {
            tracker.send();
        }
    }

    /**
     * For data rows when there are two spans, each item gets itemMargin on both sides and
     * itemMarginBottom below. Only positions 0 and 1, the first item in each column, also get
     * itemMarginBottom on top. For example, pos 1 gets a top offset while pos 2 gets 0. Positions
     * at or beyond getDataCount get side margins only.
     */
    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets (@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            int spanCount = layoutManager.getSpanCount();
            // The cast assumes the staggered layout manager set in initViews. getSpanIndex is -1
            // while no span is assigned yet.
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

            int itemNum = adapter == null ? 0 : adapter.getDataCount();

            //top 和 bottom 由于StaggeredGridLayoutManager的特异性，只能通过瀑布流首位item设置顶部margin，其他item设置底部margin，才能达到所有item top/bottom间隔一致
            if (pos >= 0 && pos < itemNum && spanCount == 2) {
                if (spanIndex != -1) {
                    outRect.left = itemMargin;
                    outRect.right = itemMargin;
                    outRect.bottom = itemMarginBottom;
                }

                if (pos > 1) {
                    outRect.top = 0;
                } else {
                    outRect.top = itemMarginBottom;
                }
            } else {
                outRect.left = itemMargin;
                outRect.right = itemMargin;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled (@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged (@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // When scrolling stops, index receives the first fully visible position of each
            // column. If the grid is back at its top, span assignments are redone to close gaps
            // left by GAP_HANDLING_NONE. Exposure is then reported for what settled on screen.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int[] index = new int[2];

                layoutManager.findFirstCompletelyVisibleItemPositions(index);
                if (index[0] == 0 || index[1] == 1) {
                    layoutManager.invalidateSpanAssignments();
                }

                reportExposure();
            }
        }
    };

    private final Observer<java.util.List<HomeItem>> dataObserver = new Observer<List<HomeItem>>() {
        @Override
        public void onChanged (@Nullable List<HomeItem> items) {
            handleData(items);
        }

        // On the first page, an empty result shows the empty state and leaves the adapter as it
        // was. Otherwise the list is replaced and exposure is reported at once. On later pages,
        // items are appended. An empty later page is the only case that passes true to finishLoad.
        public void handleData (List<HomeItem> items) {
            if (adapter == null) {
                return;
            }

            if (viewModel.isFirstPage()) {
                if (items == null || items.isEmpty()) {
                    loadMoreHelper.showEmpty();
                    return;
                }
                adapter.setItems(items);
                loadMoreHelper.finishLoad(false);
                reportExposure();
            } else {
                if (items == null || items.isEmpty()) {
                    loadMoreHelper.finishLoad(true);
                    return;
                }
                adapter.addItems(items);
                loadMoreHelper.finishLoad(false);
            }
        }
    };

    private final LoadMoreHelper2.OnPageLoadListener loadMoreListener = new LoadMoreHelper2.OnPageLoadListener() {
        @Override
        public void onPageLoad (int i) {
            if (adapter != null) {
                viewModel.loadMore();
            }
        }
    };

    @Override
    public void onResume () {
        super.onResume();
        if (!dataRequested) {
            dataRequested = true;
            loadData();
        }
    }

    @NonNull
    @Override
    public RecyclerView getRecyclerView () {
        return recyclerView;
    }

    @Override
    public void reload () {
        if (recyclerView != null && recyclerView.isAttachedToWindow() &&
                layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }
}
