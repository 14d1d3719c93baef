/*
 * Shows live auctions as a paged list that mixes date headers and auction rows, loaded through a
 * view model. bindData builds the multi-type adapter over the shared items list, observes the view
 * model's state and starts the first refresh. initViewEvents attaches that same adapter, so it
 * depends on bindData having run first. The fields page, refreshing, loadingMore and hasMore are
 * shared by requestRefresh, loadMore and the observer. Requests send the current page, and only a
 * successful reply for that page advances it.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.auction.model.entity.AuctionLivePage;
import cc.zenbefen.dongjia.auction.viewmodel.AuctionLiveViewModel;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionLiveItem;
import cc.zenbefen.dongjia.auction.view.adapter.binder.AuctionLiveHeaderBinder;
import cc.zenbefen.dongjia.auction.view.adapter.binder.AuctionLiveItemBinder;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.datamodel.AuctionPageData;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "dj://app/trade/liveauction/list")
public class AuctionLiveActivity extends BaseActivity {

    /**
     * Holds the same Items instance as the items field, so the observer changes the list in place
     * and then notifies the adapter.
     */
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private AuctionLiveViewModel viewModel;

    /**
     * The page the next request sends. requestRefresh resets it to 1, and it grows only when the
     * reply for it succeeds.
     */
    private int page = 1;
    private Items items = new Items();
    private boolean loadingMore = false;
    private boolean refreshing = false;
    /**
     * Cleared when a successful page comes back empty, which stops loadMore. A failed reply sets
     * it again.
     */
    private boolean hasMore = true;

    public static void launch(Context context) {
        ActivityRouter.with(context)
                .to(AuctionLiveActivity.class)
                .start();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        adapter.register(AuctionLiveItem.class, new AuctionLiveItemBinder());
        adapter.register(AuctionLivePage.Header.class, new AuctionLiveHeaderBinder());
        viewModel = viewModelProvider.get(AuctionLiveViewModel.class);
        // A reply for a page other than the one now awaited is skipped. Otherwise both in-flight
        // flags are cleared first, so the next refresh or load-more is allowed whether this reply
        // succeeded or failed.
        viewModel.state.observeNonNull(this, new LiveDataObserver<AuctionLiveViewModel.AuctionLiveState>() {
            @Override
            public void onChanged(@NonNull AuctionLiveViewModel.AuctionLiveState auctionLiveState) {
                if (auctionLiveState.page != page) {
                    return;
                }
                loadingMore = false;
                refreshing = false;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                final Result2 response = auctionLiveState.response;
                if (response.success) {
                    // page now points at the following page. For example, after page 1 succeeds it
                    // becomes 2, which the next loadMore requests.
                    page++;
                    AuctionLivePage auctionLivePage;
                    // Page 1 is parsed as a first page and replaces all rows. Later pages are
                    // appended. For example, 5 rows parsed from page 3 after 20 existing rows
                    // notify the inserted range starting at 20 with a count of 5.
                    if (auctionLiveState.page <= 1) {
                        auctionLivePage = AuctionLivePage.parseFirstPage((AuctionPageData) response.data);
                        hasMore = !auctionLivePage.getItems().isEmpty();
                        items.clear();
                        items.addAll(auctionLivePage.getItems());
                        adapter.notifyDataSetChanged();
                    } else {
                        auctionLivePage = AuctionLivePage.parseNextPage((AuctionPageData) response.data);
                        hasMore = !auctionLivePage.getItems().isEmpty();
                        int start = items.size();
                        int itemCount = auctionLivePage.getItems().size();
                        items.addAll(auctionLivePage.getItems());
                        adapter.notifyItemRangeInserted(start, itemCount);
                    }
                } else {
                    // On failure page is not advanced and hasMore is set, so the next scroll to
                    // the bottom retries the same page.
                    hasMore = true;
                }
                // The status depends only on whether any rows remain, so a failed refresh still
                // shows status 1 while old rows are present.
                if (adapter.getItemCount() == 0) {
                    statusLayout.setStatus(2);
                } else {
                    statusLayout.setStatus(1);
                }
            }
        });
        // Started only after the observer is registered, so the page-1 reply has a handler.
        requestRefresh();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_auction_live);
        setToolbarTitle("直播拍");
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        statusLayout = findViewById(R.id.statusLayout);
        // Status 3 is set before any reply; onErrorRetry sets it again before it re-requests.
        statusLayout.setStatus(3);
    }

    @Override
    protected void initViewEvents() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);
        // The listener calls loadMore when the list is scrolled; the guards inside loadMore decide
        // whether a request is actually sent.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMore));
        refreshLayout.setOnRefreshListener(this::requestRefresh);
        statusLayout.setErrorClickListener(this::onErrorRetry);
    }

    private void onErrorRetry(View view) {
        VdsAgent.lambdaOnClick(view);
        statusLayout.setStatus(3);
        requestRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onMarkResume();
    }

    /**
     * Sends a page-view event with this page id each time the activity resumes.
     */
    public void onMarkResume() {
        EventTracker.setPageId("liveauction");
        EventTracker.create().setPageName("view").send();
    }

    /**
     * A second refresh is ignored while one is pending. Resetting page to 1 makes the observer
     * skip a late reply to an earlier load-more, so loadingMore stays set until the refresh reply
     * clears it.
     */
    private void requestRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        page = 1;
        viewModel.loadPage(page);
    }

    /**
     * Sends a request only when no load-more or refresh is pending and the last successful page
     * was not empty. It requests the current page without advancing it; the observer advances it.
     */
    private void loadMore() {
        if (loadingMore) {
            return;
        }
        if (refreshing) {
            return;
        }
        if (!hasMore) {
            return;
        }
        loadingMore = true;
        viewModel.loadPage(page);
    }

    @androidx.annotation.NonNull
    private RecyclerView.ItemDecoration createItemDecoration() {
        // Leaves the first position alone. A header that follows an auction row gets 15dp of top
        // padding. A header that follows another header gets the same padding plus a 10dp top
        // offset, but only when the two dates differ.
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    return;
                }
                Object itemNext = adapter.getItems().get(childAdapterPosition);
                Object itemPre = adapter.getItems().get(childAdapterPosition - 1);
                if (itemNext instanceof AuctionLivePage.Header && itemPre instanceof AuctionLiveItem) {
                    view.setPadding(0, DensityUtils.dp2px(15), 0, 0);
                } else if (itemNext instanceof AuctionLivePage.Header && itemPre instanceof AuctionLivePage.Header) {
                    if (((AuctionLivePage.Header) itemNext).getDate() != ((AuctionLivePage.Header) itemPre).getDate()) {
                        view.setPadding(0, DensityUtils.dp2px(15), 0, 0);
                        outRect.top = DensityUtils.dp2px(10);
                    }
                }
            }
        };
    }
}
