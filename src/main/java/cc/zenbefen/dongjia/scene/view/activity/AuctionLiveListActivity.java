/*
 * Shows a paged feed of auction sessions and notice entries, with pull-to-refresh, load-more and a
 * reminder toggle for each session. Page requests go through FeedViewModel.loadPage, and each
 * pageResult is matched against the page counter. Page 1 replaces the list, later pages append to
 * it, and hasMore is cleared once a page comes back empty. The items list is read by the adapter
 * and the item decoration and is passed along with every load. initViewEvents uses the adapter,
 * helper and refresh layout that initViews creates, so it needs initViews to have run first.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.SceneFeed;
import cc.zenbefen.dongjia.scene.datamodel.SceneResponse;
import cc.zenbefen.dongjia.scene.datamodel.PreviewWrapper;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.NotificationSubAlertUtil;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionLiveAdapter2;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionNoticeAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.FeedViewModel;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/trade/liveauction/list")
public class AuctionLiveListActivity extends BaseActivity {

    private FeedViewModel viewModel;
    private MultiTypeAdapter adapter;
    /**
     * Next page to request. A refresh resets it to 1, and only a successful result increments it,
     * so once page 1 succeeds it reads 2.
     */
    private int page = 1;
    private List<Object> items = new ArrayList<>();
    private LoadMoreHelper2 loadMoreHelper;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AuctionLiveAdapter2 liveAdapter;
    /**
     * Guards that stop a second load-more or refresh from starting while one is pending. The page
     * observer clears both.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;
    /**
     * Starts true so the first load-more is allowed. It becomes false once a page returns no
     * items.
     */
    private boolean hasMore = true;

    @Override
    protected void initViewEvents() {
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number passed in by the helper is not used; loadNextPage requests the
                // page held in the field instead.
                loadNextPage();
            }
        });

        loadMoreHelper.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                refreshList();
            }
        });

        refreshLayout.setOnRefreshListener(this::refreshList);

        liveAdapter.setListener(new AuctionLiveAdapter2.AuctionLiveListener() {
            @Override
            public void onItemClick(int position, SceneFeed.LiveSession session) {
                EventTracker.create()
                        .setPageName("click_auction")
                        .addProperty("click_id", position - 1)
                        .addProperty("as_id", session.getSessionId())
                        .send();
                Router.getInstance().toAuctionScene(session.getSessionId()).withBoolean("canScroll", true).navigate(AuctionLiveListActivity.this);
            }

            @Override
            public void onLiveClick(long sceneId) {
                Router.getInstance().toLiveScene(sceneId).navigate(AuctionLiveListActivity.this);
            }

            @Override
            public void onGoodsClick(int position, int productIndex, SceneFeed.LiveSession session,
                                     SceneFeed.LiveSession.LiveProduct goods) {
                // Goods still in session open the whole auction scene and are tracked like a row
                // tap. Any other goods open the product detail page by product id.
                if (AuctionStatusUtils.isInSession(goods.getState())) {
                    EventTracker.create()
                            .setPageName("click_auction")
                            .addProperty("click_id", position - 1)
                            .addProperty("as_id", session.getSessionId())
                            .send();
                    Router.getInstance().toAuctionScene(session.getSessionId()).withBoolean("canScroll", true).navigate(AuctionLiveListActivity.this);
                } else {
                    Router.getInstance().toProductDetail(goods.getProductId()).navigate(AuctionLiveListActivity.this);
                }
            }

            @Override
            public void onAlarmClick(int position, SceneFeed.LiveSession session) {
                // Toggling a reminder requires a login. When logged out, the toggle runs from the
                // login success callback, which ignores the returned bundle.
                if (UserSession.INSTANCE.isLoggedIn()) {
                    onItemClicked(position, session);
                } else {
                    ServiceFactory.create(LoginService.class).login(AuctionLiveListActivity.this, bundle -> {
                        onLoginSuccess(position, session, bundle);
                    }, null, null);
                }
            }

            private void onLoginSuccess(int position, SceneFeed.LiveSession session, Bundle saved) {
                onItemClicked(position, session);
            }
        });
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider factory) {
        viewModel = factory.get(FeedViewModel.class);
        viewModel.pageResult.observe(this, new NonNullObserver<FeedViewModel.PageResult>() {
            @Override
            public void onValue(@NonNull FeedViewModel.PageResult result) {
                // A result for a page other than the one now awaited is skipped. Otherwise both
                // flags are cleared, failures included, so a new refresh or page load is never
                // blocked for good.
                if (result.page != page) {
                    return;
                }
                loadingMore = false;
                refreshing = false;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                Result2<SceneResponse> response = result.response;
                // page is bumped before the branch, so result.page still names the page that was
                // loaded. For example, when page 1 succeeds, page becomes 2 and the list is
                // replaced.
                if (response.success) {
                    page++;
                    if (result.page <= 1) {
                        // The first page builds its feed with fromResponse and replaces the whole
                        // list. Later pages use fromLivesOnly and are appended.
                        SceneFeed feed = SceneFeed.fromResponse(response.data);
                        hasMore = !feed.getItems().isEmpty();
                        items.clear();
                        items.addAll(feed.getItems());
                        adapter.notifyDataSetChanged();
                    } else {
                        SceneFeed feed = SceneFeed.fromLivesOnly(response.data);
                        hasMore = !feed.getItems().isEmpty();
                        // Appending starts at the old size: with 10 items and 5 new ones,
                        // positions 10 to 14 are reported as inserted.
                        int positionStart = items.size();
                        int itemCount = feed.getItems().size();
                        items.addAll(feed.getItems());
                        adapter.notifyItemRangeInserted(positionStart, itemCount);
                    }
                } else {
                    // A failed page leaves page unchanged and keeps hasMore true, so the next
                    // load-more or retry asks for the same page again.
                    hasMore = true;
                }

                // With no rows the empty view is shown. Otherwise finishLoad gets true only when
                // the latest page came back empty.
                if (adapter.getItemCount() == 0) {
                    loadMoreHelper.showEmpty();
                } else {
                    if (hasMore) {
                        loadMoreHelper.finishLoad(false);
                    } else {
                        loadMoreHelper.finishLoad(true);
                    }
                }
            }
        });

        viewModel.getPosition().observe(this, this::onItemSubscribeChanged);
        viewModel.getError().observe(this, this::showMessage);

        refreshList();
    }

    private void onItemSubscribeChanged(Integer integer) {
        // The position comes from the view model after a like or unlike, and a null or
        // out-of-range position is ignored. If the session now has a reminder set, the
        // notification prompt is shown. "subscribe" is passed as the change payload for that row's
        // bind.
        if (integer != null && items.size() > integer) {
            Object o = items.get(integer);
            if (o instanceof SceneFeed.LiveSession && ((SceneFeed.LiveSession) o).isSessionRemind()) {
                showPromptDialog();
            }
            adapter.notifyItemChanged(integer, "subscribe");
        }
    }

    private void showMessage(String message) {
        if (message != null) {
            ToastUtils.showToast(this, message);
        }
    }

    private void showPromptDialog() {
        NotificationSubAlertUtil.notifyOfferAlert(this, getSupportFragmentManager(), NotificationSubAlertUtil.getToastBookLive(), null);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.scene_layout_activity_auction_live);
        setToolbarTitle("直播拍");

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // The adapter reads straight from items, so every change to items must be followed by a
        // notify call, as the page observer does.
        adapter = new MultiTypeAdapter() {
            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getDataCount() {
                return items.size();
            }
        };
        adapter.registerProvider(PreviewWrapper.class, new AuctionNoticeAdapter());
        // liveAdapter is kept in a field because initViewEvents attaches its listener. The
        // registered class of each item decides which provider draws it.
        adapter.registerProvider(SceneFeed.LiveSession.class, liveAdapter = new AuctionLiveAdapter2());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onMarkResume();
    }

    public void onMarkResume() {
        // Sets the page id before sending the view event, and this runs on every resume, not only
        // the first.
        EventTracker.setPageId("liveauction");
        EventTracker.create()
                .setPageName("view")
                .send();
    }

    private void refreshList() {
        // Only an active refresh blocks another one. A refresh can start while a page load is
        // pending; because page is then 1, the observer drops that late page result.
        if (refreshing) {
            return;
        }
        refreshing = true;
        page = 1;
        viewModel.loadPage(page, items);
    }

    private void loadNextPage() {
        if (loadingMore) {
            return;
        }
        if (refreshing) {
            return;
        }
        // After an empty page no more pages are requested until a refresh or a failed page sets
        // hasMore back to true.
        if (!hasMore) {
            return;
        }
        loadingMore = true;
        viewModel.loadPage(page, items);
    }

    private void onItemClicked(int position, @Nullable SceneFeed.LiveSession o) {
        if (o == null) {
            return;
        }
        // The session's current reminder flag picks the call: a set reminder is removed, otherwise
        // one is added. A null session does nothing.
        if (o.isSessionRemind()) {
            viewModel.unlike(position, o);
        } else {
            viewModel.like(position, o);
        }
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Margins go only to session rows. Notice rows, and positions outside items such
                // as RecyclerView.NO_POSITION (-1) during a removal, get none. 12dp is converted
                // to pixels for the screen density.
                int position = parent.getChildAdapterPosition(view);

                if (items != null && position >= 0 && position < items.size() &&
                        items.get(position) instanceof SceneFeed.LiveSession) {
                    outRect.left = DensityUtils.dpToPx(12.0F);
                    outRect.right = DensityUtils.dpToPx(12.0F);
                    outRect.bottom = DensityUtils.dpToPx(12.0F);
                }
            }
        };
    }
}
