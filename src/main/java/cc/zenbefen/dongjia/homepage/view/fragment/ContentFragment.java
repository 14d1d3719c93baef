/*
 * Shows one home tab as a two-column staggered list whose content kind is picked by the "tag_id"
 * argument: tag 4 gets a LiveContentAdapter of SessionItem auctions, and any other tag gets a
 * HomeContentAdapter of VideoPost items. CraftsListViewModel supplies pages through two LiveData
 * streams. The observer for the active mode fills its adapter and drives LoadMoreHelper2, whose
 * page callback asks the view model for the next page. The first load waits for the first
 * onResume, and an event on a portal channel reloads from page one. Scroll, network, pause and
 * destroy events start, pause or release video holders in the visible range, with at most one
 * playing at a time, and auction mode reports visible item ids to EventTracker.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.LiveAuctionPushBean;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.homepage.holder.VideoItemViewHolder;
import cc.zenbefen.dongjia.homepage.image.ImagePreloadProvider;
import cc.zenbefen.dongjia.homepage.image.ImageSizeCalculator;
import cc.zenbefen.dongjia.homepage.image.PreloadScrollListener;
import cc.zenbefen.dongjia.homepage.viewmodel.CraftsListViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.LiveStatusViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.ProductListViewModel;
import cc.zenbefen.dongjia.homepage.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.homepage.widget.RecyclerHost;
import cc.zenbefen.dongjia.homepage.widget.adapter.HomeContentAdapter;
import cc.zenbefen.dongjia.homepage.widget.adapter.LiveContentAdapter;
import cc.zenbefen.dongjia.homepage.widget.adapter.RecommendAdapter;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.NetworkLiveData;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

/**
 * initView reads "tag_id" from getArguments() without a null check, so instances need the
 * arguments that newInstance sets.
 */
public class ContentFragment extends BaseFragmentX implements RecyclerHost {
    /**
     * Upper bound on how many trailing item ids the page listener sends with a load-more request.
     */
    private static final int PAGE_SIZE = 18;
    /**
     * Side inset for every item, read from application resources when the fragment object is
     * constructed.
     */
    public final int margin = AppContext.getApplication().getResources().getDimensionPixelSize(R.dimen.homepage_preference_margin);
    /**
     * Bottom gap, added only under half-width data items in spacingDecoration.
     */
    private int bottomMargin = AppContext.getApplication().getResources().getDimensionPixelSize(R.dimen.homepage_preference_margin_bottom);

    private CraftsListViewModel listViewModel;
    private ProductListViewModel liveViewModel;
    private LiveStatusViewModel pushViewModel;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * After initView only one of the two adapters is non-null, because the branch there sets the
     * other to null; several handlers use that null check to tell which mode the tab is in.
     */
    private HomeContentAdapter adapter;
    private LiveContentAdapter auctionAdapter;
    private LoadMoreHelper2 stateHelper;
    private ImagePreloadProvider exposureHelper;
    private ImageSizeCalculator pushHelper;

    /**
     * Handles the result of an auction push request: on success it marks the item's state true in
     * the auction adapter, otherwise it shows the response's error message as a toast.
     */
    private final Observer<ProductListViewModel.ProductItemResult> liveStateObserver = it -> {
        if (it.response.success) {
            auctionAdapter.updateItemState(it.item, true);
        } else {
            ToastUtils.showToast(getContext(), it.response.error.message);
        }
    };

    /**
     * Card actions for auction items; both need a logged-in session, and when logged out they
     * start the login flow instead of sending the request.
     */
    private final RecommendAdapter.Listener itemClickListener = new RecommendAdapter.Listener() {
        @Override
        public void onPrimaryAction(SessionItem item) {
            if (UserSession.INSTANCE.isLoggedIn()) {
                // The primary action asks the product view model to set an auction push for this
                // item.
                liveViewModel.setAuctionPush(item);
            } else {
                ServiceFactory.create(LoginService.class).login(getActivity(), new Callback2() {
                    @Override
                    public void callback(Object t) {
                        // The login service returns its result as a plain Object, which is cast to
                        // Bundle here.
                        onLoginResult((Bundle) t);
                    }

                    public void onLoginResult(Bundle data) {

                    }
                }, null, null);
            }
        }

        @Override
        public void onSecondaryAction(SessionItem item) {
            if (UserSession.INSTANCE.isLoggedIn()) {
                // The secondary action cancels the push for the same item.
                liveViewModel.cancelAuctionPush(item);
            } else {
                ServiceFactory.create(LoginService.class).login(getActivity(), new Callback2() {
                    @Override
                    public void callback(Object t) {
                        onLoginResult((Bundle) t);
                    }

                    public void onLoginResult(Bundle data) {

                    }
                }, null, null);
            }
        }
    };

    private final Observer<LiveAuctionPushBean> pushObserver = new Observer<LiveAuctionPushBean>() {
        @Override
        public void onChanged(LiveAuctionPushBean liveAuctionPushBean) {
            handlePush(liveAuctionPushBean);
        }

        public void handlePush(LiveAuctionPushBean bean) {

        }

    };


    private final RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            int span = layoutManager.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Full-span items are flagged on their layout params.
            boolean fullSpan = lp.isFullSpan();
            // count ends up as the data count of whichever adapter is set; because initView nulls
            // the other one, the second check never overwrites a real value.
            int count = 0;
            if (adapter != null) {
                count = adapter.getDataCount();
            }
            if (auctionAdapter != null) {
                count = auctionAdapter.getDataCount();
            }

            // Data items in the 2-span grid that are not full-span get side margins plus
            // bottomMargin, and full-span data items keep the zero insets from super. Any other
            // position gets side margins only, such as a row past the data count or NO_POSITION
            // (-1). Example: with 10 data items, position 9 gets the bottom gap and position 10
            // does not.
            if (pos >= 0 && pos < count && span == 2) {
                if (!fullSpan) {
                    //不是全屏item
                    outRect.left = margin;
                    outRect.right = margin;
                    outRect.top = 0;
                    outRect.bottom = bottomMargin;

                }
            } else {
                outRect.left = margin;
                outRect.right = margin;
                outRect.top = 0;
                outRect.bottom = 0;
            }

        }
    };

    /**
     * Any broadcast on portal channel 10009 restarts loading from the first page; the listener is
     * registered in onCreate and removed in onDestroy.
     */
    private final ChannelListener eventReceiver = new ChannelListener() {
        @Override
        public void onReceive(int i, Bundle bundle) {
            reload2();
        }
    };

    /**
     * 拍卖列表数据监听
     */
    private final Observer<List<SessionItem>> auctionListObserver = new Observer<List<SessionItem>>() {
        @Override
        public void onChanged(List<SessionItem> craftsListBeans) {
            handleAuctionList(craftsListBeans);
        }

        public void handleAuctionList(List<SessionItem> craftsListBeans) {
            // Returns early in home-content mode, where this stream has no adapter to fill.
            if (null == auctionAdapter) {
                return;
            }
            // On the first page an empty or null list shows the empty state; otherwise the items
            // replace the list, video holders in view are resumed and visible auction ids are
            // reported. Later pages are appended, and an empty or null later page calls
            // finishLoad(true), the only path here that passes true.
            if (listViewModel.isFirstPage()) {
                if (null == craftsListBeans || craftsListBeans.isEmpty()) {
                    stateHelper.showEmpty();
                } else {
                    auctionAdapter.setItems(craftsListBeans);
                    stateHelper.finishLoad(false);
                    resumeVisibleHolders();
                    reportDisplay();
                }
            } else {
                if (craftsListBeans != null && !craftsListBeans.isEmpty()) {
                    auctionAdapter.addItems(craftsListBeans);
                    stateHelper.finishLoad(false);
                } else {
                    stateHelper.finishLoad(true);
                }
            }
        }
    };

    /**
     * 商品推荐列表数据监听
     */
    private final Observer<List<VideoPost>> tagListObserver = new Observer<List<VideoPost>>() {
        @Override
        public void onChanged(List<VideoPost> sessionPageBean) {
            handleTagList(sessionPageBean);
        }

        public void handleTagList(List<VideoPost> sessionPageBean) {
            // Returns early in auction mode, where adapter is null.
            if (null == adapter) {
                return;
            }

            // Follows the same page rules as the auction observer, but it also keeps the image
            // preload source in step and sends no display report.
            if (listViewModel.isFirstPage()) {
                if (null == sessionPageBean || sessionPageBean.isEmpty()) {
                    stateHelper.showEmpty();
                } else {
                    adapter.setItems(sessionPageBean);
                    //预加载
                    exposureHelper.setItems(sessionPageBean);
                    stateHelper.finishLoad(false);
                    resumeVisibleHolders();
                }
            } else {
                if (sessionPageBean != null && !sessionPageBean.isEmpty()) {
                    adapter.addItems(sessionPageBean);
                    // After appending, the preload source gets the adapter's whole accumulated
                    // list, not just the new page.
                    exposureHelper.setItems(adapter.getItems());
                    stateHelper.finishLoad(false);
                } else {
                    stateHelper.finishLoad(true);
                }
            }
        }
    };

    private final LoadMoreHelper2.OnPageLoadListener pageLoadListener = page -> {
        // ids of the last loaded items, newest first, at most PAGE_SIZE of them
        List<Integer> tags = new ArrayList<>();
        if (null != auctionAdapter) {
            List<SessionItem> data = auctionAdapter.getItems();
            // Walks backwards from the last item. The loop visits every item, but only the first
            // PAGE_SIZE visited are added. Example: with 25 items, the ids at indices 24 down to 7
            // are sent, 18 in all. In home-content mode the list is sent empty.
            int i = auctionAdapter.getDataCount() - 1;
            int count = 0;
            for (; i >= 0; i--) {
                if (count < PAGE_SIZE) {
                    ++count;
                    // getItemId is narrowed to int by this cast.
                    tags.add((int) data.get(i).getItemId());
                }
            }
        }

        listViewModel.loadMore(tags);
    };

    /**
     * Guards the one-time initial load in onResume, so later resumes only restart video.
     */
    private boolean hasLoaded = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int[] positions = new int[2];
                // The array receives one first-fully-visible position per column, so its length
                // must cover the span count of 2 set in initView.
                layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // When the top of the list is back in view in either column, span assignments are
                // recomputed, because GAP_HANDLING_NONE leaves column gaps alone.
                if (positions[0] == 0 || positions[1] == 1) {
                    layoutManager.invalidateSpanAssignments();
                }
                resumeVisibleHolders();
                reportDisplay();
            }
        }
    };
    private final Observer<NetworkInfo> networkObserver = new Observer<NetworkInfo>() {
        @Override
        public void onChanged(NetworkInfo networkInfo) {
            handleNetwork(networkInfo);
        }

        public void handleNetwork(NetworkInfo networkInfo) {
            // Playback may resume only on a connected Wi-Fi network; a null info, no connection or
            // any other network type pauses the visible video holders.
            if (null != networkInfo && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                resumeVisibleHolders();
            } else {
                pauseVisibleHoldersOnDisconnect();
            }
        }
    };


    /**
     * Stores the tab tag under "tag_id"; initView reads it back to pick the adapter and to set the
     * view model's tab type.
     */
    public static ContentFragment newInstance(int homeTag) {
        Bundle args = new Bundle();
        args.putInt("tag_id", homeTag);
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViewModels(@NonNull ViewModelProvider provider) {
        listViewModel = provider.get(CraftsListViewModel.class);
        liveViewModel = provider.get(ProductListViewModel.class);
        pushViewModel = provider.get(LiveStatusViewModel.class);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PortalManager.getInstance().register(10009, eventReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        NetworkLiveData.getInstance().observe(this, networkObserver);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        // Two vertical columns. spacingDecoration and the scroll listener's two-slot position
        // array both expect this span count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        Bundle arguments = getArguments();


        // The tab type reaches the view model before any list observer is attached.
        listViewModel.setTabType(arguments.getInt("tag_id"));

        // Tag 4 selects auction mode and any other value selects home content. Each branch nulls
        // the other adapter and builds stateHelper around the adapter in use.
        if (arguments.getInt("tag_id") == 4) {
            auctionAdapter = new LiveContentAdapter(this, itemClickListener);
            recyclerView.setAdapter(auctionAdapter);
            stateHelper = LoadMoreHelper2.create(recyclerView, layoutManager, auctionAdapter);
            adapter = null;
        } else {
            auctionAdapter = null;
            adapter = new HomeContentAdapter(getActivity(), this);
            recyclerView.setAdapter(adapter);
            stateHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        }

        liveViewModel.resultLive.observe(this, liveStateObserver);

        // stateHelper exists only after the branch above, so its page listener and empty-state
        // drawable are set here.
        stateHelper.setOnPageLoadListener(pageLoadListener);
        stateHelper.setStateCode(R.drawable.widgets_bg_content_empty);

        listViewModel.listLiveData.observe(this, tagListObserver);
        listViewModel.itemsLiveData.observe(this, auctionListObserver);

        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setItemAnimator(null);

        pushHelper = new ImageSizeCalculator();
        exposureHelper = new ImagePreloadProvider();
        exposureHelper.setFragment(this);
        // Glide is bound to this fragment, so the preload requests follow the fragment's
        // lifecycle.
        PreloadScrollListener preloadScrollListener = new PreloadScrollListener(Glide.with(this), exposureHelper, pushHelper, 4);
        recyclerView.addOnScrollListener(preloadScrollListener);
        exposureHelper.setFragment(this);

        pushViewModel.liveData.observe(this, pushObserver);
    }


    @Override
    public int getLayoutId() {
        return R.layout.homepage_view_pager_recycler;
    }

    /**
     * Resets stateHelper's paging state before asking the view model for page one. The null check
     * covers a channel event that arrives before initView has run.
     */
    private void reload2() {
        if (null != stateHelper) {
            stateHelper.reset();
        }
        listViewModel.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVisibleHolders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The initial load runs on the first onResume, not in initView.
        if (!hasLoaded) {
            hasLoaded = true;
            reload2();
        }
        resumeVisibleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PortalManager.getInstance().unregister(10009, eventReceiver);
        releaseVisibleHolders();
    }

    private void reportDisplay() {

        // Display reports are sent only in auction mode.
        if (null == auctionAdapter) {
            return;
        }

        int[] ranges = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        // A -1 at either end means no visible range, so nothing is reported.
        if (ranges[0] == -1 || ranges[1] == -1) {
            return;
        }

        List<SessionItem> list = auctionAdapter.getItems();
        if (null == list) return;

        StringBuilder builder = new StringBuilder();
        // Positions outside the list are skipped. Example: a visible range 2..4 holding ids 11, 12
        // and 13 builds "11,12,13,", and the trailing comma is cut before the string is sent under
        // "auc_id".
        for (int i = ranges[0]; i <= ranges[1]; i++) {
            if (i >= 0 && i < list.size()) {
                builder.append(list.get(i).getItemId());
                builder.append(",");
            }
        }

        String ids = builder.toString();
        if (builder.length() > 0) {
            ids = builder.substring(0, builder.length() - 1);
        }
        if(!TextUtils.isEmpty(ids)) {
            EventTracker.create().setPageName("display").addProperty("auc_id", ids).send();
        }
    }

    private void releaseVisibleHolders() {
        // Releases the players of video holders in the visible range when the fragment is
        // destroyed; holders outside that range are not touched here.
        int[] ranges = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        int start = ranges[0];
        int end = ranges[1];
        if (-1 == start) {
            return;
        }

        if (-1 == end) {
            return;
        }

        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof VideoItemViewHolder) {
                ((VideoItemViewHolder) holder).releasePlayer();
            }
        }

    }

    /**
     * 暂停可见区域holder
     */
    private void pauseVisibleHolders() {
        // Called from onPause; only VideoItemViewHolder instances in the visible range are paused.
        int[] ranges = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        int start = ranges[0];
        int end = ranges[1];
        if (-1 == start) {
            return;
        }

        if (-1 == end) {
            return;
        }

        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof VideoItemViewHolder) {
                ((VideoItemViewHolder) holder).pausePlayback();
            }
        }

    }

    /**
     * 暂停可见区域holder
     */
    private void pauseVisibleHoldersOnDisconnect() {
        // Has the same effect as pauseVisibleHolders, but it is triggered by the network observer
        // when Wi-Fi is not connected.
        int[] ranges = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        if (ranges[0] == -1 || -1 == ranges[1]) {
            return;
        }

        for (int i = ranges[0]; i <= ranges[1]; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof VideoItemViewHolder) {
                ((VideoItemViewHolder) holder).pausePlayback();
            }
        }
    }

    /**
     * 恢复可见区域holder
     */
    private void resumeVisibleHolders() {
        int[] ranges = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        if (ranges[0] == -1 || -1 == ranges[1]) {
            return;
        }
        // Only the first video holder whose startPlayback returns true keeps playing; every later
        // one, and any that fails to start, is paused. Example: with video holders at positions 4
        // and 6 in view, if 4 starts then 6 is paused; if 4 returns false, 4 is paused and 6 gets
        // its turn.
        boolean started = false;
        for (int i = ranges[0]; i <= ranges[1]; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof VideoItemViewHolder) {
                VideoItemViewHolder videoHolder = (VideoItemViewHolder) holder;
                if (started || !videoHolder.startPlayback()) {
                    videoHolder.pausePlayback();
                } else {
                    started = true;
                }
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void reload() {
        // Used by the RecyclerHost interface, it only scrolls back to the top; refetching is done
        // by reload2.
        if (null != recyclerView && recyclerView.isAttachedToWindow() && null != layoutManager) {
            layoutManager.scrollToPosition(0);
        }
    }
}
