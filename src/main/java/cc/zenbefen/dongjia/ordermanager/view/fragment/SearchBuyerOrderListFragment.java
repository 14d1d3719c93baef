/*
 * Shows a buyer's orders that match a typed keyword and runs per-order actions from the list. A
 * search button, an editor action or pull-to-refresh snapshots the keyword and asks the view model
 * for a fresh page; further pages are appended on scroll. Observers turn each page into paging
 * states held in orders, and refreshList flattens them into adapter rows and restarts a one-second
 * pay countdown. Row buttons reach buttonClickListener, which maps the adapter position back to
 * its paging state and starts payment, cancellation, shipping reminders, receipt confirmation,
 * sharing or evaluation. Most of these flows end by replacing or removing that order and
 * rebuilding the rows.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.GoodsItemDelegate;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderHeaderAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.LoadMoreAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderImageAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderListFooterDelegate;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderPageViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderExtraInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderSkuItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCountdownHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPagingState;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.enums.Status;
import cc.zenbefen.dongjia.ordermanager.utils.DialogHelper;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActionListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActions;
import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;
import cc.zenbefen.dongjia.ordermanager.utils.OrderInviteRequest;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.payflow.EmptyPayCallback;
import cc.zenbefen.dongjia.paycenter.payflow.PayNavigator;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchBuyerOrderListFragment extends BaseFragment {

    /**
     * Argument key for an int that only feeds the page id sent by the event tracker.
     */
    public static final String STATUS_KEY = "status";
    public static final String IS_FIRST_KEY = "is_first";

    private static final String TAG = "BuyerOrderListFragment";

    private static final int REQUEST_SHARE = 0x101;
    private static final int REQUEST_EVALUATE = 0x102;
    private static final int REQUEST_EDIT = 0x103;

    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private View searchButton;
    private EditText searchEditText;
    private View clearButton;


    /**
     * Set in bindViewModel; its two result streams feed orders.
     */
    private OrderPageViewModel viewModel;

    /**
     * Holds the flat row list built by refreshList, so adapter positions differ from indexes in
     * orders.
     */
    private SectionedList adapter;

    /**
     * Last text snapshotted by doSearch; every later refresh and load-more request reuses it until
     * the next search.
     */
    private String keyword;
    /**
     * Shared by refresh and load-more: each result resets it and enables or disables further
     * pages, and loadMore consults it before requesting.
     */
    private RequestGuard loadMoreHelper = new RequestGuard();

    /**
     * Backing model of the list. Every change here must be followed by refreshList, because
     * adapter rows are rebuilt from it.
     */
    private List<OrderPagingState> orders = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * At most one countdown task is pending, because refreshList and onDestroy cancel it before
     * replacing or dropping it.
     */
    private Runnable countdownRunnable;
    /**
     * Kept in a field so onDestroy unregisters the same listener object that bindViewModel
     * registered.
     */
    private ChannelListener orderEventListener = this::onOrderEvent;

    /**
     * Handles portal events on channel 40000 and drops an order when the event carries its id and
     * the delete flag. An unknown or already removed id finds nothing, so nothing is removed
     * twice.
     */
    private void onOrderEvent(int event, Bundle args) {
        String orderId = OrderBundles.getOrderId(args);
        if (EmptyUtils.isNotEmpty(orderId)) {
            OrderPagingState orderItem = findOrderById(orderId);
            if (orderItem != null) {
                if (OrderBundles.isDelete(args)) {
                    orders.remove(orderItem);
                    refreshList();
                }
            }
        }
    }

    /**
     * Linear search comparing each order's id; returns the first match or null. The caller must
     * pass a non-null id, since equals is called on it.
     */
    private OrderPagingState findOrderById(String orderId) {
        for (OrderPagingState orderItem : orders) {
            if (orderId.equals(orderItem.detail.getOrder().getId())) {
                return orderItem;
            }
        }
        return null;
    }

    /**
     * Passes args through setArguments so status survives fragment recreation.
     */
    public static SearchBuyerOrderListFragment newInstance(Bundle args) {
        SearchBuyerOrderListFragment fragment = new SearchBuyerOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the pending tick and clears the field, so a second call does nothing.
     */
    private void cancelCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    private void showCancelOrderDialog(OrderPagingState orderItem) {
        DialogHelper.showConfirm(getContext(), getString(R.string.order_my_order_dg_cancel_title), getString(R.string.order_my_order_dg_cancel_msg),
                () -> cancelOrder(orderItem), null);
    }

    /**
     * Shows a loading dialog and sends the delete request; onCancelOrderResult closes it.
     */
    private void cancelOrder(OrderPagingState orderItem) {
        LoadingDialog.show(getActivity());
        ListOrderDetail detail = orderItem.detail;
        ListOrderDetail.Order order = detail.getOrder();
        OrderActions.deleteOrder(getChildFragmentManager(), order.getId(), result -> onCancelOrderResult(orderItem, result));
    }

    /**
     * On success removes the order locally rather than reloading the page; on failure shows the
     * server message.
     */
    private void onCancelOrderResult(OrderPagingState orderItem, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            orders.remove(orderItem);
            refreshList();
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    private void showConfirmReceiptDialog(OrderPagingState orderItem) {
        DialogHelper.showConfirm(getContext(), getString(R.string.order_my_order_dg_conform_title), getString(R.string.order_my_order_dg_conform_msg),
                () -> confirmReceipt(orderItem), null);
    }

    private void confirmReceipt(OrderPagingState orderItem) {
        requestConfirmReceipt(orderItem);
    }

    /**
     * Opens the order page and reloads just this order when it returns with any result code; a
     * cancel leaves the row unchanged.
     */
    private void openDetailForResult(OrderPagingState orderItem) {
        String orderId = orderItem.detail.getOrder().getId();
        Router.getInstance().orderPage(orderId)
                .startForResult(getActivity(), REQUEST_EVALUATE, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        reloadOrder(orderItem);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Maps an adapter position back to its order through the holder at that row. Positions out of
     * range and rows of any other type, such as the trailing status row, give null.
     */
    private OrderPagingState getOrderAt(int pos) {
        if (pos < 0 || pos >= adapter.getItemCount()) {
            return null;
        }

        Object o = adapter.getItems().get(pos);
        if (o instanceof OrderDetailHolder) {
            return ((OrderDetailHolder) o).getPagingState();
        }
        if (o instanceof OrderItemHolder) {
            return ((OrderItemHolder) o).getPagingState();
        }
        if (o instanceof OrderCountdownHolder) {
            return ((OrderCountdownHolder) o).getPagingState();
        }
        return null;
    }

    /**
     * Flags the order at this row as expanded and rebuilds all rows.
     */
    private void markOrderChanged(int pos) {
        getOrderAt(pos).expanded = true;
        refreshList();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
    }

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {
        // The refresh observer replaces orders; the load-more observer appends to them.
        viewModel = viewModelProvider.get(OrderPageViewModel.class);
        viewModel.refreshResult.observe(this, new NonNullObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onValue(Result2<List<ListOrderDetail>> value) {
                // Reset the guard before deciding whether more pages exist, on success and failure
                // alike.
                loadMoreHelper.reset();
                refreshLayout.setRefreshing(false);
                if (value.success) {
                    statusLayout.setStatus(1);
                    orders.clear();
                    orders.addAll(toOrderItems(value.data));
                    // A non-empty page allows another page. The next one is requested at once,
                    // without waiting for a scroll.
                    loadMoreHelper.setEnabled(EmptyUtils.isNotEmpty(value.data));
                    if (loadMoreHelper.isEnabled()) {
                        loadMore();
                    }
                } else {
                    // A failed refresh stops paging; the toast appears only while the fragment is
                    // visible.
                    loadMoreHelper.setEnabled(false);
                    if (isVisible()) {
                        ToastUtils.showToast(getActivity(), value.error.message);
                    }
                }
                // Rows are rebuilt either way, so after a failure the old orders stay with the
                // paging footer switched.
                refreshList();
            }
        });

        viewModel.loadMoreResult.observe(this, new NonNullObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onValue(Result2<List<ListOrderDetail>> value) {
                loadMoreHelper.reset();
                if (value.success) {
                    // Appends the page; an empty page turns off further loading.
                    orders.addAll(toOrderItems(value.data));
                    loadMoreHelper.setEnabled(EmptyUtils.isNotEmpty(value.data));
                } else {
                    loadMoreHelper.setEnabled(false);
                    if (isVisible()) {
                        ToastUtils.showToast(getActivity(), value.error.message);
                    }
                }
                refreshList();
            }
        });

        // Listens for order events; unregistered in onDestroy.
        PortalManager.getInstance()
                .register(40000, orderEventListener);

        // Creates the adapter that refreshList and getOrderAt rely on.
        initAdapter();
    }

    /**
     * Rebuilds every row from orders. Each order gives its header holder, its visible item
     * holders, then its countdown holder; one trailing status row follows when orders is
     * non-empty. Two orders with one and two visible items give 3 + 4 rows plus the status row, 8
     * in all. Any running countdown is cancelled first, so only orders collected in this pass keep
     * ticking.
     */
    private void refreshList() {
        cancelCountdown();

        List<Object> list = new ArrayList<Object>();
        if (EmptyUtils.isNotEmpty(orders)) {
            final List<OrderPagingState> countdownList = new ArrayList<>();
            for (OrderPagingState order : orders) {
                list.add(order.detailHolder);
                list.addAll(order.getVisibleItems());
                list.add(order.countdownHolder);

                if (order.isCountdownActive()) {
                    countdownList.add(order);
                }
            }

            // Each tick looks up the countdown row afresh, because rows may move between ticks.
            if (countdownList.size() > 0) {
                // Refresh the pay countdown every second until no order is counting down
                countdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Iterator<OrderPagingState> iterator = countdownList.iterator();
                        while (iterator.hasNext()) {
                            OrderPagingState orderPagingState = iterator.next();
                            int pos = adapter.getItems().indexOf(orderPagingState.countdownHolder);
                            if (pos >= 0) {
                                // The "payTime" payload lets the footer delegate update only the
                                // timer text of that row.
                                adapter.notifyItemChanged(pos, "payTime");
                            }
                            // An order leaves the tick list only after one last update, so its row
                            // shows the final state.
                            if (!orderPagingState.isCountdownActive()) {
                                iterator.remove();
                            }
                        }
                        if (countdownList.size() > 0) {
                            handler.postDelayed(this, 1000);
                        } else {
                            cancelCountdown();
                        }
                    }
                };

                handler.postDelayed(countdownRunnable, 1000);
            }
        }

        // The trailing row shows LOADING while more pages may come and ERROR otherwise; the
        // adapter's status delegate renders it.
        if (EmptyUtils.isNotEmpty(orders)) {
            if (loadMoreHelper.isEnabled()) {
                list.add(Status.LOADING);
            } else {
                list.add(Status.ERROR);
            }
        }
        // The list is empty only when orders is, and then the status layout shows the no-data
        // message.
        if (EmptyUtils.isEmpty(list)) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * getInt gives 0 when the argument is missing, which drops the suffix from tracking page ids.
     */
    private int getStatusArgument() {
        return getArguments().getInt(STATUS_KEY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_search_my_order_buyer;
    }

    @Override
    protected void initViews(View parent) {
        refreshLayout = parent.findViewById(R.id.refreshLayout);
        statusLayout = parent.findViewById(R.id.statusLayout);
        initRecyclerView(parent);
        searchButton = parent.findViewById(R.id.btnToolbarSearch);
        clearButton = parent.findViewById(R.id.btnToolbarClear);
        searchEditText = parent.findViewById(R.id.editToolbar);
        // Tapping outside the input hides the keyboard.
        parent.setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View v) {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected void bindListeners() {
        statusLayout.setErrorClickListener(this::onErrorRetry);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        searchButton.setOnClickListener(this::onSearchClick);
        clearButton.setOnClickListener(this::onClearClick);
        // Shows the clear button only while the box holds text.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEditText.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Switches the status layout to another state before repeating the search.
     */
    private void onErrorRetry(View view) {
        statusLayout.setStatus(3);
        doSearch();
    }

    private void onRefresh() {
        doSearch();
    }

    private void onSearchClick(View v) {
        doSearch();
    }

    private void onClearClick(View v) {
        searchEditText.setText("");
    }

    /**
     * IME_NULL covers the Enter key of a hardware keyboard. Returning true consumes the event, so
     * the editor takes no default action.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            doSearch();
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard, takes the current text as the keyword and reloads from the first page.
     */
    private void doSearch() {
        KeyboardUtils.hideKeyboard(getActivity());
        keyword = searchEditText.getText().toString();
        loadOrders();
    }

    /**
     * Called from the scroll listener and after each successful refresh. The guard decides whether
     * to skip; otherwise it is marked pending until a load-more result resets it.
     */
    private void loadMore() {
        if (loadMoreHelper.shouldSkipRequest()) {
            return;
        }

        loadMoreHelper.markPending();
        viewModel.loadMoreOrders(keyword);
    }

    /**
     * Public so the host can trigger a reload. It returns early when the guard already reports
     * cancelled; otherwise it cancels paging before asking for a fresh first page.
     */
    public void loadOrders() {
        if (loadMoreHelper.isCancelled()) {
            return;
        }
        loadMoreHelper.cancel();
        viewModel.refreshOrders(keyword);
    }

    private void initRecyclerView(View parent) {
        recyclerView = parent.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Scrolling near the end asks for the next page through loadMore.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        }));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Stops the countdown tick and the event listener before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        cancelCountdown();
        PortalManager.getInstance().unregister(40000, orderEventListener);
        super.onDestroy();
    }

    /**
     * Shared by the header, item and footer delegates; pos is an adapter row position, not an
     * index in orders. Types 1 to 3 all start payment, and types that have no case, such as 7 and
     * 14, are ignored.
     */
    private OrderActionListener buttonClickListener = new OrderActionListener() {
        @Override
        public void onAction(int pos, int type) {
            final OrderPagingState orderItem = getOrderAt(pos);
            if (orderItem == null) {
                return;
            }
            // Debug builds log both positions, since the row position and the index in orders
            // usually differ.
            if (AppContext.isDebug()) {
                Log.d(TAG, "onButtonClick: pos:" + pos + " real position:" + orders.indexOf(orderItem));
            }
            switch (type) {
                case 1:
                case 2:
                case 3:
                    payOrder(orderItem);
                    break;
                case 4:
                    showCancelOrderDialog(orderItem);
                    break;
                case 5:
                    remindShipping(orderItem);
                    break;
                case 6:
                    requestShareInfo(orderItem.detail);
                    break;
                case 8:
                    openOrderDetail(orderItem.detail);
                    break;
                case 9:
                    showConfirmReceiptDialog(orderItem);
                    break;
                case 10:
                    openEvaluationEdit(orderItem);
                    break;
                case 11:
                    openEvaluate(orderItem);
                    break;
                case 12:
                    openDetailForResult(orderItem);
                    break;
                case 13:
                    markOrderChanged(pos);
                    break;
                case 15:
                    openShaiDan();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each row class is bound to its delegate, so the objects refreshList puts in the list decide
     * how rows are drawn.
     */
    private void initAdapter() {
        adapter = new SectionedList();
        adapter.register(OrderDetailHolder.class, new OrderHeaderAdapter(buttonClickListener));
        adapter.register(OrderCountdownHolder.class, new OrderListFooterDelegate(buttonClickListener));
        adapter.register(OrderItemHolder.class, new GoodsItemDelegate(buttonClickListener));
        adapter.register(BannerList.BannerItem.class, new OrderImageAdapter());
        adapter.register(Status.class, new LoadMoreAdapter("没有更多"));
    }

    /**
     * Fetches the latest detail for one order and puts it back at the same index.
     */
    private void reloadOrder(OrderPagingState orderItem) {
        OrderActions.refreshOrderItem(getChildFragmentManager(), orderItem.detail.getOrder().getId(), result ->
                onReloadOrderResult(orderItem, result));
    }

    /**
     * The index comes from the old paging state. If that state left orders while the request ran,
     * indexOf gives -1 and the reload is dropped.
     */
    private void onReloadOrderResult(OrderPagingState orderItem, Result2<ListOrderDetail> result) {
        if (result.success) {
            ListOrderDetail detail = result.data;
            OrderPagingState newOrderItem = toOrderItem(detail);
            int pos = orders.indexOf(orderItem);
            if (pos >= 0 && pos < orders.size()) {
                orders.remove(orderItem);
                orders.add(pos, newOrderItem);
                refreshList();
            }
        }
    }

    /**
     * Converts in order; an empty page gives an empty list.
     */
    private List<OrderPagingState> toOrderItems(List<ListOrderDetail> data) {
        List<OrderPagingState> orderItems = new ArrayList<>();
        for (ListOrderDetail detail : data) {
            orderItems.add(toOrderItem(detail));
        }
        return orderItems;
    }

    /**
     * Wraps one detail in a paging state plus its holders, each holder pointing back to the state
     * so getOrderAt can find it from a row.
     */
    private OrderPagingState toOrderItem(ListOrderDetail detail) {
        OrderPagingState item = new OrderPagingState();

        // A failed board resets the order status
        if (detail.getBoard() != null && detail.getBoard().getBoardStatus() == Order.BoardStatus.FAILURE.get()) {
            // This changes the detail object in place, so later reads of the order see status 0.
            detail.getOrder().setStatus(0);
        }

        item.detail = detail;
        item.detailHolder = new OrderDetailHolder(item);
        List<OrderItemHolder> itemHolders = new ArrayList<>();
        // One item holder per order item, in server order.
        for (OrderItems items : detail.getOrderItems()) {
            itemHolders.add(new OrderItemHolder(item, items));
        }
        item.itemHolders = itemHolders;
        item.countdownHolder = new OrderCountdownHolder(item);
        return item;
    }

    /**
     * Reads cover, title and subtitle from the board, and strips every query parameter from the
     * board URL before sharing. An empty subtitle falls back to a fixed description, and the
     * order's boId is sent as the item id.
     */
    public void shareOrder(OrderDetailInfo detailInfo, long itemId) {
        String coverUrl = detailInfo.getBoard().getCover();
        String title = detailInfo.getBoard().getTitle();
        String shareDescription = detailInfo.getBoard().getSubtitle();

        Uri uri = Uri.parse(detailInfo.getBoardUrl())
                .buildUpon()
                .clearQuery()
                .build();
        String shareUrl = uri.toString();

        long boardId = detailInfo.getBoard().getBoardId();
        long itemId1 = detailInfo.getOrder().getBoId();
        BoardService service = ServiceFactory.create(BoardService.class);
        service.shareBoard(getActivity(), shareUrl, title, EmptyUtils.isEmpty(shareDescription) ? "示例商城" : shareDescription,
                ImageUrlHelper.resolveUrl(coverUrl),
                boardId, itemId1, -1);
    }


    /**
     * On success the order is reloaded so its buttons reflect the reminder.
     */
    private void remindShipping(OrderPagingState order) {
        LoadingDialog.show(getActivity());
        String orderId = order.detail.getOrder().getId();
        OrderActions.remindShipping(getChildFragmentManager(), orderId, result -> onRemindResult(order, result));
    }

    private void onRemindResult(OrderPagingState order, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            reloadOrder(order);
            ToastUtils.showToast(getActivity(), "已提醒匠人发货");
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    /**
     * Sends the receipt confirmation behind a loading dialog; a success leads straight to the
     * evaluation editor.
     */
    private void requestConfirmReceipt(OrderPagingState order) {
        LoadingDialog.show(getActivity());

        String orderId = order.detail.getOrder().getId();

        OrderActions.confirmReceive(getChildFragmentManager(), orderId, result -> onConfirmReceiptResult(order, result));
    }

    private void onConfirmReceiptResult(OrderPagingState order, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            ToastUtils.showToast(getActivity(), "已确认收货");
            openEvaluationEdit(order);
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    /**
     * Reads the first order item, so the order must have at least one; an empty list throws
     * IndexOutOfBoundsException.
     */
    private void requestShareInfo(ListOrderDetail detail) {
        long itemId = detail.getOrderItems().get(0).getItemId();
        OrderInviteRequest.requestInvite(0, 0, detail.getOrder().getId(), detail.getBuyer().getUserId(),
                (errorCode, serviceResult) -> onShareInfoResult(itemId, errorCode, serviceResult));
    }

    /**
     * A result that parses to null is reported with the service error message instead of sharing.
     */
    private void onShareInfoResult(long itemId, int errorCode, ServiceResult serviceResult) {
        OrderDetailInfo orderDetailInfo = serviceResult.parseAs(OrderDetailInfo.class);
        if (orderDetailInfo != null) {
            shareOrder(orderDetailInfo, itemId);
        } else {
            ToastUtils.showToast(getActivity(), serviceResult.error.getMessage());
        }
    }

    /**
     * Reads a JSON config string and routes by its count and detail fields. Parse or routing
     * exceptions are caught and logged. The click is tracked even when parsing gives null.
     */
    private void openShaiDan() {
        String shaidan = ServiceFactory.create(SettingService.class).getShaiDanConfig();

        if (EmptyUtils.isEmpty(shaidan)) {
            return;
        }

        try {
            Gson gson = new Gson();
            OrderExtraInfo orderExtraInfo = gson.fromJson(shaidan, OrderExtraInfo.class);
            if (orderExtraInfo != null) {
                Router.getInstance().route(orderExtraInfo.getCount(), orderExtraInfo.getDetail()).start(getActivity());
            }

            // Page id gets "_" and the status when it is non-zero, e.g. status 2 gives
            // "personal.my-orders.index_2".
            EventTracker.setPageId("personal.my-orders.index" + (getStatusArgument() == 0 ? "" : "_" + getStatusArgument()));
            EventTracker.create()
                    .setPageName("click_showoff_activity")
                    .send();
        } catch (Exception e) {
            Log.e(TAG, "openShaiDan failed", e);
        }
    }

    /**
     * Opens the evaluation detail screen for this order and reloads the order on any result, then
     * sends a tracking event under the same page id rule as openShaiDan.
     */
    private void openEvaluate(OrderPagingState orderItem) {
        Router2.from(getActivity())
                .putString("orderId", orderItem.detail.getOrder().getId())
                .goForResult("dj://app/evaluate/detail", REQUEST_EDIT, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        reloadOrder(orderItem);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        EventTracker.setPageId("personal.my-orders.index" + (getStatusArgument() == 0 ? "" : "_" + getStatusArgument()));
        EventTracker.create()
                .setPageName("click_immediate_showoff")
                .send();
    }

    /**
     * Serializes one SKU entry per order item to JSON and passes it with the order id to the
     * evaluation editor, reloading the order on return. The sale type is sent plus one, so 0
     * becomes 1.
     */
    public void openEvaluationEdit(OrderPagingState orderItem) {
        ListOrderDetail detail = orderItem.detail;
        List<OrderSkuItem> orderList = new ArrayList<>();
        for (OrderItems item : detail.getOrderItems()) {
            OrderSkuItem orderSkuItem = new OrderSkuItem(item.getCover(), item.getItemId(), item.getSkuId(), item.getSaleType() + 1);
            orderList.add(orderSkuItem);
        }
        Router2.from(getActivity())
                .putString("orderId", detail.getOrder().getId())
                .putString("itemList", new Gson().toJson(orderList))
                .goForResult("dj://app/evaluation/edit", REQUEST_EDIT, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        reloadOrder(orderItem);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void openOrderDetail(ListOrderDetail detail) {
        Router.getInstance().orderDetail(detail.getOrder().getId()).start(getActivity());
    }

    /**
     * Auction orders must confirm a shipping address before paying; every other sale type pays at
     * once.
     */
    private void payOrder(OrderPagingState orderItem) {
        ListOrderDetail detail = orderItem.detail;
        String orderId = detail.getOrder().getId();
        String balanceId = detail.getOrder().getBalanceId();
        if (OrderRefundUtils.getFirstSaleType(detail.getOrderItems()) == SaleType.AUCTION.get()) {
            selectAddress(orderId, balanceId);
        } else {
            startPay(orderItem, balanceId);
        }
    }

    /**
     * Skipped when the activity is gone or finishing. A null paging state gives a null order id,
     * which makes onPayResult reload the whole list.
     */
    private void startPay(OrderPagingState orderItem, String balanceId) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String orderId = getOrderId(orderItem);
        PayCenter.pay(activity, new PrePayInfo(balanceId),
                (payResult) -> onPayResult(activity, orderId, balanceId, payResult));
    }

    /**
     * Ignored once the activity is finishing or the fragment is detached, and non-success results
     * change nothing. On success one order is reloaded when its id is known, otherwise the first
     * page, and then the pay navigator handles the outcome.
     */
    private void onPayResult(FragmentActivity activity, String orderId, String balanceId, PayResult payResult) {
        if (activity.isFinishing() || !isAdded()) {
            return;
        }

        if (payResult.isSuccess()) {
            if (!TextUtils.isEmpty(orderId)) {
                reloadOrderById(orderId);
            } else {
                loadOrders();
            }
            PayNavigator.handlePayResult(activity, balanceId, orderId, payResult, new EmptyPayCallback());
        }
    }

    /**
     * Null-safe id lookup; returns null when the state, its detail or its order is missing.
     */
    private String getOrderId(OrderPagingState orderPagingState) {
        if (orderPagingState != null && orderPagingState.detail != null
                && orderPagingState.detail.getOrder() != null) {
            return orderPagingState.detail.getOrder().getId();
        }
        return null;
    }

    /**
     * Skipped once detached, because the request needs the child fragment manager.
     */
    private void reloadOrderById(String orderId) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        OrderActions.refreshOrderItem(getChildFragmentManager(), orderId,
                result -> onReloadByIdResult(orderId, result));
    }

    /**
     * Finds the index by id. With no match the loop ends at orders.size(), e.g. 3 with three
     * orders, so the bounds check skips the update.
     */
    private void onReloadByIdResult(String orderId, Result2<ListOrderDetail> result) {
        if (result.success) {
            OrderPagingState orderItem = toOrderItem(result.data);
            int index = 0;
            for (OrderPagingState order : orders) {
                if (TextUtils.equals(order.detail.getOrder().getId(), orderId)) {
                    break;
                }
                index++;
            }
            if (index >= 0 && index < orders.size()) {
                orders.set(index, orderItem);
                refreshList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Step one of auction payment: load the default address behind a loading dialog.
     */
    private void selectAddress(String orderId, String balanceId) {
        LoadingDialog.show(getActivity());
        DefaultAddressFetcher.fetchDefaultAddress(getChildFragmentManager(), result -> onAddressListResult(orderId, balanceId, result));
    }

    /**
     * With no default address the user is sent to create one.
     */
    private void onAddressListResult(String orderId, String balanceId, Result2<Address> result) {
        LoadingDialog.dismiss();
        if (result.success) {
            showAddressEditor(result.data, orderId, balanceId);
        } else {
            pickAddress(orderId, balanceId);
        }
    }

    private void pickAddress(String orderId, String balanceId) {
        AddressRouter.of(getActivity()).openEditAddress(result -> onAddressPicked(orderId, balanceId, result));
    }

    /**
     * A null address means the user backed out, and payment stops there.
     */
    private void onAddressPicked(String orderId, String balanceId, Address address) {
        if (address != null) {
            showAddressEditor(address, orderId, balanceId);
        }
    }

    /**
     * Confirm saves this address on the order and pays. Change opens the address chooser and
     * reopens this dialog with the result.
     */
    private void showAddressEditor(Address address, String orderId, String balanceId) {
        ConfirmAddressDialog.create(getActivity())
                .bindInfo(address.username, address.mobile, address.area + address.address)
                .setConfirmClickListener(dialog -> onAddressEditorSaved(orderId, address, balanceId, dialog))
                .setChangeClickListener(dialog -> onAddressEditorCancel(address, orderId, balanceId, dialog))
                .show();
    }

    private void onAddressEditorSaved(String orderId, Address address, String balanceId, ConfirmAddressDialog dialog) {
        dialog.dismiss();
        updateShippingAddress(orderId, address.uaid, balanceId);
    }

    private void onAddressEditorCancel(Address address, String orderId, String balanceId, ConfirmAddressDialog dialog) {
        dialog.dismiss();
        updateAddress(address, orderId, balanceId);
    }

    private void updateAddress(Address oldAddress, String orderId, String balanceId) {
        AddressRouter.of(getActivity()).openChooseAddress(address -> onAddressUpdated(orderId, balanceId, oldAddress, address));
    }

    /**
     * Choosing nothing reopens the dialog with the previous address, so the flow continues.
     */
    private void onAddressUpdated(String orderId, String balanceId, Address oldAddress, Address address) {
        if (address != null) {
            showAddressEditor(address, orderId, balanceId);
        } else {
            showAddressEditor(oldAddress, orderId, balanceId);
        }
    }

    /**
     * The address id is sent as a string.
     */
    private void updateShippingAddress(String orderId, long addressId, String balanceId) {
        OrderActions.setOrderAddress(getChildFragmentManager(), orderId, String.valueOf(addressId), result -> onUpdateAddressResult(balanceId, result));
    }

    /**
     * Pays with a null paging state, so a successful payment reloads the whole list.
     */
    private void onUpdateAddressResult(String balanceId, Result2<EmptyResult> result) {
        if (result.success) {
            startPay(null, balanceId);
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }
}
