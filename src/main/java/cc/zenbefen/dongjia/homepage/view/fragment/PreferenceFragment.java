/*
 * Shows a paged two-column grid of home feed items for one tab, with pages fetched through
 * ProductListViewModel and pushed into RecommendAdapter and an image preload provider. initViews
 * must build the layout manager, adapter and pageLoader before it observes the view model and
 * calls refreshData, because the observers and refreshData use all three. Each time scrolling goes
 * idle, the screen resumes, or the network changes, the code walks the visible adapter positions
 * to start, pause or release video holders and to send a "display" tracking event. Live status
 * pushes update or remove live items in place, and portal channel messages reload the list from
 * its first page.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.holder.RecommendVideoHolder;
import cc.zenbefen.dongjia.homepage.holder.VideoHolder;
import cc.zenbefen.dongjia.homepage.holder.VideoItemViewHolder;
import cc.zenbefen.dongjia.homepage.image.ItemPreloadProvider;
import cc.zenbefen.dongjia.homepage.image.ItemSizeProvider;
import cc.zenbefen.dongjia.homepage.image.PreloadScrollListener;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.LiveAuctionPushBean;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession2;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.homepage.viewmodel.LiveStatusViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.ProductListViewModel;
import cc.zenbefen.dongjia.homepage.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.homepage.widget.adapter.RecommendAdapter;
import cc.zenbefen.dongjia.homepage.widget.RecyclerHost;
import cc.zenbefen.dongjia.lib.util.NetworkLiveData;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.List;

public class PreferenceFragment extends BaseFragmentX implements RecyclerHost {
    /**
     * Bundle keys written by createWithTab and read back in readArguments; the same tab values are
     * attached to every display event.
     */
    public static final String tabIndexKey = "tabIndex";
    public static final String tabIdKey = "tabId";
    public static final String tabNameKey = "tabName";
    /**
     * The grid's span count; spacingDecoration only applies its two-column margins while the
     * layout manager reports exactly this many spans.
     */
    private static final int columnCount = 2;
    @Nullable
    private RecyclerView recyclerView;
    public final int horizontalSpacing = DensityUtils.dp2px(5.0F);
    private final int verticalSpacing = DensityUtils.dp2px(5.0F);
    private int tabIndex;
    private long tabId;
    private String tabName;
    /**
     * Passes an empty bundle, so readArguments leaves tabIndex and tabId at 0 and tabName at null.
     */
    public static PreferenceFragment newInstance() {
        Bundle bundle = new Bundle();
        PreferenceFragment fragment = new PreferenceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static PreferenceFragment createWithTab(int tabIndex, long tabId, String tabName) {
        Bundle bundle = new Bundle();
        PreferenceFragment fragment = new PreferenceFragment();
        bundle.putInt(tabIndexKey, tabIndex);
        bundle.putLong(tabIdKey, tabId);
        bundle.putString(tabNameKey, tabName);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.homepage_view_pager_recycler;
    }
    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        super.readArguments(bundle);
        // Missing keys fall back to Bundle defaults: 0 for the int and long and null for the
        // string.
        if (bundle != null) {
            tabIndex = bundle.getInt(tabIndexKey);
            tabId = bundle.getLong(tabIdKey);
            tabName = bundle.getString(tabNameKey);
        }
    }
    private GridLayoutManager layoutManager;
    private RecommendAdapter adapter;
    private ProductListViewModel auctionViewModel;
    private LiveStatusViewModel liveViewModel;
    @Override
    protected void initViewModels(@NonNull ViewModelProvider provider) {
        auctionViewModel = provider.get(ProductListViewModel.class);
        liveViewModel = provider.get(LiveStatusViewModel.class);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the refresh channel stays subscribed
        // while the view is torn down and rebuilt.
        PortalManager.getInstance().register(10009, refreshReceiver);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two channels are paired with the unregister calls in onDestroyView, so they only
        // trigger refreshes while a view exists.
        PortalManager.getInstance().register(10001, resumeReceiver);
        PortalManager.getInstance().register(10000, resumeReceiver);
    }
    private LoadMoreHelper2 pageLoader;
    @Override
    protected void initViews(@NonNull View v) {
        // Bound to the fragment's lifecycle; each network change either resumes visible players on
        // Wi-Fi or pauses them otherwise.
        NetworkLiveData.getInstance().observe(this, networkObserver);
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        layoutManager = new GridLayoutManager(requireActivity(), columnCount);
        // The lookup is installed before the adapter is created, so it checks adapter for null and
        // treats every position as one span until then.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the last adapter position spans both columns; with 7 positions, position 6
                // fills the whole row while 0 to 5 sit two per row.
                if (adapter != null && adapter.getItemCount() - 1 == position) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        adapter = new RecommendAdapter(getActivity(), this, adapterListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, the notifyItemRemoved and notifyItemChanged calls from the live
        // observer apply without animation.
        recyclerView.setItemAnimator(null);
        // pageLoader must exist before the observers below and refreshData run, since listObserver
        // and refreshData both call it.
        pageLoader = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        pageLoader.setOnPageLoadListener(pageLoadListener);
        pageLoader.setStateCode(R.drawable.widgets_bg_content_empty);
        auctionViewModel.itemsLive.observe(this, listObserver);
        auctionViewModel.resultLive.observe(this, favoriteObserver);
        auctionViewModel.followLive.observe(this, unfavoriteObserver);
        recyclerView.addItemDecoration(spacingDecoration);
        itemCache = new ItemSizeProvider();
        listPresenter = new ItemPreloadProvider();
        listPresenter.setFragment(this);
        // Preloads images through Glide four items ahead of scrolling, using listPresenter for the
        // items and itemCache for their sizes.
        PreloadScrollListener<HomeItem> preloadScrollListener = new PreloadScrollListener<>(Glide.with(this), listPresenter, itemCache, 4);
        recyclerView.addOnScrollListener(preloadScrollListener);
        // Resets the paging helper and asks the view model for the first page, whose result
        // arrives through listObserver.
        refreshData();
        liveViewModel.subscribe();
        liveViewModel.liveData.observe(this, liveAuctionObserver);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PortalManager.getInstance().unregister(10001, resumeReceiver);
        PortalManager.getInstance().unregister(10000, resumeReceiver);
    }
    private void reportDisplayEvent() {
        // The range holds the first and last visible adapter positions; -1 in either slot means
        // there is nothing to report.
        int[] range = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        if (range[0] == -1 || range[1] == -1) {
            return;
        }
        // The adapter's item list is taken from notifyFooterChanged and indexed by adapter
        // position; positions past its end, such as a footer, are skipped below.
        List<HomeItem> list = adapter.notifyFooterChanged();
        if (list == null) {
            return;
        }
        StringBuilder iid = new StringBuilder();
        StringBuilder chartIid = new StringBuilder();
        StringBuilder liveId = new StringBuilder();
        // For example, if visible positions 2 to 4 hold a type 1 item with id 11 and a billboard
        // tag, a type 5 item with live id 7, and a type 4 item with id 13, the builders end as
        // "11,13,", "11," and "7,".
        for (int i = range[0]; i <= range[1]; i++) {
            if (i < 0 || i >= list.size()) {
                continue;
            }
            HomeItem item = list.get(i);
            int type = item.getType();
            String midTag = item.getBillboardTag();
            // Types 1 and 4 report their item id, and also as a chart id when they carry a
            // billboard tag; type 5 reports its live session id; other types add nothing.
            if (type == 1 || 4 == type) {
                iid.append(item.getItemId()).append(",");
                if (!TextUtils.isEmpty(midTag)) {
                    chartIid.append(item.getItemId()).append(",");
                }
            } else if (type == 5) {
                LiveSession2 live = item.getAuctionLiveInfo();
                if (live != null) {
                    liveId.append(live.getLiveId()).append(",");
                }
            }
        }
        String id = iid.toString();
        // Drops the trailing comma, turning "11,13," into "11,13"; an empty builder is left as an
        // empty string.
        if (iid.length() > 0) {
            id = iid.substring(0, iid.length() - 1);
        }
        String liveLabel = liveId.toString();
        if (liveId.length() > 0) {
            liveLabel = liveId.substring(0, liveId.length() - 1);
        }
        String chartString = chartIid.toString();
        if (chartIid.length() > 0) {
            chartString = chartIid.substring(0, chartIid.length() - 1);
        }
        EventTracker tracker = EventTracker.create().setPageName("display");
        tracker.addProperty("tabId", tabId);
        tracker.addProperty("tabIndex", tabIndex);
        tracker.addProperty("tabName", tabName);
        if (id.length() > 0) {
            tracker = tracker.addProperty("iid", id);
        }
        if (chartString.length() > 0) {
            tracker = tracker.addProperty("chart_iid", chartString);
        }
        if (!TextUtils.isEmpty(liveLabel)) {
            tracker.addProperty("liveid", liveLabel);
        }
        // The event is sent only when at least one id list is non-empty, so a screen of unreported
        // types sends nothing.
        if (id.length() > 0 || chartString.length() > 0 || liveLabel.length() > 0) {
            tracker.send();
        }
    }
    private void refreshData() {
        // pageLoader is null when the refresh channel fires before initViews has run; the view
        // model refresh still goes ahead.
        if (pageLoader != null) {
            pageLoader.reset();
        }
        auctionViewModel.refresh();
    }
    @Override
    public void onPause() {
        super.onPause();
        pauseHolders();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports and restarts playback for whatever is visible when the screen comes back.
        reportDisplayEvent();
        resumeVisibleHolders();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        PortalManager.getInstance().unregister(10009, refreshReceiver);
        // Runs after the refresh channel is unregistered and frees players in the visible video
        // holders.
        releaseHolders();
    }
    private void releaseHolders() {
        // Only holders at visible positions are touched; findViewHolderForAdapterPosition may
        // return null or another holder type, and those are skipped.
        int[] range = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        int start = range[0];
        int end = range[1];
        if (start == -1) {
            return;
        }
        if (end == -1) {
            return;
        }
        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // Each of the three holder types has its own teardown call, so a new video holder type
            // needs its own branch here and in the pause and resume methods.
            if (holder instanceof VideoHolder) {
                ((VideoHolder) holder).destroyPlayer();
            } else if (holder instanceof RecommendVideoHolder) {
                ((RecommendVideoHolder) holder).destroyPlayer();
            } else if (holder instanceof VideoItemViewHolder) {
                ((VideoItemViewHolder) holder).releasePlayer();
            }
        }
    }
    private void pauseHolders() {
        // Called from onPause; the three holder types get stopPlayer, releasePlayer and
        // pausePlayback in turn.
        int[] range = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        int start = range[0];
        int end = range[1];
        if (start == -1) {
            return;
        }
        if (end == -1) {
            return;
        }
        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof VideoHolder) {
                ((VideoHolder) holder).stopPlayer();
            } else if (holder instanceof RecommendVideoHolder) {
                ((RecommendVideoHolder) holder).releasePlayer();
            } else if (holder instanceof VideoItemViewHolder) {
                ((VideoItemViewHolder) holder).pausePlayback();
            }
        }
    }
    private void pauseHoldersOnDisconnect() {
        // Called when the network is not connected Wi-Fi, and applies the same per-type calls as
        // pauseHolders.
        int[] range = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }
        for (int i = range[0]; i <= range[1]; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof VideoHolder) {
                ((VideoHolder) holder).stopPlayer();
            } else if (holder instanceof RecommendVideoHolder) {
                ((RecommendVideoHolder) holder).releasePlayer();
            } else if (holder instanceof VideoItemViewHolder) {
                ((VideoItemViewHolder) holder).pausePlayback();
            }
        }
    }
    // Only the first visible holder that starts playing keeps playing; all others are stopped.
    private void resumeVisibleHolders() {
        int[] range = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }
        // Set once a holder starts playing; for example, if position 3 is a VideoHolder whose
        // play() returns false, it is stopped, position 4's startPlayback() succeeds and sets the
        // flag, and a video holder at position 5 is then paused.
        boolean resumeVideoItem = false;
        for (int i = range[0]; i <= range[1]; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof VideoHolder) {
                VideoHolder videoHolder = (VideoHolder) holder;
                if (resumeVideoItem || !videoHolder.play()) {
                    videoHolder.stopPlayer();
                } else {
                    resumeVideoItem = true;
                }
            } else if (holder instanceof RecommendVideoHolder) {
                RecommendVideoHolder videoHolder = (RecommendVideoHolder) holder;
                if (resumeVideoItem || !videoHolder.startPlayback()) {
                    videoHolder.releasePlayer();
                } else {
                    resumeVideoItem = true;
                }
            } else if (holder instanceof VideoItemViewHolder) {
                VideoItemViewHolder videoHolder = (VideoItemViewHolder) holder;
                if (resumeVideoItem || !videoHolder.startPlayback()) {
                    videoHolder.pausePlayback();
                } else {
                    resumeVideoItem = true;
                }
            }
        }
    }
    private final Observer<LiveAuctionPushBean> liveAuctionObserver = new Observer<LiveAuctionPushBean>() {
        @Override
        public void onChanged(LiveAuctionPushBean bean) {
            try {
                // Wrapped in a try block, so a failure while scanning the list is printed and the
                // push is dropped.
                List<HomeItem> list = adapter.notifyFooterChanged();
                for (int i = 0; i < list.size(); i++) {
                    HomeItem item = list.get(i);
                    if (5 == item.getType()) {
                        LiveSession2 live = item.getAuctionLiveInfo();
                        // Only a type 5 item whose live id equals the pushed id is changed; the
                        // loop stops after the first one that is updated or removed.
                        if (live != null && live.getLiveId() == bean.getLiveId()) {
                            // State 3 or an online value of 0 removes the item; state 2 is copied
                            // into the item and redrawn; any other state leaves the item
                            // unchanged.
                            if (bean.getState() == 3 || bean.getOnline() == 0) {
                                list.remove(item);
                                // The break right after the removal keeps the loop from reading
                                // indexes that have shifted down by one.
                                adapter.notifyItemRemoved(i);
                                break;
                            } else if (bean.getState() == 2) {
                                live.setState(2);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private final RecommendAdapter.Listener adapterListener = new RecommendAdapter.Listener() {
        @Override
        public void onPrimaryAction(final SessionItem item) {
            // Logged-in users send the push request straight away; its result arrives through
            // favoriteObserver.
            if (UserSession.INSTANCE.isLoggedIn()) {
                auctionViewModel.setAuctionPush(item);
            } else {
                // When not logged in, the login flow opens with an empty callback, so the request
                // is not sent after login and the user must tap again.
                ServiceFactory.create(LoginService.class).login(getActivity(), new Callback2<Bundle>() {
                    @Override
                    public void callback(Bundle bundle) {
                    }
                }, null, null);
            }
        }
        @Override
        public void onSecondaryAction(final SessionItem item) {
            if (UserSession.INSTANCE.isLoggedIn()) {
                // The cancel result comes back through unfavoriteObserver.
                auctionViewModel.cancelAuctionPush(item);
            } else {
                ServiceFactory.create(LoginService.class).login(getActivity(), new Callback2<Bundle>() {
                    @Override
                    public void callback(Bundle bundle) {
                    }
                }, null, null);
            }
        }
    };
    private final RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Positions are adapter positions, and itemCount counts only data items, so anything
            // outside 0 to itemCount-1 gets side margins only.
            int position = parent.getChildAdapterPosition(view);
            int span = layoutManager.getSpanCount();
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            int itemCount = adapter.getDataCount();
            if (position < 0 || position >= itemCount || span != columnCount) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                if (spanIndex == -1) {
                    return;
                }
                // Column is chosen by position parity: with a spacing of 10 px, even positions get
                // left 10 and right 5, odd ones left 5 and right 10, making the middle gap 10 px,
                // the same as each outer edge.
                if (position % 2 == 0) {
                    outRect.left = horizontalSpacing;
                    outRect.right = horizontalSpacing / 2;
                } else {
                    outRect.left = horizontalSpacing / 2;
                    outRect.right = horizontalSpacing;
                }
                outRect.bottom = verticalSpacing;
                // Positions 0 and 1 form the first row and get top spacing; later rows rely on the
                // bottom spacing of the row above.
                if (position > 1) {
                    outRect.top = 0;
                } else {
                    outRect.top = verticalSpacing;
                }
            }
        }
    };
    private final ChannelListener refreshReceiver = new ChannelListener() {
        @Override
        public void onReceive(final int i, final Bundle bundle) {
            // Both channel listeners reload from the first page, ignoring the code and bundle they
            // are given.
            refreshData();
        }
    };
    private final ChannelListener resumeReceiver = new ChannelListener() {
        @Override
        public void onReceive(final int resultCode, final Bundle bundle) {
            refreshData();
        }
    };
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Playback and display reporting wait for the scroll to stop, so nothing fires for
            // items that only pass by mid-fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resumeVisibleHolders();
                reportDisplayEvent();
            }
        }
    };
    private final Observer<List<HomeItem>> listObserver = new Observer<List<HomeItem>>() {
        @Override
        public void onChanged(final List<HomeItem> list) {
            // On the first page the list replaces the adapter contents, and an empty or null list
            // shows the empty state set by setStateCode.
            if (auctionViewModel.isFirstPage()) {
                if (list == null || list.isEmpty()) {
                    pageLoader.showEmpty();
                } else {
                    listPresenter.setItems(list);
                    adapter.setItems(list);
                    pageLoader.finishLoad(false);
                }
                // Reported for both outcomes, though an empty list finds no visible item ids and
                // so sends no event.
                reportDisplayEvent();
            } else {
                if (list != null && !list.isEmpty()) {
                    adapter.appendItems(list);
                    // The preload provider gets the adapter's full list after the append, not just
                    // the new page.
                    listPresenter.setItems(adapter.notifyFooterChanged());
                    pageLoader.finishLoad(false);
                } else {
                    // An empty or null later page ends loading with true instead of false.
                    pageLoader.finishLoad(true);
                }
            }
        }
    };
    private final Observer<ProductListViewModel.ProductItemResult> favoriteObserver = new Observer<ProductListViewModel.ProductItemResult>() {
        @Override
        public void onChanged(final ProductListViewModel.ProductItemResult result) {
            // On success the item's push state is set to true in the adapter; on failure the
            // server error message is shown in a toast.
            if (result.response.success) {
                adapter.setAuctionState(result.item, true);
            } else {
                ToastUtils.showToast(getContext(), result.response.error.message);
            }
        }
    };
    private final Observer<ProductListViewModel.ProductItemResult> unfavoriteObserver = new Observer<ProductListViewModel.ProductItemResult>() {
        @Override
        public void onChanged(final ProductListViewModel.ProductItemResult result) {
            if (result.response.success) {
                // Mirrors favoriteObserver but sets the item's push state to false on success.
                adapter.setAuctionState(result.item, false);
            } else {
                ToastUtils.showToast(getContext(), result.response.error.message);
            }
        }
    };
    private final LoadMoreHelper2.OnPageLoadListener pageLoadListener = new LoadMoreHelper2.OnPageLoadListener() {
        @Override
        public void onPageLoad(final int page) {
            // The requested page number is ignored; the view model tracks which page comes next.
            auctionViewModel.loadMore();
        }
    };
    private ItemPreloadProvider listPresenter;
    private ItemSizeProvider itemCache;
    private final Observer<NetworkInfo> networkObserver = new Observer<NetworkInfo>() {
        @Override
        public void onChanged(NetworkInfo networkInfo) {
            // Only a connected Wi-Fi network resumes playback; mobile data, no connection, or null
            // info pauses the visible players.
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                resumeVisibleHolders();
            } else {
                pauseHoldersOnDisconnect();
            }
        }
    };
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
    @Override
    public void reload() {
        // Scrolls back to the top only while the list is attached to a window; a detached or
        // unbuilt list is left alone.
        if (recyclerView != null && recyclerView.isAttachedToWindow()) {
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
        }
    }
}
