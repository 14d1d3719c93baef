/*
 * Shows a schedule of upcoming lives for one live type, grouped under date headers, with
 * pull-to-refresh, load-more, a sticky date hint and booking. The list is held in
 * GoodsListViewModel.items, and the adapter reads it by index. The view model's list and operation
 * results trigger full redraws of that list. The live type comes from the live_type extra and is
 * written into the view model's page field before the first load. It also picks the toolbar title
 * and decides which route a detail tap opens. Booking runs behind a login guard and toggles
 * between like and unlike based on the item's selected flag.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem;
import cc.zenbefen.dongjia.scene.datamodel.CountHolder;
import cc.zenbefen.dongjia.scene.datamodel.NamedFlag;
import cc.zenbefen.dongjia.scene.datamodel.ScheduleResponse;
import cc.zenbefen.dongjia.scene.datamodel.TextHolder;
import cc.zenbefen.dongjia.scene.view.adapter.PreLiveDateDelegate;
import cc.zenbefen.dongjia.scene.view.adapter.PreLiveNoticeAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.PreLiveSpaceDelegate;
import cc.zenbefen.dongjia.scene.view.adapter.PreLiveTimeDelegate;
import cc.zenbefen.dongjia.scene.viewmodel.GoodsListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;

import java.util.List;

public class LivePreListActivity extends BaseActivity implements PreLiveNoticeAdapter.NoticeActionListener {

    /**
     * Live type codes read from the live_type extra. 3 is the default, and any value outside 2 to
     * 5 falls to the last title.
     */
    public static final int TYPE_ZHIBO_PAI = 2;
    private static final int TYPE_CRAFT_BUY = 3;
    private static final int TYPE_TREASURE = 4;
    private static final int TYPE_CRAFT_TALK = 5;
    private static final int TYPE_OTHER = 6;

    private RecyclerView recyclerView;
    private View hintLayout;
    private TextView dateView;
    private SwipeRefreshLayout refreshLayout;
    private GoodsListViewModel viewModel;
    private int liveType;
    private MultiTypeAdapter adapter;
    private LoadMoreHelper2 loadMoreHelper;

    @Override
    protected void initViewEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.resetAndLoad();
            }
        });

        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                viewModel.loadPage();
            }
        });

        loadMoreHelper.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                viewModel.resetAndLoad();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The hint is shown only once the list has scrolled away from the top. It then
                // carries the nearest date header at or above the first visible row.
                if (recyclerView.canScrollVertically(-1)) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // findFirstVisibleItemPosition can return -1 when nothing is laid out, and
                    // findCurrentSection then returns null, which hides the hint.
                    TextHolder section = findCurrentSection(layoutManager.findFirstVisibleItemPosition());
                    if (section != null) {
                        hintLayout.setVisibility(View.VISIBLE);
                        dateView.setText(section.getText());
                    } else {
                        hintLayout.setVisibility(View.GONE);
                    }
                } else {
                    hintLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        // A missing extras bundle or key falls back to TYPE_CRAFT_BUY (3).
        liveType = BundleUtils.getInt(getIntent().getExtras(), "live_type", TYPE_CRAFT_BUY);
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider factory) {
        viewModel = factory.get(GoodsListViewModel.class);
        // Written before initViews starts the first load through resetAndLoad.
        viewModel.page = liveType;
        viewModel.getOperationLiveData().observe(this, new Observer<Result2>() {
            @Override
            public void onChanged(Result2 result2) {
                // The observer receives a raw Result2 and hands it to a typed helper. A successful
                // like or unlike redraws every row, and a failure only shows a toast.
                handleOperationResult(result2);
            }

            public void handleOperationResult(Result2<EmptyResult> result) {
                if (result.success) {
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(LivePreListActivity.this, result.error.message);
                }
            }
        });
        viewModel.getListLiveData().observe(this, new Observer<Result2>() {
            @Override
            public void onChanged(Result2 result2) {
                handleListResult(result2);
            }

            public void handleListResult(Result2<List<ScheduleResponse>> result) {
                // The refresh spinner is stopped on success and on failure alike.
                refreshLayout.setRefreshing(false);
                if (result.success) {
                    // The empty check looks at the whole list in viewModel.items, while
                    // result.data is only the page just fetched. A non-empty page leaves load-more
                    // open, and an empty one ends it.
                    if (viewModel.items.size() == 0) {
                        loadMoreHelper.showEmpty();
                    } else if (EmptyUtils.isNotEmpty(result.data)) {
                        loadMoreHelper.finishLoad(false);
                    } else {
                        loadMoreHelper.finishLoad(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(LivePreListActivity.this, result.error.message);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.scene_activity_prelive);
        bindViews();
        setToolbarTitle(getTitleText());

        setupRecycler();

        viewModel.resetAndLoad();
    }

    private String getTitleText() {
        String[] titles = new String[]{
                "拍卖直播预展",
                "匠购直播预展",
                "探宝直播预展",
                "匠说直播预展",
                "其他直播预展",
        };
        switch (liveType) {
            case TYPE_ZHIBO_PAI:
                return titles[0];
            case TYPE_CRAFT_BUY:
                return titles[1];
            case TYPE_TREASURE:
                return titles[2];
            case TYPE_CRAFT_TALK:
                return titles[3];
            default:
                return titles[4];
        }
    }

    private void setupRecycler() {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are given zero duration, so redrawn rows are not cross-faded.
        itemAnimator.setChangeDuration(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter() {
            @Override
            public int getDataCount() {
                // Like getItem below, this reads viewModel.items directly, so setupRecycler needs
                // bindData to have assigned viewModel first.
                return viewModel.items.size();
            }

            @Override
            public Object getItem(int position) {
                return viewModel.items.get(position);
            }
        };
        adapter.registerProvider(TextHolder.class, new PreLiveDateDelegate());
        adapter.registerProvider(CountHolder.class, new PreLiveSpaceDelegate());
        adapter.registerProvider(NamedFlag.class, new PreLiveTimeDelegate());
        adapter.registerProvider(AuctionItem.class, new PreLiveNoticeAdapter(this));
        recyclerView.setAdapter(adapter);
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh_layout);
        hintLayout = findViewById(R.id.layout_hint);
        dateView = findViewById(R.id.tv_date);
    }

    /**
     * Walks back from position to the nearest TextHolder header. With a header at 0 and rows 1 to
     * 4, position 3 returns item 0. A negative position returns null at once, and so does a walk
     * that reaches the start without finding a header.
     */
    public TextHolder findCurrentSection(int position) {
        List<Object> items = viewModel.items;
        while (position >= 0) {
            Object o = items.get(position);
            if (o instanceof TextHolder) {
                return (TextHolder) o;
            }
            position--;
        }
        return null;
    }

    @Override
    public void onClickBook(AuctionItem dataModel) {
        // toggleBook runs only through the guard's callback, once login is satisfied.
        LoginGuard.create(this).requireLogin(() -> bookAfterLogin(dataModel));
    }

    private void bookAfterLogin(AuctionItem dataModel) {
        toggleBook(dataModel);
    }

    private void toggleBook(AuctionItem dataModel) {
        // An unselected item is booked after asking for notifications to be enabled, and a
        // selected item is unbooked.
        if (!dataModel.isSelected()) {
            NotificationUtils.requireNotificationEnabled(this);
            viewModel.likeItem(dataModel);
        } else {
            viewModel.unlikeItem(dataModel);
        }
    }

    @Override
    public void onTurnDetail(AuctionItem dataModel) {
        // The auction type opens the auction scene with getCurrentTime() as the route argument.
        // Every other type opens the live room with getEndTime().
        if (liveType == TYPE_ZHIBO_PAI) {
            Router.getInstance().toAuctionScene(dataModel.getCurrentTime()).navigate(this);
        } else {
            Router.getInstance().toLiveRoom(dataModel.getEndTime()).navigate(this);
        }
    }
}
