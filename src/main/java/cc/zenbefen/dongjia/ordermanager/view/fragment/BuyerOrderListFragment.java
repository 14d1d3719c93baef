/*
 * Shows one status tab of a buyer's orders as a single flat RecyclerView list. refreshOrderList
 * rebuilds that list from three sources: the view model's recommended group card, banner items,
 * and one header, its visible goods rows and a footer for each order, followed by one load-more
 * row. LiveData observers on SellerOrderListViewModel fill these sources. A first-page result
 * replaces the orders and asks for the next page at once, and refundListResult appends. Row
 * buttons report an adapter position and an action code; the position is mapped back to its
 * OrderPagingState, which drives dialogs, server actions, payment (auction orders confirm an
 * address first) and routes to other screens, most ending by re-fetching just that order.
 * PortalManager channel listeners let other screens delete or refresh an order here, and a Handler
 * loop repaints payment countdown footers every second.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.address.AddressRouter;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.fetcher.DefaultAddressFetcher;
import cc.zenbefen.dongjia.address.view.ConfirmAddressDialog;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.GoodsItemDelegate;
import cc.zenbefen.dongjia.ordermanager.adapter.LoadMoreAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderHeaderAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderImageAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderListFooterDelegate;
import cc.zenbefen.dongjia.ordermanager.adapter.RecommendGroupAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.TimestampViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCountdownHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderExtraInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPagingState;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderSkuItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.TopicInfo;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.enums.Status;
import cc.zenbefen.dongjia.ordermanager.utils.DialogHelper;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActionListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActions;
import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;
import cc.zenbefen.dongjia.ordermanager.utils.OrderInviteRequest;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ordermanager.view.activity.SellerOrderListViewModel;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.payflow.EmptyPayCallback;
import cc.zenbefen.dongjia.paycenter.payflow.PayNavigator;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter's items are rebuilt from orderItems, recommendList and the view model's recommend
 * group by refreshOrderList; the only in-place edit is the group card removal in
 * observeTimestamps, which each observer announces itself.
 */
public class BuyerOrderListFragment extends BaseFragment {
    /**
     * Shared by the evaluation and edit-evaluation routes; 259 is REQUEST_CODE_BASE + 2, so it
     * differs from REQUEST_CODE_ORDER_PAGE.
     */
    private static final int REQUEST_CODE_EVALUATION = 259;

    private static final String TAG = "BuyerOrderListFragment";

    private static final int REQUEST_CODE_BASE = 257;
    /**
     * 257 + 1 = 258, the request code for the order page route.
     */
    private static final int REQUEST_CODE_ORDER_PAGE = REQUEST_CODE_BASE + 1;
    /**
     * Argument key read by getStatusArgument; the status it holds is sent with every list and
     * load-more request.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_IS_FIRST = "is_first";

    /**
     * Re-read from the arguments on each getStatusArgument call rather than set once.
     */
    private int orderStatus;
    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private SellerOrderListViewModel orderListViewModel;
    private TimestampViewModel orderActionViewModel;
    /**
     * Created in setupAdapter at the end of observeOrderLists; initRecyclerView calls getItemCount
     * on it, so observeOrderLists has to run before initViews.
     */
    private SectionedList adapter;

    /**
     * Gates list requests; its enabled flag also chooses whether the trailing row is
     * Status.LOADING or Status.ERROR.
     */
    private RequestGuard pagingHelper = new RequestGuard();

    /**
     * Makes onLazyLoad start the first load only once per fragment instance.
     */
    private boolean hasLoaded = false;

    /**
     * Banner rows, placed after the group card and before all orders; replaced only by a
     * successful, non-empty summary result.
     */
    private List<BannerList.BannerItem> recommendList = new ArrayList<>();
    /**
     * The order rows in display order; adapter positions are derived from it, and OrderPagingState
     * identity is how async results find their row again.
     */
    private List<OrderPagingState> orderItems = new ArrayList<>();

    /**
     * The countdown tick currently posted on handler, or null when none is scheduled.
     */
    private Runnable payTimeRunnable;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Kept in a field so onDestroy can unregister the same instance that observeOrderLists
     * registered on channel 40000.
     */
    private ChannelListener removeEventListener = (code, bundle) -> onOrderDeletedEvent(code, bundle);

    /**
     * Removes a listed order only when the bundle flags a delete; ids not in orderItems and
     * bundles without the flag are ignored.
     */
    private void onOrderDeletedEvent(int code, Bundle b) {
        String id = OrderBundles.getOrderId(b);
        if (EmptyUtils.isNotEmpty(id)) {
            OrderPagingState state = findOrderById(id);
            if (state != null && OrderBundles.isDelete(b)) {
                orderItems.remove(state);
                refreshOrderList();
            }
        }
    }

    private final ChannelListener refreshEventListener = (code, bundle) -> this.onOrderUpdatedEvent(code, bundle);

    /**
     * Re-fetches only the matching order from the server instead of reloading the whole list.
     */
    private void onOrderUpdatedEvent(int code, Bundle b) {
        String id = OrderBundles.getOrderId(b);
        if (EmptyUtils.isNotEmpty(id)) {
            OrderPagingState state = findOrderById(id);
            if (state != null) {
                refreshOrderItem(state);
            }
        }
    }

    /**
     * Linear scan returning the first state whose order id matches, or null; each state is
     * expected to have a detail with an order.
     */
    private OrderPagingState findOrderById(String id) {
        OrderPagingState target = null;
        for (OrderPagingState state : orderItems) {
            if (id.equals(state.detail.getOrder().getId())) {
                target = state;
                break;
            }
        }
        return target;
    }

    /**
     * getStatusArgument reads KEY_STATUS from this bundle; Bundle.getInt returns 0 if the key is
     * absent.
     */
    public static BuyerOrderListFragment newInstance(Bundle b) {
        BuyerOrderListFragment fragment = new BuyerOrderListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Called at the start of refreshOrderList so only one countdown loop runs at a time, and in
     * onDestroy so no tick outlives the fragment.
     */
    private void cancelPendingRefresh() {
        if (payTimeRunnable != null) {
            handler.removeCallbacks(payTimeRunnable);
            payTimeRunnable = null;
        }
    }

    /**
     * The confirm action runs cancelOrder; the other button has no handler.
     */
    private void showCancelDialog(OrderPagingState state) {
        DialogHelper.showConfirm(getContext(), getString(R.string.order_my_order_dg_cancel_title), getString(R.string.order_my_order_dg_delete_msg), () -> {
            cancelOrder(state);
        }, null);
    }

    /**
     * The loading dialog shown here is dismissed by onCancelOrderResult for both success and
     * failure.
     */
    private void cancelOrder(OrderPagingState state) {
        LoadingDialog.show3(getActivity());
        ListOrderDetail.Order order = state.detail.getOrder();
        OrderActions.deleteOrder(getChildFragmentManager(), order.getId(), result -> {
            onCancelOrderResult(state, result);
        });
    }

    /**
     * On success the state object is dropped from orderItems and the list is rebuilt; on failure
     * the server's error message is toasted.
     */
    private void onCancelOrderResult(OrderPagingState state, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            orderItems.remove(state);
            refreshOrderList();
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    private void showConfirmReceiptDialog(OrderPagingState state) {
        DialogHelper.showConfirm(getContext(), getString(R.string.order_my_order_dg_conform_title), getString(R.string.order_my_order_dg_conform_msg), () -> {
            confirmReceipt(state);
        }, null);
    }

    private void confirmReceipt(OrderPagingState state) {
        requestReceipt(state);
    }

    /**
     * The order is re-fetched for any result, with no check on resultCode; onCancel does nothing.
     */
    private void openOrderPage(OrderPagingState item) {
        String id = item.detail.getOrder().getId();

        Router.getInstance().orderPageRoute(id).goForResult(getActivity(), REQUEST_CODE_ORDER_PAGE, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                refreshOrderItem(item);
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Maps an adapter position to the order that owns the row, through the back-reference each
     * header, goods and footer holder keeps. For items [TopicInfo, BannerItem, header A, goods A1,
     * footer A, LOADING], position 3 gives A, while positions 0, 1 and 5, or any out-of-range
     * position, give null.
     */
    private OrderPagingState getOrderItemAt(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }

        Object obj = adapter.getItems().get(position);
        if (obj instanceof OrderDetailHolder) {
            return ((OrderDetailHolder) obj).getPagingState();
        } else if (obj instanceof OrderItemHolder) {
            return ((OrderItemHolder) obj).getPagingState();
        }
        if (obj instanceof OrderCountdownHolder) {
            return ((OrderCountdownHolder) obj).getPagingState();
        }
        return null;
    }

    /**
     * Expects a position on an order row. It sets expanded and rebuilds, so the order's rows are
     * collected again through getVisibleItems.
     */
    private void markOrderAt(int position) {
        OrderPagingState item = getOrderItemAt(position);
        item.expanded = true;
        refreshOrderList();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

    }

    /**
     * Both timestamp streams remove the recommended group card, which refreshOrderList puts at
     * index 0. The first stream does so for any value and also stores the close time; the second
     * does so only for the open group's topic id.
     */
    @Override
    protected void observeTimestamps(ViewModelProvider vmProvider) {
        super.observeTimestamps(vmProvider);
        orderActionViewModel = vmProvider.get(TimestampViewModel.class);
        orderActionViewModel.getFirstTime().observe(this, new NonNullObserver<Long>() {
            @Override
            public void onValue(Long value) {
                if (orderListViewModel.getRecommendGroup() != null) {
                    List<?> list = adapter.getItems();
                    // Checks the row type as well, because with no group card index 0 holds a
                    // banner or an order header.
                    if (list.size() > 0 && list.get(0) instanceof TopicInfo) {
                        // The row is taken out of the adapter's live list now, and the removal is
                        // announced at once.
                        list.remove(0);
                        removeItemAt(0);
                        // Stores when the card was closed, in MMKV under
                        // orderRecommendGroupCloseTime.
                        recordRecommendCloseTime();
                        // Clearing the group stops the next refreshOrderList from adding the card
                        // back.
                        orderListViewModel.setRecommendGroup(null);
                    }
                }
            }
        });

        orderActionViewModel.getSecondTime().observe(this, new NonNullObserver<Long>() {
            @Override
            public void onValue(Long value) {
                // The value comes from onGroupClose via setSecondTime; a close for a topic id
                // other than the current group's is ignored.
                if (orderListViewModel.getRecommendGroup() != null && value.longValue() == orderListViewModel.getRecommendGroup().getTopicId()) {
                    List<?> list = adapter.getItems();
                    if (list.size() > 0 && list.get(0) instanceof TopicInfo) {
                        list.remove(0);
                        removeItemAt(0);
                        orderListViewModel.setRecommendGroup(null);
                    }
                }
            }
        });
    }

    @Override
    protected void observeOrderLists(ViewModelProvider vmProvider) {
        // Registers every list observer and the portal listeners, then creates the adapter, so the
        // rest of the fragment depends on this having run.
        orderListViewModel = vmProvider.get(SellerOrderListViewModel.class);

        orderListViewModel.orderListResult.observe(this, new NonNullObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onValue(Result2<List<ListOrderDetail>> value) {
                // The guard is reset and the spinner stopped before success is checked, so both
                // outcomes end the pending request.
                pagingHelper.reset();
                refreshLayout.setRefreshing(false);

                if (value.success) {
                    List<ListOrderDetail> list = value.data;
                    showOrders(list);
                } else {
                    // Disabling paging makes the trailing row Status.ERROR at the next rebuild;
                    // the toast is shown only while the fragment is visible.
                    pagingHelper.setEnabled(false);
                    if (isVisible()) {
                        ToastUtils.showToast(getActivity(), value.error.message);
                    }

                    // Rebuilds even on failure so the existing rows get the ERROR row.
                    refreshOrderList();
                }
            }
        });

        orderListViewModel.refundListResult.observe(this, new NonNullObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onValue(Result2<List<ListOrderDetail>> value) {
                pagingHelper.reset();
                if (value.success) {
                    // Appends after the current orders. Paging stays enabled only while a page
                    // returns orders: an empty page sets it false and the next rebuild ends the
                    // list with Status.ERROR.
                    orderItems.addAll(toOrderItems(value.data));
                    pagingHelper.setEnabled(EmptyUtils.isNotEmpty(value.data));
                } else {
                    pagingHelper.setEnabled(false);
                    if (isVisible()) {
                        ToastUtils.showToast(getActivity(), value.error.message);
                    }
                }

                refreshOrderList();

            }
        });

        orderListViewModel.summaryResult.observe(this, new NonNullObserver<Result2<BannerList>>() {
            @Override
            public void onValue(Result2<BannerList> value) {
                // A failed or empty banner response leaves the previous banners in place.
                if (value.success && EmptyUtils.isNotEmpty(value.data.getBanners())) {
                    recommendList.clear();
                    recommendList.addAll(value.data.getBanners());

                    refreshOrderList();
                }
            }
        });

        orderListViewModel.getRecommendResult().observe(this, new NonNullObserver<Result2<List<TopicInfo>>>() {
            @Override
            public void onValue(Result2<List<TopicInfo>> value) {
                // refreshOrderList reads the group card from getRecommendGroup, so a rebuild is
                // all this needs.
                if (value.success) {
                    refreshOrderList();
                }
            }
        });

        // Other screens post order deletions on 40000 and order updates on 40008; onDestroy
        // unregisters both.
        PortalManager.getInstance().register(40000, removeEventListener);
        PortalManager.getInstance().register(40008, refreshEventListener);

        // From here on adapter is non-null; initRecyclerView and the observers depend on it.
        setupAdapter();
    }

    /**
     * Rebuilds every row: group card, banners, then for each order its header, visible goods and
     * footer, then one status row. With one group, two banners and orders A (two goods) and B (one
     * goods) there are 1 + 2 + 4 + 3 + 1 = 11 rows. The countdown tick is cancelled first because
     * its captured list is replaced here.
     */
    private void refreshOrderList() {
        cancelPendingRefresh();
        List<Object> list = new ArrayList<>();
        if (orderListViewModel.getRecommendGroup() != null) {
            list.add(orderListViewModel.getRecommendGroup());
        }

        if (EmptyUtils.isNotEmpty(recommendList)) {
            list.addAll(recommendList);
        }
        if (EmptyUtils.isNotEmpty(orderItems)) {
            // Snapshot of orders whose payment countdown is running at rebuild time; the tick
            // below shrinks it.
            List<OrderPagingState> countingDownList = new ArrayList<>();
            for (OrderPagingState item : orderItems) {
                list.add(item.detailHolder);
                list.addAll(item.getVisibleItems());
                list.add(item.countdownHolder);

                if (item.isCountdownActive()) {
                    countingDownList.add(item);
                }
            }

            if (countingDownList.size() > 0) {
                // Each tick looks up every footer's current index, because rebuilds move rows, and
                // notifies it with the "payTime" payload so only the countdown is re-bound.
                payTimeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 支付倒计时刷新
                        Iterator<OrderPagingState> iter = countingDownList.iterator();
                        while (iter.hasNext()) {
                            OrderPagingState item = iter.next();
                            // indexOf gives -1 once a rebuild has dropped this footer, and that
                            // footer is then skipped.
                            int index = adapter.getItems().indexOf(item.countdownHolder);

                            if (index >= 0) {
                                adapter.notifyItemChanged(index, "payTime");
                            }

                            // Removal comes after the repaint, so an order whose countdown just
                            // ended gets one last repaint showing the ended state.
                            if (!item.isCountdownActive()) {
                                iter.remove();
                            }
                        }

                        if (countingDownList.size() > 0) {
                            // Re-posts itself every 1000 ms while any order is still counting
                            // down.
                            handler.postDelayed(this, 1000);
                        } else {
                            // Clears payTimeRunnable once no order is counting down.
                            cancelPendingRefresh();
                        }
                    }
                };

                // The first tick runs one second after the rebuild.
                handler.postDelayed(payTimeRunnable, 1000);
            }
        }

        // The status row appears only below orders; with no orders there is no load-more row, even
        // if banners or a group card exist.
        if (EmptyUtils.isNotEmpty(orderItems)) {
            if (pagingHelper.isEnabled()) {
                list.add(Status.LOADING);
            } else {
                list.add(Status.ERROR);
            }
        }

        // Runs only when there is no group card, no banner and no order; empty-list tests use
        // isEmpty3.
        if (EmptyUtils.isEmpty3(list)) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }


        // Full replacement with notifyDataSetChanged, so any positions held from before this call
        // are stale.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_my_order_buyer;
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        statusLayout = rootView.findViewById(R.id.statusLayout);

        initRecyclerView(rootView);
    }

    @Override
    protected void bindListeners() {
        // Both retry and pull-to-refresh reload from the first page.
        statusLayout.setErrorClickListener(v -> onRetryClick(v));

        refreshLayout.setOnRefreshListener(() -> refreshOrders());
    }

    private void onRetryClick(View view) {
        // Shows status 3, the same one onLazyLoad shows for the first load, while the reload runs.
        statusLayout.setStatus(3);
        refreshOrders();
    }

    /**
     * Skipped while the guard says so; markPending holds it until a result observer calls reset().
     */
    private void loadMoreOrders() {
        if (pagingHelper.shouldSkipRequest()) return;

        pagingHelper.markPending();

        orderListViewModel.loadMoreOrders(getStatusArgument());
    }

    /**
     * If the guard already reports cancelled, no request is made; otherwise cancel() is called on
     * the guard and the first page for this tab's status is requested. The result observers call
     * reset() when a result arrives.
     */
    public void refreshOrders() {
        if (pagingHelper.isCancelled()) return;

        pagingHelper.cancel();

        orderListViewModel.loadOrdersByStatus(getStatusArgument());
    }

    /**
     * For example, arguments without KEY_STATUS give 0, which the tracking code treats as the tab
     * with no page-id suffix.
     */
    private int getStatusArgument() {
        orderStatus = getArguments().getInt(KEY_STATUS);
        return orderStatus;
    }

    private void initRecyclerView(View rootView) {

        recyclerView = rootView.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        // Scrolling near the end asks for the next page through loadMoreOrders and its guard.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreOrders();
            }
        }));

        recyclerView.setAdapter(adapter);

        // At creation there are no rows, so status 2 is shown until onLazyLoad switches to status
        // 3 and starts the first load.
        if (adapter.getItemCount() == 0) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        if (!hasLoaded) {
            // 第一次进入都是loading状态
            hasLoaded = true;
            statusLayout.setStatus(3);
            refreshOrders();
        }
    }

    @Override
    public void onDestroy() {
        cancelPendingRefresh();
        PortalManager.getInstance().unregister(40000, removeEventListener);
        PortalManager.getInstance().unregister(40008, refreshEventListener);
        super.onDestroy();
    }

    /**
     * One delegate per row class. Header, footer and goods rows share buttonClickListener, so each
     * reports an adapter position plus an action code.
     */
    private void setupAdapter() {
        adapter = new SectionedList();
        adapter.register(TopicInfo.class, new RecommendGroupAdapter(groupClickListener));
        adapter.register(OrderDetailHolder.class, new OrderHeaderAdapter(buttonClickListener));
        adapter.register(OrderCountdownHolder.class, new OrderListFooterDelegate(buttonClickListener));
        adapter.register(OrderItemHolder.class, new GoodsItemDelegate(buttonClickListener));
        adapter.register(BannerList.BannerItem.class, new OrderImageAdapter());
        adapter.register(Status.class, new LoadMoreAdapter("没有更多"));
    }

    /**
     * Runs only while attached to an activity, since it needs the child fragment manager; the
     * result replaces this state in place.
     */
    private void refreshOrderItem(OrderPagingState pagingState) {
        if (getActivity() != null && isAdded()) {
            OrderActions.refreshOrderItem(getChildFragmentManager(), pagingState.detail.getOrder().getId(), result -> onOrderRefreshed(pagingState, result));
        }
    }

    /**
     * The old state is found by object identity. If it has left orderItems meanwhile (index -1),
     * the result is dropped; for example, a state at index 2 is removed and the new one inserted
     * at 2, keeping row order.
     */
    private void onOrderRefreshed(OrderPagingState pagingState, Result2 result) {
        if (result.success) {
            OrderPagingState newState = toOrderItem((ListOrderDetail) result.data);
            int index = orderItems.indexOf(pagingState);
            if (index >= 0 && index < orderItems.size()) {
                orderItems.remove(pagingState);
                orderItems.add(index, newState);
                refreshOrderList();
            }
        }
    }

    /**
     * Looks the order up by id, for callers such as payment that may not hold an OrderPagingState.
     */
    private void loadOrderById(String orderId) {
        if (getActivity() != null && isAdded()) {
            OrderActions.refreshOrderItem(getChildFragmentManager(), orderId, result -> onOrderLoaded(orderId, result));
        }
    }

    /**
     * Replaces the first state whose order id matches, compared with TextUtils.equals so a null id
     * does not throw; with no match nothing changes.
     */
    private void onOrderLoaded(String orderId, Result2 result) {
        if (result.success) {
            OrderPagingState newState = toOrderItem((ListOrderDetail) result.data);
            int index = 0;
            for (OrderPagingState state : orderItems) {
                if (TextUtils.equals(state.detail.getOrder().getId(), orderId)) {
                    if (index >= 0 && index < orderItems.size()) {
                        orderItems.set(index, newState);
                        refreshOrderList();
                    }
                    return;
                }
                index++;
            }
        }
    }

    /**
     * Routes row button actions by code; 1, 2 and 3 all go to pay, and unlisted codes are ignored.
     */
    private OrderActionListener buttonClickListener = new OrderActionListener() {
        @Override
        public void onAction(int position, int action) {
            OrderPagingState state = getOrderItemAt(position);
            // Taps on rows that do not belong to an order map to null and are ignored.
            if (state == null) return;

            if (AppContext.isDebug()) {
                // Debug builds log the adapter position next to the order's index in orderItems.
                Log.d(TAG, "onButtonClick: pos:" + position + " real position:" + orderItems.indexOf(state));
            }

            switch (action) {
                case 4:
                    showCancelDialog(state);
                    break;
                case 1:
                case 2:
                case 3:
                    pay(state);
                    break;
                case 9:
                    showConfirmReceiptDialog(state);
                    break;
                case 5:
                    remindShipment(state);
                    break;
                case 10:
                    openEditEvaluation(state);
                    break;
                case 11:
                    openEvaluation(state);
                    break;
                case 15:
                    showOff();
                    break;
                case 6:
                    fetchShareInfo(state.detail);
                    break;
                case 8:
                    openOrderDetail(state.detail);
                    break;
                case 12:
                    openOrderPage(state);
                    break;
                case 13:
                    // Passes the adapter position on, not the state, since markOrderAt looks it up
                    // again.
                    markOrderAt(position);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Click routes use the view model's current group id, not the id passed in; close sends the id
     * through setSecondTime, whose observer removes the card only if it matches.
     */
    private RecommendGroupAdapter.GroupActionListener groupClickListener = new RecommendGroupAdapter.GroupActionListener() {
        @Override
        public void onGroupClick(long id) {
            // 跳转拼单
            if (getActivity() != null) {
                Router2.from(getActivity()).putLong("groupId", orderListViewModel.getRecommendGroup().getTopicId())
                        .go("dj://app/app/shequ/group/detail");
            }
        }

        @Override
        public void onGroupClose(long id) {
            // 关闭拼单
            orderActionViewModel.setSecondTime(id);
        }
    };

    /**
     * Keeps the server order, one state per detail; the list must not be null.
     */
    private List<OrderPagingState> toOrderItems(List<ListOrderDetail> list) {
        List<OrderPagingState> array = new ArrayList<>();

        for (ListOrderDetail detail : list) {
            array.add(toOrderItem(detail));
        }

        return array;
    }

    /**
     * Wraps one server detail in a state whose header, goods and footer holders all point back to
     * it. If the board status equals the FAILURE code, the order status on the same detail object
     * is set to 0 before wrapping.
     */
    private OrderPagingState toOrderItem(ListOrderDetail detail) {
        OrderPagingState item = new OrderPagingState();

        if (detail.getBoard() != null && detail.getBoard().getBoardStatus() == Order.BoardStatus.FAILURE.get().intValue()) {
            detail.getOrder().setStatus(0);
        }

        item.detail = detail;
        item.detailHolder = new OrderDetailHolder(item);

        List<OrderItemHolder> goods = new ArrayList<>();
        // One goods holder per order item, in server order.
        for (OrderItems goodsItem : detail.getOrderItems()) {
            goods.add(new OrderItemHolder(item, goodsItem));
        }

        item.itemHolders = goods;

        item.countdownHolder = new OrderCountdownHolder(item);
        return item;
    }

    private void fetchShareInfo(ListOrderDetail detail) {
        // Reads the first goods item, so the order needs at least one item.
        final long itemId = detail.getOrderItems().get(0).getItemId();
        OrderInviteRequest.requestInvite(0L, 0L, detail.getOrder().getId(),
                detail.getBuyer().getUserId(), new ServiceCallback() {
                    @Override
                    public void onResponse(int code, ServiceResult serviceResult) {
                        // A null parse result is treated as failure and the service error message
                        // is toasted.
                        OrderDetailInfo detailInfo = serviceResult.parseAs(OrderDetailInfo.class);
                        if (detailInfo != null) {
                            shareOrder(detailInfo, itemId);
                        } else {
                            ToastUtils.showToast(getActivity(), serviceResult.error.getMessage());
                        }
                    }
                });
    }

    /**
     * Shares the board using the given detail info; an empty seller name falls back to a fixed
     * shop label, and the cover is passed through ImageUrlHelper.resolveUrl.
     */
    public void shareOrder(OrderDetailInfo detailInfo, long itemId) {
        String shareImage = detailInfo.getBoard().getCover();
        String desc = detailInfo.getBoard().getSubtitle();
        String sellerName = detailInfo.getBoard().getUserName();
        // clearQuery drops all query parameters from the board URL while keeping its path.
        String shareUrl = Uri.parse(detailInfo.getBoardUrl()).buildUpon().clearQuery().toString();
        long boardId = detailInfo.getBoard().getBoardId();
        long orderId = detailInfo.getOrder().getBoId();

        ServiceFactory.create(BoardService.class).shareBoard(
                getActivity(),
                shareUrl,
                desc,
                EmptyUtils.isEmpty3(sellerName) ? "示例店铺" : sellerName,
                ImageUrlHelper.resolveUrl(shareImage),
                boardId, orderId, -1);
    }

    /**
     * The loading dialog is dismissed in onRemindResult on both outcomes.
     */
    private void remindShipment(OrderPagingState state) {
        LoadingDialog.show3(getActivity());
        String id = state.detail.getOrder().getId();

        OrderActions.remindShipping(getChildFragmentManager(), id, result -> onRemindResult(state, result));
    }

    private void onRemindResult(OrderPagingState state, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            // On success the order is re-fetched before the confirmation toast.
            refreshOrderItem(state);

            ToastUtils.showToast(getActivity(), "已提醒匠人发货");
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    private void requestReceipt(OrderPagingState state) {
        LoadingDialog.show3(getActivity());

        String id = state.detail.getOrder().getId();

        // The loading dialog shown above is dismissed in onReceiptResult.
        OrderActions.confirmReceive(getChildFragmentManager(), id, result -> onReceiptResult(state, result));
    }

    private void onReceiptResult(OrderPagingState state, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            ToastUtils.showToast(getActivity(), "已确认收货");
            // After a successful receipt confirmation the edit-evaluation screen opens directly;
            // its result triggers the re-fetch of this order.
            openEditEvaluation(state);
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    private void showOff() {
        // Reads a JSON config; empty config means no action at all.
        String shaiDanConfig = ServiceFactory.create(SettingService.class).getShaiDanConfig();
        if (EmptyUtils.isEmpty3(shaiDanConfig)) {
            return;
        }

        // Any exception from parsing, routing or tracking is logged, so a malformed config does
        // nothing else.
        try {
            OrderExtraInfo extraInfo = new Gson().fromJson(shaiDanConfig, OrderExtraInfo.class);
            if (extraInfo != null) {
                // Routes with the config's count and detail only when parsing produced an object.
                Router.getInstance().route(extraInfo.getCount(), extraInfo.getDetail()).from(getActivity());
            }
            // Page id suffix comes from the tab status: status 0 gives the base id, status 3 gives
            // the base id plus "_3".
            EventTracker.setPageId("personal.my-orders.index" + (getStatusArgument() == 0 ? "" : "_" + getStatusArgument()));
            EventTracker.create().setPageName("click_showoff_activity")
                    .send();
        } catch (Exception e) {
            Log.e(TAG, "showOff failed", e);
        }
    }

    /**
     * Returns early when the detail or its order is missing; the order is re-fetched for any
     * result of the evaluation screen.
     */
    private void openEvaluation(OrderPagingState item) {
        if (item.detail == null) {
            return;
        }
        ListOrderDetail.Order order = item.detail.getOrder();
        if (order == null) {
            return;
        }

        Router2.from(getActivity()).putString("orderId", order.getId())
                .goForResult("dj://app/evaluate/detail", REQUEST_CODE_EVALUATION,
                        new ActivityResultCallback2() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent intent) {
                                refreshOrderItem(item);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
        // Tracking is sent after the route starts, tagged with the order's status.
        EventTracker.setPageId("personal.my-orders.index" + (getStatusArgument() == 0 ? "" : "_" + getStatusArgument()));
        EventTracker.create().setPageName("click_immediate_showoff")
                .addProperty("order_status", order.getStatus())
                .send();
    }

    /**
     * Passes one OrderSkuItem per goods row, serialized with Gson into the itemList string; each
     * item's saleType is sent plus one, so 0 becomes 1.
     */
    public void openEditEvaluation(OrderPagingState state) {
        ListOrderDetail detail = state.detail;
        List<OrderSkuItem> itemList = new ArrayList<>();

        for (OrderItems orderItems : detail.getOrderItems()) {
            itemList.add(new OrderSkuItem(orderItems.getCover(), orderItems.getItemId(), orderItems.getSkuId(), orderItems.getSaleType() + 1));
        }

        Router2.from(getActivity()).putString("orderId", detail.getOrder().getId())
                .putString("itemList", new Gson().toJson(itemList)).goForResult("dj://app/evaluation/edit", REQUEST_CODE_EVALUATION, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                refreshOrderItem(state);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void openOrderDetail(ListOrderDetail detail) {
        // Opened without a result callback, so returning from the detail screen does not refresh
        // this list.
        Router.getInstance().detailRoute(detail.getOrder().getId()).from(getActivity());
    }

    /**
     * The first goods item's sale type decides the path: auction orders go through address
     * selection and confirmation before payment, all others pay with the balance id at once.
     */
    private void pay(OrderPagingState state) {
        EventTracker.create().trackClick("payment").send();
        ListOrderDetail detail = state.detail;
        String orderId = detail.getOrder().getId();
        String paymentId = detail.getOrder().getBalanceId();

        int saleType = OrderRefundUtils.getFirstSaleType(detail.getOrderItems());
        if (saleType == SaleType.AUCTION.get()) {
            selectAddress(orderId, paymentId);
        } else {
            startPay(state, paymentId);
        }
    }

    /**
     * Returns if the activity is gone or finishing; a null state, as sent by the address flow,
     * gives a null orderId.
     */
    private void startPay(OrderPagingState state, String balanceId) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String orderId = getOrderIdOf(state);

        PayCenter.pay(activity, new PrePayInfo(balanceId), result -> {
            onPayResult(activity, orderId, balanceId, result);
        });
    }

    /**
     * Ignored once the activity is finishing. On success a known order id reloads just that order,
     * a null id reloads the whole list, and the result then goes to PayNavigator. Failure toasts
     * the error; any other result is ignored.
     */
    private void onPayResult(FragmentActivity activity, String orderId, String balanceId, PayResult result) {
        if (activity.isFinishing()) return;

        if (result.isSuccess()) {
            if (EmptyUtils.isNotEmpty(orderId)) {
                loadOrderById(orderId);
            } else {
                refreshOrders();
            }
            PayNavigator.handlePayResult(activity, balanceId, orderId, result, new EmptyPayCallback());
        } else if (result.isFailed()) {
            ToastUtils.showToast(requireActivity(), result.getErrorMessage());
        }
    }

    private String getOrderIdOf(OrderPagingState state) {
        if (state != null && state.detail != null && state.detail.getOrder() != null) {
            return state.detail.getOrder().getId();
        }
        return null;
    }

    @Override
    public void onDestroyView() {


        super.onDestroyView();
    }

    /**
     * The loading dialog is dismissed in onAddressLoaded on both outcomes.
     */
    private void selectAddress(String orderId, String paymentId) {
        LoadingDialog.show3(getActivity());
        DefaultAddressFetcher.fetchDefaultAddress(getChildFragmentManager(), result -> onAddressLoaded(orderId, paymentId, result));
    }

    private void onAddressLoaded(String orderId, String paymentId, Result2 result) {
        LoadingDialog.dismiss();
        // With a default address the confirm dialog opens; without one the user is sent to add an
        // address.
        if (result.success) {
            Address address = (Address) result.data;
            showAddressDialog(address, orderId, paymentId);
        } else {
            pickAddress(orderId, paymentId);
        }
    }

    private void pickAddress(String orderId, String paymentId) {
        AddressRouter.of(getActivity()).openEditAddress(address -> {
            onAddressPicked(orderId, paymentId, address);
        });
    }

    private void onAddressPicked(String orderId, String paymentId, Address address) {
        // Leaving the add-address screen with no address ends the flow.
        if (address != null) {
            showAddressDialog(address, orderId, paymentId);
        }
    }

    /**
     * Shows name, phone and area plus address joined with no separator; confirm saves the address,
     * change lets the user pick another.
     */
    private void showAddressDialog(Address address, String orderId, String paymentId) {
        ConfirmAddressDialog confirmAddressDialog = ConfirmAddressDialog.create(getActivity());
        confirmAddressDialog.bindInfo(address.username, address.mobile, address.area + address.address)
                .setConfirmClickListener(dialog -> onAddressDialogConfirm(orderId, address, paymentId, dialog))
                .setChangeClickListener(dialog -> onAddressDialogChange(address, orderId, paymentId, dialog)).show();
    }

    /**
     * The dialog is dismissed before the address update so it cannot be confirmed twice.
     */
    private void onAddressDialogConfirm(String orderId, Address address, String paymentId, ConfirmAddressDialog dialog) {
        dialog.dismiss();
        updateOrderAddress(orderId, address.uaid, paymentId);
    }


    private void onAddressDialogChange(Address address, String orderId, String paymentId, ConfirmAddressDialog dialog) {
        dialog.dismiss();

        pickReplacementAddress(address, orderId, paymentId);
    }

    private void pickReplacementAddress(Address address, String orderId, String paymentId) {
        // Each pick reopens the confirm dialog, so the flow loops until the user confirms or
        // leaves.
        AddressRouter.of(getActivity()).openChooseAddress(address1 -> onReplacementPicked(orderId, paymentId, address, address1));
    }

    /**
     * Backing out of the chooser with no selection shows the previous address again.
     */
    private void onReplacementPicked(String orderId, String paymentId, Address oldAddr, Address newAddr) {
        if (newAddr != null) {
            showAddressDialog(newAddr, orderId, paymentId);
        } else {
            showAddressDialog(oldAddr, orderId, paymentId);
        }
    }

    private void updateOrderAddress(String orderId, long addressId, String paymentId) {
        // The address id is sent as its decimal string.
        OrderActions.setOrderAddress(getChildFragmentManager(), orderId, String.valueOf(addressId),
                result -> onAddressUpdated(paymentId, result));

    }

    private void onAddressUpdated(String paymentId, Result2 result) {
        if (result.success) {
            // The state is null here, so onPayResult reloads the whole list on success instead of
            // one order.
            startPay((OrderPagingState) null, paymentId);
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }
    
    /**
     * Replaces all orders with the first page, enables paging only if the page had orders,
     * rebuilds, then requests the next page at once while paging is enabled.
     */
    private void showOrders(List<ListOrderDetail> orders) {
        statusLayout.setStatus(1);

        orderItems.clear();
        orderItems.addAll(toOrderItems(orders));

        pagingHelper.setEnabled(EmptyUtils.isNotEmpty(orders));
        refreshOrderList();

        if (pagingHelper.isEnabled()) {
            loadMoreOrders();
        }
    }

    /**
     * Only notifies; the caller must already have removed the item from the adapter's list.
     */
    private void removeItemAt(int index) {
        adapter.notifyItemRemoved(index);
    }

    private void recordRecommendCloseTime() {
        // Stored in the default MMKV instance as epoch milliseconds.
        MMKV.defaultMMKV().putLong("orderRecommendGroupCloseTime", System.currentTimeMillis());
    }
}
