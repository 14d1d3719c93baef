/*
 * Shows a logged-in user's personal auction feed in a two-column grid with pull-to-refresh,
 * paging, and a login prompt when signed out. A view model publishes five LiveData results. Each
 * handler copies the view model's item list into the private AuctionItemAdapter, tells
 * LoadMoreHelper2 whether paging ended, and in several cases requests another refresh.
 * PortalManager channels 10001, 10000 and 10008 trigger a reload, the logged-out state and a
 * scroll to top. Exposure events list the item ids and session ids of visible cards, sent on
 * scroll and once per resume. Subscribe and remind taps flip the model flag only after the view
 * model call reports success.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentV2;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CraftsmenSummary;
import cc.zenbefen.dongjia.homepage.datamodel.HomepagePersonalAuctionViewType;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.homepage.viewmodel.PersonalAuctionViewModel;
import cc.zenbefen.dongjia.homepage.view.adapter.LiveAuctionRecommendAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.PersonalAuctionEmptySection;
import cc.zenbefen.dongjia.homepage.view.adapter.PersonalCraftsEmptySection;
import cc.zenbefen.dongjia.homepage.view.adapter.PersonalCraftsUpdateSection;
import cc.zenbefen.dongjia.homepage.view.adapter.PersonalLiveAuctionAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.PersonalLiveExpandAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.PersonalTabSection;
import cc.zenbefen.dongjia.homepage.view.adapter.PersonalTitleSection;
import cc.zenbefen.dongjia.homepage.view.adapter.RecommendAuctionAdapter;
import cc.zenbefen.dongjia.homepage.view.adapter.TabAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener;
import cc.zenbefen.dongjia.widgets.ItemClickListener;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.SmoothPositionScroller;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChannelListener so PortalManager can deliver the channel messages that onReceive
 * branches on.
 */
public class HomePageAuctionPersonalFragment extends BaseFragmentV2 implements ChannelListener {

    /**
     * Used as a threshold in onRefreshResult: if the adapter holds fewer rows than this after a
     * recommend result, another refresh is requested.
     */
    public static final int PAGE_SIZE = 10;

    public static final String KEY_IS_LOADED = "key_is_loaded";
    /**
     * Created eagerly so the span lookup, item decoration and paging helper all reference one
     * instance; its rows are replaced wholesale through setItems.
     */
    private AuctionItemAdapter adapter = new AuctionItemAdapter();


    private LoadMoreHelper2 pageLoader;
    private GridLayoutManager gridLayoutManager;


    private View emptyView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PersonalAuctionViewModel viewModel;

    /**
     * Separates the first resume, which loads data, from later resumes, which only report the
     * items already visible.
     */
    private boolean firstResumed = false;

    /**
     * Null until createTabAdapter runs, which is why loadData checks it before selecting a tab.
     */
    private PersonalTabSection tabAdapter;

    /**
     * Set on every resume and cleared by exposeVisibleItems, so at most one resume exposure event
     * is sent per resume: either immediately, or with the next recommend or tab-page result.
     */
    private boolean exposurePending = false;


    public static HomePageAuctionPersonalFragment newInstance() {
        return new HomePageAuctionPersonalFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.homepage_fragment_homepage_auction_personal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // Each LiveData drives one handler, with the fragment as lifecycle owner. The handlers use
        // refreshLayout, emptyView and pageLoader, which initViews sets up.
        viewModel = viewModelProvider.get(PersonalAuctionViewModel.class);
        viewModel.getResultLiveData().observe(this, this::onListResult);
        viewModel.getRecommendLiveData().observe(this, this::onRefreshResult);
        viewModel.getAuctionLiveData().observe(this, this::onFirstPageResult);
        viewModel.getTabLiveData().observe(this, this::onNextPageResult);
        viewModel.getPendingLiveData().observe(this, this::onLoadMoreResult);

        // register portal event
        PortalManager.getInstance().register(10001, this);
        // The same three channels are unregistered in onDestroy.
        PortalManager.getInstance().register(10000, this);
        PortalManager.getInstance().register(10008, this);
    }

    /**
     * Both outcomes stop the spinner and hide the login button. Failure shows the header's error
     * message and the empty state. Success shows the view model's items and asks for a refresh
     * only while the network is connected.
     */
    private void onListResult(PersonalAuctionViewModel.CombinedResult combinedResult) {
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        if (!combinedResult.success) {
            ToastUtils.showToast(requireActivity(), combinedResult.header.error.message);
            pageLoader.showEmpty();
        } else {
            adapter.setItems(viewModel.getItems());
            adapter.notifyDataSetChanged();

            pageLoader.finishLoad(true);
            if (NetworkUtils.isNetworkConnected(requireActivity())) {
                viewModel.refresh();
            }
        }
    }

    private void onRefreshResult(Result2<List<SessionItem2>> listResult) {
        adapter.setItems(viewModel.getItems());
        adapter.notifyDataSetChanged();
        pageLoader.finishLoad(false);
        // Example: a result with data that leaves only 6 rows in the adapter is below PAGE_SIZE
        // (10), so another refresh is requested; an empty result always requests one.
        if (EmptyUtils.isEmpty(listResult.data) || adapter.getItemCount() < PAGE_SIZE) {
            viewModel.refresh();
        }

        // Sends the pending resume exposure, if any, now that rows are on screen.
        exposeVisibleItems();
    }

    /**
     * The flag passed to finishLoad follows the convention in onLoadMoreResult, where it is true
     * for an empty page. An empty first page therefore ends paging and falls back to a refresh. A
     * failure leaves the current rows untouched.
     */
    private void onFirstPageResult(Result2<List<SessionItem2>> listResult2) {
        if (listResult2.success) {
            adapter.setItems(viewModel.getItems());
            adapter.notifyDataSetChanged();
            if (EmptyUtils.isEmpty(listResult2.data)) {
                pageLoader.finishLoad(true);
                viewModel.refresh();
            } else {
                pageLoader.finishLoad(false);
            }
        } else {
            pageLoader.finishLoad(false);
        }
    }

    private void onNextPageResult(Result2<List<SessionItem2>> listResult2) {
        if (listResult2.success) {
            adapter.setItems(viewModel.getItems());
            // Rebuilds the rows from the view model list, then appends this page through the live
            // list returned by notifyFooterChanged, so the page's rows follow the view model's
            // items.
            adapter.notifyFooterChanged().addAll(listResult2.data);
            adapter.notifyDataSetChanged();
            pageLoader.finishLoad(true);
            // A non-empty page asks for a further refresh; an empty one stops after
            // finishLoad(true).
            if (EmptyUtils.isNotEmpty(listResult2.data)) {
                viewModel.refresh();
            }
            exposeVisibleItems();
        } else {
            pageLoader.showNoMore();
        }
    }

    private void onLoadMoreResult(Result2<List<SessionItem2>> listResult2) {
        if (listResult2.success) {
            // Appends to the current rows without resetting them first, unlike the other handlers.
            adapter.notifyFooterChanged().addAll(listResult2.data);
            adapter.notifyDataSetChanged();
            boolean end = EmptyUtils.isEmpty(listResult2.data);
            pageLoader.finishLoad(end);
        } else {
            pageLoader.showNoMore();
        }
    }

    protected void initViews(View root) {
        // Must run before showEmptyState, because it creates pageLoader and the tab section used
        // later.
        initRecyclerView(root);
        // emptyView is the login button. onLoginSuccess is empty, so tapping the button starts
        // login but triggers no reload itself.
        emptyView = root.findViewById(R.id.btnLogin);
        emptyView.setOnClickListener(this::onLoginClick);
        // refresh layout settings
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Applies the logged-in or logged-out presentation before any data arrives.
        showEmptyState();
    }

    private void onLoginClick(View view) {
        LoginGuard.create(requireActivity()).requireLogin(HomePageAuctionPersonalFragment::onLoginSuccess);
    }

    private static void onLoginSuccess() {
    }

    private void onRefresh() {
        // Signed out, loadData would start nothing, so no result would ever stop the spinner; it
        // is stopped here instead.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            refreshLayout.setRefreshing(false);
        } else {
            loadData();
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {

    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageView();
        exposurePending = true;
        // The first resume loads data, and exposure then goes out with the result handlers. Later
        // resumes report what is already on screen.
        if (!firstResumed) {
            firstResumed = true;
            loadData();
        } else {
            exposeVisibleItems();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void trackPageView() {
        EventTracker.setPageId("dynamic.auction.index.personal");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public void onDestroy() {
        PortalManager.getInstance().unregister(10001, this);
        PortalManager.getInstance().unregister(10000, this);
        PortalManager.getInstance().unregister(10008, this);
        super.onDestroy();
    }

    private void loadData() {
        // Does nothing when signed out. Otherwise it resets the tab section, if created, to the
        // first tab before loading everything.
        if (UserSession.INSTANCE.isLoggedIn()) {
            if (tabAdapter != null) {
                tabAdapter.selectTab(0);
            }
            viewModel.loadAll();
        }
    }

    private void showEmptyState() {
        // Signed in, only the paging helper's loading text changes. Signed out, the login button
        // appears, all rows are removed and the paging helper shows its empty state.
        if (UserSession.INSTANCE.isLoggedIn()) {
            if (pageLoader != null) {
                pageLoader.setLoadingText("暂时没有数据");
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // Clears the adapter's list in place through notifyFooterChanged, so rows from a
            // previous session do not remain.
            adapter.notifyFooterChanged().clear();
            adapter.notifyDataSetChanged();
            if (pageLoader != null) {
                pageLoader.setLoadingText("");
                pageLoader.showEmpty();
            }
        }
    }

    private void initRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.recycleView);
        gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Negative view types span both columns. Among data rows only SessionItem2 takes
                // one column, so recommendation cards pair up while tabs, titles, live sessions
                // and section rows span the grid.
                if (adapter.getItemViewType(position) < 0) {
                    return 2;
                } else {
                    Object obj = adapter.getItem(position);
                    if (obj instanceof SessionItem2) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns -1 for a view without an adapter position, hence
                // the range check against the adapter's list before getItem.
                int pos = parent.getChildAdapterPosition(view);
                if (pos >= 0 && pos < adapter.notifyFooterChanged().size()) {
                    Object obj = adapter.getItem(pos);
                    if (obj instanceof SessionItem2) {
                        outRect.top = DensityUtils.dp2px(8.0F);
                        // Column parity comes from the position minus an offset taken from the
                        // view model. Example: with 5 view-model items and a card at position 7,
                        // the offset is 5 and index is 2, which is even. That card gets 12dp left
                        // and 4dp right, the left-column spacing.
                        int index = pos - (pos < viewModel.getItems().size() ? viewModel.getTotalCount() : viewModel.getItems().size());
                        if (index % 2 == 0) {
                            outRect.left = DensityUtils.dp2px(12.0F);
                            outRect.right = DensityUtils.dp2px(4.0F);
                        } else {
                            outRect.left = DensityUtils.dp2px(4.0F);
                            outRect.right = DensityUtils.dp2px(12.0F);
                        }
                    } else if (obj instanceof LiveSession) {
                        outRect.top = DensityUtils.dp2px(12.0F);
                    }
                }
            }
        });

        // Needs the layout manager and the fully referenced adapter, so it is created after both.
        pageLoader = LoadMoreHelper2.create(recyclerView, gridLayoutManager, adapter);
        // Retry first demands login. Success shows loading and reloads; declining or failing login
        // puts the helper back into its empty state.
        pageLoader.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                LoginGuard.create(requireActivity()).requireLoginWithFallback(this::loginSucceeded, this::loginFailed);
            }

            private void loginSucceeded() {
                pageLoader.showLoading();
                loadData();
            }

            private void loginFailed() {
                pageLoader.showEmpty();
            }
        });
        pageLoader.setStateCode(R.drawable.widgets_bg_dialog_error);
        // The page-load callback ignores its position argument and simply asks the view model to
        // refresh.
        pageLoader.setOnPageLoadListener(this::onRetry);
        // OnLogScrollListener reports visible start and end positions, which go straight to
        // trackExposure.
        recyclerView.addOnScrollListener(new OnLogScrollListener(this::onScroll));
        initAdapter();
    }

    private void onRetry(int pos) {
        viewModel.refresh();

    }

    private void onScroll(int start, int end) {
        trackExposure(start, end);
    }

    private void exposeVisibleItems() {
        // Returns early unless a resume set the flag, so scrolling alone never triggers this path.
        if (!exposurePending) return;
        exposurePending = false;

        int[] visible = OnLogScrollListener.getVisibleRange(recyclerView);
        trackExposure(visible[0], visible[1]);
    }

    private void trackExposure(int start, int end) {
        // Skips invalid ranges and any range reaching the end of the list, so get(i) below stays
        // in bounds. A range whose end is at or past the list size sends no event at all.
        if (start < 0 || start > end) return;

        if (adapter.items == null || end >= adapter.items.size()) {
            return;
        }

        List<Object> items = adapter.items;

        // Cards with session type 2 add their session id to liveIds; every other SessionItem2 adds
        // its item id to iids, each comma-separated. Example: visible cards with item ids 11 and
        // 12 plus a type-2 card with session id 5 give iid "11,12" and liveid "5". Rows of other
        // classes are skipped.
        StringBuilder iids = new StringBuilder();
        StringBuilder liveIds = new StringBuilder();

        for (int i = start; i <= end; i++) {
            Object obj = items.get(i);
            if (obj instanceof SessionItem2) {
                SessionItem2 item = (SessionItem2) obj;
                if (item.getSessionType() == 2) {
                    if (liveIds.length() > 0) {
                        liveIds.append(",");
                    }
                    liveIds.append(item.getSessionId());
                } else {
                    if (iids.length() > 0) {
                        iids.append(",");
                    }
                    iids.append(item.getItemId());
                }
            }
        }

        // tabIndex is fixed at 0; subtabIndex comes from the view model's selected index.
        EventTracker.create().setPageName("display")
                .addProperty("tabIndex", 0)
                .addProperty("subtabIndex", viewModel.getSelectedIndex())
                .addProperty("iid", iids)
                .addProperty("liveid", liveIds)
                .send();
    }


    private void initAdapter() {

        // createTabAdapter also assigns the tabAdapter field, so the field and this value are the
        // same section.
        tabAdapter = createTabAdapter();
        PersonalLiveExpandAdapter expandHeader = createExpandHeader();

        // For enum rows and SessionItem2 rows, a resolver picks a provider class, which must match
        // one of the instances passed after the resolver.
        adapter.registerLinkedProviders(HomepagePersonalAuctionViewType.class, new ItemTypeResolver<HomepagePersonalAuctionViewType>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(HomepagePersonalAuctionViewType value) {
                switch (value) {
                    case CRAFTS_UDATE_EMPTY:
                        return PersonalCraftsEmptySection.class;
                    case EMPTY_AUCTION:
                        return PersonalAuctionEmptySection.class;
                    case TAB:
                        return PersonalTabSection.class;
                    case EXPAND_LIVE_AUCTION:
                        return PersonalLiveExpandAdapter.class;
                    // Any other enum value gets no provider class.
                    default:
                        return null;
                }
            }
        }, new PersonalCraftsEmptySection(), new PersonalAuctionEmptySection(), tabAdapter, expandHeader);

        adapter.registerProvider(CraftsmenSummary.class, new PersonalCraftsUpdateSection());
        adapter.registerProvider(String.class, new PersonalTitleSection());

        // A reminder toggle requires login before toggleAuction runs. Bid opens the live room by
        // session id.
        adapter.registerProvider(LiveSession.class, new PersonalLiveAuctionAdapter(new PersonalLiveAuctionAdapter.AuctionActionListener() {

            @Override
            public void onRemindClick(int position, LiveSession data) {
                LoginGuard.create(requireActivity()).requireLogin(() -> requestToggle(position, data));
            }

            private void requestToggle(int position, LiveSession data) {
                toggleAuction(position, data);
            }

            @Override
            public void onBidClick(int position, LiveSession data) {
                Router.getInstance().toLiveRoom(data.getSessionId(), true).navigate(requireActivity());
            }

            @Override
            public void onPreviewClick(int position, LiveSession live, LiveSession.LiveAuctionItem data) {
                // State 1 opens the live room with the extra flag; any other state opens the lot
                // page.
                if (data.getState() == 1) {
                    Router.getInstance().toLiveRoom(live.getSessionId(), true).navigate(requireActivity());
                } else {
                    Router.getInstance().toAuctionDetail(data.getItemId()).navigate(requireActivity());

                }
            }
        }));

        RecommendAuctionAdapter recommendAdapter = createLiveBinder();
        LiveAuctionRecommendAdapter liveRecommendAdapter = createAuctionBinder();
        // Type-2 cards use the LiveAuctionRecommendAdapter built by createAuctionBinder. All
        // others use the RecommendAuctionAdapter built by createLiveBinder.
        adapter.registerLinkedProviders(SessionItem2.class, new ItemTypeResolver<SessionItem2>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(SessionItem2 value) {
                if (value.getSessionType() == 2) {
                    return LiveAuctionRecommendAdapter.class;
                } else {
                    return RecommendAuctionAdapter.class;
                }
            }
        }, recommendAdapter, liveRecommendAdapter);
    }

    private PersonalLiveExpandAdapter createExpandHeader() {
        // A tap marks the view model expanded and replaces every row with its full list from
        // buildAllItems.
        return new PersonalLiveExpandAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setExpanded(true);
                adapter.setItems(viewModel.buildAllItems());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private LiveAuctionRecommendAdapter createAuctionBinder() {
        LiveAuctionRecommendAdapter liveRecommendAdapter = new LiveAuctionRecommendAdapter();
        // Subscribing from these cards passes through the login guard first; tapping a card goes
        // to openItem.
        liveRecommendAdapter.setListener(new LiveAuctionRecommendAdapter.LiveActionListener() {
            @Override
            public void onSubscribe(int position, SessionItem2 data) {
                LoginGuard.create(requireActivity()).requireLogin(() -> requestSubscribe(position, data));
            }

            private void requestSubscribe(int position, SessionItem2 data) {
                toggleSubscribe(position, data, "subscribe");
            }

            @Override
            public void onItemClick(int position, SessionItem2 data) {
                openItem(data);

            }
        });
        return liveRecommendAdapter;
    }

    private RecommendAuctionAdapter createLiveBinder() {
        RecommendAuctionAdapter recommendAdapter = new RecommendAuctionAdapter();
        // Unlike the type-2 cards, the remind click here calls toggleSubscribe directly, with no
        // login guard.
        recommendAdapter.setListener(new RecommendAuctionAdapter.RecommendActionListener() {
            @Override
            public void onRemindClick(int position, SessionItem2 data) {
                toggleSubscribe(position, data, "subscribe");
            }

            @Override
            public void onBidClick(int position, SessionItem2 data) {
                openItem(data);
            }
        });
        return recommendAdapter;
    }



    // tab section
    private PersonalTabSection createTabAdapter() {
        // This local variable shadows the adapter field. Because the tabAdapter field is set here,
        // the field returned at the end is this same section.
        PersonalTabSection adapter = new PersonalTabSection();
        tabAdapter = adapter;
        adapter.setTabSubscriber(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int position) {
                handleTabClick((TabAdapter) adapter, position);
            }

            public void handleTabClick(TabAdapter<String> tabAdapter, int position) {
                // The parameter shadows the tabAdapter field, so the field is reached through the
                // outer instance. Tab position 0 sets view model tab index 1; any other position
                // sets 2.
                HomePageAuctionPersonalFragment.this.tabAdapter.selectTab(position);
                scrollToCurrentTab();

                if (position == 0) {
                    viewModel.setTabIndex(1);
                } else {
                    viewModel.setTabIndex(2);
                }
            }
        });
        return tabAdapter;
    }

    public void openItem(SessionItem2 item) {
        // Only a type-2 item whose avatar type is 1 opens the live room by session id. Every other
        // item opens the lot detail by item id.
        if (item.getSessionType() == 2) {
            if (item.getCraftsAvatarType() == 1) {
                Router.getInstance().toLiveRoom(item.getSessionId(), true).navigate(requireActivity());
            } else {
                Router.getInstance().toAuctionDetail(item.getItemId()).navigate(requireActivity());
            }
        } else {
            Router.getInstance().toAuctionDetail(item.getItemId()).navigate(requireActivity());

        }
    }

    public void toggleSubscribe(int position, SessionItem2 data, String payload) {
        // The requested state is the inverse of the current flag. Notification permission is
        // checked only when turning it on. The flag and the row change only in the view model
        // callback.
        boolean subscribe = !data.isSubscribed();
        if (subscribe) {
            NotificationUtils.requireNotificationEnabled(requireActivity());

        }
        viewModel.fetchCollect(subscribe, data.getItemId(), result -> {
            applySubscribeResult(data, subscribe, position, payload, result);
        });
    }

    private void applySubscribeResult(SessionItem2 data, boolean subscribe, int position, String payload, Result2 result) {
        // On success the model flag flips and only that row is rebound with the payload. On
        // failure the model is unchanged and the error message is toasted.
        if (result.success) {
            data.setSubscribed(subscribe);
            adapter.notifyItemChanged(position, payload);
        } else {
            ToastUtils.showToast(requireActivity(), result.error.message);
        }
    }

    public void toggleAuction(int position, LiveSession data) {
        // Same flow as toggleSubscribe, but for live sessions: it is keyed by live id, not session
        // id, and always rebinds with the "subscribe" payload.
        boolean subscribe = !data.isSubscribed();
        if (subscribe) {

            NotificationUtils.requireNotificationEnabled(requireActivity());
        }
        viewModel.toggleFollow(subscribe, data.getLiveId(), result -> {
            applyAuctionResult(data, subscribe, position, result);
        });
    }

    private void applyAuctionResult(LiveSession data, boolean subscribe, int position, Result2 result) {
        if (result.success) {
            data.setSubscribed(subscribe);
            adapter.notifyItemChanged(position, "subscribe");
        } else {
            ToastUtils.showToast(requireActivity(), result.error.message);
        }
    }

    private void scrollToCurrentTab() {
        // The view model's raw tab position is used only if it falls inside the adapter's current
        // row count.
        if (viewModel.getTabPositionRaw() >= 0 && viewModel.getTabPositionRaw() < adapter.getItemCount()) {
            recyclerView.scrollToPosition(viewModel.getTabPositionRaw());
        }
    }


    @Override
    public void onReceive(int channel, Bundle message) {
        if (channel == 10001) {
            loadData();
        } else if (channel == 10000) {
            showEmptyState();
        } else if (channel == 10008) {
            // Only a resumed page reacts to the scroll-to-top message.
            if (isResumed()) {
                scrollToTop(message);
            }
        }
    }

    public void scrollToTop(Bundle message) {
        // A missing index key defaults to -1, so only an explicit 2 scrolls the list back to the
        // first row.
        int tabPositionId = message.getInt("index", -1);
        if (2 == tabPositionId) {
            SmoothPositionScroller.scrollToPosition(recyclerView, 0);
        }
    }

    /**
     * Backs MultiTypeAdapter with a private list that the fragment fills and also reads directly,
     * for example in trackExposure.
     */
    private class AuctionItemAdapter extends MultiTypeAdapter {

        private List<Object> items = new ArrayList<>();

        /**
         * Returns the live backing list, not a copy; callers append to or clear it and then notify
         * the adapter themselves.
         */
        public List<Object> notifyFooterChanged() {
            return items;
        }

        public void setItems(List<Object> items) {
            // Copies the given list, so later changes to the view model's list do not alter the
            // rows; null gives an empty list.
            if (items != null) {
                this.items = new ArrayList<>(items);
            } else {
                this.items = new ArrayList<>();
            }
        }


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
