/*
 * Shows the signed-in user's prize list as a paged, pull-to-refresh list. bindData gets the shared
 * view model, subscribes to its first-page and next-page results, and starts the first load.
 * initViewEvents builds the adapter and LoadMoreHelper2 around that view model and wires paging,
 * retry and row clicks. The row clicks are coupon use, address filling and contacting the seller.
 * A filled address is sent through the view model and then written into the matching row.
 * Pull-to-refresh stays disabled until a non-empty first page arrives.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.settings.OrderListViewModel;
import cc.zenbefen.dongjia.user.view.adapter.LuckyBagAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * @desc 奖励
 */
@Route(path = "dj://app/user/awards")
public class UserAwardsActivity extends BaseActivityX {

    /**
     * The first page's size is compared with this value. A first page of 7 items gives 7 < 10, so
     * finishLoad gets true; a page of exactly 10 gives false.
     */
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout refreshLayout;
    private OrderListViewModel viewModel;

    private RecyclerView recyclerView;
    private LuckyBagAdapter adapter;
    private LoadMoreHelper2 pageHelper;
    /**
     * Records whether pull-to-refresh is enabled, so showRefreshHeader only reconfigures the
     * layout when it goes from off to on.
     */
    private boolean showRefreshView;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // The view model is set here and read again in initViewEvents to build the adapter, so
        // this must have run before views are wired. Adapter rows and applyAddressToItem share the
        // view model's item list.
        viewModel = viewModelProvider.get(OrderListViewModel.class);
        viewModel.getRefreshResult().observe(this, this::onListResult);
        viewModel.getLoadMoreResult().observe(this, this::onLoadMoreResult);
        // Starts the first page load right away; its outcome arrives through the two observers
        // above.
        refreshData();
    }

    private void onListResult(Result2 listResult) {
        // Stops the refresh animation for every outcome, success or failure.
        refreshLayout.finishRefresh();
        if(listResult.success){
            // An empty or missing first page disables pull-to-refresh and shows the helper's empty
            // state, using the drawable and text set in initViewEvents.
            if(!EmptyUtils.isNotEmpty(listResult.data)
                    || !EmptyUtils.isNotEmpty(listResult.data)){
                // 没数据
                hideRefreshHeader();
                pageHelper.showEmpty();
                adapter.notifyDataSetChanged();
            }else{
                showRefreshHeader();
                // Any non-empty first page turns pull-to-refresh on.
                pageHelper.finishLoad(((List) listResult.data).size() < PAGE_SIZE);
            }
        }else{
            // A failed first load also shows the empty state, with the server's message in a
            // toast.
            hideRefreshHeader();
            pageHelper.showEmpty();
            ToastUtils.showToast(this, listResult.error.message);
        }
    }

    private void onLoadMoreResult(Result2 listResult) {
        if(listResult.success){
            // Passes true when the extra page came back empty or missing.
            pageHelper.finishLoad(!EmptyUtils.isNotEmpty(listResult.data)
                    || !EmptyUtils.isNotEmpty(listResult.data));
        }else{
            // On failure the helper is put in its no-more state and the error is toasted; the list
            // is redrawn in both branches.
            pageHelper.showNoMore();
            ToastUtils.showToast(this, listResult.error.message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_awards_lucky_bag_coupon);
        setToolbarTitle(getString(R.string.user_awards));
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        hideRefreshHeader();
    }

    @Override
    protected void initViewEvents() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new LuckyBagAdapter(viewModel);
        // Builds the paging helper around the same recycler, layout manager and adapter.
        // Scroll-triggered paging and error taps go to loadMore, and retry taps go to a full
        // refresh.
        pageHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);

        pageHelper.setThreshold(2);
        pageHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        pageHelper.setLoadingText(this.getString(R.string.user_awards_empty));
        pageHelper.setOnPageLoadListener(this::onLoadMoreRequested);
        pageHelper.setRetryListener(this::refreshData);
        pageHelper.setErrorListener(this::loadMoreData);

        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        adapter.setListener(new LuckyBagAdapter.OnAwardActionListener() {

            @Override
            public void onCouponUseClick(long itemId) {
                trackCouponUseClick();
                Router.getInstance().toCouponUse(itemId).start(UserAwardsActivity.this);
            }

            @Override
            public void onAddressEditClick(long itemId, int position) {
                trackFillAddressClick();
                // Opens the address chooser with chooseItem set to true and request code 0. The
                // itemId and position captured here are used once the chosen address comes back.
                Router2.from(UserAwardsActivity.this)
                        .putBoolean("chooseItem", true)
                        .goForResult("dj://app/user/address/choose", 0, new ActivityResultCallback2() {

                            @Override
                            public void onResult(int i, int resultCode, Intent intent) {
                                // Only an OK result is read as an Address under "result"; a cancel
                                // or any other code leaves the row unchanged.
                                if (resultCode == RESULT_OK) {
                                    Address address = (Address) intent.getSerializableExtra("result");
                                    submitAddress(position, itemId, address);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }

            @Override
            public void onContactClick(long sellerId, int position) {
                trackGiftClick();
                Router.getInstance().toContact(sellerId).start(UserAwardsActivity.this);
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row gets 10dp above it and on both sides but no bottom inset, so the last
                // row sits flush with the list's end.
                outRect.top = DensityUtils.dp2px(10.0F);
                outRect.left = DensityUtils.dp2px(10.0F);
                outRect.right = DensityUtils.dp2px(10.0F);
            }
        });
    }

    /**
     * The page number is ignored; every page request calls loadMore the same way.
     */
    private void onLoadMoreRequested(int page) {
        loadMoreData();
    }

    private void onRefreshRequested(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id is set before the view event is sent, so the event is reported under it.
        // This runs on every resume, including returns from the coupon, address and contact
        // screens.
        EventTracker.setPageId("my_prize");
        EventTracker.create().setPageName("view").send();
    }


    private void refreshData() {
        viewModel.refresh();
    }

    private void loadMoreData() {
        viewModel.loadMore();
    }

    private void submitAddress(int position, long itemId, Address address) {
        // Sends the chosen address's uaid for this prize item; the callback either patches the
        // local row or toasts the error.
        viewModel.updateWinnerAddress(itemId, address.uaid, r -> {
            onAddressSubmitted(position, address, r);
        });
    }

    private void onAddressSubmitted(int position, Address address, Result2 r) {
        if (r.success) {
            applyAddressToItem(position, address);
        } else {
            ToastUtils.showToast(this, r.error.message);
        }
    }

    private void applyAddressToItem(int position, Address address) {
        // Indexes by the position captured at click time, so this relies on the list not having
        // been reloaded between picking and the response. The receiver address joins area and
        // street with no separator, so area "A" and address "B" give "AB". Only this row is
        // redrawn.
        viewModel.getItems().get(position).setReceiverName(address.username);
        viewModel.getItems().get(position).setReceiverMobile(address.mobile);
        viewModel.getItems().get(position).setReceiverAddress(address.area + address.address);
        adapter.notifyItemChanged(position);
    }

    private void showRefreshHeader(){
        if(!showRefreshView){
            showRefreshView = true;
            // Re-applies the layout's current header, if it has one, before enabling refresh.
            RefreshHeader header = refreshLayout.getRefreshHeader();
            if(header != null){
                refreshLayout.setRefreshHeader(header);
            }
            refreshLayout.setEnableRefresh(true);
        }

    }

    private void hideRefreshHeader(){
        // Unlike showing, hiding always runs and clears the flag, so the next non-empty page
        // enables refresh again.
        showRefreshView = false;
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Each click tracker sends one "click" event with a single property; the gift tracker uses
     * component_type instead of position.
     */
    private void trackCouponUseClick() {
        EventTracker.create().setPageName("click")
                .addProperty("position", "seller_activity_coupon_use")
                .send();
    }

    private void trackFillAddressClick() {
        EventTracker.create().setPageName("click")
                .addProperty("position", "seller_activity_gift_fill_address")
                .send();
    }

    private void trackGiftClick() {
        EventTracker.create().setPageName("click")
                .addProperty("component_type", "dms_seller")
                .send();
    }
}
