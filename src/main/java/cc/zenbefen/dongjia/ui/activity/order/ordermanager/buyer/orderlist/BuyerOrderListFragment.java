/*
 * Shows a buyer's orders for one status tab as a single flat RecyclerView list and carries out the
 * per-order actions its rows offer. Pages from OrderListViewModel are wrapped by toEntry into
 * OrderListItem objects. rebuildItems flattens the optional recommended group, the banners and
 * each entry's header, product and footer rows into the adapter, and starts a one-second payment
 * countdown ticker. Row buttons report an adapter position and action code; getEntryAt maps the
 * position back to its entry before dispatching to pay, cancel, remind, confirm, share, evaluate
 * or navigate helpers, whose results either rebuild the list or refetch one order in place. Portal
 * listeners registered in observeListViewModel and removed in onDestroy let other screens remove
 * or refresh entries by order id.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.OrderApi;
import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.address.AddressManager;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.evaluation.EvaluationItem;
import cc.zenbefen.dongjia.dialog.ShippingAddressSubmitter;
import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.data.network.bean.homepage.StandardBanner;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.homepage.adapter.delegate.LoadStatusDelegate;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.PagingHelper;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderShareInfo;
import cc.zenbefen.dongjia.paycenter.PayManager;
import cc.zenbefen.dongjia.paycenter.PayResult;
import cc.zenbefen.dongjia.paycenter.PayResultCallback;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.prefs.store.MessageReadStore;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.bean.OrderBadgeHelper;
import cc.zenbefen.dongjia.ui.activity.order.showoff.model.RouteInfo;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.helper.OrderArgs;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.helper.OrderItemsHelper;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.BuyerOrderViewModel;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.BannerItemDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.FooterItemDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.GroupItemDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.HeaderItemDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.ProductItemDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.item.OrderFooterItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.item.OrderHeaderItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.item.OrderListItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.item.OrderProductItem;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户订单列表
 */
public class BuyerOrderListFragment extends BaseFragment {

    /**
     * Argument key for the status tab number that getStatusArg reads back from the fragment
     * arguments.
     */
    public static final String STATUS_KEY = "status";
    public static final String IS_FIRST_KEY = "is_first";

    private static final String TAG = "BuyerOrderListFragment";

    private static final int REQUEST_CODE_UNUSED = 0x101;
    /**
     * Request codes passed when launching the order detail and evaluation screens; their results
     * are handled by the callback objects passed with them, which refetch the entry whatever the
     * code.
     */
    private static final int REQUEST_CODE_ORDER_DETAIL = 0x102;
    private static final int REQUEST_CODE_EVALUATE = 0x103;

    /**
     * Cache of the status argument, written each time getStatusArg runs. shouldShowRecommend reads
     * this field directly, so it only holds the tab once refresh or loadMore has called
     * getStatusArg.
     */
    private int statusType;

    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private OrderListViewModel viewModel;
    private BuyerOrderViewModel buyerViewModel;

    /**
     * Created in registerAdapterTypes. rebuildItems replaces its whole item list, but the group
     * observers also remove its first item directly.
     */
    private SectionedList adapter;

    /**
     * Recommended group shown as row 0 when set. It is filled from the portal response in
     * onRecommendGroupResult and cleared when the group is closed or joined.
     */
    private OrderBadgeHelper recommendGroup;

    /**
     * Countdown runnable currently scheduled on handler. At most one is kept, because rebuildItems
     * cancels the old one before it may schedule a new one.
     */
    private Runnable countdownTask;

    private PayManager payHelper;
    /**
     * Order id of a payment started from a row. It is empty for payments from the auction address
     * flow, which makes a successful payment reload the whole list instead of one order.
     */
    private String payingOrderId;

    private PagingHelper pagination = new PagingHelper();
    /**
     * Set on the first onFragmentVisible so the initial load runs only once.
     */
    private boolean initialized = false;

    private List<StandardBanner.Banners> banners = new ArrayList<>();
    /**
     * Orders in display order. Every list row except the group, banners and trailing status row
     * belongs to one of these entries.
     */
    private List<OrderListItem> entries = new ArrayList<>();

    /**
     * Bound to the thread that constructs the fragment and used only to schedule the countdown
     * ticks.
     */
    private Handler handler = new Handler();

    /**
     * Kept in fields so onDestroy can unregister the same instances that observeListViewModel
     * registered on portal channels 40000 and 40008.
     */
    private ChannelListener orderRemovedListener = this::onOrderRemoved;
    private final ChannelListener orderUpdatedListener = this::onOrderUpdated;
    private OrderButtonListener buttonClickListener = new OrderButtonListener() {
        @Override
        public void onButtonClick(int position, int action) {
            // Delegates report adapter positions, so the position is mapped back to the owning
            // entry. Clicks on rows without an entry, or outside the list, are ignored.
            OrderListItem item = getEntryAt(position);
            if (item == null) {
                return;
            }
            if (AppContext.isDebug()) {
                // Logs the adapter position next to the entry's index in entries; the two differ
                // by the group, banner and earlier order rows.
                Log.d(TAG, "onButtonClick: pos:" + position + " real position:" + entries.indexOf(item));
            }
            // Codes 1 to 3 all start payment. Codes with no case, such as 7 or 14, do nothing.
            switch (action) {
                case 1:
                case 2:
                case 3:
                    payOrder(item);
                    break;

                case 4:
                    showCancelDialog(item);
                    break;

                case 5:
                    remindShip(item);
                    break;

                case 6:
                    queryShareBoard(item.detail);
                    break;

                case 8:
                    openPostalDetail(item.detail);
                    break;

                case 9:
                    showConfirmReceiptDialog(item);
                    break;

                case 10:
                    editEvaluation(item);
                    break;

                case 11:
                    openEvaluationDetail(item);
                    break;

                case 12:
                    openOrderDetail(item);
                    break;

                case 13:
                    // Passes the raw adapter position, which hideEntry resolves again through
                    // getEntryAt.
                    hideEntry(position);
                    break;

                case 15:
                    openOrderGuide();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Finds the entry with the bundle's order id and drops it only when the bundle's remove flag
     * is set. Empty or unknown ids are ignored, and the position argument is not used.
     */
    private void onOrderRemoved(int position, Bundle data) {
        String id = OrderArgs.getOrderId(data);
        if (CollectionUtils.isNotEmpty(id)) {
            OrderListItem item = findEntryById(id);
            if (item != null) {
                boolean remove = OrderArgs.shouldRemove(data);
                if (remove) {
                    entries.remove(item);
                    rebuildItems();
                }
            }
        }
    }

    /**
     * Refetches the matching order from the server so its rows reflect the change announced on the
     * channel; unknown ids are ignored.
     */
    private void onOrderUpdated(int position, Bundle data) {
        String id = OrderArgs.getOrderId(data);
        if (CollectionUtils.isNotEmpty(id)) {
            OrderListItem item = findEntryById(id);
            if (item != null) {
                refreshEntry(item);
            }
        }
    }

    @Nullable
    private OrderListItem findEntryById(String id) {
        // Linear scan that returns the first entry with an equal order id, or null when none
        // matches.
        for (OrderListItem entry : entries) {
            if (id.equals(entry.detail.getOrder().getId())) {
                return entry;
            }
        }
        return null;
    }

    private GroupItemDelegate.GroupClickListener groupClickListener = new GroupItemDelegate.GroupClickListener() {
        @Override
        public void onGroupClick(long groupId) {
            // The group detail route receives the id held by recommendGroup.
            Router2.from(getHostActivity())
                    .putLong("groupId", recommendGroup.getGroupId())
                    .go("dj://app/app/shequ/group/detail");
        }

        @Override
        public void onCloseClick(long groupId) {
            // Only asks the view model to close the group; the row is removed later by the
            // getGroupClosed observer.
            buyerViewModel.closeGroup(groupId);
        }
    };

    public static BuyerOrderListFragment newInstance(Bundle bundle) {
        BuyerOrderListFragment fragment = new BuyerOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes any pending tick and clears the field so the next rebuild starts fresh. With no task
     * pending it does nothing.
     */
    private void cancelCountdown() {
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    /**
     * 弹出确认取消对话框
     *
     * @param item 条目
     */
    private void showCancelDialog(OrderListItem item) {
        // cancelOrder runs only on the positive button; the negative action is null.
        DialogUtils.showConfirmDialog(getContext(), getString(R.string.my_order_dg_cancel_title),
                getString(R.string.my_order_dg_delete_msg), () -> cancelOrder(item), null);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(OrderListItem item) {
        // The loading dialog shown here is dismissed in onCancelOrderResult on both outcomes.
        LoadingDialog.show3(getActivity());
        ListOrderDetail.Order order = item.detail.getOrder();
        OrderRequestHelper.cancelOrder(getChildFragmentManager(), order.getId(), g -> onCancelOrderResult(item, g));
    }

    private void onCancelOrderResult(OrderListItem item, Result2 g) {
        LoadingDialog.dismiss();

        // On success the entry is removed locally, with no reload of the page; on failure the
        // server message is shown.
        if (g.success) {
            entries.remove(item);
            rebuildItems();
        } else {
            ToastUtils.show(getActivity(), g.error.message);
        }
    }

    /**
     * 弹出确认收货对话框
     *
     * @param item 条目
     */
    private void showConfirmReceiptDialog(OrderListItem item) {
        // confirmReceipt runs only on the positive button.
        DialogUtils.showConfirmDialog(getContext(), getString(R.string.my_order_dg_conform_title),
                getString(R.string.my_order_dg_conform_msg), () -> onConfirmReceiptClicked(item), null);
    }

    private void onConfirmReceiptClicked(OrderListItem item) {
        confirmReceipt(item);
    }

    /**
     * 打开订单详情
     *
     * @param item 列表项
     */
    private void openOrderDetail(OrderListItem item) {
        // When the detail screen returns, the entry is refetched whatever the result code;
        // onCancel does nothing.
        String id = item.detail.getOrder().getId();
        Router.getInstance()
                .orderDetail(id)
                .navigate(getActivity(), REQUEST_CODE_ORDER_DETAIL, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        refreshEntry(item);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取指定位置的条目
     *
     * @param position 列表项位置
     * @return 列表项
     */
    @Nullable
    private OrderListItem getEntryAt(int position) {
        // Header, product and footer items carry a back-reference to their entry, set in toEntry.
        // Group, banner and status rows and out-of-range positions yield null.
        if (position >= 0 && position < adapter.getItemCount()) {
            Object o = adapter.getItems().get(position);
            if (o instanceof OrderHeaderItem) {
                return ((OrderHeaderItem) o).getEntry();
            } else if (o instanceof OrderProductItem) {
                return ((OrderProductItem) o).getEntry();
            } else if (o instanceof OrderFooterItem) {
                return ((OrderFooterItem) o).getEntry();
            }
        }
        return null;
    }

    /**
     * 隐藏指定位置所属的订单
     *
     * @param position 列表项位置
     */
    private void hideEntry(int position) {
        // Sets the flag on the owning entry and rebuilds the list.
        getEntryAt(position).hidden = true;
        rebuildItems();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void observeBuyerViewModel(ViewModelProvider provider) {
        super.observeBuyerViewModel(provider);
        // The group observers edit the adapter list directly, so they rely on the adapter having
        // been created in registerAdapterTypes.
        buyerViewModel = provider.get(BuyerOrderViewModel.class);

        // Removes row 0 only while it is still the group item. It stores the close time so
        // isRecommendCooldownOver hides the group for a day, then clears recommendGroup so later
        // rebuilds leave it out.
        buyerViewModel.getGroupClosed().observe(this, new LiveDataObserver<Long>() {
            @Override
            public void onChanged(@NonNull Long value) {
                if (recommendGroup != null) {
                    List<?> items = adapter.getItems();
                    if (items.size() > 0 && items.get(0) instanceof OrderBadgeHelper) {
                        items.remove(0);
                        postRemoveEntry(0);
                        saveRecommendCloseTime();
                        recommendGroup = null;
                    }
                }
            }
        });
        // Reacts only when the joined id equals the shown group's id. No close time is saved, so
        // the group can be shown again on a later refresh.
        buyerViewModel.getGroupJoined().observe(this, new LiveDataObserver<Long>() {
            @Override
            public void onChanged(@NonNull Long value) {
                if (recommendGroup != null && value == recommendGroup.getGroupId()) {
                    List<?> items = adapter.getItems();
                    if (items.size() > 0 && items.get(0) instanceof OrderBadgeHelper) {
                        // The item is removed from the adapter's own list first so the posted
                        // notifyItemRemoved(0) matches the data.
                        items.remove(0);
                        postRemoveEntry(0);
                        recommendGroup = null;
                    }
                }
            }
        });
    }

    @Override
    protected void observeListViewModel(ViewModelProvider provider) {
        viewModel = provider.get(OrderListViewModel.class);

        viewModel.refreshResult.observe(this, new LiveDataObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onChanged(@NonNull Result2<List<ListOrderDetail>> t) {
                // Loading state and the pull-to-refresh spinner are cleared on both outcomes.
                pagination.finishLoading();
                refreshLayout.setRefreshing(false);

                if (t.success) {
                    List<ListOrderDetail> list = t.data;

                    // For tabs 0, 2 and 3 with a non-empty page, showing the list waits until the
                    // portal lookup for a recommended group answers.
                    if (shouldShowRecommend() && CollectionUtils.isNotEmpty(list)) {
                        loadWithRecommend(list);
                    } else {
                        showOrderList(list);
                    }

                } else {
                    // On failure the old entries stay; hasMore false turns the trailing row into
                    // Status.ERROR, and the toast appears only while the fragment is visible.
                    pagination.setHasMore(false);
                    if (isVisible()) {
                        ToastUtils.show(getActivity(), t.error.message);
                    }
                    rebuildItems();
                }
            }
        });
        viewModel.loadMoreResult.observe(this, new LiveDataObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onChanged(@NonNull Result2<List<ListOrderDetail>> t) {
                pagination.finishLoading();
                if (t.success) {
                    // Appends the page. An empty page ends paging: zero orders sets hasMore false,
                    // so the trailing row changes from LOADING to ERROR and loadMore stops being
                    // useful.
                    entries.addAll(toEntries(t.data));
                    pagination.setHasMore(CollectionUtils.isNotEmpty(t.data));
                } else {
                    pagination.setHasMore(false);
                    if (isVisible()) {
                        ToastUtils.show(getActivity(), t.error.message);
                    }
                }
                rebuildItems();
            }
        });
        viewModel.bannerResult.observe(this, new LiveDataObserver<Result2<StandardBanner>>() {
            @Override
            public void onChanged(@NonNull Result2<StandardBanner> t) {
                if (t.success) {
                    // An empty banner result keeps the banners already shown.
                    if (CollectionUtils.isNotEmpty(t.data.getBanners())) {
                        banners.clear();
                        banners.addAll(t.data.getBanners());
                        rebuildItems();
                    }
                }
            }
        });

        // The listeners stay registered until onDestroy.
        PortalManager.getInstance().register(40000, orderRemovedListener);
        PortalManager.getInstance().register(40008, orderUpdatedListener);

        // setupRecyclerView calls adapter.getItemCount and attaches the adapter, so this method
        // must have run before initViews.
        registerAdapterTypes();
    }

    private void rebuildItems() {
        // Cancelled first because each rebuild collects a new set of counting-down entries and may
        // schedule a new ticker.
        cancelCountdown();

        // Row order: group, banners, then each order's header, products and footer, then one
        // status row. With a group, two banners and one order of three products this gives group
        // at 0, banners 1–2, header 3, products 4–6, footer 7, status 8.
        List<Object> items = new ArrayList<>();

        if (null != recommendGroup) {
            items.add(recommendGroup);
        }

        if (CollectionUtils.isNotEmpty(banners)) {
            items.addAll(banners);
        }

        if (CollectionUtils.isNotEmpty(entries)) {
            // Captured by the runnable below and shrunk as entries stop counting down.
            List<OrderListItem> countingDown = new ArrayList<>();
            for (OrderListItem entry : entries) {
                items.add(entry.header);
                items.addAll(entry.getProductItems());
                items.add(entry.footer);

                if (entry.isCountingDown()) {
                    countingDown.add(entry);
                }
            }

            if (countingDown.size() > 0) {
                // 每秒刷新一次支付倒计时
                countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        Iterator<OrderListItem> iterator = countingDown.iterator();
                        while (iterator.hasNext()) {
                            OrderListItem entry = iterator.next();
                            // The footer's position is looked up on every tick instead of cached.
                            // "payTime" is passed as a partial-update payload for that row.
                            int index = adapter.getItems().indexOf(entry.footer);
                            if (index >= 0) {
                                adapter.notifyItemChanged(index, "payTime");
                            }

                            // The entry is dropped only after one more notify, so its row is
                            // redrawn once after the countdown ends.
                            if (!entry.isCountingDown()) {
                                iterator.remove();
                            }
                        }

                        // Reschedules itself every 1000 ms until no entry is counting down, then
                        // clears countdownTask.
                        if (countingDown.size() > 0) {
                            handler.postDelayed(this, 1000);
                        } else {
                            cancelCountdown();
                        }
                    }
                };
                // The first tick runs one second after the rebuild.
                handler.postDelayed(countdownTask, 1000);
            }
        }

        // The trailing status row is added only when at least one order exists: LOADING while more
        // pages are expected, otherwise ERROR.
        if (CollectionUtils.isNotEmpty(entries)) { // 至少有一条列表数据
            if (pagination.hasMore()) {
                items.add(Status.LOADING);
            } else {
                items.add(Status.ERROR);
            }
        }

        // Items are empty only with no group, no banners and no orders; the status layout then
        // shows status 2 with its message.
        if (CollectionUtils.isEmpty(items)) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }

        // The whole list is replaced and redrawn; the rows are not diffed.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_order_buyer;
    }

    @Override
    protected void initViews(View contentView) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        statusLayout = contentView.findViewById(R.id.statusLayout);

        setupRecyclerView(contentView);
        // Created here so that a payment result has a callback even before any row starts a
        // payment.
        ensurePayHelper();
    }

    @Override
    protected void bindListeners() {
        statusLayout.setErrorClickListener(this::onRetryClick);
        // Pull-to-refresh calls refresh, which ignores the gesture while a refresh is already
        // running.
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    private void onRetryClick(View v) {
        // Switches to status 3, the same status the first load uses, before loading again.
        statusLayout.setStatus(3);
        refresh();
    }

    private void loadMore() {
        // Ignores scroll triggers while a page is already loading; PagingHelper tracks the state
        // until finishLoading in the observers.
        if (pagination.isLoadingMore()) {
            return;
        }
        pagination.startLoadMore();
        viewModel.loadMore(getStatusArg());
    }

    public void refresh() {
        // Public so the payment callback can reload the whole list. A second call while one is
        // pending is ignored.
        if (pagination.isRefreshing()) {
            return;
        }

        pagination.startRefresh();
        viewModel.refresh(getStatusArg());
    }

    private int getStatusArg() {
        // Re-reads the argument on every call and caches it in statusType; the arguments come from
        // newInstance.
        statusType = getArguments().getInt(STATUS_KEY);
        return statusType;
    }

    private void setupRecyclerView(View contentView) {
        recyclerView = contentView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Scrolling near the end calls loadMore.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BuyerOrderListFragment.this.loadMore();
            }
        }));
        recyclerView.setAdapter(adapter);
        // Before the first load the list is empty, so status 2 and its message show until data
        // arrives.
        if (adapter.getItemCount() == 0) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Only the first visibility loads data; later visibility does not reload.
        if (!initialized) {
            initialized = true;
            statusLayout.setStatus(3);
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ticker so no runnable keeps running on handler after the fragment is gone.
        cancelCountdown();

        PortalManager.getInstance().unregister(40000, orderRemovedListener);
        PortalManager.getInstance().unregister(40008, orderUpdatedListener);
        super.onDestroy();
    }

    private void registerAdapterTypes() {
        // Maps each row class to its delegate. The three order row delegates share
        // buttonClickListener, so all of them report through getEntryAt.
        adapter = new SectionedList();

        adapter.register(OrderBadgeHelper.class, new GroupItemDelegate(groupClickListener));
        adapter.register(OrderHeaderItem.class, new HeaderItemDelegate(buttonClickListener));
        adapter.register(OrderFooterItem.class, new FooterItemDelegate(buttonClickListener));
        adapter.register(OrderProductItem.class, new ProductItemDelegate(buttonClickListener));
        adapter.register(StandardBanner.Banners.class, new BannerItemDelegate());
        adapter.register(Status.class, new LoadStatusDelegate(""));
    }

    private void refreshEntry(OrderListItem item) {
        // Skips the request when the fragment is detached, since the request runs through the
        // child fragment manager.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        OrderRequestHelper.fetchOrder(getChildFragmentManager(), item.detail.getOrder().getId(), g -> onRefreshEntryResult(item, g));
    }

    private void onRefreshEntryResult(OrderListItem item, Result2 g) {
        if (g.success) {
            ListOrderDetail detail = (ListOrderDetail) g.data;
            OrderListItem replace = toEntry(detail);

            // The replacement goes in at the same index so the order keeps its place. If the entry
            // was removed while the request ran, indexOf gives -1 and nothing changes.
            int pos = entries.indexOf(item);
            if (pos >= 0 && pos < entries.size()) {
                entries.remove(item);
                entries.add(pos, replace);

                rebuildItems();
            }
        }
    }

    private void refreshOrderById(String id) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        OrderRequestHelper.fetchOrder(getChildFragmentManager(), id, g -> onRefreshByIdResult(id, g));
    }

    private void onRefreshByIdResult(String id, Result2 g) {
        if (g.success) {
            ListOrderDetail detail = (ListOrderDetail) g.data;
            OrderListItem replace = toEntry(detail);

            // pos tracks the index of the entry being checked, so the first entry with the paid
            // order's id is replaced in place.
            int pos = 0;
            for (OrderListItem item : entries) {
                if (TextUtils.equals(item.detail.getOrder().getId(), id)) {
                    if (pos >= 0 && pos < entries.size()) {
                        entries.set(pos, replace);
                        rebuildItems();
                    }
                    break;
                }
                pos++;
            }
        }
    }

    private List<OrderListItem> toEntries(List<ListOrderDetail> list) {
        List<OrderListItem> items = new ArrayList<>();
        // Keeps the server order of the page.
        for (ListOrderDetail order : list) {
            items.add(toEntry(order));
        }
        return items;
    }

    private OrderListItem toEntry(ListOrderDetail order) {
        OrderListItem item = new OrderListItem();

        // When the board status equals FAILURE, the order's status is overwritten with 0 on the
        // detail object itself, before any row item reads it.
        if (order.getBoard() != null && order.getBoard().getStatus() == Order.BoardStatus.FAILURE.get()) {
            order.getOrder().setStatus(0);
        }

        item.detail = order;

        // Header, products and footer all hold this item, which is how getEntryAt and the
        // countdown find their way back to the entry.
        item.header = new OrderHeaderItem(item);

        List<OrderProductItem> products = new ArrayList<>();
        for (OrderItems li : order.getOrderItems()) {
            products.add(new OrderProductItem(item, li));
        }
        item.products = products;

        item.footer = new OrderFooterItem(item);
        return item;
    }

    public void shareOrder(OrderShareInfo info, long bsxId) {
        // Uses the show-case cover, title and status and the shop URL with its query part dropped.
        // An empty status is passed as "", and the cover goes through ImageUrlHelper.resolveUrl
        // first.
        String cover = info.getShowCase().getCover();
        String title = info.getShowCase().getTitle();
        String status = info.getShowCase().getStatus();
        String url = Uri.parse(info.getShop().getUrl())
                .buildUpon()
                .clearQuery()
                .toString();

        long showCaseId = info.getShowCase().getId();
        long shopId = info.getShop().getId();
        BoardService service = ServiceFactory.create(BoardService.class);
        service.shareBoard(getActivity(), url, title, CollectionUtils.isEmpty(status) ? "" : status,
                ImageUrlHelper.resolveUrl(cover), showCaseId, shopId, -1);
    }

    /**
     * 用户点击了提醒发货按钮
     */
    private void remindShip(OrderListItem item) {
        // The loading dialog is dismissed in onRemindShipResult on both outcomes.
        LoadingDialog.show3(getActivity());
        String id = item.detail.getOrder().getId();
        OrderRequestHelper.remindShip(getChildFragmentManager(), id, g -> onRemindShipResult(item, g));
    }

    private void onRemindShipResult(OrderListItem item, Result2 g) {
        LoadingDialog.dismiss();
        // On success the entry is refetched so its buttons reflect the reminder.
        if (g.success) {
            refreshEntry(item);
            ToastUtils.show(getActivity(), "已提醒匠人发货");
        } else {
            ToastUtils.show(getActivity(), g.error.message);
        }
    }

    private void confirmReceipt(OrderListItem item) {
        LoadingDialog.show3(getActivity());
        String id = item.detail.getOrder().getId();
        OrderRequestHelper.confirmReceipt(getChildFragmentManager(), id, g -> onConfirmReceiptResult(item, g));
    }

    private void onConfirmReceiptResult(OrderListItem item, Result2 g) {
        LoadingDialog.dismiss();
        // On success the evaluation editor opens for the same order.
        if (g.success) {
            ToastUtils.show(getActivity(), "");
            editEvaluation(item);
        } else {
            ToastUtils.show(getActivity(), g.error.message);
        }
    }

    private void queryShareBoard(ListOrderDetail order) {
        // The board id is taken from the first order item.
        long boardId = order.getOrderItems().get(0).getItemId();
        OrderApi.queryShareInfo(0L, 0L, order.getOrder().getId(), order.getBuyer().getUserId(), new ServiceCallback() {
            @Override
            public void onResponse(int len, @NonNull ServiceResult response) {
                // A response that does not parse into OrderShareInfo shows the response's error
                // message instead of sharing.
                OrderShareInfo info = response.parse(OrderShareInfo.class);
                if (info != null) {
                    shareOrder(info, boardId);
                } else {
                    ToastUtils.show(getActivity(), response.error.getMessage());
                }
            }
        });
    }

    /**
     * 打开晒单活动页
     */
    private void openOrderGuide() {
        // The guide route is stored as JSON and parsed with Gson; navigation happens only when
        // parsing yields a route.
        String guideUrl = MessageReadStore.getInstance().getShowoffActivityJson();
        RouteInfo route = new Gson().fromJson(guideUrl, RouteInfo.class);
        if (route != null) {
            Router.getInstance()
                    .build(route.getPath(), route.getParams())
                    .navigate(getActivity());
        }
        // Page id gains a tab suffix except for tab 0; for tab 2 it becomes
        // "personal.my-orders.index_2".
        EventTracker.setPageId("personal.my-orders.index" + (getStatusArg() == 0 ? "" : "_" + getStatusArg()));
        //showoff 入口点击量
        EventTracker.create().setPageName("click_showoff_activity").send();
    }

    /**
     * 打开评价详情
     *
     * @param item 订单内条目
     */
    private void openEvaluationDetail(OrderListItem item) {
        // The entry is refetched when the detail screen returns, whatever the result code.
        Router2.from(getActivity())
                .putString("orderId", item.detail.getOrder().getId())
                .goForResult("dj://app/evaluate/detail", REQUEST_CODE_EVALUATE, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        refreshEntry(item);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        EventTracker.setPageId("personal.my-orders.index" + (getStatusArg() == 0 ? "" : "_" + getStatusArg()));
        EventTracker.create().setPageName("click_immediate_showoff").send();
    }

    /**
     * 用户点击了编辑评价按钮
     *
     * @param item 订单内条目
     */
    public void editEvaluation(OrderListItem item) {
        ListOrderDetail order = item.detail;
        List<EvaluationItem> items = new ArrayList<>();
        // Each order item becomes an EvaluationItem with its cover, item id and sale type plus
        // one; the list is sent as JSON under "itemList".
        for (OrderItems li : order.getOrderItems()) {
            items.add(new EvaluationItem(li.getCover(), li.getItemId(), li.getSaleType() + 1));
        }

        Router2.from(getActivity())
                .putString("orderId", order.getOrder().getId())
                .putString("itemList", new Gson().toJson(items))
                .goForResult("dj://app/evaluation/edit", REQUEST_CODE_EVALUATE, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        refreshEntry(item);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 打开物流详情页
     *
     * @param order 用户点击的订单
     */
    public void openPostalDetail(ListOrderDetail order) {
        Intent intent = new Intent(getContext(), PostalDetailActivity.class);
        // Starts the activity through the context with the order id as the only extra.
        intent.putExtra("", order.getOrder().getId());
        getContext().startActivity(intent);
    }

    /**
     * 去支付
     *
     * @param item 列表订单项
     */
    private void payOrder(OrderListItem item) {
        ListOrderDetail order = item.detail;
        String id = order.getOrder().getId();
        String balance = order.getOrder().getBalanceId();
        // Auction orders go through address confirmation before paying; other orders pay right
        // away with the order's balance id.
        if (OrderItemsHelper.getSaleType(order.getOrderItems()) == SaleType.AUCTION.get()) {
            chooseAddressThenPay(id, balance);
        } else {
            startPay(item, balance);
        }
    }

    private void startPay(OrderListItem item, String balanceId) {
        // Recorded before paying so onPaySuccess knows which order to refetch; a null item leaves
        // it empty.
        payingOrderId = "";
        if (item != null) {
            payingOrderId = item.detail.getOrder().getId();
        }

        PrePayInfo prePayInfo = new PrePayInfo();
        prePayInfo.setBalanceId(balanceId);
        prePayInfo.setPayCancelBack(true);
        prePayInfo.setInternetPayBackOnly(true);
        prePayInfo.setMultiPayBackOnly(true);

        ensurePayHelper();
        payHelper.pay(prePayInfo);
    }

    private void ensurePayHelper() {
        // Creates the PayManager once and reuses it. Failed and cancelled payments do nothing;
        // success refetches the recorded order, or the whole list when none is recorded.
        if (payHelper == null) {
            payHelper = new PayManager(new PayResultCallback() {
                @Override
                public void onPaySuccess(PayResult payResult) {
                    if (!TextUtils.isEmpty(payingOrderId)) {
                        refreshOrderById(payingOrderId);
                        // Cleared after use so a later payment without an item falls back to a
                        // full refresh.
                        payingOrderId = "";
                    } else {
                        refresh();
                    }
                }

                @Override
                public void onPayFailed(PayResult payResult) {

                }

                @Override
                public void onPayCanceled(PayResult payResult) {

                }
            }, getActivity(), null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void chooseAddressThenPay(String id, String balance) {
        // The loading dialog is dismissed in onAddressLoaded on both outcomes.
        LoadingDialog.show3(getActivity());
        AddressRequestHelper.fetchDefaultAddress(getChildFragmentManager(), g -> onAddressLoaded(id, balance, g));
    }

    private void onAddressLoaded(String id, String balance, Result2 g) {
        LoadingDialog.dismiss();
        // If the default address cannot be loaded, the user picks one instead.
        if (g.success) {
            Address address = (Address) g.data;
            submitAddressAndPay(address, id, balance);
        } else {
            pickAddress(id, balance);
        }
    }

    private void pickAddress(String id, String balance) {
        AddressManager.with(getActivity()).chooseAddress(address -> onAddressPicked(id, balance, address));
    }

    private void onAddressPicked(String id, String balance, Address address) {
        // When nothing is picked the payment is silently abandoned.
        if (address != null) {
            submitAddressAndPay(address, id, balance);
        }
    }

    private void submitAddressAndPay(Address address, String id, String balance) {
        // Shows name, mobile and area joined with the street address. The confirm action leads to
        // updateOrderAddress, the modify action leads to editing the address.
        ShippingAddressSubmitter.with(getActivity())
                .setAddress(address.username, address.mobile, address.area + address.address)
                .onConfirm(submitter -> onAddressSubmitFailed(id, address, balance, submitter))
                .onModify(submitter -> onAddressSubmitDone(address, id, balance, submitter))
                .show();
    }

    private void onAddressSubmitFailed(String id, Address address, String balance, ShippingAddressSubmitter submitter) {
        // Dismisses the dialog, then saves the address id on the order before paying.
        submitter.dismiss();
        updateOrderAddress(id, address.uaid, balance);
    }

    private void onAddressSubmitDone(Address address, String id, String balance, ShippingAddressSubmitter submitter) {
        // Dismisses the dialog and lets the user edit the address.
        submitter.dismiss();
        pickAddressForOrder(address, id, balance);
    }

    private void pickAddressForOrder(Address origin, String id, String balance) {
        AddressManager.with(getActivity()).editAddress(address -> onAddressReselected(id, balance, origin, address));
    }

    private void onAddressReselected(String id, String balance, Address origin, Address address) {
        // Shows the dialog again with the edited address, or with the original one when editing
        // returned nothing.
        if (address != null) {
            submitAddressAndPay(address, id, balance);
        } else {
            submitAddressAndPay(origin, id, balance);
        }
    }

    private void updateOrderAddress(String id, long uaid, String balance) {
        // The address id is sent as a string.
        OrderRequestHelper.updateAddress(getChildFragmentManager(), id, String.valueOf(uaid), g -> onAddressUpdated(balance, g));
    }

    private void onAddressUpdated(String balance, Result2 g) {
        if (g.success) {
            // Pays with no item, so payingOrderId stays empty and a successful payment reloads the
            // whole list.
            startPay((OrderListItem) null, balance);
        } else {
            ToastUtils.show(getActivity(), g.error.message);
        }
    }

    private void showOrderList(List<ListOrderDetail> list) {
        // Replaces every entry with the new page. A non-empty page sets hasMore, and the next page
        // is requested at once after the rebuild.
        statusLayout.setStatus(1);
        entries.clear();
        entries.addAll(toEntries(list));
        pagination.setHasMore(CollectionUtils.isNotEmpty(list));
        rebuildItems();

        if (pagination.hasMore()) {
            loadMore();
        }
    }

    /**
     * 更新推荐入群
     *
     * @param list     订单列表
     * @param rc       响应码
     * @param response 响应封装
     */
    private void onRecommendGroupResult(List list, int rc, ServiceResult response) {
        // A failed or empty response, or JSON that cannot be parsed, shows the list without a
        // group; every path ends in showOrderList.
        if (!response.success || TextUtils.isEmpty(response.data)) {
            showOrderList(list);
            return;
        }

        try {
            recommendGroup = new Gson().fromJson(response.data, OrderBadgeHelper.class);
            showOrderList(list);
        } catch (Exception e) {
            e.printStackTrace();
            showOrderList(list);
        }

    }

    private void postRemoveEntry(int position) {
        // Posted to the main looper so the adapter is notified after the current observer callback
        // returns.
        new Handler(Looper.getMainLooper()).post(() -> notifyEntryRemoved(position));
    }

    private void notifyEntryRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    private void loadWithRecommend(List<ListOrderDetail> list) {
        // Within a day of the last close the group lookup is skipped.
        if (!isRecommendCooldownOver()) {
            showOrderList(list);
            return;
        }

        String id = null;
        for (ListOrderDetail detail : list) {
            // Picks the first order with status 3 to 6 inclusive; for statuses [1, 4, 5] the
            // second order's id is used. With no such order the lookup is skipped.
            if (detail.getOrder().getStatus() >= 3 &&
                    detail.getOrder().getStatus() <= 6) {
                id = detail.getOrder().getId();
                break;
            }
        }

        if (TextUtils.isEmpty(id)) {
            showOrderList(list);
            return;
        }

        Bundle data = new Bundle();
        data.putString("orderId", id);
        // Asks portal channel 30000 for a recommended group for that order; the reply is handled
        // in onRecommendGroupResult.
        PortalManager.getInstance().dispatchAsyncWithParams(30000, data, (rc, response) -> onRecommendGroupResult(list, rc, response));
    }

    private boolean shouldShowRecommend() {
        // Only tabs 0, 2 and 3 look up a recommended group.
        return statusType == 0 || statusType == 2 || statusType == 3;
    }

    private void saveRecommendCloseTime() {
        // Stored in the default MMKV instance so the cooldown survives restarts.
        MMKV.defaultMMKV().putLong("orderRecommendGroupCloseTime", System.currentTimeMillis());
    }

    private boolean isRecommendCooldownOver() {
        // With no stored time the default 0 makes the difference huge, so the group may show.
        // Closing at time T and checking at T plus one hour gives 3600000, below 86400000 (24 × 60
        // × 60 × 1000), so it stays hidden.
        long lastClose = MMKV.defaultMMKV().getLong("orderRecommendGroupCloseTime", 0);
        // 关闭推荐后一天内不再展示
        return System.currentTimeMillis() - lastClose > 86400000L;
    }
}
