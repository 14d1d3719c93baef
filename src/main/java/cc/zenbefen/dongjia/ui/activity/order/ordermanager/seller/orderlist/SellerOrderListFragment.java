/*
 * Shows a seller's orders for one status tab as a paged list, and runs the actions a seller can
 * take on each order. Order data arrives as SellerOrderViewModel live data for refresh, load-more
 * and search. Each ListOrderDetail is wrapped in a SellerOrderGroup with header, sub-item and
 * footer rows, and after every change updateList flattens the items list of groups into the
 * SectionedList adapter. Row buttons report an adapter position and an action code to
 * buttonClickListener, which maps the position back to its group and opens a dialog, a chat or
 * another screen. Most actions end by refetching just that order and swapping the rebuilt group
 * into the same place, while deletions remove the group, either locally or when a portal event
 * reports it.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.data.util.PhoneUtils;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.homepage.adapter.binder.StatusBinder;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.util.OrderStatusUtils;
import cc.zenbefen.dongjia.lib.livedata.DataObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.PagingHelper;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.helper.PriceConfirmDialogs;
import cc.zenbefen.dongjia.ordermanager.view.dialog.OrderPriceDialog;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrdersViewModel;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.OrderActionHelper;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.event.OrderEventArgs;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderButtonClickListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.SellerOrderViewModel;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.SellerOrderGroup;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.FooterBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.HeaderBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.SubItemBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item.FooterItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item.HeaderItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item.SubItem;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SellerOrderListFragment extends BaseFragment {

    public static final String KEY_STATUS = "status";
    public static final String EMPTY = "";
    public static final String ACTION_ORDER_DELETE = "order_delete";

    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;


    private SectionedList adapter;
    /**
     * Groups in display order and the source for every updateList; the adapter only holds the
     * flattened copy.
     */
    private List<SellerOrderGroup> items = new ArrayList<>();
    /**
     * Tracks a pending refresh or load-more and whether more pages may exist. startRefresh and
     * startLoadMore mark it busy, and finishLoading in each result handler releases it.
     */
    private PagingHelper paging = new PagingHelper();

    /**
     * Order status of this tab, sent with every refresh and load-more request.
     */
    private int status;

    private SellerOrderViewModel viewModel;

    private static final int REQUEST_SHIP_ORDER = 1000;
    private static final int REQUEST_ORDER_DETAIL = 1004;

    private OrdersViewModel ordersViewModel;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initViewModels
     * registered.
     */
    private ChannelListener portalListener = this::onOrderDeleted;

    /**
     * Runs for each portal event of the registered type. Only an event that names an order now in
     * the list and is flagged as removed changes anything; an empty id, an unknown id or an
     * unflagged event is ignored.
     */
    private void onOrderDeleted(int type, Bundle data) {
        String orderId = OrderEventArgs.getOrderId(data);
        if (EmptyUtils.isNotEmpty(orderId)) {
            SellerOrderGroup orderItem = findItemById(orderId);
            if (orderItem != null) {
                boolean shouldRemove = OrderEventArgs.isRemoved(data);
                if (shouldRemove) {
                    items.remove(orderItem);
                    updateList();
                }
            }
        }
    }

    /**
     * The arguments bundle should carry the tab's order status under KEY_STATUS, which
     * readArguments reads.
     */
    public static SellerOrderListFragment newInstance(Bundle args) {
        SellerOrderListFragment fragment = new SellerOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void readArguments(@Nullable Bundle args) {
        super.readArguments(args);

        // Reads from getArguments() rather than the args parameter; Bundle.getInt yields 0 when
        // the key is absent, so a missing status requests status 0.
        status = getArguments().getInt(KEY_STATUS);
    }

    @Override
    protected void initViewModels(ViewModelProvider viewModelProvider) {

        viewModel = viewModelProvider.get(SellerOrderViewModel.class);
        ordersViewModel = viewModelProvider.get(OrdersViewModel.class);

        // Refresh results replace the whole list. On success a non-empty page means more may
        // follow and loadMore starts at once, so one refresh normally fetches two pages; an empty
        // page ends paging. On failure paging stops, and the error is toasted only while the
        // fragment is visible.
        viewModel.refreshLiveData.observeData(this, new DataObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onDataChanged(@NonNull Result2<List<ListOrderDetail>> result) {
                // Runs first so the guards in refreshOrders and loadMore are released even when
                // the request failed.
                paging.finishLoading();
                refreshLayout.setRefreshing(false);
                if (result.success) {
                    statusLayout.setStatus(1);
                    items.clear();
                    items.addAll(toItems(result.data));
                    paging.setHasMore(EmptyUtils.isNotEmpty(result.data));
                    if (paging.hasMore()) {
                        loadMore();
                    }
                } else {
                    paging.setHasMore(false);
                    if (isVisible()) {
                        ToastUtils.show(getActivity(), result.error.message);
                    }
                }
                updateList();
            }
        });

        // Load-more results are appended to the list. Example: with 20 orders shown and a page of
        // 10 returned, items grows to 30 and hasMore stays true; an empty page sets hasMore false,
        // and the trailing marker becomes Status.ERROR.
        viewModel.loadMoreLiveData.observeData(this, new DataObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onDataChanged(@NonNull Result2<List<ListOrderDetail>> result) {
                paging.finishLoading();
                if (result.success) {
                    items.addAll(toItems(result.data));
                    paging.setHasMore(EmptyUtils.isNotEmpty(result.data));
                } else {
                    paging.setHasMore(false);
                    if (isVisible()) {
                        ToastUtils.show(getActivity(), result.error.message);
                    }
                }
                updateList();
            }
        });

        // portal event 40001 carries order changes such as deletions
        PortalManager.getInstance().register(40001, portalListener);

        // The adapter is built here, after the observers are attached, so updateList has an
        // adapter to fill when results arrive.
        initAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seller_order_list;
    }


    @Override
    protected void initViews(View view) {

        {
            statusLayout = view.findViewById(R.id.statusLayout);
            refreshLayout = view.findViewById(R.id.ptr_frame_layout);
            recyclerView = view.findViewById(R.id.list);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            // Scrolling near the end calls loadMore, which ignores the call while a load-more is
            // still pending.
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onLoadMoreTrigger));
            // Status 2 with the empty-list message is set only when the adapter exists and has no
            // rows yet; a list that already has rows keeps its content.
            if (adapter != null && adapter.getItemCount() == 0) {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage("暂时没有任何数据");
            }
        }
    }

    private void onLoadMoreTrigger() {
        loadMore();
    }

    @Override
    protected void bindListeners() {
        statusLayout.setErrorClickListener(this::onErrorRetryClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onErrorRetryClick(View v) {
        // The click goes to VdsAgent first; then the layout switches to status 3 while the tab
        // reloads.
        VdsAgent.lambdaOnClick(v);
        statusLayout.setStatus(3);
        refreshOrders();
    }

    private void onRefresh() {
        refreshOrders();
    }


    /**
     * Set once the tab has loaded or a search has taken over, so onVisible triggers the tab load
     * at most once.
     */
    private boolean loaded = false;

    @Override
    public void onVisible() {
        super.onVisible();

        if (!loaded) {
            loaded = true;
            // Status 3 is shown before the first request; the refresh observer sets status 1 on
            // success.
            statusLayout.setStatus(3);
            refreshOrders();
        }
    }

    @Override
    public void onDestroy() {
        // Without this, the PortalManager singleton would keep calling into this destroyed
        // fragment.
        PortalManager.getInstance().unregister(40001, portalListener);
        super.onDestroy();
    }

    /**
     * 根据当前页签,加载不同的状态的订单列表
     */
    public void refreshOrders() {
        // Ignores the call while a refresh is pending, so a pull-to-refresh during the first load
        // sends no second request.
        if (paging.isRefreshing()) {
            return;
        }
        paging.startRefresh();
        viewModel.refresh(status);
    }

    /**
     * Ensures searchResult gets one observer however often search runs; a second observer would
     * apply each result twice.
     */
    private boolean searchObserved = false;

    /**
     * 旧订单搜索页（ordersearch.OrderSearchResultActivity）：按输入的文字搜索卖家的订单，结果替换列表。
     * 现在的搜索接口不再区分搜索类型，searchType 不参与请求。片段还没建好 view model 时，等它启动后再搜。
     */
    public void search(final int searchType, final String text) {
        if (viewModel == null) {
            // Before initViewModels has run there is no view model, so the call is replayed at the
            // fragment's next onStart. The observer removes itself first, so the replay happens
            // only once.
            getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onStart(@NonNull LifecycleOwner owner) {
                    owner.getLifecycle().removeObserver(this);
                    search(searchType, text);
                }
            });
            return;
        }
        if (!searchObserved) {
            searchObserved = true;
            viewModel.searchResult.observeData(this, this::onSearchResult);
        }
        // 搜索结果已在加载，不再按页签加载
        loaded = true;
        statusLayout.setStatus(3);
        // Marks paging busy; onSearchResult releases it again.
        paging.startRefresh();
        viewModel.search(0, text);
    }

    /**
     * Search results always replace the list; on failure items is cleared and stays empty. hasMore
     * is forced false, so the list ends with the Status.ERROR marker instead of Status.LOADING.
     */
    private void onSearchResult(Result2<List<ListOrderDetail>> result) {
        paging.finishLoading();
        refreshLayout.setRefreshing(false);
        items.clear();
        if (result.success) {
            statusLayout.setStatus(1);
            items.addAll(toItems(result.data));
        } else if (isVisible()) {
            ToastUtils.show(getActivity(), result.error.message);
        }
        paging.setHasMore(false);
        updateList();
    }

    /**
     * Checks only that no load-more is pending, not hasMore, then asks the view model for the next
     * page of this tab's status.
     */
    private void loadMore() {

        if (paging.isLoadingMore()) {
            return;
        }
        paging.startLoadMore();
        viewModel.loadMore(status);
    }

    /**
     * Keeps the server's order; an empty input gives an empty list.
     */
    private List<SellerOrderGroup> toItems(List<ListOrderDetail> listOrderDetails) {
        List<SellerOrderGroup> result = new ArrayList<>();
        for (ListOrderDetail item : listOrderDetails) {
            result.add(toItem(item));
        }
        return result;
    }

    /**
     * Builds one group with a header row, one SubItem per entry in getOrderItems and a footer row.
     * Each row keeps a reference to its group, so getItemAt can map an adapter position back to
     * it. New groups start collapsed.
     */
    private SellerOrderGroup toItem(ListOrderDetail detail) {
        SellerOrderGroup item = new SellerOrderGroup(detail);
        item.setHeader(new HeaderItem(item));
        List<SubItem> subItems = new ArrayList<>();
        for (OrderItems subItem : detail.getOrderItems()) {
            subItems.add(new SubItem(item, subItem));
        }
        item.setSubItems(subItems);
        item.setFooter(new FooterItem(item));
        item.setExpanded(false);
        return item;
    }

    /**
     * Flattens items into adapter rows: for each group its header, all its sub-items and its
     * footer, then one status marker. Example: groups with 3 and 1 order items give
     * H,S,S,S,F,H,S,F, plus Status.LOADING if more pages may follow or Status.ERROR if not, nine
     * rows in all. An empty items list gets no marker and switches the layout to status 2 with the
     * empty-list message.
     */
    private void updateList() {
        List<Object> dataSet = new ArrayList<>();
        for (SellerOrderGroup item : items) {
            dataSet.add(item.getHeader());
            dataSet.addAll(item.getSubItems());
            dataSet.add(item.getFooter());
        }
        if (EmptyUtils.isEmpty(dataSet)) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }
        if (EmptyUtils.isNotEmpty(items)) {
            if (paging.hasMore()) {
                dataSet.add(Status.LOADING);
            } else {
                dataSet.add(Status.ERROR);
            }

        }
        adapter.setItems(dataSet);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化adapter和绑定
     */
    private void initAdapter() {
        // The header, footer and sub-item binders share buttonClickListener, so every row reports
        // clicks the same way.
        adapter = new SectionedList();
        adapter.register(HeaderItem.class, new HeaderBinder(buttonClickListener));
        adapter.register(FooterItem.class, new FooterBinder(buttonClickListener));
        adapter.register(SubItem.class, new SubItemBinder(buttonClickListener));
        adapter.register(Status.class, new StatusBinder());
    }

    /**
     * Refetches a single order by id and hands the result to onOrderReloaded; used after each
     * action that changes an order.
     */
    private void reloadOrder(SellerOrderGroup item) {
        OrderActionHelper.fetchOrderDetail(getChildFragmentManager(), item.getDetail().getOrder().getId(), result -> {
            onOrderReloaded(item, result);
        });
    }

    /**
     * Rebuilds the group and puts it at the old group's index, so the row keeps its place. A
     * failed fetch, or a group no longer in items (for example one deleted while the fetch ran),
     * leaves the list unchanged.
     */
    private void onOrderReloaded(SellerOrderGroup item, Result2<ListOrderDetail> detailResult) {
        if (detailResult.success) {
            SellerOrderGroup newItem = toItem(detailResult.data);
            int index = items.indexOf(item);
            if (index >= 0 && index < items.size()) {
                items.remove(item);
                items.add(index, newItem);
                updateList();
            }
        }
    }

    /**
     * Dispatches row buttons by action code: 1 contact buyer, 2 adjust price, 3 postal detail, 4
     * ship, 5 delete, 7 extend receive time, 8 order detail, 9 expand, 10 extend pay time. Codes
     * without a case do nothing, and a position that maps to no group is ignored.
     */
    private OrderButtonClickListener buttonClickListener = new OrderButtonClickListener() {
        @Override
        public void onButtonClick(int position, int action) {
            SellerOrderGroup item = getItemAt(position);
            if (item == null) {
                return;
            }
            switch (action) {
                case 1: {
                    onContactBuyer(getContext(), item);
                    break;
                }
                case 2: {
                    showPriceAdjustDialog(item);
                    break;
                }
                case 3: {
                    openPostalDetail(item);
                    break;
                }
                case 4: {
                    SellerOrderListFragment.this.shipOrder(item);
                    break;
                }
                case 5: {
                    showDeleteDialog(item);
                    break;
                }
                case 7: {
                    showExtendReceiveDialog(item);
                    break;
                }
                case 8: {
                    viewOrderDetail(item);
                    break;
                }
                case 9: {
                    setItemExpanded(item);
                    break;
                }
                case 10: {
                    showExtendPayDialog(item);
                    break;
                }
            }
        }
    };


    /**
     * Reads the adapter's current rows, so the position must come from the latest updateList.
     * Header, sub-item and footer rows return their group; any other row, such as the trailing
     * Status marker, returns null.
     */
    private SellerOrderGroup getItemAt(int index) {
        Object item = adapter.getItems().get(index);
        if (item instanceof HeaderItem) {
            return ((HeaderItem) item).getGroup();
        }
        if (item instanceof SubItem) {
            return ((SubItem) item).getGroup();
        }
        if (item instanceof FooterItem) {
            return ((FooterItem) item).getGroup();
        }

        return null;
    }

    /**
     * Linear search that returns the first group with this order id, or null. orderId must be
     * non-null, which onOrderDeleted checks first.
     */
    private SellerOrderGroup findItemById(String orderId) {
        for (SellerOrderGroup item : items) {
            if (orderId.equals(item.getDetail().getOrder().getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 延长买家付款
     */
    private void showExtendPayDialog(SellerOrderGroup item) {
        // On confirm a loading dialog shows while the request runs and is dismissed in the
        // callback on success and on failure alike; success refetches the order so the row shows
        // its new state.
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("")
                .setMessage("你要给该买家增加12小时付款时限吗?")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        LoadingDialog.show3(getActivity());
                        OrderActionHelper.extendPayTime(getChildFragmentManager(), item.getDetail().getOrder().getId(), new ResultCallback<Result2<EmptyResult>>() {
                            @Override
                            public void onResult(Result2<EmptyResult> result) {
                                LoadingDialog.dismiss();
                                if (result.success) {
                                    reloadOrder(item);
                                    ToastUtils.show(getActivity(), "延长付款成功");
                                } else {
                                    ToastUtils.show(getActivity(), result.error.message);
                                }
                            }
                        });
                    }
                }).setNegativeButton("", null).show();
    }

    /**
     * 联系买家
     */
    public void onContactBuyer(Context context, SellerOrderGroup item) {
        ListOrderDetail detail = item.getDetail();
        // Orders whose origin is not APP are offered a phone call instead of chat. The buyer's
        // mobile is used, or the receiver's mobile when it is empty, and the message differs
        // between WEXIN orders and other outside orders.
        if (detail.getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get()) {
            String phoneNumber = StringUtils.isEmpty(detail.getBuyer().getMobile()) ? detail.getOrder().getReceiverMobile() : detail.getBuyer().getMobile();
            String message = detail.getOrder().getOrigin() == OrderDetail.OrderOrigin.WEXIN.get().intValue() ?
                    String.format("订单为微信订单,只能电话联系买家%s", phoneNumber) :
                    String.format("订单为站外订单，只能电话联系买家%s", phoneNumber);


            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            // context is cast to Activity, so callers must pass an activity
                            // context; the button listener passes getContext().
                            PhoneUtils.call((Activity) context, phoneNumber);
                        }
                    })
                    .setNegativeButton("", null)
                    .create();

            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } else {

            // App orders open an order chat built from the first order item only, so getOrderItems
            // must be non-empty here.
            OrderItems orderItems = detail.getOrderItems().get(0);
            int saleType = orderItems.getSaleType();

            int closeType = orderItems.getCloseType();
            int status = detail.getOrder().getStatus();
            // Defaults to 0 when the order has no board.
            int listedStatus = 0;
            if (detail.getBoard() != null) {
                listedStatus = detail.getBoard().getStatus();
            }
            String bizStatus = OrderStatusUtils.getStatus(saleType, closeType, status, listedStatus);
            // The unit price passed is realpay divided by quantity using integer division, or 0
            // when quantity is 0. Example: realpay 1000 and quantity 3 give 333.
            Router.getInstance().buildOrderChat(detail.getBuyer().getUid(),
                    orderItems.getTitle(),
                    detail.getOrder().getId(),
                    orderItems.getCover(),
                    orderItems.getQuantity() == 0 ? 0L : orderItems.getRealpay() / orderItems.getQuantity(),
                    orderItems.getRealpay(),
                    orderItems.getQuantity(),
                    bizStatus,
                    String.valueOf(orderItems.getRefund())).start((Activity) context);
        }
    }

    /**
     * Opens the seller order detail screen and refetches the order on any result, whatever its
     * result code; a cancelled launch does nothing.
     */
    private void viewOrderDetail(SellerOrderGroup detail) {
        Router2.from(getActivity())
                .putString("", detail.getDetail().getOrder().getId())
                .goForResult("dj://app/order/detail/seller", REQUEST_ORDER_DETAIL, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        reloadOrder(detail);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Marks the group expanded and rebuilds the whole row list; nothing in this class sets the
     * flag back to false except a rebuild through toItem.
     */
    private void setItemExpanded(SellerOrderGroup item) {
        item.setExpanded(true);
        updateList();
    }

    /**
     * Follows the same flow as extending the pay time: a loading dialog shows while the request
     * runs, then onExtendReceiveResult dismisses it and refetches the order on success.
     */
    private void showExtendReceiveDialog(SellerOrderGroup item) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("")
                .setMessage("是否延长本订单'确认收货'时限")
                .setPositiveButton("", (dialog1, which) -> {
                    VdsAgent.lambdaOnDialogClick(dialog1, which);
                    LoadingDialog.show3(getActivity());
                    OrderActionHelper.extendReceiveTime(getChildFragmentManager(), item.getDetail().getOrder().getId(), result -> {
                        onExtendReceiveResult(item, result);
                    });
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * Takes a raw Result2, so only success and error are read.
     */
    private void onExtendReceiveResult(SellerOrderGroup item, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            reloadOrder(item);
            ToastUtils.show(getActivity(), "延长收货成功");
        } else {
            ToastUtils.show(getActivity(), result.error.message);
        }
    }

    /**
     * 删除订单
     */
    public void showDeleteDialog(final SellerOrderGroup item) {
        // On success the group is removed locally and the list redrawn without a refetch; on
        // failure the list is untouched and the server message is shown.
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("").setMessage("您确定要删除订单?")
                .setPositiveButton("", (dialog, which) -> {
                    VdsAgent.lambdaOnDialogClick(dialog, which);
                    LoadingDialog.show3(getActivity());
                    OrderActionHelper.deleteOrder(getChildFragmentManager(), item.getDetail().getOrder().getId(), new ResultCallback<Result2<EmptyResult>>() {
                        @Override
                        public void onResult(Result2<EmptyResult> emptyResult) {
                            LoadingDialog.dismiss();
                            if (emptyResult.success) {
                                items.remove(item);
                                updateList();
                            } else {
                                ToastUtils.show(getActivity(), emptyResult.error.message);
                            }
                        }
                    });
                }).setNegativeButton("", null).show();
    }

    /**
     * Opens the postal detail screen for this order id; nothing is refreshed when it returns.
     */
    public void openPostalDetail(SellerOrderGroup detail) {
        ActivityRouter.with(this)
                .target(PostalDetailActivity.class)
                .putExtra("", detail.getDetail().getOrder().getId())
                .start();
    }

    /**
     * 发货
     */
    public void shipOrder(SellerOrderGroup item) {
        // Passes the receiver's address, name and phone with the order id to the ship screen. The
        // order is refetched only when that screen returns RESULT_OK for REQUEST_SHIP_ORDER, so
        // backing out leaves the row as it was.
        ListOrderDetail detail = item.getDetail();
        Router2.from(getActivity())
                .putString("receiver_address", detail.getOrder().getReceiverAddress())
                .putString("receiver_name", detail.getOrder().getReceiverName())
                .putString("receiver_phone", detail.getOrder().getReceiverMobile())
                .putString("", detail.getOrder().getId())
                .goForResult("dj://app/trade/order/ship/", REQUEST_SHIP_ORDER, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == REQUEST_SHIP_ORDER && resultCode == Activity.RESULT_OK) {
                            reloadOrder(item);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    private void showPriceAdjustDialog(SellerOrderGroup item) {
        ListOrderDetail.Order order = item.getDetail().getOrder();
        // The order's change limits are stored in the shared OrdersViewModel before the dialog
        // opens, ahead of the checkGoodsPrice and checkFreight calls that the dialog's listeners
        // make.
        ordersViewModel.setPriceLimits(order.getMaxChangedAmount(), order.getMaxFreightAmount());
        // The starting goods price is the amount paid minus freight, which splits the current
        // total into its two parts. Example: realpay 12000 and freight 1000 give 11000 for goods.
        long goodsPriceMax = order.getRealpay() - order.getFreightAmount();

        OrderPriceDialog dialog = new OrderPriceDialog(getHostActivity())
                .setPlatformSubsidy(order.getPlatformSubsidy())
                .setGoodsPrice(goodsPriceMax)
                .setFreight(order.getFreightAmount())
                .setOnPriceChangeListener(this::updateDialogPrices)
                .setOnConfirmListener(orderPriceDialog -> submitPriceChange(order, item, orderPriceDialog));

        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * Runs on each price change in the dialog; every field with a non-null message from the view
     * model shows that error, and fields that pass are left as they are.
     */
    private void updateDialogPrices(OrderPriceDialog dialog) {
        long goods = dialog.getGoodsPrice();
        long freight = dialog.getFreight();
        String goodsError = ordersViewModel.checkGoodsPrice(goods);
        String freightError = ordersViewModel.checkFreight(freight);
        if (goodsError != null || freightError != null) {
            if (goodsError != null) {
                dialog.showGoodsPriceError(goodsError);
            }
            if (freightError != null) {
                dialog.showFreightError(freightError);
            }
        }
    }

    /**
     * Rechecks both amounts on confirm. Any error keeps the dialog open with no new message, since
     * updateDialogPrices already showed it. A goods price of 0 or less is rejected with a toast.
     */
    private void submitPriceChange(ListOrderDetail.Order order, SellerOrderGroup item, OrderPriceDialog orderPriceDialog) {
        long goods = orderPriceDialog.getGoodsPrice();
        long freight = orderPriceDialog.getFreight();
        String goodsError = ordersViewModel.checkGoodsPrice(goods);
        String freightError = ordersViewModel.checkFreight(freight);
        if (goodsError != null || freightError != null) {
            return;
        }

        if (goods <= 0) {
            ToastUtils.show(getActivity(), "作品价格不能为0，请输入正确的价格");
            return;
        }

        // The dialog closes before the request is sent, so a failed change cannot be corrected in
        // the same dialog.
        orderPriceDialog.dismiss();

        // The first request passes true; onPriceChangeResult may then ask the seller to confirm
        // and resend.
        ordersViewModel.changePrice(order.getId(), goods, freight, true, result -> {
            onPriceChangeResult(item, goods, freight, result);
        });
    }

    /**
     * On success an empty toast is shown and the order is refetched. goods and freight are passed
     * through so a confirmation resends exactly the amounts the seller entered.
     */
    private void onPriceChangeResult(SellerOrderGroup item, long goods, long freight, Result2 result) {
        if (result.success) {
            ToastUtils.show(getActivity(), "");
            reloadOrder(item);
        } else {
            // this code asks the seller to confirm before the change is applied
            if (result.error.code == 103059999) {
                showPriceConfirmDialog(item, goods, freight, result.error.message);
            } else {
                ToastUtils.show(getActivity(), result.error.message);
            }
        }
    }

    /**
     * Built by PriceConfirmDialogs on the host activity with the server's message; only the
     * positive button is set here.
     */
    public void showPriceConfirmDialog(SellerOrderGroup item, long goods, long freight, String message) {
        android.app.AlertDialog.Builder builder = PriceConfirmDialogs.createBuilder(getHostActivity(), message)
                .setPositiveButton("", (dialog1, which) -> {
                    onPriceConfirmed(item, goods, freight, dialog1, which);
                });
        android.app.AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    /**
     * Resends the same order id and amounts with false as the flag. The result goes to
     * onPriceChangeConfirmResult, which never asks again, so the confirmation happens at most once
     * per change.
     */
    private void onPriceConfirmed(SellerOrderGroup item, long good, long freight, DialogInterface dialog1, int which) {
        VdsAgent.lambdaOnDialogClick(dialog1, which);
        ordersViewModel.changePrice(item.getDetail().getOrder().getId(), good, freight, false, result -> {
            onPriceChangeConfirmResult(item, result);
        });
    }

    private void onPriceChangeConfirmResult(SellerOrderGroup item, Result2 result) {
        if (result.success) {
            ToastUtils.show(getActivity(), "");
            reloadOrder(item);
        } else {
            ToastUtils.show(getActivity(), result.error.message);
        }
    }
}
