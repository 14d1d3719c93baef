/*
 * Shows a recommendation feed in a two-column staggered grid with pull-to-refresh and paged
 * loading. RecommendFeedViewModel feeds two streams: the combined result replaces the whole list,
 * and page results append to it. Both write into FeedAdapter.items and pass that list to the
 * exposure scroll listener. Each item's type string chooses both its view delegate and its
 * spacing, and the click listeners open detail or address pages through Router. While resumed, the
 * fragment listens for portal event 10008, which can scroll the grid to the top, and it re-binds
 * the rows on screen.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragmentV2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.feed.RecommendFeedViewModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendCourseBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBannerBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedPostBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedUserBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendIconBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendTopicBean;
import cc.zenbefen.dongjia.community.util.FeedExposureScrollListener;
import cc.zenbefen.dongjia.community.view.adapter.items.RecommendBannerDelegate;
import cc.zenbefen.dongjia.community.view.adapter.items.RecommendCourseDelegate;
import cc.zenbefen.dongjia.community.view.adapter.items.RecommendIconDelegate;
import cc.zenbefen.dongjia.community.view.adapter.items.RecommendPostDelegate;
import cc.zenbefen.dongjia.community.view.adapter.items.RecommendTopicDelegate;
import cc.zenbefen.dongjia.community.view.adapter.items.RecommendUnknownAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

public class SheQuHomeRecommendFragment extends BaseFragmentV2 {

    public static final String KEY_IS_LOADED = "key_is_loaded";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private StaggeredGridLayoutManager layoutManager;
    private FeedAdapter adapter;
    private LoadMoreHelper2 loadMoreHelper;

    private RecommendFeedViewModel viewModel;
    private final FeedExposureScrollListener scrollListener = new FeedExposureScrollListener();

    private boolean loaded = false;

    @Override
    protected void parseArguments(Bundle arguments) {}

    @Override
    protected void observeViewModel(ViewModelProvider provider) {

        viewModel = provider.get(RecommendFeedViewModel.class);

        // A combined result replaces the list. The spinner always stops first. On success, the old
        // rows are removed and the new ones inserted, so a refresh never mixes old and new data.
        // On failure, the current rows stay and only a toast is shown.
        viewModel.getCombinedResult().observe(this, new NonNullObserver<Result2<List<RecommendFeedBean>>>() {
            @Override
            public void onValue(Result2<List<RecommendFeedBean>> result) {
                refreshLayout.setRefreshing(false);
                if (result.success) {
                    // The size is read before clear so the removal range matches what the
                    // RecyclerView still shows; for example, 20 old rows gives
                    // notifyItemRangeRemoved(0, 20).
                    int oldDataSize = adapter.items.size();
                    adapter.items.clear();
                    if (oldDataSize > 0) {
                        adapter.notifyItemRangeRemoved(0, oldDataSize);
                    }
                    // A null or empty payload leaves the grid empty and switches the helper to its
                    // empty state instead of finishing a load.
                    if (EmptyUtils.isEmpty3(result.data)) {
                        loadMoreHelper.showEmpty();
                    } else {
                        adapter.items.addAll(result.data);
                        // Called with false after any non-empty result; the page observer passes
                        // true only when a page comes back empty.
                        loadMoreHelper.finishLoad(false);
                        adapter.notifyItemRangeInserted(0, adapter.items.size());
                    }
                    // Runs after every successful update so the exposure listener works on the
                    // same items the adapter shows.
                    scrollListener.setDataList(adapter.items);
                } else {
                    ToastUtils.showToast(getContext(), result.error.message);
                }
            }
        });

        // Page results only append and never touch the spinner. An empty page calls
        // finishLoad(true). A non-empty page is inserted after the current rows; for example, 20
        // rows plus 10 new gives notifyItemRangeInserted(20, 10). A failure shows a toast and the
        // helper's error state, and the error listener set in setListeners asks for the next page
        // again.
        viewModel.getPageResult().observe(this, new Observer<Result2<List<RecommendFeedBean>>>() {
            @Override
            public void onChanged(Result2<List<RecommendFeedBean>> result) {
                if (result.success) {
                    if (EmptyUtils.isEmpty3(result.data)) {
                        loadMoreHelper.finishLoad(true);
                    } else {
                        int oldDataSize = adapter.items.size();
                        adapter.items.addAll(result.data);
                        adapter.notifyItemRangeInserted(oldDataSize, result.data.size());
                        loadMoreHelper.finishLoad(false);
                    }
                    scrollListener.setDataList(adapter.items);
                } else {
                    ToastUtils.showToast(getContext(), result.error.message);
                    loadMoreHelper.showError();
                }

            }
        });

    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {}

    /**
     * Must run before setListeners, which uses the loadMoreHelper and adapter created here;
     * onViewCreated keeps that order.
     */
    protected void initViews(View root) {
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recyclerView);

        adapter = new FeedAdapter();
        recyclerView.setAdapter(adapter);

        // Two vertical spans. GAP_HANDLING_NONE stops the manager from moving items between spans
        // to close gaps, so the span index read by itemDecoration stays as first laid out.
        layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // With no item animator, the range notifications in the observers redraw rows without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(scrollListener);

        // Created only after the layout manager is set, and tied to the same recyclerView,
        // layoutManager and adapter instances.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);

        // Delegates are registered here, before setListeners triggers the first refresh, so every
        // delivered item can be mapped to a view class.
        registerItemBinders();
    }

    /**
     * 启动加载推荐数据流
     */
    private void refreshFeed() {
        viewModel.refresh();
    }

    protected void setListeners() {

        // Pull-to-refresh, the empty-state retry and the first load all call viewModel.refresh;
        // its answer arrives on the combined observer and replaces the list.
        refreshLayout.setOnRefreshListener(this::refreshFeed);

        loadMoreHelper.setOnPageLoadListener(this::loadNextPage);

        // 失败重试
        loadMoreHelper.setErrorListener(this::onLoadMoreRetry);

        // 重新加载
        loadMoreHelper.setRetryListener(this::onEmptyRetry);

        // 阈值设置
        loadMoreHelper.setThreshold(3);

        // 显示加载更多样式
        loadMoreHelper.showLoading();
        // loaded belongs to the fragment instance, so a later onViewCreated on the same instance
        // does not request a refresh again.
        if (!loaded) {
            loaded = true;
            viewModel.refresh();
        }
    }

    /**
     * currentPage is ignored; loadNextPage takes no page argument, so which page comes next is
     * decided by the view model.
     */
    private void loadNextPage(int currentPage) {
        viewModel.loadNextPage();
    }

    private void onLoadMoreRetry() {
        viewModel.loadNextPage();
    }

    private void onEmptyRetry() {
        viewModel.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_fragment_home_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }

    /**
     * Only event 10008 whose payload has an "index" of 1 acts: the grid smooth-scrolls toward
     * position 0, and 200 ms later it jumps there with zero offset.
     */
    private void onIndexEvent(int event, Bundle payload) {
        switch (event) {
            case 10008:
                int tab = payload.getInt("index");
                switch (tab) {
                    case 1:
                        recyclerView.smoothScrollToPosition(0);
                        recyclerView.postDelayed(this::scrollToTop, 200);
                        break;
                }
                break;
        }
    }

    private void scrollToTop() {
        // The post runs 200 ms later, when the view may have left the window, so the jump happens
        // only while it is still attached.
        if (recyclerView.isAttachedToWindow()) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Held in one field so that onPause unregisters the very instance onResume registered.
     */
    private final ChannelListener indexEventListener = this::onIndexEvent;

    private void registerItemBinders() {
        adapter.registerLinkedProviders(RecommendFeedBean.class, new ItemTypeResolver<RecommendFeedBean>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(RecommendFeedBean data) {
                // A null or unlisted type falls back to RecommendUnknownAdapter, so every item
                // maps to one of the six provider instances passed below.
                String type = data.getType();
                if (type == null) {
                    return RecommendUnknownAdapter.class;
                }
                switch (type) {
                    case "icon":
                        return RecommendIconDelegate.class;
                    case "topic":
                        return RecommendTopicDelegate.class;
                    case "course":
                        return RecommendCourseDelegate.class;
                    case "banner":
                        return RecommendBannerDelegate.class;
                    case "post":
                        return RecommendPostDelegate.class;
                    default:
                        return RecommendUnknownAdapter.class;
                }
            }
        }, new RecommendIconDelegate(this::onIconClick),
                new RecommendTopicDelegate(topicListener),
                new RecommendCourseDelegate(courseListener),
                new RecommendBannerDelegate(this::onBannerClick),
                new RecommendPostDelegate(postListener),
                new RecommendUnknownAdapter());
    }

    /**
     * Sets spacing by item type. Banner and post cells get 3dp on the side facing the other column
     * and 7dp below. Icon, topic and course cells get only 12dp below, and other types get
     * nothing. Positions outside the data range, such as NO_POSITION (-1) or rows at or past
     * getDataCount, keep the default offsets.
     */
    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(rect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0 && position < adapter.getDataCount()) {
                Object object = adapter.getItem(position);
                if (object instanceof RecommendFeedBean) {
                    RecommendFeedBean data = (RecommendFeedBean) object;
                    if ("banner".equals(data.getType()) || "post".equals(data.getType())) {
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        // Span index 0 is the left column and gets 3dp on its right; the right
                        // column gets 3dp on its left, so adjacent cells are 6dp apart.
                        if (layoutParams.getSpanIndex() == 0) {
                            rect.left = 0;
                            rect.right = DensityUtils.dp2px(3);
                        } else {
                            rect.left = DensityUtils.dp2px(3);
                            rect.right = 0;
                        }
                        rect.bottom = DensityUtils.dp2px(7);
                    } else if ("icon".equals(data.getType())
                            || "topic".equals(data.getType())
                            || "course".equals(data.getType())) {
                        rect.left = 0;
                        rect.right = 0;
                        rect.bottom = DensityUtils.dp2px(12);
                    } else {
                        rect.left = 0;
                        rect.right = 0;
                        rect.bottom = 0;
                    }
                }

            }
        }
    };


    private final RecommendTopicDelegate.TopicActionListener topicListener = new RecommendTopicDelegate.TopicActionListener() {
        @Override
        public void onTopicClick(RecommendTopicBean data) {
            // Like every click handler here, this checks getActivity first and does nothing when
            // the fragment has no activity.
            if (getActivity() != null) {
                Router.getInstance().toTopicDetail(data.getId()).navigate(getActivity());
            }
        }

        @Override
        public void onMoreClick() {
            if (getActivity() != null) {
                Router.getInstance().toTopicList().navigate(getActivity());
            }
        }
    };

    private final RecommendCourseDelegate.CourseClickListener courseListener = new RecommendCourseDelegate.CourseClickListener() {

        @Override
        public void onCourseClick(RecommendCourseBean data) {
            if (getActivity() != null) {
                Router.getInstance().toCourseDetail(data.getId()).navigate(getActivity());
            }
        }

        @Override
        public void onMoreClick() {
            if (getActivity() != null) {
                Router.getInstance().toCourseList().navigate(getActivity());
            }
        }
    };


    private final RecommendPostDelegate.PostActionListener postListener = new RecommendPostDelegate.PostActionListener() {
        @Override
        public void onPostClick(int position, RecommendFeedPostBean data) {
            // The browse count is raised before the activity check, so it rises even when
            // navigation is skipped.
            data.increaseBrowserCount();
            if (getActivity() != null) {
                // Posts, banners and icons all navigate by the item's address type and address
                // rather than a fixed page.
                Router.getInstance().toAddress(data.getAddrType(), data.getAddr()).navigate(getActivity());
            }
        }

        @Override
        public void onUserClick(RecommendFeedUserBean data) {
            if (getActivity() != null) {
                Router.getInstance().toUserHome(data.getId()).navigate(getActivity());
            }
        }

        @Override
        public void onTopicClick(RecommendTopicBean data) {
            if (getActivity() == null) {
                return;
            }
            Router.getInstance().toTopicDetail(data.getId()).navigate(getActivity());
        }
    };

    private void onBannerClick(RecommendFeedBannerBean data) {
        if (getActivity() != null) {
            Router.getInstance().toAddress(data.getAddrType(), data.getAddr()).navigate(getActivity());
        }
    }

    private void onIconClick(RecommendIconBean data) {
        if (getActivity() != null) {
            Router.getInstance().toAddress(data.getAddrType(), data.getAddr()).navigate(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page id is set before the view event is built, so the event carries this page's id;
        // this happens on every resume.
        EventTracker.setPageId("shequ.consume.recommendation-index");
        EventTracker.create().trackView().send();
        // The listener is registered only between onResume and onPause, so scroll-to-top events
        // are handled only while this fragment is resumed.
        PortalManager.getInstance().register(10008, indexEventListener);
        // Re-binds the rows on screen, so changes made while away, such as a browse count raised
        // in onPostClick, can be redrawn.
        refreshVisibleItems();
    }

    private void refreshVisibleItems() {
        int startPosition = findFirstVisiblePosition();
        int endPosition = findLastVisiblePosition();
        // If either end is NO_POSITION, for example when nothing is laid out, no update is sent.
        // Otherwise, first 4 and last 9 gives notifyItemRangeChanged(4, 6).
        if (startPosition != RecyclerView.NO_POSITION && endPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemRangeChanged(startPosition, endPosition - startPosition + 1);
        }
    }

    private int findLastVisiblePosition() {
        // The array size of 2 matches the span count. The result is the larger of the two columns'
        // last visible positions, and a column reporting NO_POSITION is skipped: [7, 9] gives 9,
        // [-1, 5] gives 5, and both -1 gives NO_POSITION.
        int[] positions = new int[2];
        layoutManager.findLastVisibleItemPositions(positions);
        boolean hasFirst = positions[0] != RecyclerView.NO_POSITION;
        boolean hasSecond = positions[1] != RecyclerView.NO_POSITION;
        int lastIt;
        if (hasFirst) {
            lastIt = positions[0];
        } else {
            lastIt = RecyclerView.NO_POSITION;
        }
        if (hasSecond) {
            if (lastIt == RecyclerView.NO_POSITION) {
                lastIt = positions[1];
            } else if (positions[1] > lastIt) {
                lastIt = positions[1];
            }
        }
        return lastIt;
    }

    private int findFirstVisiblePosition() {
        // This mirrors findLastVisiblePosition but keeps the smaller position: [2, 1] gives 1, [3,
        // -1] gives 3, and both -1 gives NO_POSITION.
        int[] positions = new int[2];
        layoutManager.findFirstVisibleItemPositions(positions);
        boolean hasFirst = positions[0] != RecyclerView.NO_POSITION;
        boolean hasSecond = positions[1] != RecyclerView.NO_POSITION;
        int firstIt;
        if (hasFirst) {
            firstIt = positions[0];
        } else {
            firstIt = RecyclerView.NO_POSITION;
        }
        if (hasSecond) {
            if (firstIt == RecyclerView.NO_POSITION) {
                firstIt = positions[1];
            } else if (positions[1] < firstIt) {
                firstIt = positions[1];
            }
        }
        return firstIt;
    }

    @Override
    public void onPause() {
        super.onPause();
        PortalManager.getInstance().unregister(10008, indexEventListener);
    }

    /**
     * Backs MultiTypeAdapter with the feed list. getDataCount counts only feed items, and
     * itemDecoration uses it to bound valid positions. The observers change items directly and
     * then send the matching notify calls themselves.
     */
    class FeedAdapter extends MultiTypeAdapter {

        private final List<RecommendFeedBean> items = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }


}
