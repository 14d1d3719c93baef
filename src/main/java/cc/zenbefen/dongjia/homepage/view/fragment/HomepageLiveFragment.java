/*
 * Shows the live-stream home tab as one RecyclerView of banners, block grids, a tab row and live
 * items, filled from LiveHomeViewModel. initViewModel builds the adapter, subscribes to page and
 * booking results and starts the first refresh, and each page result replaces the whole list.
 * Scroll listeners move the back-to-top button, report whether the list is at its top to
 * HomepageViewModel under pagerIndex, request more pages, and move one reusable tab view between
 * the tab row in the list and a fixed container. An ExposureManager listener picks visible live
 * items with a playable URL and places a video view in their rows; it starts on resume, pauses on
 * pause and is released on destroy. Clicks go through HomepageLiveClickHandler, which tracks and
 * navigates.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.basenew.BaseViewStoreFragment;
import cc.zenbefen.dongjia.gio.GioTracker;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.BannerGroup;
import cc.zenbefen.dongjia.homepage.datamodel.BannerItem;
import cc.zenbefen.dongjia.homepage.datamodel.BlockGroup;
import cc.zenbefen.dongjia.homepage.datamodel.BlockItem;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.homepage.datamodel.LiveTab;
import cc.zenbefen.dongjia.homepage.datamodel.LiveTabGroup;
import cc.zenbefen.dongjia.homepage.helper.BackTopHelper;
import cc.zenbefen.dongjia.homepage.helper.DividerDecoration;
import cc.zenbefen.dongjia.homepage.helper.ExposureManager;
import cc.zenbefen.dongjia.homepage.viewmodel.live.HomepageViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.live.LiveHomeViewModel;
import cc.zenbefen.dongjia.homepage.widget.LiveVideoView;
import cc.zenbefen.dongjia.homepage.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.homepage.widget.RefreshLayout;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.BannerViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.Block3ViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.Block5ViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.Block7ViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.BlockViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.ListErrorViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.ListStatusViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.LiveItemViewBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.LiveTabViewBinder;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HomepageLiveFragment extends BaseViewStoreFragment {

    private static final int INITIAL_PAGE = 1;

    private ExposureManager.ExposureListener exposureListener;

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private MultiTypeAdapter adapter;

    private LiveHomeViewModel homeViewModel;

    /**
     * The same list instance is given to the adapter, and the item decoration indexes it by
     * adapter position, so it has to match the adapter contents.
     */
    private List<Object> items = new ArrayList<>();
    private ExposureManager exposureManager = ExposureManager.getInstance();
    /**
     * Set by the first page result; lets onResume tell waiting for data (status 3) apart from
     * loaded but empty (status 2).
     */
    private boolean hasLoaded = false;

    private TabLayout tabLayout;
    private View topView;
    private ViewGroup tabContainer;
    private View tabView;

    /**
     * Identifies this page in the scroll-top flag sent to HomepageViewModel; taken from the
     * arguments.
     */
    private int pagerIndex = 0;

    public static HomepageLiveFragment newInstance(int pagerIndex) {
        Bundle args = new Bundle();
        args.putInt("pagerIndex", pagerIndex);
        HomepageLiveFragment fragment = new HomepageLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            // Bundle.getInt yields 0 when the key is missing, so pagerIndex then stays 0.
            pagerIndex = arguments.getInt("pagerIndex");
        }
    }

    private HomepageViewModel liveViewModel;

    @Override
    protected void initSharedViewModel(ViewModelProvider provider) {
        super.initSharedViewModel(provider);
        liveViewModel = provider.get(HomepageViewModel.class);
        GioTracker.trackPage(this, "shouye_zhibo");
    }

    private HomepageLiveClickHandler clickHandler = new HomepageLiveClickHandler();

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_live_home;
    }

    @Override
    protected void onViewInflated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        setupViews();
    }

    protected void initViews(View view) {
        // Inflated with no parent, so the same tab view and its single TabLayout can be moved
        // between the list row and tabContainer by checkTabSticky.
        tabView = LayoutInflater.from(getContext()).inflate(R.layout.homepage_include_tab, null);
        tabLayout = tabView.findViewById(R.id.tab_layout);
        statusLayout = view.findViewById(R.id.statusLayout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        tabContainer = view.findViewById(R.id.tab_container);
        topView = view.findViewById(R.id.iv_top);
    }

    protected void setupViews() {

        // Status 3 is the one used while waiting for data; a page result later switches to 1 when
        // there are items or 2 when there are none.
        statusLayout.setStatus(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration() {
            @Override
            protected void setItemOffsets(RecyclerView parent, View view, int position, Rect outRect) {
                // position is an adapter position looked up in items: a 10dp gap goes under block
                // groups, 1dp under live items, and none under anything else.
                Object item = items.get(position);
                if (item instanceof BlockGroup) {
                    outRect.bottom = DensityUtils.dp2px(10f);
                } else if (item instanceof LiveItem) {
                    outRect.bottom = DensityUtils.dp2px(1f);
                }

            }

            @Override
            protected void setDividerRect(int position, Rect outRect, Rect leftBottom) {
                if (items.get(position) instanceof LiveItem) {
                    outRect.left = DensityUtils.dp2px(15f);
                }
            }

            @Override
            protected int getDividerColor(int position) {
                return 0xfff9f9fc;
            }

            @Override
            protected boolean isDrawDivider(RecyclerView.Adapter adapter, int position) {
                return true;
            }

        });

        // No change animation, so the changeBookState payload updates a row in place without a
        // cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The adapter field is read here, so initViewModel must have created it before setupViews
        // runs.
        recyclerView.setAdapter(adapter);

        initExposure();

        BackTopHelper scrollHelper = new BackTopHelper(topView,  13);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollHelper.onScrolled(recyclerView, dx, dy);
            }
        });

        refreshLayout.setOnRefreshListener(this::refreshData);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An offset of 0 or less means the list sits at its very top.
                int offset = recyclerView.computeVerticalScrollOffset();
                if (liveViewModel != null) {
                    liveViewModel.setScrollTop(pagerIndex, offset <= 0);
                }

                checkTabSticky(recyclerView);
            }
        });

        // Calls loadMore on the view model; the new page comes back through the pageResult
        // observer.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMore));
        topView.setOnClickListener(this::onTopClick);
        statusLayout.setErrorClickListener(this::onErrorRetry);
    }

    private void refreshData() {
        homeViewModel.refresh();
    }

    private void loadMore() {
        homeViewModel.loadMore();
    }

    private void onTopClick(View v) {
        // Passes the click to the GrowingIO agent before acting on it.
        VdsAgent.lambdaOnClick(v);
        BackTopHelper.scrollToTop(recyclerView);
    }

    private void onErrorRetry(View v) {
        VdsAgent.lambdaOnClick(v);
        // Goes back to the waiting status before refetching; the pageResult observer sets the
        // final status.
        statusLayout.setStatus(3);
        homeViewModel.refresh();
    }

    /**
     * Rebuilds the TabLayout from the view model's tab group. The selection listener is detached
     * during the rebuild because adding the first tab to an empty TabLayout selects it. Without
     * that, the rebuild would call selectTab and reload the list.
     */
    private void refreshTabs() {
        if (homeViewModel.tabList == null) {
            return;
        }
        LiveTabGroup tabs = homeViewModel.tabList.get();
        if (!EmptyUtils.isNotEmpty(tabs.getTabs())) {
            return;
        }

        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.removeAllTabs();
        for (LiveTab tab : tabs.getTabs()) {
            TabLayout.Tab t = tabLayout.newTab();
            // Each tab uses a custom layout whose textView shows the tab name.
            t.setCustomView(R.layout.homepage_item_live_text_tab);
            View view = t.getCustomView();
            if (view != null) {
                TextView tv = view.findViewById(R.id.textView);
                tv.setText(tab.getName());
            }
            tabLayout.addTab(t);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        homeViewModel = provider.get(LiveHomeViewModel.class);

        homeViewModel.pageResult.observe(this, new LiveDataObserver<LiveHomeViewModel.PageResult>() {
            @Override
            public void onValueChanged(@NonNull LiveHomeViewModel.PageResult value) {
                // Both branches end the pull-to-refresh spinner; a failure keeps the old items and
                // only shows a toast.
                hasLoaded = true;
                refreshLayout.setRefreshing(false);

                if (value.response.success) {

                    // Replaces the list wholesale with the page's items and redraws every row.
                    items.clear();
                    items.addAll(value.items);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    // Tabs are rebuilt only when the view model flags a change, and the flag is
                    // cleared here so later pages leave the tabs alone.
                    if (homeViewModel.tabsChanged) {
                        refreshTabs();
                        homeViewModel.tabsChanged = false;
                    }
                    // Restores a saved position, together with its pixel offset from the top, when
                    // the result asks for it; position 0 is never scrolled to here.
                    if (value.scrollPosition > 0 && value.needScroll) {
                        ((LinearLayoutManager)recyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(value.scrollPosition, value.scrollOffset);
                    }
                } else {
                    Toast toast = Toast.makeText(getContext(), value.response.error.message, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

                // Decided from the adapter after either branch, so a failed refresh over existing
                // data still shows content.
                if (adapter.getItemCount() == 0) {
                    statusLayout.setStatus(2);
                } else {
                    statusLayout.setStatus(1);
                }
            }
        });

        homeViewModel.bookResult.observe(this, new LiveDataObserver<LiveHomeViewModel.BookResult>() {
            @Override
            public void onValueChanged(@NonNull LiveHomeViewModel.BookResult value) {
                // Flips the booking state locally, 0 to 1 and anything else to 0, on the item
                // object carried by the result.
                if (value.response.success) {
                    // 预约 状态修改
                    if (value.item.getBookState() == 0) {
                        value.item.setBookState(0x1);
                    } else {
                        value.item.setBookState(0x0);
                    }
                    // indexOf matches by equals; -1 means the item is not in the current list, so
                    // no row is redrawn.
                    int pos = items.indexOf(value.item);
                    if (pos >= 0) {
                        adapter.notifyItemChanged(pos, "changeBookState");
                    }
                } else {
                    Toast toast = Toast.makeText(getBaseActivity(), value.response.error.message, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });

        adapter = new MultiTypeAdapter();

        adapter.register(BannerGroup.class, new BannerViewBinder(clickHandler, R.layout.homepage_item_banner, R.layout.homepage_content_banner, null));
        // Block groups pick a layout by item count: 3 items use Block3ViewBinder, 5 use
        // Block5ViewBinder, and any other count, such as 4 or 7, uses Block7ViewBinder.
        adapter.register(BlockGroup.class)
                .to(new Block3ViewBinder(clickHandler, R.layout.homepage_item_live_block_3),
                        new Block5ViewBinder(clickHandler, R.layout.homepage_item_live_block_5),
                        new Block7ViewBinder(clickHandler, R.layout.homepage_item_live_block_7))
                .withClassLinker((position, block) -> {
                    if (block.getItems().size() == 3) {
                        return Block3ViewBinder.class;
                    } else if (block.getItems().size() == 5) {
                        return Block5ViewBinder.class;
                    } else {
                        return Block7ViewBinder.class;
                    }
                });
        adapter.register(LiveTabGroup.class, new LiveTabViewBinder());
        adapter.register(LiveItem.class,
                new LiveItemViewBinder(clickHandler));
        adapter.register(ListStatusViewBinder.ListLoadStatus.class).
                to(new ListStatusViewBinder(), new ListErrorViewBinder()).withClassLinker((position, status) -> {
            // Only EMPTY and LOADING use the plain status row; every other status shows the error
            // row.
            if (status != ListStatusViewBinder.ListLoadStatus.EMPTY
                    && status != ListStatusViewBinder.ListLoadStatus.LOADING) {
                return ListErrorViewBinder.class;
            }
            return ListStatusViewBinder.class;
        });

        // First load; the result arrives through the pageResult observer registered above.
        homeViewModel.refresh();
    }

    /**
     * Keeps the tab row reachable while scrolling, with tabPosition as the adapter index of the
     * tab row. While the first visible item is above that row, tabView sits inside the row's own
     * tab_container. Once the row reaches or passes the top, tabView moves into the fixed
     * tabContainer. Example: with tabPosition 2, first visible 1 keeps it in the list, and first
     * visible 2 pins it.
     */
    private void checkTabSticky(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int firstPos = ((LinearLayoutManager)manager).findFirstVisibleItemPosition();
        if (firstPos < homeViewModel.tabPosition) {
            View vTopTab = manager.findViewByPosition(homeViewModel.tabPosition);
            if (vTopTab != null) {
                ViewGroup llContent = vTopTab.findViewById(R.id.tab_container);
                if (llContent != null && llContent.getChildCount() == 0) {
                    // A view can have only one parent, so the old parent is emptied before
                    // addView; removeAllViews clears every child of that parent, not just tabView.
                    if (tabView.getParent() != null) {
                        ((ViewGroup)tabView.getParent()).removeAllViews();
                    }
                    llContent.addView(tabView);
                }
            }
        } else {
            if (tabContainer.getChildCount() == 0) {
                // Attachment is posted to run after this scroll callback. Several posts may queue
                // before it runs, and attachTabView detaches first so repeated attaches do not
                // fail.
                tabContainer.post(this::attachTabView);
            }
        }
    }

    private void attachTabView() {
        if (tabView.getParent() != null) {
            ((ViewGroup)tabView.getParent()).removeAllViews();
        }
        tabContainer.addView(tabView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the status view for whatever is already loaded, using the same codes as the
        // pageResult observer.
        if (adapter.getItemCount() != 0) {
            statusLayout.setStatus(1);
        } else {
            statusLayout.setStatus(hasLoaded ? 2 : 3);
        }


        EventTracker.setPageId("dynamic.live.index");
        EventTracker.create().setPageName("view").send();

        // Null until initExposure runs during view setup; otherwise it is handed to the manager
        // again and exposure restarts on every resume.
        if (exposureListener != null) {
            exposureManager.setListener(exposureListener);
            exposureManager.start();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        exposureManager.pause();
    }

    /**
     * The listener decides which visible rows get video. getExposureItems returns null when the
     * fragment is detached, otherwise one entry per visible LiveItem with either a live URL or a
     * replay URL. A live URL is ignored when live status is 2, so such items fall back to their
     * replay. The third argument is true exactly when the replay URL is used. Example: status 2
     * with replay URL r gives ExposureItem(pos, r, true, cover).
     */
    private void initExposure() {
        exposureListener = new ExposureManager.ExposureListener(getActivity(), recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public List<ExposureManager.ExposureItem> getExposureItems(int firstVisibleItem, int lastVisibleItem) {
                if (!isAdded()) {
                    return null;
                }

                List<ExposureManager.ExposureItem> exposureItems = new ArrayList<>();
                if (adapter != null) {
                    List<?> items = adapter.getItems();
                    // Both bounds are inclusive.
                    for (int pos = firstVisibleItem; pos <= lastVisibleItem; pos++) {
                        Object item = items.get(pos);
                        if (item instanceof LiveItem) {
                            LiveItem goodsItem = (LiveItem) item;

                            String videoUrl = goodsItem.getLiveUrl();
                            if (goodsItem.getLiveStatus() == 2) {
                                videoUrl = null;
                            }
                            if (EmptyUtils.isNotEmpty(videoUrl) || (EmptyUtils.isNotEmpty(goodsItem.getReplay())
                                    && EmptyUtils.isNotEmpty(goodsItem.getReplay().getUrl()))) {
                                exposureItems.add(new ExposureManager.ExposureItem(
                                        pos,
                                        EmptyUtils.isNotEmpty(videoUrl) ? videoUrl : goodsItem.getReplay().getUrl(),
                                        !EmptyUtils.isNotEmpty(videoUrl),
                                        goodsItem.getCover()
                                ));
                            }
                        }
                    }
                }

                return exposureItems;
            }

            @Override
            public boolean attachVideoView(LiveVideoView liveVideoView, ExposureManager.ExposureItem exposureItem) {
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    View itemView = recyclerView.getLayoutManager().findViewByPosition(exposureItem.position);
                    if (itemView instanceof ViewGroup) {
                        final ViewGroup root = (ViewGroup) itemView;
                        if (root != null && liveVideoView != null) {
                            ViewGroup parent = root.findViewById(R.id.layout_video);
                            if (parent != null) {
                                // -1, -1 is MATCH_PARENT for width and height, so the video fills
                                // the row's video area.
                                parent.addView(liveVideoView, -1, -1);
                                liveVideoView.setCover(exposureItem.cover);
                            }
                            return true;
                        }
                    }
                }

                return false;
            }
        };
    }

    @Override
    public void onDestroy() {
        // Released before the base class tears down the fragment.
        exposureManager.release();
        super.onDestroy();
    }

    /**
     * On a new tab, records the selection in the tab group and captures the first visible position
     * and its top edge relative to the layout's top padding. It hands both to selectTab along with
     * the tab, and resets exposure so video selection starts over for the new content. Missing or
     * empty tab data ends it early.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (homeViewModel.tabList == null) {
                return;
            }
            LiveTabGroup tabs = homeViewModel.tabList.get();
            if (tabs ==null || tabs.getTabs() == null || tabs.getTabs().isEmpty()) {
                return;
            }
            int position = tab.getPosition();
            tabs.setSelectedPosition(position);


            LiveTab selectedTab = tabs.getTabs().get(position);

            int firstPos = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View tabView = recyclerView.getLayoutManager().findViewByPosition(firstPos);
            int offset = 0;
            if (tabView != null) {
                // Example: a first row whose top is at -30 with no padding gives an offset of -30,
                // a row scrolled 30px past the top.
                offset = tabView.getTop() - recyclerView.getLayoutManager().getPaddingTop();
            }

            homeViewModel.selectTab(selectedTab, firstPos, offset);
            EventTracker.create().setPageName("click_tab")
                    .addProperty("tabid", selectedTab.getId())
                    .addProperty("tabname", selectedTab.getName())
                    .send();

            exposureManager.reset();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Turns clicks from the banner, block and live-item binders into tracking events and
     * navigation through the routers.
     */
    public class HomepageLiveClickHandler implements BlockViewBinder.OnBlockClickListener,
            LiveItemViewBinder.OnItemClickListener, BannerViewBinder.OnBannerClickListener {

        @Override
        public void onBannerClick(RecyclerView.Adapter adapter, int position, int actionPosition, BannerItem banner) {
            // actionPosition is 0-based, so the tracked pos is 1-based.
            EventTracker.create().setPageName("click_banner")
                    .addProperty("banner_id", banner.getId())
                    .addProperty("pos", actionPosition + 1)
                    .send();

            Router.getInstance().route(banner.getLinkType(), banner.getLinkValue()).start(getBaseActivity());
        }

        @Override
        public void onBlockClick(RecyclerView.Adapter adapter, int position, int actionPosition, BlockItem block, BlockGroup blockItem) {
            // style_id is the block's item count, the same value that picks its binder.
            EventTracker.create().setPageName("click_block")
                    .addProperty("block_id", actionPosition + 1)
                    .addProperty("style_id", blockItem.getItems().size())
                    .send();

            Router.getInstance().route(block.getLinkType(), block.getLinkValue()).start(getBaseActivity());
        }

        @Override
        public void onItemClick(RecyclerView.Adapter adapter, int position, LiveItem data) {

            // list_pos counts from the tab row: adapter position 5 with tabPosition 2 is tracked
            // as 3.
            EventTracker.create().setPageName("click_list")
                    .addProperty("lid", data.getLid())
                    .addProperty("asid", data.getAsid())
                    .addProperty("list_pos", position - homeViewModel.tabPosition)
                    .addProperty("pvid", data.getPvid())
                    .addProperty("tabid", homeViewModel.currentTab.getId())
                    .addProperty("tabname", homeViewModel.currentTab.getName())
                    .send();

            Router2 builder = Router2.from(getBaseActivity())
                    .putString("cover", data.getCover());
            // Type 2 items open the live scene by asid; all other types open it by lid.
            if (data.getType() == 2) {
                builder.putLong("asid", data.getAsid());
            } else {
                builder.putLong("lid", data.getLid());
            }
            builder.go("dj://app/live/scene");
        }

        @Override
        public void onGoodsClick(RecyclerView.Adapter adapter, int position, int goodsPosition, LiveItem data, long goodsId) {

            EventTracker.create().setPageName("click_list")
                    .addProperty("lid", data.getLid())
                    .addProperty("asid", data.getAsid())
                    .addProperty("list_pos", position - homeViewModel.tabPosition)
                    .addProperty("pvid", data.getPvid())
                    .addProperty("tabid", homeViewModel.currentTab.getId())
                    .addProperty("tabname", homeViewModel.currentTab.getName())
                    .send();
            Router2 builder = Router2.from(getBaseActivity())
                    .putString("cover", data.getCover());
            // For type 2 items the tapped goods entry decides: goods type 1 opens the live scene
            // by asid, and any other type opens auction detail with its iid as a string. Items of
            // other types always open the live scene by lid.
            if (data.getType() == 2) {
                LiveItem.LiveGoods scene = data.getGoodsList().get(goodsPosition);
                if (scene.getType() == 1) {
                    builder.putLong("asid", data.getAsid());
                    builder.go("dj://app/live/scene");
                } else {
                    builder.putString("iid", String.valueOf(scene.getIid()));
                    builder.go("dj://app/auction/detail");
                }
            } else {
                builder.putLong("lid", data.getLid());
                builder.go("dj://app/live/scene");
            }

        }

        @Override
        public void onCraftsInfoClick(long craftsId) {
            Router.getInstance().craftsHome(craftsId).start(getBaseActivity());
        }

        @Override
        public void onBookClick(RecyclerView.Adapter adapter, int position, LiveItem data) {
            // Logged-out users log in first; toggleBook runs when the login service invokes the
            // callback, and the result bundle is not inspected.
            if (!UserManager.getInstance().isLoggedIn()) {
                ServiceFactory.create(LoginService.class)
                        .login(getBaseActivity(), new Callback2() {
                            @Override
                            public void callback(Object t) {
                                Bundle loginResult = (Bundle) t;
                                onLogin(loginResult);
                            }

                            public void onLogin(Bundle loginBundle) {
                                toggleBook(data);
                            }
                        }, null, null);
            } else {
                toggleBook(data);
            }
        }

        /**
         * Only sends the request; the local booking state is flipped later in the bookResult
         * observer. Booking first asks for notifications to be enabled, and cancelling does not.
         */
        private void toggleBook(LiveItem data) {
            if (data.getBookState() == 0) {
                NotificationUtils.requireNotificationEnabled(getBaseActivity());
                // 提交预约
                homeViewModel.book(data);
            } else {
                // 取消预约
                homeViewModel.cancelBook(data);
            }
        }
    }
}
