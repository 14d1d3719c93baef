/*
 * Shows one market's content in a two-column grid of banners, sections, block groups, rows, links,
 * recommended ads and status rows, with pull-to-refresh, paging on scroll and a scroll-to-top
 * button. newInstance stores the market id in the arguments; onCreateView builds the view
 * hierarchy once and keeps it in rootView; onActivityCreated then registers the binders, fetches
 * the view model for that id, and starts observing and loading. The span lookup and the item
 * decoration both read adapter.getItems() by position, so they rely on the adapter's list matching
 * the rows the grid lays out. Clicks go through one inner listener that opens each target and, for
 * some, logs a market event.
 */
package cc.zenbefen.dongjia.homepage.view;

import androidx.lifecycle.ViewModelProvider;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.common.adapter.binder.BannerChildBinder;
import cc.zenbefen.dongjia.common.adapter.binder.CommonBannerBinder;
import cc.zenbefen.dongjia.common.adapter.binder.MarketBlock2Binder;
import cc.zenbefen.dongjia.common.adapter.binder.MarketBlock3Binder;
import cc.zenbefen.dongjia.common.adapter.binder.MarketBlock4Binder;
import cc.zenbefen.dongjia.common.widget.banner.LoopRecycleView;
import cc.zenbefen.dongjia.data.network.bean.homepage.RecommendItemSectionViewModel;
import cc.zenbefen.dongjia.data.repository.RepositoryFactory;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.data.vo.homepage.AdItem;
import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.MarketItem;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketBlock;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketBlockGroup;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketHeader;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketLink;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketRow;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketSection;
import cc.zenbefen.dongjia.homepage.MarketViewModel;
import cc.zenbefen.dongjia.homepage.ScrollToTopHelper;
import cc.zenbefen.dongjia.homepage.adapter.binder.AdItemBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.MarketLinkBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.MarketRowBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.MarketSectionBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.RecommendSectionBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.StatusBinder;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.live.homepage.view.BaseFragment;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class MarketContentFragment extends BaseFragment {

    /**
     * Argument key for the market id; getLong returns 0 if the key was never set.
     */
    public static final String KEY_TID = "key_tid";

    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.btn_top)
    View btnTop;

    private MarketAdapter adapter;
    private MarketViewModel viewModel;
    private MarketItemClickListener clickListener = new MarketItemClickListener();
    /**
     * Stays null unless the parent fragment implements ParentCallback.
     */
    private ParentCallback parentCallback;

    /**
     * marketId is unboxed for putLong, so it must not be null.
     */
    public static MarketContentFragment newInstance(Long marketId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TID, marketId);

        MarketContentFragment result = new MarketContentFragment();
        result.setArguments(bundle);
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPrepare();

        initAdapter();

        // getArguments must be non-null, which holds when the fragment was made by newInstance.
        long marketId = getArguments().getLong(KEY_TID);
        MarketViewModel.Factory factory = new MarketViewModel.Factory(RepositoryFactory.marketRepository(), marketId);
        // The provider is scoped to the activity and keyed by the id as a string, so fragments for
        // the same market in one activity share a view model: two fragments for market 12 both get
        // the instance stored under "12", while market 7 gets its own. The factory runs only when
        // no instance exists under that key.
        viewModel = new ViewModelProvider(getActivity(), factory).get(String.valueOf(marketId), MarketViewModel.class);
        viewModel.getData().observe(getViewLifecycleOwner(), this::onListResult);
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::onStatusChanged);

        viewModel.loadOnce();
    }

    /**
     * Same rules as the video list: a non-empty list replaces the items, an ERROR with no items
     * shows the error page, and everything else shows content. data must not be null for the
     * second check, and no toast is shown for an error message.
     */
    void onListResult(Resource data) {
        if(data != null && data.data != null && !((List) data.data).isEmpty()) {
            adapter.setItems((List) data.data);
            adapter.notifyDataSetChanged();
        }

        if(data.data != null && !((List) data.data).isEmpty()) {
            showContent();
        } else {
            if(data.status == Status.ERROR) {
                showError(R.string.network_error);
            } else {
                showContent();
            }
        }
    }

    /**
     * LOADING starts the refresh animation; any other value, null included, stops it.
     */
    void onStatusChanged(Status data) {
        if(Status.LOADING == data) {
            mRefreshLayout.autoRefresh();
        } else {
            mRefreshLayout.refreshComplete();
        }
    }

    void initAdapter() {
        if(getParentFragment() instanceof ParentCallback) {
            parentCallback = (ParentCallback) getParentFragment();
        }

        adapter = new MarketAdapter();
        adapter.register(HomeBannerItem.class, new CommonBannerBinder(clickListener,
                R.layout.item_market_banner, R.layout.item_market_banner_content,
                new LoopRecycleView.SpacingItemDecoration(10)));
        adapter.register(MarketSection.class, new MarketSectionBinder(clickListener));
        // One item class, three binders: the class linker below chooses which binder draws each
        // MarketBlockGroup.
        adapter.register(MarketBlockGroup.class)
                .to(new MarketBlock2Binder(clickListener, R.layout.item_market_block2),
                        new MarketBlock3Binder(clickListener, R.layout.item_market_block3),
                        new MarketBlock4Binder(clickListener, R.layout.item_market_block4))
                .withClassLinker(new ClassLinker<MarketBlockGroup>() {
                    // The layout is picked by how many blocks the group holds
                    @Override
                    @NonNull
                    public Class<? extends ItemViewBinder<MarketBlockGroup, ?>> index(int position, @NonNull MarketBlockGroup marketBlockGroup) {

                        // getItems must be non-null. Two blocks use the two-block binder, three
                        // use the three-block one, and every other count, such as 0, 1 or 4, falls
                        // through to the four-block binder.
                        int size = marketBlockGroup.getItems().size();

                        if (size == 2) {
                            return MarketBlock2Binder.class;
                        } else if (size == 3) {
                            return MarketBlock3Binder.class;
                        } else {
                            return MarketBlock4Binder.class;
                        }
                    }
                });
        adapter.register(MarketRow.class, new MarketRowBinder(clickListener));
        adapter.register(MarketLink.class, new MarketLinkBinder(clickListener));
        adapter.register(AdItem.class, new AdItemBinder(clickListener));
        // Recommend sections are list items in their own right, and they are also the type the
        // item decoration casts a section to when it spaces ad items.
        adapter.register(RecommendItemSectionViewModel.class, new RecommendSectionBinder(R.layout.item_homepage_recommend_section));
        adapter.register(Status.class, new StatusBinder());

        // mRecycleView is bound here only because onCreateView has already run.
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hierarchy is inflated and configured only on the first call; later calls return the
        // same rootView, so the grid, decoration and scroll listeners are attached once and never
        // stacked again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.include_refresh_content, container, false);
            bindViews(rootView);

            setupRefresh(mRefreshLayout, mRecycleView);
            mRefreshLayout.initRefresh();

            // Two spans per row; the span lookup decides whether an item takes one or both.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setSpanSizeLookup(createSpanSizeLookup());

            mRecycleView.setLayoutManager(layoutManager);
            mRecycleView.addItemDecoration(createItemDecoration());
            mRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);

            ScrollToTopHelper scrollToTopHelper = new ScrollToTopHelper(btnTop, layoutManager);
            mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    scrollToTopHelper.onScrolled(recyclerView, dx, dy);
                }
            });

            // On load-more this both logs a page view and loads the next page, through
            // trackExposure.
            mRecycleView.addOnScrollListener(new LoadMoreScrollListener(this::trackExposure));
        }

        return rootView;
    }

    /**
     * Logs the page value current at that moment, then asks for the next page, so with the page at
     * 2 the view of page 2 is logged before the next page is requested. getPage's value must be
     * non-null, since intValue unboxes it.
     */
    void trackExposure() {
        LogHub.MarketEvents.MarketEventTracker.trackPageView(getContext(), viewModel.getMarketId(),
                viewModel.getPage().getValue().intValue());
        viewModel.loadNextPage();
    }

    @OnClick(R.id.btn_top)
    public void turnTop() {

        ScrollToTopHelper.scrollToTop(mRecycleView);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        // Becoming visible always logs page 1 and refreshes the data; viewModel must already
        // exist, so onActivityCreated must have run.
        LogHub.MarketEvents.MarketEventTracker.trackPageView(getContext(), viewModel.getMarketId(), 1);
        viewModel.refresh();
    }

    @NonNull
    private GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // Reads the adapter's items directly, so the position must be valid for the list the
        // adapter currently holds.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Recommended items sit two per row, everything else spans the full width
                return adapter.getItems().get(position) instanceof AdItem ? 1 : 2;
            }
        };
    }

    @NonNull
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Row 0 gets no offsets, so the first item sits flush at the top.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) return;

                Object data = adapter.getItems().get(position);
                if(data instanceof AdItem) {
                    // An ad's spacing depends on its index inside its own section; AdItems are
                    // expected only inside RecommendItemSectionViewModel sections, since the
                    // section is cast to that type.
                    int sectionIndex = adapter.getSectionForPosition(position);
                    RecommendItemSectionViewModel sectionViewModel =
                            (RecommendItemSectionViewModel) adapter.getSections().get(sectionIndex);
                    int adIndex = sectionViewModel.getItems().indexOf(data);
                    // Odd indexes get 2.5 dp on the left and even ones 2.5 dp on the right, so ads
                    // at indexes 0 and 1 end up 5 dp apart; every ad also gets 5 dp below.
                    if(adIndex % 2 != 0) {
                        outRect.left = DensityUtils.dp2px(2.5f);
                    } else {
                        outRect.right = DensityUtils.dp2px(2.5f);
                    }
                    outRect.bottom = DensityUtils.dp2px(5);
                } else {
                    // Every other item after the first gets 10 dp above it.
                    outRect.top = DensityUtils.dp2px(10);
                }
            }
        };
    }

    /**
     * One instance handles clicks from all six listener interfaces; handlers that log the market
     * id read viewModel, so they expect onActivityCreated to have run.
     */
    class MarketItemClickListener implements
            BannerChildBinder.OnBannerChildClickListener,
            CommonBannerBinder.OnMarketItemClickListener,
            MarketSectionBinder.OnHeaderClickListener,
            MarketLinkBinder.OnBlockClickListener,
            MarketRowBinder.OnRowClickListener,
            AdItemBinder.OnAdClickListener {

        @Override
        public void onBannerChildClick(RecyclerView.Adapter adapter, int bannerPosition,
                                       int position, BannerItem bannerItem) {

            // Banner children only open their target and log nothing.
            new WebLauncher(getContext()).launch(bannerItem.getType(), bannerItem.getTarget());
        }

        @Override
        public void onMarketItemClick(RecyclerView.Adapter adapter, int bannerPosition, int position, MarketItem marketItem, MarketBlockGroup blockGroup) {
            new WebLauncher(getContext()).launch(marketItem.getType(), marketItem.getTarget());
            // Positions are logged one-based: the item at position 0 is reported as 1.
            LogHub.MarketEvents.MarketEventTracker.trackMarketItemClick(getActivity(), viewModel.getMarketId(),
                    position + 1, marketItem.getId());
        }

        @Override
        public void onAdClick(me.drakeet.multitype.MultiTypeAdapter adapter, int position, AdItem item) {
            // Ads open by item id, converted to a string, and the same id is logged.
            new WebLauncher(getContext()).openItem(String.valueOf(item.getItemId()));
            LogHub.MarketEvents.MarketEventTracker.trackRecommendClick(getActivity(), viewModel.getMarketId(),
                    item.getItemId());
        }

        @Override
        public void onHeaderClick(RecyclerView.Adapter adapter, int bannerPosition, int position, MarketHeader marketHeader) {
            // A target id of 0 opens the current market itself and does nothing when viewModel is
            // not set yet; any other id is launched by the header's type and id.
            if(marketHeader.getTargetId() == 0) {
                if(viewModel != null) {
                    new WebLauncher(getContext()).openMarket(viewModel.getMarketId());
                }
            } else {
                new WebLauncher(getContext()).launchById(marketHeader.getType(), marketHeader.getTargetId());
            }
        }

        @Override
        public void onRowClick(RecyclerView.Adapter adapter, int position, MarketRow marketRow) {
            new WebLauncher(getContext()).launch(marketRow.getType(), marketRow.getTarget());
        }

        @Override
        public void onBlockClick(RecyclerView.Adapter adapter, int sectionPosition, int position, MarketBlock marketBlock) {
            new WebLauncher(getContext()).launch(marketBlock.getType(), marketBlock.getTarget());
            // sectionPosition is logged one-based, so section 0 is reported as 1.
            LogHub.MarketEvents.MarketEventTracker.trackBlockClick(getActivity(), viewModel.getMarketId(),
                    sectionPosition + 1, marketBlock.getId());
        }
    }

    /**
     * Adds nothing to the parent's onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A parent that implements this is picked up as parentCallback in initAdapter.
     */
    public interface ParentCallback {

        void onTidChanged(Long tid);
    }

    /**
     * No work is done when the fragment is hidden.
     */
    @Override
    public void onFragmentHidden() {

    }
}
