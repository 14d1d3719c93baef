/*
 * Shows the home recommendation page: a RecyclerView of floor items fed by RecommendViewModel,
 * under an app bar that collapses into a tab strip driving a ViewPager of child pages. Loads start
 * in loadData, which drops calls while one is outstanding; results arrive through the mainData,
 * refreshResult and loadMoreResult LiveData, which either replace the adapter's items or patch a
 * single floor. Live-auction pushes and session changes post delayed Handler messages keyed by
 * floor id, and each message asks the view model to load that floor's page. PortalManager channels
 * registered in onViewCreated, initViewModel and onResume are undone in onDestroyView, onDestroy
 * and onPause respectively, and app bar offsets drive the collapsed tab styling and throttled
 * display reporting.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.model.FloorData;
import cc.zenbefen.dongjia.homepage.CategoryTag;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.homepage.datamodel.LiveAuctionPushBean;
import cc.zenbefen.dongjia.homepage.viewmodel.LiveStatusViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.RecommendViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.TabListViewModel;
import cc.zenbefen.dongjia.homepage.util.SessionManager;
import cc.zenbefen.dongjia.homepage.view.AppBarLayoutBehavior;
import cc.zenbefen.dongjia.homepage.view.adapter.HomePageFloorAdapter;
import cc.zenbefen.dongjia.homepage.widget.RecyclerHost;
import cc.zenbefen.dongjia.homepage.widget.adapter.HomeFragmentPagerAdapter;
import cc.zenbefen.dongjia.homepage.widget.adapter.viewholder.TabViewHolder;
import cc.zenbefen.dongjia.imageloadernew.GifLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.SearchService;
import cc.zenbefen.dongjia.uitoy.widget.indicator.LinePagerIndicator;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐
 */
public class HomePageRecommendFragment extends BaseFragmentX implements ChannelListener {
    /**
     * Argument key for the channel index that readArguments restores into pagerIndex.
     */
    public static final String KEY_PAGER_INDEX = "pagerIndex";
    /**
     * Argument key for the initial value of currentPagerItem.
     */
    public static final String KEY_VIEW_PAGER_CURRENT_ITEM = "viewPagerCurrentItemWhenCreate";

    /**
     * Passed to the view model by setChannel, and it sets the refresh layout's top margin: 0 gives
     * no margin, any other value gives 44dp.
     */
    private int pagerIndex = 0;
    /**
     * Passed to adapter.onItemRemoved when the adapter is built, and replaced later by the tab
     * position that arrives on channel 10015.
     */
    private int currentPagerItem = 0;

    /**
     * Stores the arguments that readArguments reads back; "tabs" travels as a Serializable
     * ArrayList. The "preview" and "pageId" arguments read in observeViewModel are not set here,
     * so a fragment built this way starts without a cursor.
     */
    public static HomePageRecommendFragment newInstance(int pagerIndex, ArrayList<HomePageTabItemModel> tabs, int currentPagerItem) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGER_INDEX, pagerIndex);
        args.putInt(KEY_VIEW_PAGER_CURRENT_ITEM, currentPagerItem);
        args.putSerializable("tabs", tabs);
        HomePageRecommendFragment fragment = new HomePageRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle argument) {
        super.readArguments(argument);
        if (argument != null) {
            pagerIndex = argument.getInt(KEY_PAGER_INDEX);
            currentPagerItem = argument.getInt(KEY_VIEW_PAGER_CURRENT_ITEM);
            tabItems = (ArrayList<HomePageTabItemModel>) argument.getSerializable("tabs");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_discover;
    }

    /**
     * Session callback. Any session change reschedules reloads of every live floor through
     * scheduleLiveChecks; a cleared session changes nothing here.
     */
    private class FloorCallback implements SessionManager.Callback {

        @Override
        public void onSessionChanged() {
            scheduleLiveChecks();
        }

        @Override
        public void onSessionCleared() {

        }
    }

    /**
     * Set by loadData and cleared only in loadCompleteObserver, so further loads are ignored until
     * a refresh result arrives.
     */
    private boolean loading = false;
    private ArrayList<HomePageTabItemModel> tabItems;
    private RecommendViewModel homePageViewModel;
    private HomePageFloorAdapter adapter;
    private LiveStatusViewModel liveAuctionViewModel;
    /**
     * Replaced in initViews by the view model's list. Tab positions index into it, so every style
     * call needs position < tabs.size().
     */
    private List<CategoryTag> tabs = new ArrayList<>();
    /**
     * Views whose height and bottom constraint switch between 14dp/tv_title when collapsed and
     * 28dp/tv_name when expanded; each must carry ConstraintLayout params.
     */
    private List<View> collapsibleViews = new ArrayList<>();
    private ImageView redPackImage;
    private AppBarLayout appBarLayout;
    private LinearLayout redPackLayout;
    private RecyclerView recyclerView;
    private RecyclerView.SmoothScroller smoothScroller;

    /**
     * Starts true to match an offset of 0, so the first offset change reaches headerViewModel only
     * if the bar has actually moved off 0.
     */
    private boolean appBarExpanded = true;
    /**
     * One final instance, so the same object is added in initData and removed in onDestroyView.
     */
    private final FloorCallback floorCallback = new FloorCallback();
    private boolean unusedFlag = false;
    /**
     * Time of the last display report. Example with the 200ms interval: reports at t=1000, drops
     * t=1150 (150 is not > 200), reports again at t=1250.
     */
    private long lastReportTime = 0;
    private static final long SCROLL_REPORT_INTERVAL_MS = 200;
    /**
     * Guard that makes updateCollapsedState restyle only when the bar crosses between fully
     * collapsed and not collapsed.
     */
    private boolean titleCollapsed;
    /**
     * Last offset seen from the app bar: 0 when expanded, down to -getTotalScrollRange() when
     * fully collapsed. onReceive reads it.
     */
    private int appBarOffset;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        PortalManager.getInstance().register(10011, this);
        PortalManager.getInstance().register(10003, this);
        PortalManager.getInstance().register(10010, this);
        PortalManager.getInstance().register(10015, pageIndexReceiver);
        PortalManager.getInstance().register(10019, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        liveHandler.removeCallbacksAndMessages(null);
        SessionManager.getInstance().removeListener(floorCallback);
        PortalManager.getInstance().unregister(10011, this);
        PortalManager.getInstance().unregister(10015, pageIndexReceiver);
        PortalManager.getInstance().unregister(10003, this);
        PortalManager.getInstance().unregister(10010, this);
        PortalManager.getInstance().unregister(10019, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PortalManager.getInstance().unregister(10001, refreshReceiver);
        PortalManager.getInstance().unregister(10000, reloadReceiver);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        super.initViewModel(viewModelProvider);

        PortalManager.getInstance().register(10001, refreshReceiver);
        PortalManager.getInstance().register(10000, reloadReceiver);

        headerViewModel = viewModelProvider.get(TabListViewModel.class);
    }

    @Override
    protected void initViews(View root) {
        tabs = homePageViewModel.getTabs();

        recyclerView = root.findViewById(R.id.recyclerView);
        redPackImage = root.findViewById(R.id.ivRedPack);
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        redPackLayout = root.findViewById(R.id.ll_red_pack);
        viewPager = root.findViewById(R.id.view_pager_2);
        viewPager.setOffscreenPageLimit(1);

        tabLayout = root.findViewById(R.id.tab_layout_discover);
        // The tab strip reports its size so the line indicator can lay out one slot per tab.
        tabLayout.setOnSizeChanged(tabSizeListener);

        indicator = root.findViewById(R.id.line_indicator);
        indicator.setLineWidth(DensityUtils.dpToPx(26));
        indicator.setPaintColor(ContextCompat.getColor(getContext(), R.color.primaryColor2));
        // Kept invisible until updateCollapsedState sees the bar fully collapsed.
        indicator.setVisibility(View.INVISIBLE);

        refreshLayout = root.findViewById(R.id.smart_refresh_layout);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
        // Example: pagerIndex 0 leaves the top margin at 0; pagerIndex 2 sets it to 44dp in
        // pixels.
        lp.setMargins(0, pagerIndex == 0 ? 0 : DensityUtils.dpToPx(44), 0, 0);
        refreshLayout.setLayoutParams(lp);
        refreshLayout.setOnRefreshListener(refreshListener);

        root.findViewById(R.id.iv_close).setOnClickListener(this::hideRedPack);

        // The red pack is bound on view creation; channel 10019 binds it again later.
        bindRedPack();
    }

    /**
     * Hides it only until bindRedPack next runs, which makes it visible again if there is a
     * picture.
     */
    private void hideRedPack(View view) {
        redPackLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        adapter = new HomePageFloorAdapter(getActivity(), this);
        adapter.onItemRemoved(currentPagerItem);
        adapter.setTabData(tabItems, pagerIndex);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Every position spans both columns; see createSpanSizeLookup.
        gridLayoutManager.setSpanSizeLookup(createSpanSizeLookup());
        adapter.setPostUpdate(false);

        recyclerPaging = LoadMoreHelper2.create(recyclerView, gridLayoutManager, adapter);

        pagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), 1);
        pagerAdapter.setTabs(tabs);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOffscreenPageLimit(1);
        // Runs after the pager adapter is set, because setupWithViewPager reads it before
        // setupTabs rebuilds the tabs.
        setupTabs();

        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // Removing the same instance before adding it avoids a second registration when initData
        // runs again for a new view.
        SessionManager.getInstance().removeListener(floorCallback);
        SessionManager.getInstance().addListener(floorCallback);
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The bar's behavior may be null or absent from the layout; reports on scroll stop are
        // wired only when an AppBarLayoutBehavior is present.
        final AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setOnStopListener(this::reportScrollVisible);
            appBarLayout.addOnOffsetChangedListener(behavior);
        }
    }

    /**
     * Reports at most once per SCROLL_REPORT_INTERVAL_MS. lastReportTime moves only after a report
     * succeeds, so a thrown Exception leaves the next call free to try at once, and the Exception
     * is swallowed.
     */
    private void reportScrollVisible(int offset) {
        try {
            if (System.currentTimeMillis() - lastReportTime > SCROLL_REPORT_INTERVAL_MS) {
                final int[] range = findVisibleRange(offset);
                reportDisplayRange(range[0], range[1]);
                lastReportTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // ignored.
        }
    }

    /**
     * setupWithViewPager creates tabs from the pager, and they are removed at once and rebuilt
     * with custom views; only tab 0 is added as selected. Example with 3 tabs: dividers on tabs 0
     * and 1 are visible, tab 2's is invisible.
     */
    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            final TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab.setCustomView(R.layout.homepage_aggregation_title), i == 0);
            final View customView = tab.getCustomView();
            if (customView == null) {
                continue;
            }
            final View diver = customView.findViewById(R.id.v_right_divider);
            if (i < tabs.size() - 1) {
                diver.setVisibility(View.VISIBLE);
            } else {
                diver.setVisibility(View.INVISIBLE);
            }
            if (i == 0) {
                styleSelectedTab(customView, i);
            } else {
                styleUnselectedTab(customView, i);
            }
        }
        // Added after the loop, so selecting tab 0 while it is added does not reach this listener
        // or send a click event.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 获取当前流显示范围。
     */
    private int[] findVisibleRange(int offset) {
        // {-1, -1} means nothing visible. Example: list bottom 800, offset -900: the app bar
        // offset covers the list, so no range is computed.
        final int[] range = new int[]{-1, -1};
        if (recyclerView == null
                || recyclerView.getBottom() <= 0
                || Math.abs(offset) >= recyclerView.getBottom()) {
            return range;
        }
        if (recyclerView == null || adapter == null || adapter.getItemCount() <= 0) {
            return range;
        }

        final Rect temp = new Rect();
        int top = -1;
        int bottom = -1;
        // Scans every adapter position; positions with no bound view holder are skipped rather
        // than ending the scan.
        for (int i = 0; i < adapter.getItemCount(); ++i) {
            final RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
            if (vh == null) {
                continue;
            }
            if (top < 0) {
                // Looking for first visible item.
                if (vh.itemView.getLocalVisibleRect(temp)) {
                    top = i;
                    bottom = i;
                }
            } else {
                // First item found, looking for last visible one
                // This works because we assume only sequential items can be visible
                if (!vh.itemView.getLocalVisibleRect(temp)) {
                    break;
                }
                bottom = i;
            }
        }
        // Example: holders bound for 3..7, with 3 off-screen and 7 not visible: top=4, bottom=6.
        range[0] = top;
        range[1] = bottom;
        return range;
    }

    /**
     * Sets text as well as style, so it can restyle a tab at any time: 18dp title and a bold
     * subtitle in primaryColor2.
     */
    private void styleSelectedTab(View customView, int position) {
        TextView titleText = customView.findViewById(R.id.tv_title);
        TextView nameText = customView.findViewById(R.id.tv_name);
        titleText.setText(tabs.get(position).getTitle());
        nameText.setText(tabs.get(position).getSubtitle());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryColor2));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Unselected style: 16dp title and a regular grey 12dp subtitle.
     */
    private void styleUnselectedTab(View customView, int position) {
        TextView titleText = customView.findViewById(R.id.tv_title);
        TextView nameText = customView.findViewById(R.id.tv_name);
        titleText.setText(tabs.get(position).getTitle());
        nameText.setText(tabs.get(position).getSubtitle());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameText.setTextColor(Color.parseColor("#666666"));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameText.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        liveAuctionViewModel = viewModelProvider.get(LiveStatusViewModel.class);
        homePageViewModel = viewModelProvider.get(RecommendViewModel.class);
        homePageViewModel.setChannel(pagerIndex);
        if (getArguments() != null) {
            // Without a "pageId" argument, getLong returns 0 and that becomes the cursor when
            // preview is true.
            boolean preview = getArguments().getBoolean("preview", false);
            homePageViewModel.setHasCursor(preview);
            if (preview) {
                long pageId = getArguments().getLong("pageId");
                homePageViewModel.setCursor(pageId);
            }
        }
        liveAuctionViewModel.subscribe();
        liveAuctionViewModel.liveData.observe(this, liveAuctionObserver);
        homePageViewModel.mainData.observe(this, listObserver);
        homePageViewModel.refreshResult.observe(this, loadCompleteObserver);
        homePageViewModel.loadMoreResult.observe(this, floorUpdateObserver);
        // Sets loading, so a pull-to-refresh or channel reload before the first result is ignored.
        loadData();
    }

    private SmartRefreshLayout refreshLayout;
    /**
     * Only offset 0 counts as expanded for headerViewModel. Example: offsets 0, -5, -10 give a
     * single setTabChecked(pagerIndex, false) at -5.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            boolean expanded = verticalOffset == 0;
            if (expanded != appBarExpanded) { // 展开状态变化
                if (headerViewModel != null) {
                    headerViewModel.setTabChecked(pagerIndex, expanded);
                }
                appBarExpanded = expanded;
            }

            // Runs on every offset; the titleCollapsed guard inside limits it to real transitions.
            updateCollapsedState(appBarLayout, verticalOffset);

            // Stored after the checks above, so onReceive compares against the latest offset.
            appBarOffset = verticalOffset;
        }
    };

    private final ListenerTabLayout.OnSizeChangedListener tabSizeListener = new ListenerTabLayout.OnSizeChangedListener() {
        @Override
        public void onSizeChanged2(int stripWidth, int stripHeight) {
            // Called on strip size changes; the indicator gets the tab count and full strip width.
            if (tabs != null) {
                indicator.layoutTabs(tabs.size(), stripWidth);
            }
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int pixels) {
            indicator.onPageScrolled(position, offset, pixels);
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Handles tab changes. Positions outside tabs are ignored, because both style methods index
     * into it.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(@NonNull TabLayout.Tab tab) {

            // Selecting a tab moves the pager, restyles the tab and sends a click event named
            // "tab_" plus its title, such as "tab_A" for title "A".
            int position = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            if (position < 0 || position >= tabs.size()) {
                return;
            }
            viewPager.setCurrentItem(position);
            styleSelectedTab(customView, position);
            EventTracker.create().setPageName("click")
                    .addProperty("position", "tab_" + tabs.get(position).getTitle())
                    .send();
        }

        @Override
        public void onTabUnselected(@NonNull TabLayout.Tab tab) {
            int position = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            if (position < 0 || position >= tabs.size()) {
                return;
            }

            styleUnselectedTab(customView, position);


        }
    };

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            Bundle bundle = new Bundle();
            PortalManager.getInstance().post(10009, bundle);
            loadData();
        }
    };

    private LoadMoreHelper2 recyclerPaging;
    private ListenerTabLayout tabLayout;
    private ViewPager viewPager;
    private LinePagerIndicator indicator;
    private HomeFragmentPagerAdapter pagerAdapter;
    private GridLayoutManager gridLayoutManager;
    private TabListViewModel headerViewModel;

    private final NonNullObserver<RecommendViewModel.ListResult> loadCompleteObserver = new NonNullObserver<RecommendViewModel.ListResult>() {
        @Override
        public void onValue(RecommendViewModel.ListResult result) {
            loading = false;
            if (result.response.success) {
                adapter.setItems(result.items);
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh(true);
        }
    };

    private final NonNullObserver<List<Object>> listObserver = new NonNullObserver<List<Object>>() {
        @Override
        public void onValue(List<Object> value) {
            adapter.setItems(value);
            adapter.notifyDataSetChanged();
        }
    };

    private final ChannelListener refreshReceiver = new ChannelListener() {
        @Override
        public void onReceive(int channelId, Bundle bundle) {
            adjustRedPackMargin();
            loadData();
        }
    };

    private final ChannelListener reloadReceiver = new ChannelListener() {
        @Override
        public void onReceive(int channelId, Bundle bundle) {
            adjustRedPackMargin();
            loadData();
        }
    };

    private final Observer<RecommendViewModel.PageResult> floorUpdateObserver = new Observer<RecommendViewModel.PageResult>() {
        @Override
        public void onChanged(RecommendViewModel.PageResult pageResult) {
            try {
                CubeItem cubeItem = pageResult.response.data;
                // A response counts as usable when it succeeds or its error code is 0.
                if (pageResult.response.success || pageResult.response.error.code == 0) {
                    // The returned list is changed in place below and then announced with
                    // notifyItemRemoved or notifyItemChanged at index i.
                    List<Object> objects = adapter.notifyFooterChanged();
                    for (int i = 0; i < objects.size(); i++) {
                        Object obj = objects.get(i);
                        if (obj instanceof CubeItem) {
                            CubeItem item = (CubeItem) obj;
                            // A live floor with the matching id is replaced, or removed when its
                            // floor has no items. Any other CubeItem whose id equals pageResult.page
                            // is removed. The loop breaks after the first change, so index i is
                            // still valid for the notify call after a removal.
                            if (cubeItem != null && TextUtils.equals("floorLive", cubeItem.getType()) && item.getId() == cubeItem.getId()) {
                                FloorData floor = cubeItem.getFloor();
                                // A live floor with no floor data ends the whole callback, so the
                                // scroll tag is not recomputed either.
                                if (floor == null) {
                                    // 异常
                                    return;
                                }
                                List<FloorData.Item> items = floor.getItems();
                                if (items == null || items.size() == 0) {
                                    objects.remove(item);
                                    adapter.notifyItemRemoved(i);
                                } else {
                                    objects.set(i, cubeItem);
                                    adapter.notifyItemChanged(i);
                                }
                                break;
                            } else if (item.getId() == pageResult.page) {
                                objects.remove(item);
                                adapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                    }
                }
                // Runs on the list as it stands after any removal, so the positions stored below
                // match current adapter indices.
                try {
                    List<Object> items = adapter.notifyFooterChanged();
                    // Keyed by adapter position; SparseArray keyAt walks keys in ascending order,
                    // so floors are checked top to bottom.
                    SparseArray<CubeItem> liveItems = new SparseArray<>();
                    SparseArray<CubeItem> scrollItems = new SparseArray<>();
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        if (item instanceof CubeItem) {
                            CubeItem floorItem = (CubeItem) item;
                            if (TextUtils.equals("floorLive", floorItem.getType())) {
                                liveItems.put(i, floorItem);
                            } else if (TextUtils.equals("floorScroll", floorItem.getType())) {
                                scrollItems.put(i, floorItem);
                            }
                        }
                    }
                    updateFloorStates(liveItems, scrollItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler liveHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                CubeItem item = (CubeItem) msg.obj;
                if (item != null) {
                    // Loads the page for this floor; the result reaches floorUpdateObserver
                    // through loadMoreResult.
                    homePageViewModel.loadPage((int) item.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final Observer<LiveAuctionPushBean> liveAuctionObserver = new Observer<LiveAuctionPushBean>() {
        @Override
        public void onChanged(LiveAuctionPushBean liveAuctionPushBean) {
            try {
                List<Object> items = adapter.notifyFooterChanged();
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    if (item instanceof CubeItem) {
                        CubeItem cubeItem = (CubeItem) item;
                        if (TextUtils.equals("floorLive", cubeItem.getType())) {
                            updateLiveFloor(cubeItem, liveAuctionPushBean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };

    /**
     * Only a floor whose items contain the pushed live id is reloaded, 2000ms after the last
     * matching push. Example: pushes for floor 7 at t=0 and t=1500 give a single loadPage(7) at
     * t=3500.
     */
    private void updateLiveFloor(CubeItem item, LiveAuctionPushBean liveAuctionPushBean) {
        FloorData floor = item.getFloor();
        if (floor == null) {
            // 异常
            return;
        }
        List<FloorData.Item> items = floor.getItems();
        if (EmptyUtils.isEmpty3(items)) {
            return;
        }
        // 直播商品中存在当前推送状态的商品
        for (int j = 0; j < items.size(); j++) {
            FloorData.Item liveItem = items.get(j);
            if (liveItem.getId() == liveAuctionPushBean.getLiveId()) {
                liveHandler.removeMessages((int) item.getId());
                Message message = Message.obtain();
                message.obj = item;
                message.what = (int) item.getId();
                liveHandler.sendMessageDelayed(message, 2000);
                // One queued message per floor is enough, so the scan stops at the first match.
                break;
            }
        }
    }

    /**
     * Ignored until initData has built the adapter; after that, the position carried in the bundle
     * replaces currentPagerItem and goes to the adapter.
     */
    private final ChannelListener pageIndexReceiver = new ChannelListener() {
        @Override
        public void onReceive(int channelId, Bundle bundle) {
            if (adapter != null) {
                currentPagerItem = TabViewHolder.getTabPosition(bundle);
                adapter.onItemRemoved(currentPagerItem);
            }
        }
    };

    @Override
    public void onReceive(int channelId, Bundle bundle) {
        if (channelId == 10003) {
            // -1 is the missing-key default and means no page to jump to. Otherwise the cursor is
            // set and a load starts, unless one is already running.
            long pageId = bundle.getLong("pageId", -1);
            if (pageId == -1) return;
            homePageViewModel.setHasCursor(true);
            homePageViewModel.setCursor(pageId);
            loadData();
        } else if (channelId == 10008) {
            // Example with range 300: offset -300 (fully collapsed) reloads the current child page
            // and expands; offset -120 or 0 collapses the bar instead.
            if (appBarLayout != null && Math.abs(appBarOffset) == appBarLayout.getTotalScrollRange()) {
                RecyclerHost fragmentHost = pagerAdapter.getFragmentHost(viewPager.getCurrentItem());
                if (fragmentHost != null) {
                    fragmentHost.reload();
                }
                appBarLayout.setExpanded(true);
            } else {
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false);
                }
            }
        } else if (channelId == 10010) {
            // Expands without animation only when the tab position is above 0 and the bar is not
            // fully expanded.
            if (TabViewHolder.getTabPosition(bundle) > 0 && appBarLayout != null && Math.abs(appBarOffset) > 0) {
                appBarLayout.setExpanded(true, false);
            }
        } else if (channelId == 10011) {
            if (appBarLayout != null && Math.abs(appBarOffset) > 0) {
                appBarLayout.setExpanded(true, false);
            }
        } else if (channelId == 10019) {
            bindRedPack();
        }
    }

    /**
     * Collapsed means the offset magnitude equals the total scroll range. Example with range 300:
     * -300 collapses, -299 expands. A range of 0 at offset 0 also takes the collapsed branch.
     */
    private void updateCollapsedState(AppBarLayout appBarLayout, int verticalOffset) {
        if (appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset)) {
            if (titleCollapsed) return;
            titleCollapsed = true;
            indicator.setVisibility(View.VISIBLE);
            hideTabNames();
            for (int i = 0; i < collapsibleViews.size(); i++) {
                View view = collapsibleViews.get(i);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                lp.height = DensityUtils.dpToPx(14);
                lp.bottomToBottom = R.id.tv_title;
                view.setLayoutParams(lp);
            }
        } else if (appBarLayout.getTotalScrollRange() > Math.abs(verticalOffset)) {
            if (!titleCollapsed) return;
            titleCollapsed = false;
            indicator.setVisibility(View.INVISIBLE);
            showTabNames();
            for (int i = 0; i < collapsibleViews.size(); i++) {
                View view = collapsibleViews.get(i);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                lp.height = DensityUtils.dpToPx(28);
                lp.bottomToBottom = R.id.tv_name;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * Finds the first CubeItemData of type 2 in the scroll floors, in position order, then sets
     * its tag to 1 if any live floor item has liveType 2 and liveState 5, otherwise 0. Example: a
     * scroll floor at 4 and a live floor at 2 holding such an item give setTagShow(1) and
     * notifyItemChanged(4).
     */
    private void updateFloorStates(SparseArray<CubeItem> floorLive, SparseArray<CubeItem> floorScroll) {
        int cubeItemsPosition = -1;
        CubeItemData scrollItem = null;
        try {
            for (int i = 0; i < floorScroll.size(); i++) {
                int key = floorScroll.keyAt(i);
                CubeItem cubeItem = floorScroll.get(key);
                List<CubeItemData> cubeItems = cubeItem.getCubeItems();
                for (int j = 0; cubeItems != null && j < cubeItems.size(); j++) {
                    CubeItemData cubeItemData = cubeItems.get(j);
                    if (cubeItemData.getType() == 2) {
                        cubeItemsPosition = key;
                        scrollItem = cubeItemData;
                        break;
                    }
                }
                if (scrollItem != null) {
                    break;
                }
            }

            // No scroll floor holds a type-2 entry, so there is nothing to tag or redraw.
            if (cubeItemsPosition < 0) {
                return;
            }

            boolean earlierLive = false;
            for (int i = 0; i < floorLive.size(); i++) {
                CubeItem cubeItem = floorLive.get(floorLive.keyAt(i));
                FloorData floor = cubeItem.getFloor();
                if (floor == null) {
                    continue;
                }
                List<FloorData.Item> items = floor.getItems();
                for (int j = 0; items != null && j < items.size(); j++) {
                    FloorData.Item item = items.get(j);
                    if (item.getLiveType() == 2 && item.getLiveState() == 5) {
                        earlierLive = true;
                        break;
                    }
                }
                if (earlierLive) {
                    break;
                }
            }

            if (earlierLive) {
                scrollItem.setTagShow(1);
            } else {
                scrollItem.setTagShow(0);
            }
            adapter.notifyItemChanged(cubeItemsPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a reload of every live floor 100ms out. Because it removes pending messages first, it
     * replaces any 2000ms reload a push had queued for the same floor.
     */
    private void scheduleLiveChecks() {
        try {
            if (adapter == null) return;
            List<Object> items = adapter.notifyFooterChanged();
            if (items == null) return;
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof CubeItem) {
                    CubeItem cubeItem = (CubeItem) item;
                    if (TextUtils.equals("floorLive", cubeItem.getType())) {
                        liveHandler.removeMessages((int) cubeItem.getId());
                        Message message = Message.obtain();
                        message.obj = cubeItem;
                        message.what = (int) cubeItem.getId();
                        liveHandler.sendMessageDelayed(message, 100L);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each tab's size, so the strip does not relayout on
     * collapse.
     */
    private void hideTabNames() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) break;
            int position = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView == null) {
                continue;
            }
            if (position < 0 || position >= tabs.size()) {
                continue;
            }

            TextView nameText = customView.findViewById(R.id.tv_name);
            nameText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reverses hideTabNames with the same bounds checks when the bar leaves the fully collapsed
     * state.
     */
    private void showTabNames() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) break;
            int position = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView == null) {
                continue;
            }
            if (position < 0 || position >= tabs.size()) {
                continue;
            }

            TextView nameText = customView.findViewById(R.id.tv_name);
            nameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads pic, tag, addr and type from SearchService's new-customer bundle. An empty pic hides
     * the block; otherwise the margin is set, the image loaded and the click bound.
     */
    private void bindRedPack() {
        if (getActivity() == null) return;
        SearchService searchService = ServiceFactory.create(SearchService.class);
        Bundle customerModel = searchService.getNewCustomerModel();
        final String pic = customerModel.getString("pic", "");
        final String tag = customerModel.getString("tag", "");
        final String addr = customerModel.getString("addr", "");
        final int type = customerModel.getInt("type", 0);
        if (EmptyUtils.isEmpty3(pic)) {
            redPackLayout.setVisibility(View.GONE);
            return;
        }
        adjustRedPackMargin();
        redPackLayout.setVisibility(View.VISIBLE);
        // The suffix test is case-sensitive: "a.gif" goes to GifLoader with a resolved URL, while
        // "a.GIF" goes to ImageLoader with the raw value and a placeholder.
        if (pic.endsWith(".gif")) {
            GifLoader.with(getActivity()).load(ImageUrlHelper.resolveUrl(pic)).into(redPackImage);
        } else {
            ImageLoader.with(redPackImage).placeholder(
                    ContextCompat.getDrawable(getActivity(), R.drawable.cube_ic_image_placeholder))
                    .load(pic)
                    .into(redPackImage);
        }
        // The click captures the values read at bind time; each rebind replaces the listener with
        // fresh values.
        redPackImage.setOnClickListener(v -> onRedPackClick(type, addr, tag, v));
    }

    /**
     * Sends the click event with the route type, address and tag, then routes with the same type
     * and address.
     */
    private void onRedPackClick(int type, String addr, String tag, View v) {
        EventTracker.create().setPageName("click")
                .addProperty("position", "新人专享")
                .addProperty("djtype", type)
                .addProperty("djaddr", addr)
                .addProperty("tag", tag)
                .send();
        Router.getInstance()
                .route(type, addr)
                .start(getActivity());
    }

    /**
     * Logged-in users get a 20dp bottom margin, others 54dp; the layout's params must be
     * FrameLayout params.
     */
    private void adjustRedPackMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redPackLayout.getLayoutParams();
        if (UserSession.INSTANCE.isLoggedIn()) {
            layoutParams.bottomMargin = DensityUtils.dpToPx(20);
        } else {
            layoutParams.bottomMargin = DensityUtils.dpToPx(54);
        }
        redPackLayout.setLayoutParams(layoutParams);
    }

    /**
     * Both branches return 2 on a 2-span grid, so every item fills a full row.
     */
    private GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= homePageViewModel.getItemCount()) {
                    return 2;
                }
                return 2;
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        PortalManager.getInstance().unregister(10008, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PortalManager.getInstance().register(10008, this);
        EventTracker.setPageId("index_1");
        EventTracker.create().setPageName("view")
                .addProperty("ABTest", 0)
                .addProperty("is_component", 1)
                .send();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Drops overlapping loads; loadCompleteObserver is the only place that re-enables them.
        if (loading) return;
        loading = true;
        homePageViewModel.load();
    }

    /**
     * Sends one display event for items top..bottom. top < 0 or past the end sends nothing, and
     * bottom is clamped. Example: 5 items, range 3..9, reports "3_4" with type_index entries for
     * CubeItem elements only, joined by commas.
     */
    private void reportDisplayRange(int top, int bottom) {
        List<Object> items = adapter.notifyFooterChanged();
        if (items == null) {
            return;
        }
        if (top < 0) {
            return;
        }
        if (top >= items.size()) {
            return;
        }
        if (bottom >= items.size()) {
            bottom = items.size() - 1;
        }
        StringBuilder type = new StringBuilder();
        for (int i = top; i <= bottom; i++) {
            Object itemObj = items.get(i);
            if (itemObj instanceof CubeItem) {
                if (type.length() > 0) {
                    type.append(",");
                }
                CubeItem item = (CubeItem) itemObj;
                type.append(item.getType()).append("_").append(item.getIndex());
            }
        }
        EventTracker.create().setPageName("display")
                .addProperty("component_type", type.toString())
                .addProperty("position", top + "_" + bottom)
                .send();
    }
}
