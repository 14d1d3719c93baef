/*
 * Shows one user's live playbacks in a two-column grid, with swipe-to-refresh and paging. The user
 * id comes from the launching intent, or from the signed-in session if the intent has none. It is
 * handed to a shared PagedItemLoader, which owns the item list. The adapter, span lookup and
 * spacing decoration all read that list directly and keep no copy of their own. Each loading
 * emission redraws the grid and puts the total count in the title, and a no-more emission tells
 * the paging helper that nothing remains.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.center.PagedItemLoader;
import cc.zenbefen.dongjia.user.datamodel.LiveSummary;
import cc.zenbefen.dongjia.user.view.adapter.provider.PlaybackDelegate;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

// 卖家 全部直播回放列表
public class UserSellerPlayBackActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private PlayBackAdapter adapter;
    private LoadMoreHelper2 pagingHelper;

    private PagedItemLoader viewModel;

    /**
     * Adapter position of the first in-range item the decoration measures. It is -1 until then and
     * set only once, so column parity is counted from this position for the life of the activity,
     * across refreshes too.
     */
    private int firstItemPosition = -1;
    /**
     * User whose playbacks are listed; 0 until initArguments fills it.
     */
    private long uid = 0L;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or a missing key yields null, which sends control to the session
        // fallback.
        Object stringObject = extras == null ? null : extras.get("INTENT_KEY_UID");
        if (EmptyUtils.isNotEmpty(stringObject)) {
            // The extra may be stored as a number or as text, so it is turned into a string and
            // parsed; text that is not a decimal long makes parseLong throw.
            uid = Long.parseLong(String.valueOf(stringObject));
        } else {
            // With no uid passed, the screen lists the signed-in user's own playbacks.
            uid = UserSession.INSTANCE.getUserInfo().getUid();
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        this.viewModel = viewModelProvider.get(PagedItemLoader.class);
        // The loader needs the user id before its first refresh, which initViews issues, so this
        // must run first.
        this.viewModel.userId = uid;
        // observe
        this.viewModel.getLoadingLiveData().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean isLoading) {
                // Runs on every emission whatever isLoading holds. It stops the pull spinner,
                // redraws from the loader's list and ends the paging helper's load with more pages
                // still possible, then shows the total in the title.
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                pagingHelper.finishLoad(false);
                setToolbarTitle(String.format("全部直播回放（%d）", viewModel.getTotalCount()));
            }
        });

        this.viewModel.getNoMoreLiveData().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean noMore) {
                refreshLayout.setRefreshing(false);
                // Passing true marks the end of the data, so the paging helper stops asking for
                // further pages.
                pagingHelper.finishLoad(true);
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_playback);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        adapter = new PlayBackAdapter();
        // set adapter
        PlaybackDelegate delegate = new PlaybackDelegate(new PlaybackDelegate.PlaybackClickListener() {
            @Override
            public void onPlaybackClick(LiveSummary liveSummary) {
                // The playback's live id is used as the route to open.
                Router.getInstance().build(liveSummary.getLiveId()).start(UserSellerPlayBackActivity.this);
            }
        });
        adapter.registerProvider(LiveSummary.class, delegate);

        // set a layout manager
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The grid has two spans per row: a LiveSummary takes one span so two sit side by side,
        // and anything else fills the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions at or past the loader's item count have no item to inspect, so they
                // get the full row.
                if (viewModel.getItems().size() <= position) {
                    return 2;
                }

                return viewModel.getItems().get(position) instanceof LiveSummary ? 1 : 2;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        pagingHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Views not bound to a list item (negative position or past the end) keep the
                // default zero offsets.
                if (childAdapterPosition < 0 || childAdapterPosition >= viewModel.getItems().size()) {
                    return;
                }

                if (firstItemPosition == -1) {
                    firstItemPosition = childAdapterPosition;
                }

                if (!(viewModel.getItems().get(childAdapterPosition) instanceof LiveSummary)) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else {
                    // The column is set by distance from firstItemPosition. With that at 0,
                    // positions 0 and 2 get 14dp left and 4dp right, and positions 1 and 3 get 4dp
                    // left and 14dp right. This gives 14dp outer margins and an 8dp gap between
                    // the columns.
                    if ((childAdapterPosition - firstItemPosition) % 2 == 0) {
                        outRect.left = DensityUtils.dp(14.0F);
                        outRect.right = DensityUtils.dp(4.0F);
                    } else {
                        outRect.left = DensityUtils.dp(4.0F);
                        outRect.right = DensityUtils.dp(14.0F);
                    }
                    outRect.bottom = DensityUtils.dp(15.0F);
                }
            }
        });

        // Starts the first load; results arrive through the observers set up in bindData.
        viewModel.refresh();
        setToolbarTitle("全部直播回放");
    }

    @Override
    protected void initViewEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });

        pagingHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number is ignored because the loader tracks which page comes next.
                viewModel.loadPage();
            }
        });
    }

    /**
     * Reads its count and items straight from the loader, so every change to that list must be
     * followed by notifyDataSetChanged, as the loading observer does.
     */
    class PlayBackAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return viewModel.getItems().get(position);
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size();
        }
    }
}
