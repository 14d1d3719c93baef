/*
 * Shows the live-stream list for one tab inside a pager, loads its data through LivingViewModel,
 * and lets at most one fully visible LiveViewHolder play video at a time. A first-page refresh
 * goes out from requestData or loadDataIfEmpty and comes back through listObserver, which replaces
 * the adapter items. Load-more pages go out from loadMoreListener and come back through
 * moreDataObserver, which appends them. The hidden flag, network changes and idle scroll states
 * decide when visible holders start or release playback. Tabs flagged as needing login show a
 * login prompt instead of data, and a logout channel message clears them.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseViewStoreFragment;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabModel;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.homepage.viewmodel.LivingViewModel;
import cc.zenbefen.dongjia.homepage.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.homepage.view.adapter.HomePageLiveAdapter;
import cc.zenbefen.dongjia.homepage.widget.adapter.viewholder.LiveViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.NetworkLiveData;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

public class LivingPageFragment extends BaseViewStoreFragment {
    /**
     * Compared with item.getType() to send clicks to the auction pages rather than the live scene,
     * and with the tab id in listObserver to choose the empty-list message.
     */
    public static final int TYPE_AUCTION = 2;
    private RecyclerView recyclerView;
    private HomePageLiveAdapter adapter;
    private LoadMoreHelper2 loadMoreHelper;
    private LivingViewModel viewModel;
    /**
     * Subtracted from the adapter position to give the tracked list_pos, so position 5 with
     * pagerIndex 0 reports 5. It is restored only from saved state, and a negative value leaves
     * list_pos out of the click events.
     */
    private int pagerIndex = 0;
    /**
     * Supplies the need-login flag, the tab id and the title. The request, logout and result
     * handlers dereference it without a null check, so it must be set before any of them run.
     */
    private LivingTabModel tab;
    /**
     * Read once in initView, so setRecycledViewPool2 has to be called before the view is inflated
     * for the list to use this pool.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Set to true just before viewModel.refresh() and cleared only in listObserver, so a second
     * refresh issued while the first page is pending is dropped. Load-more requests neither check
     * nor change it.
     */
    private volatile boolean loading = false;
    private TextView loginTip;
    private View emptyView;
    private ImageButton emptyButton;
    private TextView noticeText;

    /**
     * The pager index and tab are stored in the arguments bundle under the same keys that
     * initArguments reads back from saved state.
     */
    public static LivingPageFragment newInstance(int pagerIndex, LivingTabModel tab) {
        Bundle args = new Bundle();
        args.putInt("pagerIndex", pagerIndex);
        args.putParcelable("tab", tab);
        LivingPageFragment fragment = new LivingPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores pagerIndex and tab only when a saved-state bundle is present. Otherwise the fields
     * keep their current values.
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        if (savedInstanceState != null) {
            pagerIndex = savedInstanceState.getInt("pagerIndex");
            tab = savedInstanceState.getParcelable("tab");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_live_home;
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    /**
     * Unregisters the two channel listeners added in onViewCreated before the view is torn down,
     * so the receivers stop touching views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        PortalManager.getInstance().unregister(10001, emptyEventReceiver);
        PortalManager.getInstance().unregister(10000, logoutReceiver);
        super.onDestroyView();
    }

    /**
     * Must run before any loading or playback method, because they all use recyclerView, adapter,
     * loadMoreHelper and the empty-state views without null checks. The network observer is bound
     * to the fragment's lifecycle.
     */
    protected void initView(View view) {
        NetworkLiveData.getInstance().observe(this, networkObserver);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setRecycledViewPool(recycledViewPool);
        loginTip = view.findViewById(R.id.btnLogin);
        emptyView = view.findViewById(R.id.include_empty);
        emptyButton = emptyView.findViewById(R.id.btnEmpty);
        // The empty view's button always shows the error drawable, whichever empty message is set
        // later.
        emptyButton.setImageResource(R.drawable.widgets_bg_dialog_error);
        noticeText = emptyView.findViewById(R.id.tvNotice);
        this.adapter = new HomePageLiveAdapter();
        adapter.setListener(itemListener);
        adapter.setHolderListener(itemCallback);
        adapter.setFragment(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // The helper is created after the layout manager and adapter are attached, so it wraps the
        // configured list. Its retry action is loginClickListener, which either opens login or
        // refreshes the list.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        loadMoreHelper.setStateCode(R.drawable.homepage_empty_shape);
        loadMoreHelper.setLoadingText("");
        loadMoreHelper.setOnPageLoadListener(loadMoreListener);
        loadMoreHelper.setRetryListener(loginClickListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Channel 10000 drives logoutReceiver. Both registrations are undone in onDestroyView.
        PortalManager.getInstance().register(10001, emptyEventReceiver);
        PortalManager.getInstance().register(10000, logoutReceiver);
    }

    /**
     * Hands the tab to the view model, which the click and display trackers later read back
     * through getTabModel(). The three observers use the fragment as lifecycle owner, so results
     * arriving while it is stopped are delivered when it becomes active again.
     */
    @Override
    protected void initViewModel(ViewModelProvider vmProvider) {
        this.viewModel = vmProvider.get(LivingViewModel.class);
        viewModel.setTabModel(tab);
        viewModel.firstPageData.observe(this, listObserver);
        viewModel.pageData.observe(this, moreDataObserver);
        viewModel.itemActionResult.observe(this, bookStateObserver);
    }

    /**
     * Has no effect once initView has run, because the pool is applied only there.
     */
    public void setRecycledViewPool2(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    private boolean hidden = true;//是否显示来判断是否释放视频数据

    /**
     * hidden is cleared before resumeVisibleHolders, which returns immediately while hidden is
     * true. The first load is triggered only when the adapter holds no items yet.
     */
    @Override
    public void onPageVisible() {
        hidden = false;
        resumeVisibleHolders();
        super.onPageVisible();
        if (adapter != null && adapter.getDataCount() == 0) {
            loadDataIfEmpty();
        }
    }

    /**
     * hidden is set before pausing, so later network or idle-scroll callbacks cannot restart
     * playback on a page the user cannot see.
     */
    @Override
    public void onPageInvisible() {
        hidden = true;
        pauseVisibleHolders();
        super.onPageInvisible();
    }

    /**
     * Forces a first-page refresh whatever the list already holds. For a need-login tab with no
     * session it shows the login empty state and returns without setting loading, so a call after
     * login can still go through.
     */
    public void requestData() {
        if (loading) {
            return;
        }
        pauseVisibleHolders();
        if (tab.isNeedLogin() && !UserSession.INSTANCE.isLoggedIn()) {
            noticeText.setText("您还没有登录，请您先登录");
            loginTip.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            adapter.setItems(new ArrayList());
            loadMoreHelper.showEmpty();
            return;
        }
        loading = true;
        viewModel.refresh();
    }

    /**
     * Same gate as requestData, but refreshes only when the adapter has zero items, so switching
     * back to a filled page keeps its content.
     */
    private void loadDataIfEmpty() {
        if (loading) {
            return;
        }
        pauseVisibleHolders();
        if (tab.isNeedLogin() && !UserSession.INSTANCE.isLoggedIn()) {
            noticeText.setText("您还没有登录，请您先登录");
            loginTip.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            adapter.setItems(new ArrayList());
            loadMoreHelper.showEmpty();
            return;
        }
        if (adapter != null && adapter.getDataCount() == 0) {
            loading = true;
            viewModel.refresh();
        }
    }

    /**
     * Sends one display event listing the ids of completely visible items. For a visible range
     * 2..4 it sends "id2,id3,id4". Positions outside the item list, such as a footer row, are
     * skipped, and nothing is sent when no id was collected.
     */
    private void reportDisplay() {
        int[] range = RecyclerViewUtils.getCompletelyVisibleItemRange(recyclerView);
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }
        // The item list returned here is the source indexed by adapter position. A null result
        // ends the report.
        List<LiveItem> liveItems = adapter.notifyFooterChanged();
        if (liveItems == null) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = range[0]; i <= range[1]; i++) {
            if (i >= 0 && i < liveItems.size()) {
                ids.append(liveItems.get(i).getLiveId()).append(",");
            }
        }
        String idsStr = ids.toString();
        // Drops the trailing comma left by the loop, so "7,9," becomes "7,9".
        if (idsStr.length() > 0) {
            idsStr = ids.substring(0, ids.length() - 1);
        }
        if (idsStr.length() > 0) {
            EventTracker
                    .create()
                    .setPageName("display")
                    .addProperty("liveid", idsStr)
                    .addProperty("tabname", viewModel.getTabModel().getTitle())
                    .addProperty("tabid", viewModel.getTabModel().getTabId())
                    .send();
        }
    }

    /**
     * Walks the completely visible positions from top to bottom. The first LiveViewHolder whose
     * startPlayback returns true keeps playing and every other one is released, so at most one
     * plays. Example: for range 1..3, if holder 1 fails to start it is released, holder 2 starts,
     * and holder 3 is released.
     */
    private void resumeVisibleHolders() {
        if (hidden) {
            return;
        }
        int[] range = RecyclerViewUtils.getCompletelyVisibleItemRange(recyclerView);
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }
        boolean hasActive = false;
        for (int i = range[0]; i <= range[1]; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof LiveViewHolder) {
                LiveViewHolder holder1 = (LiveViewHolder) holder;
                if (hasActive || !holder1.startPlayback()) {
                    holder1.release();
                } else {
                    hasActive = true;
                }
            }
        }
    }

    /**
     * 从指定位置开始自动播放
     *
     * @param from beginIndex
     */
    private void resumeHoldersFrom(int from) {
        if (hidden) {
            return;
        }
        int[] range = RecyclerViewUtils.getCompletelyVisibleItemRange(recyclerView);
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }
        boolean hasActive = false;
        for (int index = from; index <= range[1]; index++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof LiveViewHolder) {
                LiveViewHolder holder1 = (LiveViewHolder) holder;
                if (hasActive || !holder1.startPlayback()) {
                    holder1.release();
                } else {
                    hasActive = true;
                }
            }
        }
    }

    /**
     * Releases every completely visible LiveViewHolder and, unlike resume, ignores hidden. Items
     * that are only partly visible are not reached by this range.
     */
    private void pauseVisibleHolders() {
        int[] range = RecyclerViewUtils.getCompletelyVisibleItemRange(recyclerView);
        int from = range[0];
        int to = range[1];
        if (from == -1) {
            return;
        }
        if (to == -1) {
            return;
        }
        for (int i = from; i <= to; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof LiveViewHolder) {
                LiveViewHolder holder1 = (LiveViewHolder) holder;
                holder1.release();
            }
        }
    }

    /**
     * Calls destroy rather than release on the completely visible holders. The null check covers a
     * fragment destroyed before initView ever ran.
     */
    private void releaseVisibleHolders() {
        if (recyclerView == null) {
            return;
        }
        int[] range = RecyclerViewUtils.getCompletelyVisibleItemRange(recyclerView);
        int from = range[0];
        int to = range[1];
        if (from == -1) {
            return;
        }
        if (to == -1) {
            return;
        }
        for (int i = from; i <= to; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof LiveViewHolder) {
                LiveViewHolder holder1 = (LiveViewHolder) holder;
                holder1.destroy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Players are destroyed while the view hierarchy can still be queried, before the base
        // class tears down.
        releaseVisibleHolders();
        super.onDestroy();
    }

    /**
     * When no session exists, the full login flow opens with an empty callback, so this path does
     * not reload the list after login. With a session it forces a refresh.
     */
    private final OnClickCallback loginClickListener = new OnClickCallback() {
        @Override
        public void onClick() {
            if (!UserSession.INSTANCE.isLoggedIn()) {
                ServiceFactory.create(LoginService.class).loginFull(getHostActivity(), new Callback2<Bundle>() {
                    @Override
                    public void callback(Bundle result) {
                    }
                }, null, null);
            } else {
                requestData();
            }
        }
    };

    /**
     * A holder reports the index from which auto-play continues, and resumeHoldersFrom picks the
     * next playable holder from there.
     */
    private final LiveViewHolder.OnAutoPlayNextListener itemCallback = new LiveViewHolder.OnAutoPlayNextListener() {
        @Override
        public void onNext(int index) {
            resumeHoldersFrom(index);
        }
    };

    private final ItemListener itemListener = new ItemListener();

    private final ChannelListener emptyEventReceiver = new ChannelListener() {
        @Override
        public void onReceive(int reqCode, Bundle bundle) {
        }
    };

    /**
     * Acts only on tabs that need login. It stops playback, empties the list and shows the login
     * prompt, while other tabs keep their content.
     */
    private final ChannelListener logoutReceiver = new ChannelListener() {
        @Override
        public void onReceive(int reqCode, Bundle bundle) {
            if (LivingPageFragment.this.tab.isNeedLogin()) {
                pauseVisibleHolders();
                adapter.setItems(new ArrayList());
                noticeText.setText("您还没有登录，请您先登录");
                loginTip.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                adapter.setItems(new ArrayList());
                loadMoreHelper.showEmpty();
            }
        }
    };

    /**
     * Sends the live ids of at most the last 20 loaded items, newest position first. With 25 items
     * it sends the ids at positions 24 down to 5, with 3 items positions 2, 1 and 0, and with a
     * null list an empty list.
     */
    private final LoadMoreHelper2.OnPageLoadListener loadMoreListener = new LoadMoreHelper2.OnPageLoadListener() {
        @Override
        public void onPageLoad(int pagerIndex) {
            List<LiveItem> source = adapter.notifyFooterChanged();
            int count = 20;
            int end = source == null ? 0 : source.size();
            List<Long> convert = new ArrayList<>();
            for (int i = end - 1; i >= 0; --i) {
                if (count < 1) {
                    break;
                }
                --count;
                LiveItem item = source.get(i);
                convert.add(item.getLiveId());
            }
            viewModel.loadMore(convert);
        }
    };

    /**
     * Receives the adapter's item callbacks. Every click first sends a click_list event with the
     * item and tab ids, then routes to a page that receives the item's cover.
     */
    public class ItemListener implements HomePageLiveAdapter.LiveItemListener {

        @Override
        public void onCountdown(long liveId) {
            // Opens the countdown page for the given live id.
            Router.getInstance().liveCountdown(liveId).start(getHostActivity());
        }

        /**
         * goodsIndex must fall inside item.getResources(), or get throws before any navigation.
         * For an auction item, a resource of type 1 opens the auction scene by session id, and any
         * other resource opens the auction detail by its iid. All other items open the live scene.
         */
        @Override
        public void onItemAction(int position, int goodsIndex, LiveItem item, long liveId) {
            EventTracker tracker = EventTracker.create()
                    .setPageName("click_list")
                    .addProperty("lid", item.getLiveId())
                    .addProperty("asid", item.getSessionId())
                    .addProperty("pvid", item.getPvid())
                    .addProperty("tabid", viewModel.getTabModel().getTabId())
                    .addProperty("tabname", viewModel.getTabModel().getTitle());

            if (pagerIndex >= 0) {
                tracker.addProperty("list_pos", position - pagerIndex);
            }
            tracker.send();

            Router2 router2 = Router2.from(getHostActivity())
                    .putString("cover", item.getCover());
            if (item.getType() == TYPE_AUCTION) {
                LiveItem.LiveGoods good = item.getResources().get(goodsIndex);
                if (good.getType() == 1) {
                    router2.putLong("asid", item.getSessionId());
                    router2.putBoolean("canScroll", true);
                    router2.go("dj://app/auction/scene");
                } else {
                    router2.putLong("iid", good.getIid());
                    router2.go("dj://app/auction/detail");
                }
            } else {
                router2.putLong("lid", item.getLiveId());
                router2.putBoolean("canScroll", true);
                router2.go("dj://app/live/scene");
            }
        }

        /**
         * Tracks the click the same way as onItemAction, but routes by item type alone and always
         * passes canScroll: auction items go by session id, others by live id.
         */
        @Override
        public void onItemClick(int position, LiveItem item) {

            EventTracker tracker = EventTracker.create()
                    .setPageName("click_list")
                    .addProperty("lid", item.getLiveId())
                    .addProperty("asid", item.getSessionId())
                    .addProperty("pvid", item.getPvid())
                    .addProperty("tabid", viewModel.getTabModel().getTabId())
                    .addProperty("tabname", viewModel.getTabModel().getTitle());

            if (pagerIndex >= 0) {
                tracker.addProperty("list_pos", position - pagerIndex);
            }
            tracker.send();

            Router2 router2 = Router2.from(getHostActivity())
                    .putString("cover", item.getCover());

            router2.putBoolean("canScroll", true);
            if (item.getType() == TYPE_AUCTION) {
                router2.putLong("asid", item.getSessionId());
                router2.go("dj://app/auction/scene");
            } else {
                router2.putLong("lid", item.getLiveId());
                router2.go("dj://app/live/scene");
            }
        }

        /**
         * The click_remind event is sent right away, whether or not a logged-out user completes
         * login. In that case toggleRemind runs only from the login callback.
         */
        @Override
        public void onItemLongClick(int position, LiveItem item) {
            if (UserSession.INSTANCE.isLoggedIn()) {
                toggleRemind(item);
            } else {
                ServiceFactory.create(LoginService.class).login(getHostActivity(), new Callback2<Bundle>() {
                    @Override
                    public void callback(Bundle result) {
                        toggleRemind(item);
                    }
                }, null, null);
            }

            EventTracker.create()
                    .setPageName("click_remind")
                    .addProperty("tabid", viewModel.getTabModel().getTabId())
                    .addProperty("tabname", viewModel.getTabModel().getTitle())
                    .addProperty("liveid", item.getLiveId())
                    .send();
        }

        /**
         * A book state of 0 first asks for notifications and then books the item. Any other value
         * cancels the booking. The local state is flipped only later, in bookStateObserver.
         */
        private void toggleRemind(LiveItem item) {
            if (item.getBookState() == 0) {
                NotificationUtils.requireNotificationEnabled(getHostActivity());
                viewModel.like(item);
            } else {
                viewModel.unlike(item);
            }
        }
    }

    /**
     * On success it flips the item's book state between 0 and 1 and redraws just that row with the
     * "changeBookState" payload. A negative index means the item is no longer in the list, so only
     * the object changes. On failure it toasts the error message.
     */
    private final NonNullObserver<LivingViewModel.ItemResult> bookStateObserver = new NonNullObserver<LivingViewModel.ItemResult>() {
        @Override
        public void onValue(LivingViewModel.ItemResult result) {
            if (result.response.success) {
                if (result.item.getBookState() == 0) {
                    result.item.setBookState(1);
                } else {
                    result.item.setBookState(0);
                }
                int position = adapter.indexOfItem(result.item);
                if (position >= 0) {
                    adapter.notifyItemChanged(position, "changeBookState");
                }
            } else {
                Toast.makeText(getHostActivity(), result.response.error.message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Handles a first-page result, whether it succeeded or failed. It clears loading, hides the
     * empty and login views, replaces the items with response.data, and then shows either the
     * empty state or a finished footer. Only after that does it resume playback, toast a failure
     * message and report the display.
     */
    private final NonNullObserver<Result2<List<LiveItem>>> listObserver = new NonNullObserver<Result2<List<LiveItem>>>() {
        @Override
        public void onValue(Result2<List<LiveItem>> response) {
            loading = false;
            loginTip.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            List<LiveItem> liveItems = response.data;
            boolean noData = false;
            boolean needLogin = false;
            int count = liveItems == null ? 0 : liveItems.size();
            if (count <= 0) {
                // The empty message is chosen by comparing the tab id, not an item type, against
                // TYPE_AUCTION.
                if (LivingPageFragment.this.tab.getTabId() == TYPE_AUCTION) {
                    noticeText.setText("目前没有匠人开播，关注更多匠人吧");
                } else {
                    noticeText.setText("暂无直播");
                }
                noData = true;
            }

            // Checked after the empty check, so the login message replaces any empty-list message
            // and forces the empty state even when data arrived.
            if (LivingPageFragment.this.tab.isNeedLogin() && !UserSession.INSTANCE.isLoggedIn()) {
                noticeText.setText("您还没有登录，请您先登录");
                needLogin = true;
                noData = true;
            }

            adapter.setItems(liveItems);

            if (needLogin) {
                loginTip.setVisibility(View.VISIBLE);
            }
            if (noData) {
                emptyView.setVisibility(View.VISIBLE);
                loadMoreHelper.showEmpty();
            } else {
                loadMoreHelper.finishLoad(false);
            }
            // Runs after setItems and the footer update, so playback is picked from the new
            // result.
            resumeVisibleHolders();
            if (!response.success) {
                Toast.makeText(AppContext.getApplication(), response.error.message, Toast.LENGTH_SHORT).show();
            }
            reportDisplay();
        }
    };

    /**
     * Appends the page before deciding the footer state. If the adapter is still empty and the
     * page brought nothing, it shows the empty state. Otherwise finishLoad gets true for an empty
     * page and false when items arrived. Neither the loading flag nor response.success is
     * consulted.
     */
    private final NonNullObserver<Result2<List<LiveItem>>> moreDataObserver = new NonNullObserver<Result2<List<LiveItem>>>() {
        @Override
        public void onValue(Result2<List<LiveItem>> response) {
            adapter.appendItems(response.data);

            List<LiveItem> newData = response.data;
            if (adapter.getDataCount() == 0) {
                if (newData == null || newData.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    loadMoreHelper.showEmpty();
                }
            } else {
                if (newData == null || newData.size() == 0) {
                    loadMoreHelper.finishLoad(true);
                } else {
                    loadMoreHelper.finishLoad(false);
                }
            }
        }

    };

    private final Observer<NetworkInfo> networkObserver = new Observer<NetworkInfo>() {
        @Override
        public void onChanged(NetworkInfo info) {
            onNetworkChanged(info);
        }

        // Playback is allowed only on a connected network whose type equals WIFI_TYPE. A null
        // info, a disconnected network or any other type pauses the visible holders. Resuming
        // still depends on hidden being false.
        public void onNetworkChanged(NetworkInfo info) {
            if (info == null || !info.isConnected() || info.getType() != WIFI_TYPE) {
                pauseVisibleHolders();
            } else {
                resumeVisibleHolders();
            }
        }
    };

    /**
     * Compared with NetworkInfo.getType() in networkObserver.
     */
    private static final int WIFI_TYPE = 1;

    /**
     * Work runs only when scrolling settles to idle, so choosing a player and reporting the
     * display happen once per stop rather than on every scroll frame.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    resumeVisibleHolders();
                    reportDisplay();
                    break;
                default:
                    break;
            }
        }
    };

}
