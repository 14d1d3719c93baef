/*
 * Shows one page of a seller's order list, filtered by the status passed in the arguments, and
 * runs the seller's actions on each order. Orders arrive from BuyerOrderPageViewModel through two
 * observers, one for refresh and one for the next page, and are turned into OrderPager models kept
 * in the orders list. updateAdapter flattens that list into header, goods and footer rows plus a
 * trailing load-more row, and starts a countdown for orders that need it. Row buttons reach
 * buttonListener, which finds the owning OrderPager and either opens a dialog or another screen,
 * or calls a remote action. After a successful action, refreshOrderDetail reloads that single
 * order and swaps it into its old slot.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.LoadMoreAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderGoodsAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderHeaderAdapter2;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderSellerFooterAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.BuyerOrderPageViewModel;
import cc.zenbefen.dongjia.ordermanager.viewmodel.PriceModifyViewModel;
import cc.zenbefen.dongjia.ordermanager.viewmodel.SellerTimeViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemPage;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderListSnapshot;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPager;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderRemainInfo;
import cc.zenbefen.dongjia.ordermanager.enums.Status;
import cc.zenbefen.dongjia.ordermanager.utils.ButtonClickListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActions;
import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;
import cc.zenbefen.dongjia.ordermanager.utils.OrderStatusText;
import cc.zenbefen.dongjia.ordermanager.utils.TextDialogUtils;
import cc.zenbefen.dongjia.ordermanager.view.dialog.SellerModifyPriceDialog;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SellerOrderListFragment extends BaseFragment {

    /**
     * Read as an int in parseArguments and passed to every refresh and load-more request to pick
     * which orders are listed.
     */
    public static final String KEY_STATUS = "status";

    public static final String KEY_IS_FIRST = "is_first";
    public static final String KEY_ORDER_DELETE = "order_delete";


    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Passed to the ship screen and checked in its result callback, so only results for this
     * request refresh the order.
     */
    private static final int SHIP_REQUEST_CODE = 1000;
    /**
     * Passed to the seller detail screen; that callback refreshes the order whatever result code
     * comes back.
     */
    private static final int DETAIL_REQUEST_CODE = 1004;

    private int orderStatus;

    private BuyerOrderPageViewModel orderViewModel;
    private PriceModifyViewModel priceViewModel;
    /**
     * Built in initViewModels through initAdapter and attached to the RecyclerView in initViews;
     * its item list is rebuilt from orders on each updateAdapter.
     */
    private SectionedList adapter;
    /**
     * Holds the countdown for the currently shown orders; it is replaced on every updateAdapter
     * and set to null once stopped.
     */
    private SellerTimeViewModel preloader;

    /**
     * Shared by refresh and load-more so their requests are tracked together; both observers reset
     * it and then enable it only when the returned page was non-empty.
     */
    private RequestGuard loadGuard = new RequestGuard();
    /**
     * Source of truth for the shown rows; any change must be followed by updateAdapter, because
     * the adapter holds a flattened copy.
     */
    private List<OrderPager> orders = new ArrayList<>();
    /**
     * Set on the first onUserVisible so the initial request happens only once per fragment
     * instance.
     */
    private boolean firstLoadDone = false;

    /**
     * Kept in a field so the same instance registered in initViewModels can be unregistered in
     * onDestroy.
     */
    private ChannelListener deleteEventListener = this::onOrderDeleted;

    public SellerOrderListFragment() {
    }

    /**
     * Drops a loaded order when a delete event arrives for it; events with an empty id, an id not
     * in the list, or a bundle not marked as a delete leave the list unchanged.
     */
    private void onOrderDeleted(final int type, final Bundle bundle) {
        String orderId = OrderBundles.getOrderId(bundle);
        if (EmptyUtils.isNotEmpty(orderId)) {
            OrderPager deleteOrder = findOrderById(orderId);
            if (deleteOrder != null && OrderBundles.isDelete(bundle)) {
                orders.remove(deleteOrder);
                updateAdapter();
            }
        }
    }

    /**
     * Callers should put KEY_STATUS in the bundle; Bundle.getInt yields 0 when the key is absent.
     */
    public static SellerOrderListFragment newInstance(Bundle arguments) {
        SellerOrderListFragment fragment = new SellerOrderListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_seller_order_list;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // Reads from getArguments() instead of the passed bundle, so the two must be the same
        // object for the status to be read.
        orderStatus = getArguments().getInt(KEY_STATUS);
    }

    @Override
    protected void initViewModels(ViewModelProvider viewModelProvider) {
        orderViewModel = viewModelProvider.get(BuyerOrderPageViewModel.class);
        priceViewModel = viewModelProvider.get(PriceModifyViewModel.class);

        // Handles a refresh: the list is replaced, not appended to, and the pull-to-refresh
        // spinner stops whether the call succeeded or failed.
        orderViewModel.refreshResult.observe(this, new NonNullObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onValue(Result2<List<ListOrderDetail>> listResult2) {
                loadGuard.reset();
                refreshLayout.setRefreshing(false);

                if (listResult2.success) {
                    statusLayout.setStatus(1);
                    orders.clear();
                    orders.addAll(toOrderModels(listResult2.data));

                    // An empty first page turns paging off; a non-empty one keeps it on and asks
                    // for the next page right away instead of waiting for a scroll.
                    loadGuard.setEnabled(EmptyUtils.isNotEmpty(listResult2.data));
                    if (loadGuard.isEnabled()) {
                        SellerOrderListFragment.this.loadMoreOrders();
                    }
                } else {
                    loadGuard.setEnabled(false);
                    if (isVisible()) {
                        ToastUtils.showToast(getActivity(), listResult2.error.message);
                    }
                }

                updateAdapter();
            }
        });

        // Handles a next page by appending to orders; an empty page turns paging off so the footer
        // switches from the loading row to the end row.
        orderViewModel.loadMoreResult.observe(this, new NonNullObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onValue(Result2<List<ListOrderDetail>> listResult2) {
                loadGuard.reset();

                if (listResult2.success) {
                    List<OrderPager> more = toOrderModels(listResult2.data);
                    orders.addAll(more);

                    loadGuard.setEnabled(EmptyUtils.isNotEmpty(listResult2.data));
                } else {
                    loadGuard.setEnabled(false);
                    if (isVisible()) {
                        ToastUtils.showToast(getActivity(), listResult2.error.message);
                    }
                }

                updateAdapter();
            }
        });

        // Subscribes to delete events from other screens; the matching unregister is in onDestroy.
        PortalManager.getInstance().register(40001, deleteEventListener);

        // The adapter is created here, before initViews needs it for the RecyclerView.
        initAdapter();
    }

    @Override
    protected void initViews(View root) {
        statusLayout = root.findViewById(R.id.statusLayout);
        refreshLayout = root.findViewById(R.id.ptr_frame_layout);
        recyclerView = root.findViewById(R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Reaching the bottom only asks for more; loadMoreOrders decides through loadGuard whether
        // a request is actually sent.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onScrolledToBottom));

        // Before the first load the adapter has no rows, so the empty message shows until data
        // arrives.
        if (adapter != null && adapter.getItemCount() == 0) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }
    }

    private void onScrolledToBottom() {
        loadMoreOrders();
    }

    @Override
    protected void bindListeners() {

        statusLayout.setErrorClickListener(this::onErrorRetry);

        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Switches the status layout to another state and starts a fresh refresh when the error view
     * is tapped.
     */
    private void onErrorRetry(View view) {
        statusLayout.setStatus(3);
        refreshOrders();
    }

    private void onRefresh() {
        refreshOrders();
    }

    /**
     * Pauses the countdown while the page is hidden; onUserVisible resumes it.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (preloader != null) {
            preloader.onPause();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Load the list lazily the first time the page becomes visible
        if (!firstLoadDone) {
            firstLoadDone = true;
            statusLayout.setStatus(3);
            refreshOrders();
        }
        if (preloader != null) {
            preloader.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same listener instance and stops the countdown so neither outlives
        // the fragment.
        PortalManager.getInstance().unregister(40001, deleteEventListener);
        cancelPrefetch();
        super.onDestroy();
    }

    /**
     * Skips the call when loadGuard already reports a cancelled state; otherwise it marks the
     * guard cancelled before the request, and the refresh observer resets it when the result comes
     * back.
     */
    public void refreshOrders() {
        if (loadGuard.isCancelled()) return;

        loadGuard.cancel();
        orderViewModel.refreshOrders(orderStatus);
    }

    /**
     * A next-page request goes out only when loadGuard allows it, and it is marked pending first
     * so scroll events that fire again before the reply do not send more.
     */
    private void loadMoreOrders() {
        if (loadGuard.shouldSkipRequest()) return;

        loadGuard.markPending();
        orderViewModel.loadMoreOrders(orderStatus);
    }

    /**
     * Keeps the server order of entries; an empty input gives an empty list.
     */
    private List<OrderPager> toOrderModels(List<ListOrderDetail> orders) {
        List<OrderPager> models = new ArrayList<>();
        for (ListOrderDetail detail : orders) {
            OrderPager pager = toOrderModel(detail);
            models.add(pager);
        }
        return models;
    }

    /**
     * Wires the snapshot, each item page and the remain info back to the same pager, which is what
     * lets getOrderAt map any row to its order. New pagers start collapsed.
     */
    private OrderPager toOrderModel(ListOrderDetail detail) {
        OrderPager pager = new OrderPager(detail);
        pager.setSnapshot(new OrderListSnapshot(pager));

        List<OrderItemPage> items = new ArrayList<>();
        for (OrderItems item : detail.getOrderItems()) {
            OrderItemPage itemPage = new OrderItemPage(pager, item);
            items.add(itemPage);
        }

        pager.setItems(items);
        pager.setRemainInfo(new OrderRemainInfo(pager));
        pager.setShowAll(false);

        return pager;
    }

    /**
     * Rebuilds the full row list. For two orders A with two visible items and B with one, the rows
     * are: snapA, itemA1, itemA2, remainA, snapB, itemB1, remainB, then one Status row.
     */
    private void updateAdapter() {
        // Stops the previous countdown first so only the one created at the end of this method
        // keeps running.
        cancelPrefetch();

        List<Object> items = new ArrayList<>();
        ArrayList<OrderPager> needPrefetches = new ArrayList<>();
        for (OrderPager order : orders) {
            items.add(order.getSnapshot());
            items.addAll(order.getVisibleItems());
            items.add(order.getRemainInfo());

            // Orders reporting a running countdown are collected to be handed to the new countdown
            // model below.
            if (order.isCountingDown()) {
                needPrefetches.add(order);
            }
        }

        if (EmptyUtils.isEmpty3(items)) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }

        // The trailing Status row is added only when there are orders: LOADING while paging is
        // enabled, ERROR once it is off, which LoadMoreAdapter renders with its end text.
        if (EmptyUtils.isNotEmpty(orders)) {
            if (loadGuard.isEnabled()) {
                items.add(Status.LOADING);
            } else {
                items.add(Status.ERROR);
            }
        }

        adapter.setItems(items);
        // The whole list is redrawn, so row positions seen by button callbacks always match the
        // latest items list.
        adapter.notifyDataSetChanged();

        if (!needPrefetches.isEmpty()) {
            // The countdown gets both the orders and the adapter, so it can act on the shown rows
            // while it runs.
            preloader = new SellerTimeViewModel(needPrefetches, adapter);
            preloader.startCountDown();
        }
    }

    private void cancelPrefetch() {
        if (preloader != null) {
            preloader.StopCountDown();
            preloader = null;
        }
    }

    /**
     * Maps a button type to an action for the order that owns the tapped row; taps on rows without
     * an order, such as the Status row, or with an unknown type do nothing.
     */
    private ButtonClickListener buttonListener = new ButtonClickListener() {
        @Override
        public void onButtonClick(int position, int buttonType) {
            OrderPager order = getOrderAt(position);
            if (order == null) return;

            switch (buttonType) {
                case 4: {
                    shipOrder(order);
                }
                break;
                case 2: {
                    showChangePriceDialog(order);
                }
                break;
                case 3:
                    openOrderInfo(order);
                    break;
                case 5: {
                    showDeleteDialog(order);
                }
                break;
                case 1: {
                    openOrderDetail(getContext(), order);
                }
                break;
                case 8: {
                    openDetailForResult(order);
                }
                break;

                case 7: {
                    showExtendReceiveDialog(order);
                }
                break;
                case 9: {
                    expandOrder(order);
                }
                break;
                case 10: {
                    showExtendPaymentDialog(order);
                }
                break;
            }
        }
    };

    /**
     * Registers one view binder per row class; the classes here must cover every object
     * updateAdapter puts in the list.
     */
    private void initAdapter() {
        adapter = new SectionedList();
        adapter.register(OrderListSnapshot.class, new OrderHeaderAdapter2(buttonListener));
        adapter.register(OrderRemainInfo.class, new OrderSellerFooterAdapter(buttonListener));
        adapter.register(OrderItemPage.class, new OrderGoodsAdapter(buttonListener));
        adapter.register(Status.class, new LoadMoreAdapter("没有更多"));
    }

    /**
     * Reloads one order by its id; it stops early once the fragment is detached so no child
     * fragment manager is used.
     */
    private void refreshOrderDetail(final OrderPager orderPager) {
        if (!isAdded()) return;

        OrderActions.refreshOrderItem(
                getChildFragmentManager(),
                orderPager.getOrderList().getOrder().getId(),
                result -> onOrderDetailLoaded(orderPager, result));
    }

    /**
     * Replaces the old pager at the same index so the order keeps its place; if it was removed
     * meanwhile, indexOf gives -1 and the fresh data is discarded.
     */
    private void onOrderDetailLoaded(OrderPager orderPager, Result2<ListOrderDetail> result2) {
        if (result2.success) {
            // The new pager is collapsed again, since toOrderModel sets showAll to false.
            OrderPager newPager = toOrderModel(result2.data);

            int oldIndex = orders.indexOf(orderPager);
            if (oldIndex >= 0 && oldIndex < orders.size()) {
                orders.remove(orderPager);
                orders.add(oldIndex, newPager);
                updateAdapter();
            }
        }
    }

    /**
     * Maps an adapter position to its order. With the rows snapA, itemA1, itemA2, remainA,
     * position 2 gives itemA2 and so order A; out-of-range positions and the Status row give null.
     */
    private OrderPager getOrderAt(int position) {
        List<?> items = adapter.getItems();
        if (items.size() > position && position >= 0) {
            Object object = items.get(position);
            if (object instanceof OrderListSnapshot) {
                return ((OrderListSnapshot) object).getPager();
            } else if (object instanceof OrderItemPage) {
                return ((OrderItemPage) object).getPager();
            } else if (object instanceof OrderRemainInfo) {
                return ((OrderRemainInfo) object).getPager();
            }
        }

        return null;
    }

    /**
     * Linear search by order id; the first match is returned, and null when none is found.
     */
    private OrderPager findOrderById(String orderId) {
        for (OrderPager pager : orders) {
            if (orderId.equals(pager.getOrderList().getOrder().getId())) {
                return pager;
            }
        }
        return null;
    }

    /**
     * After confirmation, calls the remote extend-payment action with a loading dialog; on success
     * the order is reloaded and a toast confirms it, otherwise the server message is shown.
     */
    private void showExtendPaymentDialog(OrderPager order) {
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("延长付款")
                .setMessage("你要给该买家增加12小时付款时限吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.show3(getActivity());
                        OrderActions.delayPay(getChildFragmentManager(), order.getOrderList().getOrder().getId(), new ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                // The callback hands back an Object, which is cast to the result
                                // type before handling.
                                handleResult((Result2<EmptyResult>) result);
                            }

                            public void handleResult(final Result2<EmptyResult> result) {
                                LoadingDialog.dismiss();
                                if (result.success) {
                                    refreshOrderDetail(order);
                                    ToastUtils.showToast(getActivity(), "延长付款成功");
                                } else {
                                    ToastUtils.showToast(getActivity(), result.error.message);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Orders not from the app cannot be handled in the app, so a dialog offers to call the buyer;
     * app orders open a chat screen seeded with the first item's details.
     */
    public void openOrderDetail(Context context, OrderPager order) {
        ListOrderDetail detail = order.getOrderList();
        if (detail.getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get()) {
            // Uses the buyer's mobile and falls back to the receiver's mobile when the buyer's is
            // blank.
            String mobile = StringUtils.isBlank(detail.getBuyer().getMobile()) ?
                    detail.getOrder().getReceiverMobile() : detail.getBuyer().getMobile();

            String message;
            if (detail.getOrder().getOrigin() == OrderDetail.OrderOrigin.WEXIN.get()) {
                message = String.format("订单为微信订单,只能电话联系买家%s", mobile);
            } else {
                message = String.format("订单为站外订单，只能电话联系买家%s", mobile);
            }

            new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The context passed in is cast to Activity here, so callers must pass
                            // an Activity.
                            AppUtils.callPhone((Activity) context, mobile);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            // Needs at least one order item, as only the first one is read.
            OrderItems goods = detail.getOrderItems().get(0);
            int saleType = goods.getSaleType();
            int sellType = goods.getCloseType();
            int orderStatus = detail.getOrder().getStatus();
            // Orders without a board count as 0 for the status text.
            int isMultiOrder = detail.getBoard() != null ? detail.getBoard().getBoardStatus() : 0;

            Router.create()
                    .setGoodsInfo(detail.getBuyer().getName(),
                            goods.getTitle(),
                            goods.getSkuName(),
                            detail.getOrder().getId(),
                            goods.getCover(),
                            goods.getQuantity() == 0 ? 0 : goods.getRealpay() / goods.getQuantity(),
                            goods.getRealpay(),
                            goods.getQuantity(),
                            OrderStatusText.getOrderStatusText(saleType, sellType, orderStatus, isMultiOrder),
                            String.valueOf(goods.getRefund()))
                    .from((Activity) context);
        }
    }

    /**
     * Opens the seller detail screen; its result callback reloads this order whatever the result
     * code was.
     */
    private void openDetailForResult(OrderPager pager) {
        Router2.from(getActivity())
                .putString("oid", pager.getOrderList().getOrder().getId())
                .goForResult("dj://app/order/detail/seller", DETAIL_REQUEST_CODE, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        refreshOrderDetail(pager);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Marks the order to show all of its items and rebuilds rows; the flag lasts until the order
     * is rebuilt by refreshOrderDetail.
     */
    private void expandOrder(OrderPager pager) {
        pager.setShowAll(true);
        updateAdapter();
    }

    private void showExtendReceiveDialog(OrderPager pager) {
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("延长收货")
                .setMessage("是否延长本订单'确认收货'时限")
                .setPositiveButton("确定", (dialog, which) -> {
                    extendReceiveTime(pager, dialog, which);
                })
                .setNegativeButton(R.string.order_dialog_cancel, null)
                .create()
                .show();
    }

    /**
     * Shows a loading dialog while the remote extend-receive call runs; onExtendReceiveResult
     * dismisses it.
     */
    private void extendReceiveTime(OrderPager pager, DialogInterface dialog, int which) {
        LoadingDialog.show3(getActivity());
        OrderActions.delayReceive(getChildFragmentManager(), pager.getOrderList().getOrder().getId(),
                result -> onExtendReceiveResult(pager, result));
    }

    /**
     * The loading dialog is dismissed before the outcome is checked, so it closes on both success
     * and failure.
     */
    private void onExtendReceiveResult(OrderPager pager, Result2<EmptyResult> result2) {
        LoadingDialog.dismiss();
        if (result2.success) {
            refreshOrderDetail(pager);
            ToastUtils.showToast(getActivity(), "延长收货成功");
        } else {
            ToastUtils.showToast(getActivity(), result2.error.message);
        }
    }

    public void showDeleteDialog(OrderPager pager) {
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("删除订单")
                .setMessage("您确定要删除订单?")
                .setPositiveButton("确定", (dialog, which) -> {
                    deleteOrder(pager, dialog, which);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * On success the order is removed locally instead of reloading the list; on failure the list
     * is left unchanged and the message is shown.
     */
    private void deleteOrder(OrderPager pager, DialogInterface dialog, int which) {
        LoadingDialog.show3(getActivity());
        OrderActions.deleteOrder(getChildFragmentManager(), pager.getOrderList().getOrder().getId(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                handleResult((Result2<EmptyResult>) result);
            }

            public void handleResult(final Result2<EmptyResult> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    orders.remove(pager);
                    updateAdapter();
                } else {
                    ToastUtils.showToast(getActivity(), result.error.message);
                }
            }
        });
    }

    /**
     * Opens the order screen by id through Router, with no result handling.
     */
    public void openOrderInfo(OrderPager pager) {
        Router.create().setOrderId(pager.getOrderList().getOrder().getId()).from(getActivity());
    }

    /**
     * Guards against a missing order object, then branches: proxy-delivered orders are handled by
     * a direct call, other orders open the ship screen pre-filled with the receiver's details.
     */
    public void shipOrder(OrderPager pager) {
        ListOrderDetail detail = pager.getOrderList();
        if (detail.getOrder() == null) {
            ToastUtils.showToast(requireActivity(), "数据异常，请刷新后重试");
            return;
        }

        if (detail.getOrder().isProxyDeliver()) {
            LoadingDialog.show3(requireActivity());
            // The loading dialog shown just above is dismissed in onProxyDeliverResult.
            orderViewModel.fetchCount(detail.getOrder().getId(), result -> {
                onProxyDeliverResult(pager, result);
            });
        } else {
            Router2.from(getActivity())
                    .putString("receiver_address", detail.getOrder().getReceiverAddress())
                    .putString("receiver_name", detail.getOrder().getReceiverName())
                    .putString("receiver_phone", detail.getOrder().getReceiverMobile())
                    .putString("oid", detail.getOrder().getId())
                    .goForResult("dj://app/trade/order/ship/", SHIP_REQUEST_CODE, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (requestCode == SHIP_REQUEST_CODE) {
                                if (resultCode == Activity.RESULT_OK) {
                                    refreshOrderDetail(pager);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Dismisses the loading dialog before the isAdded check so it still closes if the fragment has
     * left; the toasts and reload need an attached fragment.
     */
    private void onProxyDeliverResult(OrderPager pager, Result2<EmptyResult> result2) {
        LoadingDialog.dismiss();
        if (!isAdded())
            return;
        if(result2.success){
            ToastUtils.showToastRes(requireActivity(), R.string.order_notice_deliver_proxy_success);
            refreshOrderDetail(pager);
        } else {
            ToastUtils.showToast(requireActivity(), result2.error.message);
        }
    }

    /**
     * The view model limits are set before the dialog opens, so both hint and confirm checks use
     * this order's maximums.
     */
    private void showChangePriceDialog(OrderPager pager) {
        ListOrderDetail.Order order = pager.getOrderList().getOrder();

        priceViewModel.setLimits(order.getMaxChangedAmount(), order.getMaxFreightAmount());

        // Goods price is real pay minus freight, e.g. 12000 paid with 1000 freight gives 11000 as
        // the price shown.
        long originGoodsPrice = order.getRealpay() - order.getFreightAmount();

        new SellerModifyPriceDialog(getHostActivity())
                .setPlatformSubsidy(order.getPlatformSubsidy())
                .setOriginalPrice(originGoodsPrice)
                .setOriginalFreight(order.getFreightAmount())
                .setChangeListener(dialog -> applyPriceHints(dialog))
                .setConfirmListener(dialog -> confirmPriceChange(order, pager, dialog))
                .show();
    }

    /**
     * Runs on each edit and sets an error on the price and freight fields when the view model's
     * check returns a message.
     */
    private void applyPriceHints(SellerModifyPriceDialog dialog) {
        long price = dialog.getGoodsPrice();
        long freight = dialog.getFreight();

        String priceError = priceViewModel.validatePrice(price);
        String freightError = priceViewModel.validateFreight(freight);

        if (priceError != null || freightError != null) {
            if (priceError != null) {
                dialog.setPriceError(priceError);
            }
            if (freightError != null) {
                dialog.setFreightError(freightError);
            }
        }
    }

    /**
     * Submits only when both checks pass and the price is above zero; otherwise the dialog stays
     * open so the seller can correct it.
     */
    private void confirmPriceChange(ListOrderDetail.Order order, OrderPager pager, SellerModifyPriceDialog dialog) {
        long price = dialog.getGoodsPrice();
        long freight = dialog.getFreight();

        String priceError = priceViewModel.validatePrice(price);
        String freightError = priceViewModel.validateFreight(freight);

        if (priceError == null && freightError == null) {
            // A zero price is rejected here even after the view model's checks pass.
            if (price <= 0) {
                ToastUtils.showToast(getActivity(), "作品价格不能为0，请输入正确的价格");
                return;
            }
            dialog.dismiss();

            // The first submission passes true as the fourth argument; requestPriceChange later
            // repeats it with false.
            priceViewModel.submitPriceChange(order.getId(), price, freight, true,
                    result -> onPriceChangeResult(pager, price, freight, result));
        }
    }

    /**
     * Price and freight are carried along so the confirm path can resend the same values.
     */
    private void onPriceChangeResult(OrderPager pager, long price, long freight,
                                     Result2<EmptyResult> listResult2) {
        if (listResult2.success) {
            ToastUtils.showToast(getActivity(), "改价成功");
            refreshOrderDetail(pager);
        } else if (listResult2.error.code == 103059999) {
            // The change needs the seller's confirmation before it is submitted again
            showPriceChangeConfirm(pager, price, freight, listResult2.error.message);
        } else {
            ToastUtils.showToast(getActivity(), listResult2.error.message);
        }
    }

    /**
     * Shows the server message, and the change is resent only when the seller taps the positive
     * button.
     */
    public void showPriceChangeConfirm(OrderPager pager, long price, long freight, String message) {
        TextDialogUtils.createTipDialog(getHostActivity(), message)
                .setPositiveButton("确定", (dialog, which) -> {
                    requestPriceChange(pager, price, freight, dialog, which);
                })
                .show();
    }

    /**
     * Resends the same price and freight with false as the fourth argument, and its result goes to
     * onPriceUpdated, which has no confirm branch.
     */
    private void requestPriceChange(OrderPager pager, long price, long freight, DialogInterface dialog, int which) {
        priceViewModel.submitPriceChange(pager.getOrderList().getOrder().getId(),
                price, freight, false, result -> onPriceUpdated(pager, result));
    }

    /**
     * On success the order is reloaded to show the new price; on failure only the server message
     * is shown.
     */
    private void onPriceUpdated(OrderPager pager, Result2<EmptyResult> listResult2) {
        if (listResult2.success) {
            ToastUtils.showToast(getActivity(), "改价成功");
            refreshOrderDetail(pager);
        } else {
            ToastUtils.showToast(getActivity(), listResult2.error.message);
        }
    }
}
