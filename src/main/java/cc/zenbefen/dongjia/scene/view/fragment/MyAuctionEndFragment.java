/*
 * Shows a paged list of AuctionItem2 entries from ItemPagingViewModel. The first onResume starts a
 * refresh, and pull-to-refresh, the retry button and the activity's refresh() all go through
 * loadData, whose loading flag lets only one refresh run at a time. A refresh result replaces the
 * adapter's items and a load-more result appends to them; each tells LoadMoreHelper2 whether the
 * last page was reached. Taps open order, auction, goods or item detail screens, and the two
 * recommend callbacks also send click tracking events.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem2;
import cc.zenbefen.dongjia.scene.datamodel.SceneAuction;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionListAdapter;
import cc.zenbefen.dongjia.scene.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.scene.viewmodel.ItemPagingViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionEndFragment extends BaseFragment implements MyAuctionActivity.Refreshable {
    /**
     * Sent as the "tab" property of every click event from this list.
     */
    public static final int TAB_ID = 2;
    /**
     * A refresh returning fewer items than this is treated as the only page; for example 7 items
     * gives finishLoad(true) and stops paging.
     */
    private static final int PAGE_SIZE = 10;
    private AuctionListAdapter adapter = new AuctionListAdapter();
    private ItemPagingViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 listHelper;
    /**
     * Set by loadData and cleared only by a refresh result; load-more neither checks nor changes
     * it.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_my_auction_end;
    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(ItemPagingViewModel.class);
        viewModel.getRefreshResult().observe(this, new NonNullObserver<Result2<List<AuctionItem2>>>() {
            @Override
            public void onValue(Result2<List<AuctionItem2>> value) {
                // Cleared before the success check so that a failed refresh still allows the next
                // pull or retry.
                loading = false;
                refreshLayout.setRefreshing(false);
                if (value.success) {
                    // Copies the result into a new list, and load-more later appends into the list
                    // the adapter holds.
                    List<AuctionItem2> items = new ArrayList<>(value.data);
                    adapter.setItems(items);
                    listHelper.finishLoad(items.size() < PAGE_SIZE);
                } else {
                    // On failure the current items stay as they are; the helper is told the data
                    // changed and the server message is shown.
                    listHelper.onDataChanged();
                    ToastUtils.showToast(getActivity(), value.error.message);
                }

                // Runs after both branches, so the list is fully redrawn even after a failure.
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.getLoadMoreResult().observe(this, new NonNullObserver<Result2<List<AuctionItem2>>>() {
            @Override
            public void onValue(Result2<List<AuctionItem2>> value) {
                if (value.success) {
                    List<AuctionItem2> items = new ArrayList<>(value.data);
                    // Adds to the list returned by getItems; the full notify below redraws it.
                    adapter.getItems().addAll(items);
                    // An empty page ends paging; a short but non-empty page, such as 3 items,
                    // still allows another load.
                    listHelper.finishLoad(EmptyUtils.isEmpty(items));
                } else {
                    listHelper.onDataChanged();
                    ToastUtils.showToast(getActivity(), value.error.message);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Makes the first onResume start the initial load, and makes refresh() ignore calls until that
     * has happened.
     */
    boolean firstResume = true;


    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            loadData();
        }
    }

    private void loadData() {
        // Drops the call while a refresh is pending, so a pull during a running refresh sends no
        // second request.
        if (loading) {
            return;
        }
        loading = true;
        viewModel.refresh();
    }

    @Override
    protected void initViews(View convertView) {
        refreshLayout = convertView.findViewById(R.id.refreshLayout);
        recyclerView = convertView.findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);

        // 10 dp, converted to pixels once and used as the bottom gap under every item.
        final int spacing = DensityUtils.dp2px(10.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = spacing;
            }
        });

        adapter.setListener(new AuctionListAdapter.AuctionListListener() {

            @Override
            public void onItemClick(AuctionListAdapter adapter, int position) {
                AuctionItem2 item = adapter.getItems().get(position);
                // Entries with an order id open the order detail; all others open the auction
                // detail by item id.
                if (EmptyUtils.isNotEmpty(item.getOrderId())) {
                    Router.get().
                            toOrderDetail(item.getOrderId()).
                            start(MyAuctionEndFragment.this.requireActivity());
                } else {
                    Router.get().
                            toAuctionDetail(item.getItemId()).
                            start(MyAuctionEndFragment.this.getAttachedActivity());
                }
            }

            @Override
            public void onDetailClick(AuctionListAdapter adapter, AuctionItem2 auctionItem, int position) {
                Router.get().toItemRecommend(auctionItem.getItemId(), true).start(MyAuctionEndFragment.this.requireActivity());
                EventTracker.create().
                        setPageName("click").
                        addProperty("component_type", "recommend_item_more").
                        addProperty("pos", position).
                        addProperty("tab", TAB_ID).
                        send();
            }

            @Override
            public void onBidClick(AuctionListAdapter adapter, AuctionItem2 item, int position, SceneAuction auction, int itemIndex) {
                // Stays 0 when the auction is neither a usable auction nor a direct sale; then no
                // screen opens but the event is still sent with item_id 0.
                long itemId = 0;
                if (auction.isAuction() && auction.getItemInfo() != null) {
                    itemId = auction.getItemInfo().getItemId();
                    Router.get().
                            toGoodsDetail(itemId).
                            start(MyAuctionEndFragment.this.requireActivity());
                } else if (auction.isDirectSale() && auction.getAuctionInfo() != null) {
                    itemId = auction.getAuctionInfo().getItemId();
                    Router.get().
                            toItemDetail(auction.getAuctionInfo().getItemId()).
                            start(MyAuctionEndFragment.this.requireActivity());
                }
                EventTracker.create().
                        setPageName("click").
                        addProperty("component_type", "recommend_item").
                        addProperty("item_id", itemId).
                        addProperty("pos", position).
                        addProperty("child_pos", itemIndex).
                        addProperty("recommendType", auction.getType()).
                        addProperty("tab", TAB_ID).
                        send();
            }
        });
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(() -> loadData());
        listHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        listHelper.setLoadingText("您没有正在参与的拍卖，去拍卖场里看看吧");
        // Retry shows the loading state first, then refreshes; if a refresh is already pending,
        // loadData does nothing.
        listHelper.setRetryListener(() -> resetAndLoad());
        // The page number is ignored; the view model keeps track of paging itself.
        listHelper.setOnPageLoadListener(page -> loadMore(page));
        if (loading) {
            listHelper.showLoading();
        }
    }

    private void resetAndLoad() {
        listHelper.showLoading();
        loadData();
    }

    private void loadMore(int page) {
        this.viewModel.loadMore();
    }

    @Override
    public void refresh() {
        if (viewModel != null && !firstResume) {
            loadData();
        }
    }
}
