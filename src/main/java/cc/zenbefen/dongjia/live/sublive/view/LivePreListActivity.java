/*
 * Shows a paged list of upcoming preview lives for one live type, taken from the "live_type"
 * extra. bindData registers observers for list and booking results, then requests page 1. Each
 * response's beans are flattened by buildItems into date headers, spacers, time headers and item
 * rows, which either replace the list or are appended to it. A scroll listener keeps the date of
 * the section under the first visible row in a pinned hint bar. Refresh, load-more and the error
 * view share page and loadState, so only one request runs at a time. Booking passes through
 * LoginGuard before subscribe or unsubscribe, and the booking result redraws the affected row.
 */
package cc.zenbefen.dongjia.live.sublive.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.data.network.bean.auction.AuctionPreLivingBean;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.UiUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.libmodule.utils.LoadingState;
import cc.zenbefen.dongjia.live.homepage.adapter.binder.PreLiveDateBinder;
import cc.zenbefen.dongjia.live.homepage.adapter.binder.PreLiveItemBinder;
import cc.zenbefen.dongjia.live.homepage.adapter.binder.PreLiveSpaceBinder;
import cc.zenbefen.dongjia.live.homepage.adapter.binder.PreLiveTimeBinder;
import cc.zenbefen.dongjia.live.sublive.viewmodel.LivePreListViewModel;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveDate;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveItem;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveSpace;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveTime;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 预展直播预约列表
 */
public class LivePreListActivity extends BaseActivity implements PreLiveItemBinder.OnPreLiveItemClickListener {

    /**
     * Besides selecting strings[0] for the title, this type makes onTurnDetail open auction detail
     * instead of live detail.
     */
    public static final int TYPE_ZHIBO_PAI = 2;
    private static final int TYPE_LIVE_3 = 3;
    private static final int TYPE_LIVE_4 = 4;
    private static final int TYPE_LIVE_5 = 5;
    private static final int TYPE_LIVE_6 = 6;

    RecyclerView recyclerView;

    View hintLayout;

    TextView dateText;

    RefreshFrameLayout refreshLayout;

    private SectionedList adapter;
    private Items items = new Items();
    private int page;
    private LivePreListViewModel viewModel;
    private LoadingState loadState = new LoadingState();
    private int liveType;

    @Override
    protected void initArguments(@Nullable Intent savedInstanceState) {
        super.initArguments(savedInstanceState);
        // If the extra is absent, the screen falls back to type 3.
        liveType = getIntent().getIntExtra("live_type", TYPE_LIVE_3);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_prelive);
        // onErrorViewClick sets the same status before it reloads; responses later switch it to 1
        // or 2.
        setLayoutStatus(3);
        // findViews must run first, because bindListeners and initRecycler both dereference the
        // view fields it assigns.
        findViews();
        bindListeners();
        setToolbarTitle(buildTitle());
        initRecycler();
    }

    private String buildTitle() {
        // Title index by type: 2→0, 3→1, 4→2, 5→3, and 6 or any other value→4. The array therefore
        // needs at least five entries, or the default case throws ArrayIndexOutOfBoundsException.
        String[] strings = getResources().getStringArray(R.array.species_pre_live_title);
        switch (liveType) {
            case TYPE_LIVE_3:
                return strings[1];
            case TYPE_LIVE_4:
                return strings[2];
            case TYPE_LIVE_5:
                return strings[3];
            case TYPE_ZHIBO_PAI:
                return strings[0];// 直播拍
            case TYPE_LIVE_6:
            default:
                return strings[4];
        }
    }

    private void initRecycler() {
        // A zero change duration lets notifyItemChanged after a booking redraw the row at once,
        // with no cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SectionedList();
        adapter.registerBinder(PreLiveDate.class, new PreLiveDateBinder());
        adapter.registerBinder(PreLiveSpace.class, new PreLiveSpaceBinder());
        adapter.registerBinder(PreLiveTime.class, new PreLiveTimeBinder());
        adapter.registerBinder(PreLiveItem.class, new PreLiveItemBinder(LivePreListActivity.this));
        // items is replaced here and handed to the adapter; the list observer later mutates this
        // field and then notifies the adapter.
        items = new Items();
        adapter.setItemList(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // When the list cannot scroll up, it is at the top and the first date header is
                // already on screen, so the pinned hint is hidden.
                if (recyclerView.canScrollVertically(-1)) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // A null section means no date header lies at or above the first visible row.
                    PreLiveDate section = findCurrentSection(firstVisibleItem);
                    if (section != null) {
                        hintLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(hintLayout, View.VISIBLE);
                        dateText.setText(section.getDate());
                    } else {
                        hintLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(hintLayout, View.GONE);
                    }
                } else {
                    hintLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(hintLayout, View.GONE);
                }
            }
        });
    }

    private void bindListeners() {
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(() -> onLoadMore()));
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * page advances only while hasMore is true. Otherwise the current page number is requested
     * again.
     */
    private void onLoadMore() {
        if (loadState.isLoading()) return;

        if (loadState.hasMore()) {
            page++;
        }
        loadPage(page);
    }

    /**
     * Resetting to page 1 makes the response replace the list instead of appending to it.
     */
    private void onRefresh() {
        if (loadState.isLoading()) return;

        page = 1;
        loadPage(page);
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh_layout);
        hintLayout = findViewById(R.id.layout_hint);
        dateText = findViewById(R.id.tv_date);
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(LivePreListViewModel.class);

        viewModel.getBookResult().observe(this, this::onBookResult);

        viewModel.getPreListResult().observe(this, new LiveDataObserver<LivePreListViewModel.PreListResult>() {
            @Override
            public void onChangedNonNull(@NonNull LivePreListViewModel.PreListResult response) {
                // hasMore is reset to false for every response and set back to true only when the
                // data list is not empty. An empty page therefore stops later load-more calls from
                // advancing page.
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                loadState.stopLoading();
                loadState.setHasMore(false);

                if (response.result.success) {
                    // success
                    if (!StringUtils.isEmpty(response.result.data)) {
                        loadState.setHasMore(true);
                    }

                    // The page echoed in the response decides between replace and append. For
                    // example, page 1 clears items, while page 3 adds its rows after the existing
                    // ones.
                    if (response.page <= 1) {
                        items.clear();
                        items.addAll(buildItems(response.result.data));
                        adapter.notifyDataSetChanged();
                    } else {
                        items.addAll(buildItems(response.result.data));
                        adapter.notifyDataSetChanged();
                    }

                    setLayoutStatus(1);
                } else {
                    // A non-zero error code shows the server message and status 2. An error with
                    // code 0 shows status 1 and leaves the current rows in place.
                    if (response.result.error.code != 0) {
                        Toast toast = Toast.makeText(LivePreListActivity.this, response.result.error.message, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        setLayoutStatus(2);
                    } else {
                        setLayoutStatus(1);
                    }
                }
            }
        });

        // The first request is sent only after both observers are registered, so its response is
        // handled.
        page = 1;
        loadPage(page);
    }

    @Override
    protected void onErrorViewClick() {
        super.onErrorViewClick();

        setLayoutStatus(3);
        // Restarts from page 1 and marks loadState as loading.
        page = 1;
        loadPage(page);
    }

    /**
     * A booking result redraws its row when the call succeeds and otherwise shows the server
     * message.
     */
    private void onBookResult(LivePreListViewModel.BookResult response) {
        if (response.result.success) {
            // success
            refreshItem(response.item);
        } else {
            // fail
            ToastUtils.show(this, response.result.error.message);
        }
    }

    private void refreshItem(Object object) {
        // indexOf uses equals, so the row is found only if response.item equals an entry in items.
        // If nothing matches, nothing is redrawn.
        int index = items.indexOf(object);
        if (index != -1) {
            adapter.notifyItemChanged(items.indexOf(object));
        }
    }

    /**
     * Marking the state as loading makes the isLoading guards in onLoadMore and onRefresh ignore
     * input until the observer calls stopLoading.
     */
    private void loadPage(int page) {
        loadState.startLoading();
        viewModel.loadPreLives(liveType, page);
    }

    /**
     * Null or empty input gives an empty list. Example: one bean with date D and times T1 (two
     * lives) and T2 (one live) gives Date(D), Space(12), Time(T1,true), Item, Item,
     * Time(T2,false), Item, Space(30), which is eight entries. Only the first time of each date is
     * flagged true. bean.times and time.preLives must not be null.
     */
    private Collection<?> buildItems(List<AuctionPreLivingBean> beans) {
        if (beans == null || beans.isEmpty()) return new ArrayList<>();

        List<Object> results = new ArrayList<>();

        for (AuctionPreLivingBean bean : beans) {
            results.add(new PreLiveDate(bean.date));
            results.add(new PreLiveSpace(12));

            boolean first = true;
            for (AuctionPreLivingBean.Time time : bean.times) {
                results.add(new PreLiveTime(time.time, first));
                for (AuctionPreLivingBean.Time.Pre preItem : time.preLives) {
                    results.add(new PreLiveItem(
                            preItem.desc,
                            preItem.havatar,
                            preItem.htitle,
                            preItem.subscribed,
                            preItem.title,
                            preItem.asid,
                            preItem.liveId,
                            preItem.asid
                    ));
                }
                first = false;
            }
            results.add(new PreLiveSpace(30));
        }

        return results;
    }

    /**
     * Walks backward from firstVisibleItem to the nearest PreLiveDate. If firstVisibleItem is -1,
     * as when nothing is laid out, the loop never runs and the result is null. firstVisibleItem
     * must be below the list size.
     */
    public PreLiveDate findCurrentSection(int firstVisibleItem) {
        List<?> items = adapter.getItemList();

        int current = firstVisibleItem;

        while (current >= 0) {
            Object object = items.get(current);
            if (object instanceof PreLiveDate) return (PreLiveDate) object;
            current--;
        }

        return null;
    }

    @Override
    public void onClickBook(PreLiveItem data) {
        // Booking runs only through LoginGuard's requireLogin callback.
        LoginGuard.create(this).requireLogin(() -> confirmBook(data));
    }

    private void confirmBook(PreLiveItem data) {
        handleBook(data);
    }

    private void handleBook(PreLiveItem data) {
        // UiUtils.prepareSubscribe is called only on the subscribe path. Both view model calls
        // report through getBookResult, which onBookResult handles.
        if (!data.isSubscribed()) {
            UiUtils.prepareSubscribe(this);

            viewModel.subscribe(data);
        } else {
            viewModel.unsubscribe(data);
        }
    }

    @Override
    public void onTurnDetail(PreLiveItem data) {
        if (liveType == TYPE_ZHIBO_PAI) {
            Router.getInstance().toAuctionDetail(data.getAuctionId()).start(this);
        } else {
            Router.getInstance().toLiveDetail(data.getLiveId()).start(this);
        }
    }
}
