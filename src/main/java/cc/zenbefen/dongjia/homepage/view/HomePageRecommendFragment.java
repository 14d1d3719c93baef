/*
 * Shows a home feed of cube items in a pull-to-refresh RecyclerView, under a collapsible app bar
 * that holds a red-pack banner and a three-tab ViewPager. loadData sets the requesting flag and
 * asks HomeViewModel to load. Results come back through LiveData observers that replace the
 * adapter's items and end the refresh. Live floors (items of type "floorLive") are re-fetched
 * through delayHandler messages keyed by floor id. These are scheduled when the app returns to the
 * foreground or a matching live-auction push arrives, and floorUpdate results then replace or
 * remove one row. PortalManager channel flags registered in onViewCreated, initSharedViewModel and
 * onResume are unregistered in onDestroyView, onDestroy and onPause, and the app bar offset drives
 * the tab styling and the line indicator.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.cube.model.CubeFloorData;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.gio.GioTracker;
import cc.zenbefen.dongjia.homepage.HomePageTab;
import cc.zenbefen.dongjia.homepage.adapter.HomePageAdapter;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.homepage.datamodel.LiveAuctionPushBean;
import cc.zenbefen.dongjia.homepage.viewmodel.home.HomePageViewModel;
import cc.zenbefen.dongjia.homepage.ui.viewmodel.HomeViewModel;
import cc.zenbefen.dongjia.homepage.ui.viewmodel.PushViewModel;
import cc.zenbefen.dongjia.homepage.widget.HomeFloorWidget;
import cc.zenbefen.dongjia.homepage.widget.adapter.HomePagerAdapter;
import cc.zenbefen.dongjia.homepage.widget.adapter.tab.TabLayoutHelper;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.PageName;
import cc.zenbefen.dongjia.libmodule.utils.AppStateManager;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.datamodel.SearchResultModel;
import cc.zenbefen.dongjia.search.utils.SearchHelper;
import cc.zenbefen.dongjia.uitoy.widget.indicator.LinePagerIndicator;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the feed and the tab pager, and as a ChannelListener handles flags 10003, 10008, 10010 and
 * 10011 in onReceive.
 */
@PageName(name = "explore")
public class HomePageRecommendFragment extends BaseFragmentX implements ChannelListener {
    /**
     * Bundle keys written by newInstance; initArguments reads them back from savedInstanceState
     * together with the "tabs" key.
     */
    public static final String pagerIndexKey = "pagerIndex";
    public static final String viewPagerItemKey = "viewPagerCurrentItemWhenCreate";
    /**
     * Feed list, backed by adapter, laid out by gridLayoutManager and driven by recyclerHelper.
     */
    private RecyclerView recyclerView;

    // a load request is in flight
    private boolean requesting = false;

    /**
     * Custom tab strip whose size callback re-lays out lineIndicator.
     */
    private ListenerTabLayout tabLayout;
    /**
     * Underline that is visible only while the app bar is fully collapsed.
     */
    private LinePagerIndicator lineIndicator;

    /**
     * Pull-to-refresh container; loadStateObserver ends its refresh after every page result.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Built in initData; observers and lifecycle callbacks call it without a null check, so it
     * must exist before they fire.
     */
    private HomePageAdapter adapter;

    // pager index from the arguments
    private int pagerIndex = 0;

    // index when viewpager created
    private int currentPageIndex = 0;

    /**
     * Source of feed pages, single-floor refreshes and preview settings; delayHandler also calls
     * it.
     */
    private HomeViewModel homeViewModel;

    /**
     * Restored tab list handed to the adapter together with pagerIndex.
     */
    private ArrayList<HomePageTabItemModel> tabItems;

    /**
     * Three tab models filled in initView; list index, tab position and pager position must stay
     * aligned, because listeners index this list by each of them.
     */
    private List<HomePageTab> discoverTabs = new ArrayList<>();

    /**
     * Views whose height and bottom anchor are switched between 14dp and 28dp when the app bar
     * collapses or expands.
     */
    private List<View> titleViews = new ArrayList<>();

    // 是否展开
    private boolean appBarExpanded = true;
    /**
     * Supplies live-auction pushes that auctionObserver turns into delayed floor refreshes.
     */
    private PushViewModel pushViewModel;

    // 是否处于折叠状态
    private boolean collapsed;

    /**
     * Pager for discoverTabs; tabLayout and the tab listener keep it in step with the tab strip.
     */
    private ViewPager viewPager;

    /**
     * Pager adapter; onReceive uses getPage to scroll the current page to its top.
     */
    private HomePagerAdapter pagerAdapter;

    /**
     * Shared view model that receives this fragment's expanded or collapsed state, keyed by
     * pagerIndex.
     */
    private HomePageViewModel scrollViewModel;

    /**
     * Kept as one final instance so that initData and onDestroyView can remove exactly the
     * listener that was added.
     */
    private final HomeRefreshCallback cacheRefreshListener = new HomeRefreshCallback();

    /**
     * Packs the pager index, the initial pager item and the tab list into the arguments bundle of
     * a new instance.
     */
    public static HomePageRecommendFragment newInstance(int index, ArrayList<HomePageTabItemModel> items, int viewPagerCurrentItemWhenCreate) {
        Bundle args = new Bundle();
        args.putInt(pagerIndexKey, index);
        args.putInt(viewPagerItemKey, viewPagerCurrentItemWhenCreate);
        args.putSerializable("tabs", items);
        HomePageRecommendFragment fragment = new HomePageRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_discover;
    }

    /**
     * Restores the three fields only when saved state exists; otherwise they keep their initial
     * values.
     */
    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        if (savedInstanceState != null) {
            pagerIndex = savedInstanceState.getInt(pagerIndexKey);
            currentPageIndex = savedInstanceState.getInt(viewPagerItemKey);
            // Unchecked raw cast of the Serializable stored under "tabs".
            tabItems = (ArrayList) savedInstanceState.getSerializable("tabs");
        }
    }

    /**
     * Registers the flags that live as long as the view: 10011, 10003 and 10010 go to onReceive
     * and 10015 goes to pageIndexReceiver.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PortalManager.getInstance().register(10011, this);
        PortalManager.getInstance().register(10003, this);
        PortalManager.getInstance().register(10010, this);
        PortalManager.getInstance().register(10015, pageIndexReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending live-floor message so that no refreshFloor call runs after the view
        // is gone.
        delayHandler.removeCallbacksAndMessages(null);
        // Stops foreground callbacks from scheduling floor refreshes against a destroyed view.
        AppStateManager.getInstance().removeListener(cacheRefreshListener);
        PortalManager.getInstance().unregister(10011, this);
        PortalManager.getInstance().unregister(10015, pageIndexReceiver);
        PortalManager.getInstance().unregister(10003, this);
        PortalManager.getInstance().unregister(10010, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapter teardown belongs to the fragment's lifetime, not the view's.
        adapter.onDestroy();
        // These two flags were registered in initSharedViewModel, so they are released here rather
        // than in onDestroyView.
        PortalManager.getInstance().unregister(10001, refreshReceiver);
        PortalManager.getInstance().unregister(10000, reloadReceiver);
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider provider) {
        super.initSharedViewModel(provider);
        GioTracker.trackPage(this, "shouye_faxian");
        // Refresh flag 10001 and reload flag 10000 both end in loadData, so they share its
        // in-flight guard.
        PortalManager.getInstance().register(10001, refreshReceiver);
        PortalManager.getInstance().register(10000, reloadReceiver);
        // Obtained from the shared provider, so other screens using the same provider see the
        // app-bar state.
        scrollViewModel = provider.get(HomePageViewModel.class);
    }

    @Override
    protected void initView(View view) {

        // Each tab holds a title, a name and a tag id (11, 12, 13); the refresh listener posts the
        // current tab's tag id.
        discoverTabs.add(new HomePageTab("\u4f18\u9009", "\u731c\u4f60\u559c\u6b22", 11));
        discoverTabs.add(new HomePageTab("\u76f4\u64ad", "\u5320\u4eba\u529b\u8350", 12));
        discoverTabs.add(new HomePageTab("\u6652\u5355", "\u4e70\u5bb6\u4f53\u9a8c", 13));


        recyclerView = view.findViewById(R.id.recyclerView);
        redPackImage = view.findViewById(R.id.ivRedPack);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        redPackLayout = view.findViewById(R.id.ll_red_pack);
        // The pager id comes from the homepage module's R class, not from the app's R.
        viewPager = view.findViewById(cc.zenbefen.dongjia.homepage.R.id.view_pager_2);
        viewPager.setOffscreenPageLimit(1);
        tabLayout = view.findViewById(R.id.tab_layout_discover);
        // When the tab strip width changes, the indicator re-divides that width by the tab count.
        tabLayout.setOnSizeChanged(tabSizeListener);
        lineIndicator = view.findViewById(R.id.line_indicator);
        // Underline width is 26dp converted to pixels.
        lineIndicator.setLineWidth(DensityUtils.dp2px(26.0F));
        lineIndicator.setPaintColor(ContextCompat.getColor(getContext(), cc.zenbefen.dongjia.homepage.R.color.primaryColor2));
        lineIndicator.setVisibility(View.INVISIBLE);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
        // Page 0 gets no top margin, and any other page index gets 44dp; for example, pagerIndex 2
        // pushes the refresh layout down by dp2px(44).
        lp.setMargins(0, pagerIndex == 0 ? 0 : DensityUtils.dp2px(getContext(), 44.0F), 0, 0);
        refreshLayout.setLayoutParams(lp);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Closing only hides the banner; the next red-pack change runs refreshRedPack and can show
        // it again.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            redPackLayout.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initData() {
        adapter = new HomePageAdapter(getActivity(), this);
        // The page index is set before the tabs, so setTabs already sees the current page.
        adapter.setCurrentPageIndex(currentPageIndex);
        adapter.setTabs(tabItems, pagerIndex);
        adapter.attachFragment(this);
        adapter.attachRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Two-span grid; createSpanSizeLookup returns 2 for every position, so each item takes a
        // full row.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(createSpanSizeLookup());
        // Load-more is turned off before LoadMoreHelper2 wires the list, layout manager and
        // adapter together.
        adapter.setLoadMoreEnabled(false);
        recyclerHelper = LoadMoreHelper2.create(recyclerView, gridLayoutManager, adapter);

        // tabs
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), 1);
        pagerAdapter.setTabs(discoverTabs);
        viewPager.setAdapter(pagerAdapter);
        // Only scroll offsets are used from this listener, to move the underline during swipes.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOffscreenPageLimit(1);
        // Runs after setAdapter because setupWithViewPager reads the pager's adapter.
        setupTabs();

        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // Removing before adding keeps a single registration if initData runs again.
        AppStateManager.getInstance().removeListener(cacheRefreshListener);
        AppStateManager.getInstance().addListener(cacheRefreshListener);
    }

    /**
     * setupWithViewPager links the strip to the pager; the default tabs are then removed and
     * rebuilt with custom views from discoverTabs.
     */
    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        View tabView;
        for (int i = 0; i < discoverTabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(cc.zenbefen.dongjia.homepage.R.layout.homepage_aggregation_title);
            // Only the first tab is added as selected; the selection listener is not attached yet,
            // so its styling is applied by hand below.
            tabLayout.addTab(tab, i == 0);
            tabView = tab.getCustomView();
            if (tabView != null) {
                View rDivider = tabView.findViewById(cc.zenbefen.dongjia.homepage.R.id.v_right_divider);
                // Divider on every tab but the last; with three tabs, indices 0 and 1 show it and
                // index 2 hides it.
                if (i < discoverTabs.size() - 1) {
                    rDivider.setVisibility(View.VISIBLE);
                } else {
                    rDivider.setVisibility(View.INVISIBLE);

                }
                if (i == 0) {
                    styleSelectedTab(tabView, i);
                } else {
                    styleUnselectedTab(tabView, i);
                }
            }
        }
        // Attached after the tabs are built, so the initial selection does not pass through the
        // listener.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Rewrites both texts and applies the selected look: an 18dp title and a bold 12dp name in
     * primaryColor2.
     */
    private void styleSelectedTab(View customView, int index) {
        TextView tvTitle = customView.findViewById(R.id.tv_title);
        TextView tvName = customView.findViewById(R.id.tv_name);
        tvTitle.setText(discoverTabs.get(index).getTitle());
        tvName.setText(discoverTabs.get(index).getName());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvName.setTextColor(ContextCompat.getColor(getContext(), cc.zenbefen.dongjia.homepage.R.color.primaryColor2));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Same text binding as styleSelectedTab, with a 16dp title and a regular 12dp name in #666666.
     */
    private void styleUnselectedTab(View customView, int index) {
        TextView tvTitle = customView.findViewById(R.id.tv_title);
        TextView tvName = customView.findViewById(R.id.tv_name);
        tvTitle.setText(discoverTabs.get(index).getTitle());
        tvName.setText(discoverTabs.get(index).getName());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvName.setTextColor((Color.parseColor("#666666")));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvName.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // SNAP_TO_START lines the target item's top up with the top of the list when the scroll
        // ends.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Each red-pack change is stored and re-rendered through onRedPackInfoChanged.
        SearchHelper.observeRedPack(this, this::onRedPackInfoChanged);
        pushViewModel = provider.get(PushViewModel.class);
        homeViewModel = provider.get(HomeViewModel.class);
        homeViewModel.setPagerIndex(pagerIndex);
        // Preview mode comes from the arguments, and pageId is read only when preview is true.
        if (getArguments() != null) {
            boolean preview = getArguments().getBoolean("preview", false);
            homeViewModel.setPreview(preview);
            if(preview){
                long pageId = getArguments().getLong("pageId");
                homeViewModel.setPageId(pageId);
            }
        }
        // Starts the push subscription before livePush is observed.
        pushViewModel.subscribe();
        // All four observers are tied to the fragment itself as lifecycle owner.
        pushViewModel.livePush.observe(HomePageRecommendFragment.this, auctionObserver);
        homeViewModel.items.observe(HomePageRecommendFragment.this, dataObserver);
        homeViewModel.pageResult.observe(HomePageRecommendFragment.this, loadStateObserver);
        homeViewModel.floorUpdate.observe(HomePageRecommendFragment.this, homeDataObserver);
        // First feed load; later loads come from pull-to-refresh and channel flags.
        loadData();
    }

    /**
     * Keeps the latest info for the click handler and redraws the banner.
     */
    private void onRedPackInfoChanged(SearchResultModel.RedPackInfo redPackInfo) {
        this.redPackInfo = redPackInfo;
        refreshRedPack();
    }

    /**
     * Reschedules live-floor refreshes each time the app returns to the foreground; going to the
     * background does nothing.
     */
    private class HomeRefreshCallback implements AppStateManager.Listener {

        @Override
        public void onForeground() {
            scheduleLiveFloorUpdates();
        }

        @Override
        public void onBackground() {

        }
    }

    /**
     * Posts one message per "floorLive" item, with what set to the floor id narrowed to int,
     * delayed 100ms. removeMessages runs first, so repeated calls within 100ms collapse into one
     * refreshFloor per floor; for example, two foreground events 50ms apart refresh floor 42 once.
     */
    private void scheduleLiveFloorUpdates() {
        try {
            if (adapter == null) {
                return;
            }
            List<Object> items = adapter.getItems();
            if(items == null){
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object instanceof CubeItem) {
                    CubeItem cubeItem = (CubeItem) object;
                    if (TextUtils.equals("floorLive", cubeItem.getType())) {
                        delayHandler.removeMessages((int) cubeItem.getId());
                        Message message = Message.obtain();
                        message.obj = cubeItem;
                        message.what = (int) cubeItem.getId();
                        delayHandler.sendMessageDelayed(message, 100);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final ListenerTabLayout.OnSizeChangedListener tabSizeListener = (w, h) -> {
        // The indicator spreads w across discoverTabs.size() slots, three here.
        lineIndicator.layoutTabs(discoverTabs.size(), w);
    };


    /**
     * Forwards swipe progress to the underline; tab selection is kept in step through
     * setupWithViewPager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            lineIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    };

    /**
     * Keeps the pager and the tab styling in step with the strip; positions outside discoverTabs
     * and tabs without a custom view are ignored.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int index = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            if (index >= 0 && index < discoverTabs.size()) {
                viewPager.setCurrentItem(index);
                styleSelectedTab(customView, index);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int index = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            if (index >= 0 && index < discoverTabs.size()) {
                styleUnselectedTab(customView, index);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Hides the name line of each tab with INVISIBLE, so the layout keeps its space; the loop
     * stops at the first null tab.
     */
    private void hideTabNames() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            int index = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView != null && index >= 0 && index < discoverTabs.size()) {
                TextView tvName = customView.findViewById(R.id.tv_name);
                tvName.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reverses hideTabNames under the same stop and bounds rules.
     */
    private void showTabNames() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            int index = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView != null && index >= 0 && index < discoverTabs.size()) {
                TextView tvName = customView.findViewById(R.id.tv_name);
                tvName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts flag 10009 with the current tab's tag id before reloading the feed; for example, pager
     * item 1 sends tag_id 12.
     */
    private final OnRefreshListener refreshListener = refreshLayout -> {
        HomePageTab t = discoverTabs.get(viewPager.getCurrentItem());
        Bundle bundle = new Bundle();
        bundle.putInt("tag_id",t.getTagId());
        PortalManager.getInstance().post(10009, bundle);
        loadData();
    };

    /**
     * An offset of 0 means fully expanded, and any other offset counts as not expanded;
     * scrollViewModel hears only the transitions.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetListener = (appBarLayout, offset) -> {
        if (offset == 0) {
            if (!appBarExpanded) {
                appBarExpanded = true;
                if (scrollViewModel != null) {
                    scrollViewModel.setAppBarExpanded(pagerIndex, appBarExpanded);
                }
            }
        } else {
            if (appBarExpanded) {
                appBarExpanded = false;
                if (scrollViewModel != null) {
                    scrollViewModel.setAppBarExpanded(pagerIndex, appBarExpanded);
                }
            }
        }
        updateCollapseState(appBarLayout, offset);
        // Stored for onReceive, which compares it with the total scroll range.
        scrollOffset = offset;
    };

    /**
     * Collapsed means abs(offset) equals the total scroll range. For a range of 300, an offset of
     * -300 collapses, while -120 or 0 counts as expanded. The collapsed flag makes each branch act
     * once per transition.
     */
    private void updateCollapseState(AppBarLayout appBarLayout, int offset) {
        if (appBarLayout.getTotalScrollRange() == Math.abs(offset)) {
            if (collapsed) {
                return;
            }
            collapsed = true;
            lineIndicator.setVisibility(View.VISIBLE);
            hideTabNames();
            for (int i = 0; i < titleViews.size(); i++) {
                View v = titleViews.get(i);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) v.getLayoutParams();
                lp.height = DensityUtils.dp2px(14.0F);
                lp.bottomToBottom = R.id.tv_title;
                v.setLayoutParams(lp);
            }
        } else if (appBarLayout.getTotalScrollRange() > Math.abs(offset)) {
            if (!collapsed) {
                return;
            }
            collapsed = false;
            lineIndicator.setVisibility(View.INVISIBLE);
            showTabNames();
            for (int i = 0; i < titleViews.size(); i++) {
                View v = titleViews.get(i);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) v.getLayoutParams();
                lp.height = DensityUtils.dp2px(28.0F);
                lp.bottomToBottom = R.id.tv_name;
                v.setLayoutParams(lp);
            }
        }
    }


    /**
     * Applies the result of a single refreshFloor call to the feed, changing at most one row
     * before it returns.
     */
    private final Observer<HomeViewModel.Update> homeDataObserver = new Observer<HomeViewModel.Update>() {
        @Override
        public void onChanged(HomeViewModel.Update update) {
            try {
                CubeItem newItem = update.response.data;
                // Stops only when the call failed and also carries a non-zero error code.
                if (!update.response.success && update.response.error.code != 0) {
                    return;
                }
                List<Object> allItems = adapter.getItems();
                for (int i = 0; i < allItems.size(); i++) {
                    Object o = allItems.get(i);
                    if (o instanceof CubeItem) {
                        CubeItem old = (CubeItem) o;
                        // A live floor with the same id is re-parsed from the new item's data.
                        if (newItem != null && TextUtils.equals("floorLive", newItem.getType())
                                && old.getId() == newItem.getId()) {
                            // 更新直播组件
                            CubeFloorData data = new Gson().fromJson(newItem.getData(), CubeFloorData.class);
                            List<CubeFloorData.LiveItem> liveItems = data.getLives();
                            // 直播列表为空时移除该组件
                            if (liveItems == null || liveItems.size() == 0) {
                                // An empty or missing live list removes the row, and
                                // notifyItemRemoved(i) uses the same index because allItems is the
                                // adapter's own list.
                                allItems.remove(old);
                                adapter.notifyItemRemoved(i);
                                return;
                            } else {
                                allItems.set(i, newItem);
                                adapter.notifyItemChanged(i);
                                return;
                            }

                        } else if (old.getId() == update.floorId) {
                            allItems.remove(old);
                            adapter.notifyItemRemoved(i);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private LoadMoreHelper2 recyclerHelper;

    private LinearLayout redPackLayout;

    private ImageView redPackImage;

    private SearchResultModel.RedPackInfo redPackInfo;

    private AppBarLayout appBarLayout;

    private int scrollOffset;

    private final ChannelListener pageIndexReceiver = new ChannelListener() {
        @Override
        public void onReceive(int flag, @NonNull Bundle bundle) {
            if (adapter != null) {
                currentPageIndex = TabLayoutHelper.getPageIndex(bundle);
                adapter.setCurrentPageIndex(currentPageIndex);
            }
        }
    };

    private GridLayoutManager gridLayoutManager;

    private RecyclerView.SmoothScroller smoothScroller;

    /**
     * Created on the thread that constructs the fragment and bound to its looper; each message
     * carries a CubeItem whose id is handed to refreshFloor, and the result arrives through
     * homeDataObserver.
     */
    private final Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                CubeItem cubeItem = (CubeItem) msg.obj;
                if (cubeItem != null) {
                    homeViewModel.refreshFloor(cubeItem.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * For each live floor that contains the pushed live id, schedules a 2000ms refresh; a newer
     * push for the same floor cancels the pending one, and other floors are still checked.
     */
    private final Observer<LiveAuctionPushBean> auctionObserver = new Observer<LiveAuctionPushBean>() {
        @Override
        public void onChanged(LiveAuctionPushBean auctionPushBean) {
            try {
                List<Object> allItems = adapter.getItems();
                for (int i = 0; i < allItems.size(); i++) {
                    Object o = allItems.get(i);
                    if (o instanceof CubeItem) {
                        CubeItem item = (CubeItem) o;
                        if (TextUtils.equals("floorLive", item.getType())) {
                            CubeFloorData data = new Gson().fromJson(item.getData(), CubeFloorData.class);
                            List<CubeFloorData.LiveItem> liveItems = data.getLives();
                            // Floors whose data has no live list are skipped.
                            if (liveItems == null) {
                                continue;
                            }
                            for (int j = 0; j < liveItems.size(); j++) {
                                CubeFloorData.LiveItem liveItem = liveItems.get(j);
                                if (liveItem.getLiveId() == auctionPushBean.getLiveId()) {
                                    delayHandler.removeMessages((int) item.getId());
                                    Message message = Message.obtain();
                                    message.obj = item;
                                    message.what = (int) item.getId();
                                    delayHandler.sendMessageDelayed(message, 2000);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Clears requesting whether or not the load succeeded, replaces the items only on success, and
     * always ends the pull-to-refresh.
     */
    private final LiveDataObserver<HomeViewModel.PageResult> loadStateObserver = new LiveDataObserver<HomeViewModel.PageResult>() {
        @Override
        public void onNonNullChanged(@NonNull HomeViewModel.PageResult result) {
            requesting = false;
            if (result.response.success) {
                adapter.setItems(result.items);
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh(true);
        }
    };

    /**
     * Replaces the whole list on each items change without touching the requesting flag.
     */
    private final LiveDataObserver<List<Object>> dataObserver = new LiveDataObserver<List<Object>>() {
        @Override
        public void onNonNullChanged(@NonNull List<Object> result) {
            adapter.setItems(result);
            adapter.notifyDataSetChanged();
        }
    };

    private final ChannelListener refreshReceiver = new ChannelListener() {
        @Override
        public void onReceive(int flag, @NonNull Bundle bundle) {
            loadData();
        }
    };

    private final ChannelListener reloadReceiver = new ChannelListener() {
        @Override
        public void onReceive(int flag, @NonNull Bundle bundle) {
            loadData();
        }
    };

    /**
     * Returning the full span count of 2 gives every position a whole row.
     */
    private GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= homeViewModel.getCubeCount()) {
                }
                // every item spans both columns
                return 2;
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.onPause();
        // Flag 10008 is handled only while the fragment is resumed.
        PortalManager.getInstance().unregister(10008, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.onResume();
        PortalManager.getInstance().register(10008, this);

        EventTracker.setPageId("index_1");
        // Sends a "view" event for this page on every resume.
        EventTracker.create().setPageName("view").addProperty("is_component", 1).send();
    }

    /**
     * Ignores calls while a load is in flight; only loadStateObserver clears the flag, so each
     * load must publish a pageResult before another load can start.
     */
    private void loadData() {
        if (requesting) {
            return;
        }
        requesting = true;
        homeViewModel.load();
    }

    /**
     * Dispatches by flag: 10003 switches to a previewed page, 10008 toggles the app bar, and 10010
     * and 10011 expand it without animation.
     */
    @Override
    public void onReceive(int flag, @NonNull Bundle bundle) {
        if (flag == 10003) {
            long pageId = bundle.getLong("pageId", -1);
            // A missing pageId reads as -1 and is ignored.
            if(pageId == -1){
                return;
            }
            homeViewModel.setPreview(true);
            homeViewModel.setPageId(pageId);
            loadData();
        } else if (flag == 10008) {
            if (appBarLayout == null) {
                return;
            }
            // When fully collapsed, scrolls the current page to its top and expands the bar;
            // otherwise collapses it. With a range of 300, an offset of -300 expands, while -100
            // collapses.
            if (Math.abs(scrollOffset) == appBarLayout.getTotalScrollRange()) {
                HomeFloorWidget floorWidget = pagerAdapter.getPage(viewPager.getCurrentItem());
                if (floorWidget != null) {
                    floorWidget.scrollToTop();
                }
                appBarLayout.setExpanded(true);
            } else {
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false);
                }
            }
        } else if (flag == 10010) {
            // Acts only for a page index above 0 and only when the bar is not already at offset 0.
            if (TabLayoutHelper.getPageIndex(bundle) > 0) {
                if (appBarLayout == null || Math.abs(scrollOffset) <= 0) {
                    return;
                }
                appBarLayout.setExpanded(true, false);
            }
        } else if (flag == 10011) {
            // Same instant expand as 10010, without the page index check.
            if (appBarLayout == null || Math.abs(scrollOffset) <= 0) {
                return;
            }
            appBarLayout.setExpanded(true, false);
        }
    }


    /**
     * The layout is hidden first and shown only when the info has a non-empty image URL. A ".gif"
     * URL loads through ImageLoader after ImageUrlHelper.buildUrl. Any other URL loads
     * through ImageLoader with a placeholder.
     */
    private void refreshRedPack() {
        if (redPackInfo == null) {
            redPackLayout.setVisibility(View.GONE);
        } else {
            redPackLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(redPackInfo.getImageUrl())) {
                return;
            }
            redPackLayout.setVisibility(View.VISIBLE);
            if (redPackInfo.getImageUrl().endsWith(".gif")) {
                ImageLoader.with(getContext())
                        .load(ImageUrlHelper.resolveUrl(redPackInfo.getImageUrl()))
                        .into(redPackImage);
            } else {
                ImageLoader.with(redPackImage)
                        .placeholder(redPackImage.getResources().getDrawable(cc.zenbefen.dongjia.homepage.R.drawable.cube_ic_image_placeholder))
                        .load(redPackInfo.getImageUrl())
                        .into(redPackImage);
            }
            // Set again on each refresh; the click reads redPackInfo at click time, so it uses the
            // latest info.
            redPackImage.setOnClickListener(v -> onRedPackClick(v));
        }
    }

    /**
     * Logs the click with the jump type, address and tag, then routes to that same type and
     * address.
     */
    private void onRedPackClick(View v) {
        EventTracker.create().setPageName("click")
                .addProperty("position", "\u65b0\u4eba\u4e13\u4eab")
                .addProperty("djtype", redPackInfo.getJumpType())
                .addProperty("djaddr", redPackInfo.getJumpAddress())
                .addProperty("tag", redPackInfo.getTag()).send();
        Router.getInstance().build(redPackInfo.getJumpType(), redPackInfo.getJumpAddress()).navigate(getActivity());
    }
}
