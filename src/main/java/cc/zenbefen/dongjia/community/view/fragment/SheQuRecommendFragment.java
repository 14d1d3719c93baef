/*
 * Shows the community recommendation feed as a multi-type sectioned list, with pull-to-refresh,
 * paging on scroll, banner tracking and scroll-to-top on PortalManager messages. initViewModel
 * builds the adapter and subscribes to the view model's feed and toast data; initView then hands
 * that adapter to the list, so the adapter must exist before the list is set up. loadData and
 * loadMore mark loadState and the loading flag and ask RecommendFeedViewModel for data. The feed
 * observer later swaps in viewModel.getItems() and clears those flags. onShow and onHide track
 * visibility and the 10008 listener, and the first onShow starts the initial load.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseViewStoreFragment;
import cc.zenbefen.dongjia.basenew.model.LoadResult;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.RecommendFeedHotActivityFloorItem;
import cc.zenbefen.dongjia.community.datamodel.RecommendFeedLabelModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.BannerItemBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.BannerListModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedSpecialTopicModel;
import cc.zenbefen.dongjia.community.util.CommunityTracker;
import cc.zenbefen.dongjia.community.util.ExposureManager;
import cc.zenbefen.dongjia.community.util.FeedExposureHelper;
import cc.zenbefen.dongjia.community.util.ItemScrollListener;
import cc.zenbefen.dongjia.community.util.Status;
import cc.zenbefen.dongjia.community.view.adapter.BannerBinder;
import cc.zenbefen.dongjia.community.view.adapter.FeedWidgetBinder;
import cc.zenbefen.dongjia.community.view.adapter.HotActivityBinder;
import cc.zenbefen.dongjia.community.view.adapter.SpecialTopicBinder;
import cc.zenbefen.dongjia.community.view.adapter.post.PostBinder;
import cc.zenbefen.dongjia.community.view.adapter.post.StatusFooterBinder;
import cc.zenbefen.dongjia.community.view.adapter.post.Type1PostBinder;
import cc.zenbefen.dongjia.community.view.adapter.post.Type5PostBinder;
import cc.zenbefen.dongjia.community.viewmodel.RecommendFeedViewModel;
import cc.zenbefen.dongjia.community.widget.FeedWidgetModel;
import cc.zenbefen.dongjia.community.widget.ItemSpaceDecoration;
import cc.zenbefen.dongjia.community.widget.PostItemView;
import cc.zenbefen.dongjia.community.widget.label.LabelBinder;
import cc.zenbefen.dongjia.gio.GioTracker;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.PagingHelper;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import me.drakeet.multitype.ClassLinker;

public class SheQuRecommendFragment extends BaseViewStoreFragment implements BannerBinder.OnBannerListener, ChannelListener {
    private RecyclerView recyclerView;
    private TextView toastView;
    private SectionedList adapter;
    LinearLayoutManager layoutManager;
    private RecommendFeedViewModel viewModel;
    private StatusLayout statusLayout;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Tracks whether a refresh or load-more is in flight and whether more pages exist; both
     * loadData and loadMore return early while it reports loading.
     */
    private PagingHelper loadState = new PagingHelper();
    /**
     * True only between onShow and onHide; banner exposure events are sent only while it is set.
     */
    private boolean visible = false;
    // 当前刷新页
    private int page = 1;
    /**
     * Separate from loadState: it is read by the scroll listener to skip paging, set by loadData
     * and loadMore, and cleared by the feed observer.
     */
    private boolean loading = true;
    /**
     * Recomputed from the view model's item count on each feed result, so paging is never
     * triggered on an empty list.
     */
    private boolean feedEmpty = true;
    /**
     * Set on the first onShow so the full load runs once; later shows only rebind.
     */
    private boolean initialized;
    private FeedExposureHelper exposureHelper;
    /**
     * Kept so onShow can remove the previous instance before adding a fresh one over the current
     * item list.
     */
    private ItemScrollListener itemScrollListener;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(RecommendFeedViewModel.class);
        // Every refresh or page result lands here: stop the spinner, end the paging state, replace
        // the adapter items with the view model's full list and update paging flags.
        viewModel.getFeedData().subscribe(this, new LiveDataObserver<LoadResult<List<Object>>>() {
            @Override
            public void onChanged(@NonNull LoadResult<List<Object>> listE) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                loadState.finish();
                adapter.setItems(viewModel.getItems());
                loading = false;
                // For example, an empty result list makes feedEmpty true, which stops the
                // idle-scroll handler from calling loadMore.
                feedEmpty = viewModel.getItems().size() == 0;
                adapter.notifyDataSetChanged();
                // A false has-more value makes later loadMore calls return at the isNoMore guard.
                loadState.setHasMore(!viewModel.isNoMoreData());
                // Status 2 is chosen only when both the adapter list and this result's data are
                // empty; any content gives status 1.
                if (adapter.getItems().isEmpty() && EmptyUtils.isEmpty(listE.data)) {
                    statusLayout.setStatus(2);
                } else {
                    statusLayout.setStatus(1);
                }
            }
        });
        viewModel.toastState.subscribe(this, new LiveDataObserver<LoadResult<Boolean>>() {
            @Override
            public void onChanged(@NonNull LoadResult<Boolean> booleanE) {
                // The toast view is only shown here, never hidden; loadData hides it when a new
                // refresh starts.
                if (booleanE.success) {
                    if (booleanE.data) {
                        toastView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(toastView, View.VISIBLE);
                    }
                }
            }
        });
        // Builds the adapter here because initView's initRecyclerView attaches it and reads its
        // item list.
        initAdapter();
        // Any message on these two codes makes portalReceiver refresh the feed; both are
        // unregistered in onDestroy.
        PortalManager.getInstance().register(10001, portalReceiver);
        PortalManager.getInstance().register(10000, portalReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_home_recommend;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        statusLayout = view.findViewById(R.id.statusLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        toastView = view.findViewById(R.id.tv_toast);
        initRecyclerView();
        // Pull-to-refresh, the error-view click and the toast click all go through loadData, so
        // its in-flight guard dedupes them.
        refreshLayout.setOnRefreshListener(() -> loadData());
        statusLayout.setErrorClickListener(v -> onRetryClick(v));
        toastView.setOnClickListener(this::onRefreshClick);
    }

    private void onRetryClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Status 3 is the same one set before the first load in onShow.
        statusLayout.setStatus(3);
        loadData();
    }

    private void onRefreshClick(View v) {
        VdsAgent.lambdaOnClick(v);
        loadData();
    }

    private void initRecyclerView() {
        // Relies on initAdapter having already created the adapter; a null adapter would fail at
        // adapter.getItems() below.
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        initItemDecoration();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only when scrolling stops, not on every scroll step.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 列表正在加载中
                        if (loading) {
                            break;
                        }

                        // 没有下一页
                        if (viewModel.isNoMoreData()) {
                            break;
                        }

                        // 当前列表为空
                        if (feedEmpty) {
                            break;
                        }

                        // 距底部还有2个商品时，加载更多
                        if (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() > 2) {
                            break;
                        }

                        loadMore();
                        break;
                    default:
                        break;
                }
            }
        });
        // This listener is bound to the adapter's item list as it is now.
        recyclerView.addOnScrollListener(new ItemScrollListener(adapter.getItems()));
    }

    private void initItemDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions outside the item list, such as a view with no adapter position (-1),
                // keep the offsets from super unchanged.
                int pos = parent.getChildAdapterPosition(view);
                if (pos >= 0 && pos < adapter.getItems().size()) {
                    Object object = adapter.getItems().get(pos);
                    outRect.bottom = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    // Only post items get a 16dp bottom gap; every other item type is laid out
                    // flush.
                    if (object instanceof PostItemModel) {
                        outRect.bottom = DensityUtils.dp2px(16.0F);
                    }
                }
            }
        });
    }

    /**
     * 刷新推荐列表
     */
    private void loadData() {
        // A refresh already in flight makes repeated pulls, retries or messages do nothing.
        if (loadState.isLoading()) {
            return;
        }

        loadState.startRefresh();
        // Paging restarts from page 1 so the next loadMore asks for page 2.
        this.page = 1;
        // Shows the spinner when the refresh did not come from a pull gesture, e.g. a retry click
        // or a portal message.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        toastView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(toastView, View.GONE);
        // Logs the view model's refresh info before the new request is sent.
        logFeedState();
        // Blocks the scroll listener from starting a load-more while this refresh runs; the feed
        // observer clears it.
        loading = true;
        viewModel.refresh();
    }

    /**
     * 加载更多列表
     */
    private void loadMore() {
        // Both guards return before page is changed, so a skipped call leaves the counter alone.
        if (loadState.isNoMore()) {
            return;
        }

        if (loadState.isLoading()) {
            return;
        }

        // Incremented before the request: after a refresh page is 1, so the first load-more asks
        // for page 2.
        this.page++;

        loadState.startLoadMore();
        loading = true;
        viewModel.loadPage(this.page);
    }

    private void logFeedState() {
        CommunityTracker.logRefresh(String.valueOf(viewModel.getRefreshInfo()));
    }

    /**
     * Registers one binder per item class; post items are split over three binders by
     * resolveItemClass, and Status items render as the end-of-list footer.
     */
    public void initAdapter() {
        adapter = new SectionedList();
        adapter.register(BannerListModel.class,
                new BannerBinder(this, R.layout.community_item_shequ_banner, R.layout.community_item_banner_content,
                        null));
        adapter.register(RecommendFeedSpecialTopicModel.class,
                new SpecialTopicBinder(R.layout.community_item_choise_subject, R.layout.community_choise_subject_item,
                        new ItemSpaceDecoration() {
                            @Override
                            protected void getOffsets(RecyclerView recyclerView, View view, int pos, Rect outRect) {
                                // Each child of the horizontal row gets a 16dp left gap, and the
                                // last child also a 16dp right gap: with 5 children, position 4
                                // gets both.
                                outRect.left = DensityUtils.dp2px(16.0F);
                                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                                if (lm != null) {
                                    if (pos == lm.getItemCount() - 1) {
                                        outRect.right = DensityUtils.dp2px(16.0F);
                                    }

                                }
                            }

                            @Override
                            protected int getSpanSize(int spanCount) {
                                return -1;
                            }

                            @Override
                            protected boolean isFullSpan(RecyclerView.Adapter adapter, int position) {
                                return true;
                            }
                        }));

        // 热门活动
        adapter.register(RecommendFeedHotActivityFloorItem.class,
                new HotActivityBinder(R.layout.community_item_recommend_hot_activity, R.layout.community_item_hot_activity_item,
                        new ItemSpaceDecoration() {
                            @Override
                            protected void getOffsets(RecyclerView recyclerView, View view, int pos, Rect outRect) {
                                outRect.left = DensityUtils.dp2px(16.0F);
                                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                                if (lm != null) {
                                    if (pos == lm.getItemCount() - 1) {
                                        outRect.right = DensityUtils.dp2px(16.0F);
                                    }

                                }
                            }

                            @Override
                            protected int getSpanSize(int spanCount) {
                                return -1;
                            }

                            @Override
                            protected boolean isFullSpan(RecyclerView.Adapter adapter, int position) {
                                return true;
                            }
                        }));

        adapter.register(FeedWidgetModel.class, new FeedWidgetBinder(this));

        // 标签
        adapter.register(RecommendFeedLabelModel.class, new LabelBinder());

        // itemListener is a field initializer, so it is already set when this runs.
        adapter.register(PostItemModel.class)
                .to(new PostBinder(getHostContext(), 1, itemListener),
                        new Type1PostBinder(getHostContext(), 1, itemListener),
                        new Type5PostBinder(getHostContext(), 1, itemListener)
                )
                .withClassLinker((ClassLinker<PostItemModel>) (position, item) -> {
                    return resolveItemClass(position, item);
                });
        adapter.register(Status.class, new StatusFooterBinder("已经到底了"));
        // The exposure helper is registered globally here and unregistered in onDestroyView.
        exposureHelper = new FeedExposureHelper(this, adapter);
        ExposureManager.getInstance().register(exposureHelper);

    }

    // 根据数据item，选择对应的view item
    private static Class resolveItemClass(int i, PostItemModel item) {
        // Type 1 and 5 have their own binders; type 4 and any other value, e.g. 3, fall back to
        // PostBinder.
        if (item.getType() == 1) {
            return Type1PostBinder.class;
        }

        if (item.getType() == 4) {
            return PostBinder.class;
        }

        if (item.getType() == 5) {
            return Type5PostBinder.class;
        }

        return PostBinder.class;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Scroll-to-top messages are only handled while the fragment is shown; onHide unregisters
        // this listener.
        PortalManager.getInstance().register(10008, this);
        // Resets the view model on every show, before either the first load or the rebind below.
        resetFeed();
        visible = true;
        GioTracker.trackPage(this, "shequ_tuijian");

        // Prevents stacking listeners across repeated shows; only the latest one added here stays
        // attached.
        if (itemScrollListener != null) {
            recyclerView.removeOnScrollListener(itemScrollListener);
        }
        itemScrollListener = new ItemScrollListener(adapter.getItems());
        recyclerView.addOnScrollListener(itemScrollListener);
        // The first show sets status 3 and runs a full refresh; later shows only rebind the
        // current items.
        if (!initialized) {
            initialized = true;
            statusLayout.setStatus(3);
            loadData();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void resetFeed() {
        viewModel.reset();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Clearing visible stops onBannerExposed from sending events while hidden.
        visible = false;
        Log.d("推荐页", "onPause 停止。");
        PortalManager.getInstance().unregister(10008, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initAdapter so the global manager drops this fragment's
        // helper when its view goes away.
        ExposureManager.getInstance().unregister(exposureHelper);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the two refresh codes registered in initViewModel.
        PortalManager.getInstance().unregister(10001, portalReceiver);
        PortalManager.getInstance().unregister(10000, portalReceiver);
        super.onDestroy();
        PortalManager.getInstance().unregister(10008, this);
    }

    private PostItemView.OnItemActionListener itemListener = new PostItemView.OnItemActionListener() {
        @Override
        public void onItemRemoved(int index) {
            // Index is an adapter position as passed by the post view.
            adapter.notifyItemRemoved(index);
            adapter.getItems().remove(index);
        }

        @Override
        public void onItemChanged(int index) {
            adapter.notifyItemChanged(index);
        }

        @Override
        public void onItemClick(PostItemModel model) {
            // Position is reported 1-based: the view model's index 0 is sent as pos 1.
            EventTracker.create().setPageName("click_content_feed").addProperty("article_id", model.getId())
                    .addProperty("pos", viewModel.indexOf(model) + 1).send();
        }
    };

    @Override
    public void onBannerExposed(String url) {
        // A banner seen while the fragment is hidden, or with an empty url, is not reported.
        if (EmptyUtils.isNotEmpty(url) && visible) {
            EventTracker.create().setPageName("display").addProperty("banner_addr", url).send();
        }
    }

    @Override
    public void onBannerClick(RecyclerView.Adapter adapter, int pos, int index, BannerItemBean itemBean) {
        // A null item or address type 0 is ignored; otherwise the address is recorded and the
        // router opens it with the host context.
        if (itemBean != null && itemBean.getAddrType() != 0) {
            CommunityTracker.BANNER.record(String.valueOf(itemBean.getAddr()));
            Router.getInstance().build(itemBean.getAddrType(), itemBean.getAddr()).navigate(getHostContext());
        }
    }

    /**
     * Ignores the code and bundle: any message on its registered codes triggers the same refresh
     * as a pull.
     */
    private ChannelListener portalReceiver = new ChannelListener() {
        @Override
        public void onReceive(int what, @NonNull Bundle bundle) {
            loadData();
        }
    };

    @Override
    public void onReceive(int what, @NonNull Bundle bundle) {
        switch (what) {
            case 10008:
                // Only an index of 1 scrolls this list; other values are ignored.
                int position = bundle.getInt("index");
                if (position != 1) {
                    break;
                }
                recyclerView.smoothScrollToPosition(0);
                // After the animated scroll starts, a jump to position 0 with zero offset 200 ms
                // later puts the list at the very top.
                recyclerView.postDelayed(() -> scrollToTop(), 200);
                break;
            default:
                break;
        }
    }

    private void scrollToTop() {
        // The delayed call can run after the view is detached, so it does nothing then.
        if (recyclerView.isAttachedToWindow()) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

}
