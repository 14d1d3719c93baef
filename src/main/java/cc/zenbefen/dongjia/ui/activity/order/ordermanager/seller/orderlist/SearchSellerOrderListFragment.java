/*
 * Shows a seller's order search: it takes a search text and buyer id, loads matching orders page
 * by page through SellerOrderViewModel, and lists each order as a header row, its product rows and
 * a footer row. The list of SellerOrderItem objects is the single source of state; each result,
 * local deletion or reload edits that list and then calls refreshList, which flattens it and diffs
 * it into the adapter. Row buttons report a position and a type code, and the fragment maps the
 * position back to its order and runs the matching action. Those actions include contacting the
 * buyer, adjusting price, shipping, deleting and extending time limits, each through a dialog, a
 * route or a BuyerOrderActions call. Most successful actions reload just that one order and swap
 * it into place.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.data.contact.IM;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.homepage.adapter.binder.StatusBinder;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.util.OrderStatusUtils;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.util.PagingHelper;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.ordermanager.helper.DialogHelper;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderManagerViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.view.dialog.AdjustPriceDialog;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.BuyerOrderActions;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.event.OrderEvents;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.SellerOrderViewModel;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderButtonListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.SellerOrderItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.OrderFooterBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.OrderHeaderBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.OrderProductBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item.OrderFooterItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item.OrderHeaderItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item.OrderProductItem;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects its arguments under the same keys that newInstance writes, and needs initViewModel to
 * run before the list is shown, because the adapter is built there.
 */
public class SearchSellerOrderListFragment extends BaseFragment {

    /**
     * Bundle key for the search text; newInstance writes it and initArguments reads it back.
     */
    private static final String SEARCH_TEXT_KEY = "searchText";
    private static final String EMPTY_TEXT = "";
    /**
     * Request code passed to the ship route; the result callback checks for it before reloading
     * the order.
     */
    private static final int REQUEST_SHIP = 1000;
    private static final int REQUEST_ORDER_DETAIL = 1004;
    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private View searchButton;
    private EditText searchEdit;
    private View clearButton;

    private SellerOrderViewModel viewModel;
    private SectionedList adapter;
    private OrderManagerViewModel orderViewModel;

    /**
     * Tracks the refresh and load-more in-flight flags and whether another page exists; both
     * observers clear the loading state before they handle a response.
     */
    private PagingHelper paging = new PagingHelper();

    /**
     * Orders in display order; refreshList rebuilds every adapter row from this list, so each
     * change must go through it and then call refreshList.
     */
    private List<SellerOrderItem> orders = new ArrayList<>();
    /**
     * Kept in a field so onDestroy unregisters the same listener object that initViewModel
     * registered; a fresh method reference would be a different object.
     */
    private ChannelListener portalReceiver = this::onPortalEvent;

    /**
     * Only removal events for an order already shown in the list have any effect: that order is
     * dropped and the list is rebuilt. Events with no order id, for unknown ids, or that are not
     * removals are ignored.
     */
    private void onPortalEvent(int type, Bundle bundle) {
        String orderId = OrderEvents.getOrderId(bundle);
        if (CollectionUtils.isNotEmpty(orderId)) {
            SellerOrderItem item = findOrder(orderId);
            if (item != null) {
                if (OrderEvents.isRemoved(bundle)) {
                    orders.remove(item);
                    refreshList();
                }
            }
        }
    }

    /**
     * Packs the buyer id and search text into the arguments bundle under the keys that
     * initArguments reads.
     */
    public static SearchSellerOrderListFragment newInstance(long buyerId, String searchText) {
        SearchSellerOrderListFragment fragment = new SearchSellerOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_TEXT_KEY, searchText);
        bundle.putLong("searchBuyerId", buyerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the text last sent to the server; search overwrites it from the edit box, so paging
     * calls keep using the query that was last submitted.
     */
    private String searchText;
    private long searchBuyerId;

    /**
     * Reads both values from the passed bundle, so a missing buyer id becomes 0 and a missing text
     * becomes null.
     */
    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        searchText = savedInstanceState.getString(SEARCH_TEXT_KEY, null);
        searchBuyerId = savedInstanceState.getLong("searchBuyerId", 0);
    }

    /**
     * Sets up the view models and observers, registers the portal listener and builds the adapter,
     * then starts the first search. The observers are attached before requestSearch so that the
     * first result is not missed.
     */
    @Override
    protected void initViewModel(ViewModelProvider provider) {
        this.viewModel = provider.get(SellerOrderViewModel.class);
        this.orderViewModel = provider.get(OrderManagerViewModel.class);
        // Handles first-page results: on success it replaces every order; on failure it keeps the
        // old orders, stops paging and shows a toast only while the fragment is visible.
        this.viewModel.searchResult.observe(this, new LiveDataObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onChanged(@NonNull Result2<List<ListOrderDetail>> response) {
                // Clears the in-flight flag first, so the loadMore call below is not blocked by
                // this request.
                paging.finishLoading();
                refreshLayout.setRefreshing(false);
                if (response.success) {
                    statusLayout.setStatus(1);
                    orders.clear();
                    orders.addAll(toItems(response.data));
                    // A non-empty page means more may exist; an empty or missing list ends paging.
                    // For example, 10 orders on page one sets hasMore and calls loadMore at once,
                    // and a later empty page stops it.
                    paging.setHasMore(CollectionUtils.isNotEmpty(response.data));
                    if (paging.hasMore()) {
                        loadMore();
                    }
                } else {
                    paging.setHasMore(false);
                    if (isVisible()) {
                        ToastUtils.show(getActivity(), response.error.message);
                    }
                }
                refreshList();
            }
        });

        // Handles later pages: on success it appends to the existing orders and does not replace
        // them, and a failure stops paging so the footer shows the end marker.
        this.viewModel.loadMoreResult.observe(this, new LiveDataObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onChanged(@NonNull Result2<List<ListOrderDetail>> response) {
                paging.finishLoading();
                if (response.success) {
                    orders.addAll(toItems(response.data));
                    paging.setHasMore(CollectionUtils.isNotEmpty(response.data));
                } else {
                    paging.setHasMore(false);
                    if (isVisible()) {
                        ToastUtils.show(getActivity(), response.error.message);
                    }
                }
                refreshList();
            }
        });

        // Channel 40001 delivers the order events handled by onPortalEvent; onDestroy unregisters
        // the same pair.
        PortalManager.getInstance().register(40001, portalReceiver);

        initAdapter();

        // The first request uses the argument text, which may be null before the user edits the
        // box.
        requestSearch();
    }

    @Override
    protected void initView(View root) {
        statusLayout = root.findViewById(R.id.statusLayout);
        refreshLayout = root.findViewById(R.id.ptr_frame_layout);
        recyclerView = root.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Scrolling near the end calls onLoadMore; loadMore itself blocks a second request while
        // one is running.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onLoadMore));

        searchButton = root.findViewById(R.id.btnToolbarSearch);
        clearButton = root.findViewById(R.id.btnToolbarClear);
        searchEdit = root.findViewById(R.id.editToolbar);
        // Puts the argument text into the box so the first automatic search and the visible text
        // agree.
        if (searchText != null) {
            searchEdit.setText(searchText);
        }

        // Tapping empty space anywhere on the root hides the soft keyboard.
        root.setOnClickListener(this::onRootClick);
    }

    private void onLoadMore() {
        loadMore();
    }

    /**
     * The VdsAgent call reports the click to the GrowingIO instrumentation before the keyboard is
     * hidden.
     */
    private void onRootClick(View v) {
        VdsAgent.lambdaOnClick(v);
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected void initListeners() {
        statusLayout.setErrorClickListener(this::onRetryClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        searchButton.setOnClickListener(this::onSearchClick);
        clearButton.setOnClickListener(this::onClearClick);

        // Only afterTextChanged does work: the clear button shows only while the box holds text.
        searchEdit.addTextChangedListener(new TextWatcher() {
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
                    VdsAgent.onSetViewVisibility(clearButton, View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(clearButton, View.GONE);
                }
            }
        });

        searchEdit.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Sets the layout to status 3 before searching again, the same way the error view's retry
     * works.
     */
    private void onRetryClick(View v) {
        VdsAgent.lambdaOnClick(v);
        statusLayout.setStatus(3);
        search();
    }

    /**
     * Pull to refresh runs a full new search with the box's current text.
     */
    private void onRefresh() {
        search();
    }

    private void onSearchClick(View v) {
        VdsAgent.lambdaOnClick(v);
        search();
    }

    private void onClearClick(View v) {
        VdsAgent.lambdaOnClick(v);
        searchEdit.setText(EMPTY_TEXT);
    }

    /**
     * Runs a search on the keyboard's search action or on IME_NULL, which covers an Enter key
     * press. Returning true consumes the event; any other action returns false so the default
     * handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            search();
            return true;
        }

        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_seller_order_list;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
    }

    /**
     * Unregisters the portal listener so no removal event reaches the fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        PortalManager.getInstance().unregister(40001, portalReceiver);
        super.onDestroy();
    }

    /**
     * Ignores the call while a first-page request is in flight, so repeated taps send one request;
     * the searchResult observer clears the flag.
     */
    private void requestSearch() {
        if (paging.isRefreshing()) {
            return;
        }

        paging.startRefresh();
        viewModel.search(searchBuyerId, searchText);
    }

    /**
     * Guarded the same way for pages after the first; the loadMoreResult observer clears the flag.
     */
    private void loadMore() {
        if (paging.isLoadingMore()) {
            return;
        }

        paging.startLoadMore();
        viewModel.loadMore(searchBuyerId, searchText);
    }

    /**
     * Hides the keyboard and copies the box's text into searchText, so later pages use this query.
     */
    private void search() {
        KeyboardUtils.hideKeyboard(getActivity());
        searchText = searchEdit.getText().toString();
        requestSearch();
    }

    /**
     * Converts each server order into a list item, keeping the order of the server list.
     */
    private List<SellerOrderItem> toItems(List<ListOrderDetail> orders) {
        List<SellerOrderItem> items = new ArrayList<>();
        for (ListOrderDetail order : orders) {
            items.add(toItem(order));
        }

        return items;
    }

    /**
     * Builds the item tree: a header, one product row per order item, then a footer. Each child
     * keeps a reference to its parent, which getOrderAt uses to map a row back to its order.
     */
    private SellerOrderItem toItem(ListOrderDetail order) {
        SellerOrderItem item = new SellerOrderItem(order);
        item.setHeader(new OrderHeaderItem(item));

        List<OrderProductItem> products = new ArrayList<>();
        for (OrderItems product : order.getOrderItems()) {
            products.add(new OrderProductItem(item, product));
        }
        item.setProducts(products);
        item.setFooter(new OrderFooterItem(item));
        // New items always start collapsed; onExpandClick sets this flag to true.
        item.setExpanded(false);

        return item;
    }

    /**
     * Flattens orders into adapter rows: header, products, footer for each order, then one status
     * row. For example, two orders with 1 and 3 products give 3 + 5 = 8 rows plus the status row.
     */
    private void refreshList() {
        List<Object> list = new ArrayList<>();
        for (SellerOrderItem item : orders) {
            list.add(item.getHeader());
            list.addAll(item.getProducts());
            list.add(item.getFooter());
        }

        // With no orders it switches the layout to status 2 and shows the no-data message, and no
        // status row is added.
        if (CollectionUtils.isEmpty(list)) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }

        // footer row: loading while more pages exist, otherwise the end marker
        if (CollectionUtils.isNotEmpty(orders)) {
            if (paging.hasMore()) {
                list.add(Status.LOADING);
            } else {
                list.add(Status.ERROR);
            }
        }

        updateList(list);
    }

    /**
     * Compares the adapter's current rows with the new rows, sends the changes to the adapter,
     * then stores the new rows as its items.
     */
    private void updateList(List<Object> newList) {
        // Reads the old rows before setItems replaces them, because the diff needs both lists.
        final List<Object> oldList = (List<Object>) adapter.getItems();
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = oldList.get(oldItemPosition);
                Object newItem = newList.get(newItemPosition);
                // Status rows match when they have the same enum constant; every other row matches
                // only through equals, so a rebuilt item object counts as a new row.
                if (oldItem instanceof Status && newItem instanceof Status) {
                    return ((Status) oldItem).ordinal() == ((Status) newItem).ordinal();
                } else {
                    return oldItem.equals(newItem);
                }
            }

            // Always false, so every row that matches is reported as changed and is bound again.
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return false;
            }
        });

        // Turns the diff into adapter notifications; any insert triggers a full
        // notifyDataSetChanged, while removals, moves and changes get range notifications.
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRemoved(int position, int count) {
                adapter.notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                adapter.notifyItemRangeChanged(position, count, payload);
            }
        });

        adapter.setItems(newList);
    }

    /**
     * Registers one binder for each row class; header, footer and product binders share
     * buttonListener, so all row buttons are routed through onButtonClick.
     */
    private void initAdapter() {
        adapter = new SectionedList();
        adapter.register(OrderHeaderItem.class, new OrderHeaderBinder(buttonListener));
        adapter.register(OrderFooterItem.class, new OrderFooterBinder(buttonListener));
        adapter.register(OrderProductItem.class, new OrderProductBinder(buttonListener));
        adapter.register(Status.class, new StatusBinder());
    }

    /**
     * Reloads one order from the server and replaces its item in place; most actions that change
     * an order call this once they succeed.
     */
    private void onExtendPayClickHelper(SellerOrderItem item) {
        BuyerOrderActions.loadOrder(getChildFragmentManager(),
                item.getDetail().getOrder().getId(), result -> {
                    onOrderRefreshed(item, result);
                });
    }

    /**
     * Replaces the old item at the same index so the order keeps its place; if the old item was
     * already removed, for example by a delete or portal event, the reload is dropped.
     */
    private void onOrderRefreshed(SellerOrderItem item, Result2<ListOrderDetail> result) {
        if (result.success) {
            SellerOrderItem newItem = toItem(result.data);
            int index = orders.indexOf(item);
            if (index >= 0 && index < orders.size()) {
                orders.remove(item);
                orders.add(index, newItem);
                refreshList();
            }
        }
    }

    /**
     * Maps an adapter position to the order that owns the row; the status row and any other row
     * type return null.
     */
    private SellerOrderItem getOrderAt(int position) {
        List<Object> list = (List<Object>) adapter.getItems();
        Object obj = list.get(position);
        if (obj instanceof OrderHeaderItem) {
            return ((OrderHeaderItem) obj).getParent();
        } else if (obj instanceof OrderProductItem) {
            return ((OrderProductItem) obj).getParent();
        } else if (obj instanceof OrderFooterItem) {
            return ((OrderFooterItem) obj).getParent();
        }

        return null;
    }

    /**
     * Linear search by order id; returns the first match or null.
     */
    private SellerOrderItem findOrder(String id) {
        for (SellerOrderItem item : orders) {
            if (id.equals(item.getDetail().getOrder().getId())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Asks for confirmation before extending the buyer's payment time limit; on success it reloads
     * the order, and on failure it shows the server message.
     */
    private void onExtendPayClick(SellerOrderItem item) {
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("")
                .setMessage("你要给该买家增加12小时付款时限吗?")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        LoadingDialog.show3(getActivity());
                        // A loading dialog stays up until the server answers, and it is dismissed
                        // on both success and failure.
                        BuyerOrderActions.extendPayTime(SearchSellerOrderListFragment.this.getChildFragmentManager(),
                                item.getDetail().getOrder().getId(), list -> {
                                    LoadingDialog.dismiss();
                                    if (list.success) {
                                        onExtendPayClickHelper(item);
                                        ToastUtils.show(getActivity(), "延长付款成功");
                                    } else {
                                        ToastUtils.show(getActivity(), list.error.message);
                                    }
                                }
                        );
                    }
                })
                .setNegativeButton("", null)
                .show();
    }

    /**
     * Orders not placed in the app cannot use chat, so the seller gets a dialog that places a
     * phone call. Orders placed in the app open an order chat with the buyer. The context is cast
     * to Activity for both paths.
     */
    public void onContactBuyer(Context context, SellerOrderItem item) {
        ListOrderDetail order = item.getDetail();
        if (order.getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get()) {
            // Prefers the buyer's account phone and falls back to the order's receiver phone when
            // that is empty.
            String mobile = StringUtils.isEmpty(order.getBuyer().getMobile()) ? order.getOrder().getReceiverMobile() : order.getBuyer().getMobile();

            String message;
            if (order.getOrder().getOrigin() == OrderDetail.OrderOrigin.WEXIN.get()) {
                message = String.format("订单为微信订单,只能电话联系买家%s", mobile);
            } else {
                message = String.format("订单为站外订单，只能电话联系买家%s", mobile);
            }

            final String phone = mobile;
            DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                    IM.call((Activity) context, phone);
                }
            };
            DialogInterface.OnClickListener negative = null;
            Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton("", positive)
                    .setNegativeButton("", negative)
                    .create();
            dialog.show();
            VdsAgent.showDialog(dialog);
            return;
        }

        // The chat card is built from the first order item only.
        OrderItems orderItem = order.getOrderItems().get(0);
        ListOrderDetail.Order ord = order.getOrder();
        int saleType = orderItem.getSaleType();
        int closeType = orderItem.getCloseType();
        int orderStatus = ord.getStatus();
        // An order with no board gives board status 0 to OrderStatusUtils.
        int board = order.getBoard() == null ? 0 : order.getBoard().getStatus();

        // The unit price is the item's real pay divided by its quantity, and a quantity of 0 gives
        // 0 so the division never runs on zero.
        Router.getInstance().toOrderChat(
                order.getBuyer().getUid(),
                orderItem.getTitle(),
                ord.getId(),
                orderItem.getCover(),
                orderItem.getQuantity() == 0 ? 0 : orderItem.getRealpay() / orderItem.getQuantity(),
                orderItem.getRealpay(),
                orderItem.getQuantity(),
                OrderStatusUtils.getStatus(saleType, closeType, orderStatus, board),
                String.valueOf(orderItem.getRefund()))
                .start((Activity) context);
    }

    /**
     * Opens the seller order detail page and reloads this order on any result, whatever the result
     * code.
     */
    private void onDetailClick(SellerOrderItem item) {
        Router2.from(getActivity()).putString("", item.getDetail().getOrder().getId())
                .goForResult("dj://app/order/detail/seller", REQUEST_ORDER_DETAIL, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        onExtendPayClickHelper(item);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Marks the order expanded and rebuilds the rows; whether more products appear is decided by
     * the item and its binders.
     */
    private void onExpandClick(SellerOrderItem item) {
        item.setExpanded(true);
        refreshList();
    }

    /**
     * Asks for confirmation before extending the time limit for confirming receipt.
     */
    private void onExtendReceiveClick(SellerOrderItem item) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("")
                .setMessage("是否延长本订单'确认收货'时限")
                .setPositiveButton("", (d, v) -> onExtendReceiveConfirmed(item, d, v))
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Shows a loading dialog and sends the extension request; onExtendReceiveResult dismisses the
     * dialog.
     */
    private void onExtendReceiveConfirmed(SellerOrderItem item, DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        LoadingDialog.show3(getActivity());
        BuyerOrderActions.extendReceiveTime(getChildFragmentManager(),
                item.getDetail().getOrder().getId(), list -> {
                    onExtendReceiveResult(item, list);
                });
    }

    private void onExtendReceiveResult(SellerOrderItem item, Result2<EmptyResult> list) {
        LoadingDialog.dismiss();
        if (list.success) {
            onExtendPayClickHelper(item);
            ToastUtils.show(getActivity(), "延长收货成功");
        } else {
            ToastUtils.show(getActivity(), list.error.message);
        }
    }

    /**
     * Asks for confirmation before deleting the order.
     */
    public void onDeleteClick(SellerOrderItem item) {
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("")
                .setMessage("您确定要删除订单?")
                .setPositiveButton("", (d, w) -> onDeleteConfirmed(item, d, w))
                .setNegativeButton("", null)
                .show();
    }

    private void onDeleteConfirmed(SellerOrderItem item, DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        LoadingDialog.show3(getActivity());
        BuyerOrderActions.deleteOrder(getChildFragmentManager(),
                item.getDetail().getOrder().getId(), list -> {
                    LoadingDialog.dismiss();
                    // On success the order is removed only from the local list; there is no
                    // reload, because the order no longer exists.
                    if (list.success) {
                        orders.remove(item);
                        refreshList();
                    } else {
                        ToastUtils.show(getActivity(), list.error.message);
                    }
                });
    }

    /**
     * Opens the postal detail screen with this order's id.
     */
    public void onPostalClick(SellerOrderItem item) {
        ActivityRouter.with(this).target(PostalDetailActivity.class)
                .putExtra("", item.getDetail().getOrder().getId()).start();
    }

    /**
     * Opens the ship page with the receiver's address, name and phone and the order id.
     */
    public void onShipClick(SellerOrderItem item) {
        ListOrderDetail order = item.getDetail();
        Router2.from(getActivity()).putString("receiver_address", order.getOrder().getReceiverAddress())
                .putString("receiver_name", order.getOrder().getReceiverName())
                .putString("receiver_phone", order.getOrder().getReceiverMobile())
                .putString("", order.getOrder().getId())
                .goForResult("dj://app/trade/order/ship/", REQUEST_SHIP, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // Reloads the order only when the ship page returns RESULT_OK for this
                        // request code.
                        if (requestCode == REQUEST_SHIP && resultCode == Activity.RESULT_OK) {
                            onExtendPayClickHelper(item);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Gives the view model this order's limits for price and freight changes before the dialog
     * opens, so checkPrice and checkFreight test against them.
     */
    private void onAdjustPriceClick(SellerOrderItem item) {
        ListOrderDetail.Order order = item.getDetail().getOrder();
        orderViewModel.setAmountLimits(order.getMaxChangedAmount(), order.getMaxFreightAmount());
        // The dialog edits goods price and freight separately, so freight is taken out of the
        // total paid. For example, a real pay of 5000 with freight 800 gives an item price of
        // 4200.
        final long itemPrice = order.getRealpay() - order.getFreightAmount();
        AdjustPriceDialog dialog = new AdjustPriceDialog(getHostContext())
                .setSubsidy(order.getPlatformSubsidy())
                .setPrice(itemPrice)
                .setFreight(order.getFreightAmount())
                .setOnPriceChangeListener(this::onPriceChanged)
                .setOnConfirmListener(dlg -> onPriceConfirmed(order, item, dlg));
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Checks the dialog's values each time they change and marks each field that fails; a field
     * that passes is not cleared here.
     */
    private void onPriceChanged(AdjustPriceDialog dialog) {
        long price = dialog.getPrice();
        long freightPrice = dialog.getFreight();

        String totalError = orderViewModel.checkPrice(price);
        String freightError = orderViewModel.checkFreight(freightPrice);
        // A non-null string from either check is the error text to show on that field.
        if (totalError != null || freightError != null) {
            if (totalError != null) {
                dialog.setPriceError(totalError);
            }
            if (freightError != null) {
                dialog.setFreightError(freightError);
            }
        }
    }

    /**
     * Runs the same checks again on confirm, so invalid values leave the dialog open without
     * sending.
     */
    private void onPriceConfirmed(ListOrderDetail.Order order, SellerOrderItem item, AdjustPriceDialog dlg) {
        // 调整价格
        long price = dlg.getPrice();
        long freightPrice = dlg.getFreight();
        String totalError = orderViewModel.checkPrice(price);
        String freightError = orderViewModel.checkFreight(freightPrice);
        if (totalError != null || freightError != null) {
            return;
        }

        // A price that passes the checks but is zero or negative is still refused, with a toast.
        if (price <= 0) {
            ToastUtils.show(getActivity(), "作品价格不能为0，请输入正确的价格");
            return;
        }

        dlg.dismiss();
        // The first attempt passes true; after the seller accepts the server's message,
        // onAdjustConfirmed sends the same values with false.
        orderViewModel.adjustPrice(order.getId(), price, freightPrice, true, result -> {
            onAdjustResult(item, price, freightPrice, result);
        });
    }

    /**
     * On success it reloads the order; on the one error code it asks the seller to confirm the
     * server's message; any other failure shows that message as a toast.
     */
    private void onAdjustResult(SellerOrderItem item, long price, long freightPrice, Result2<EmptyResult> result) {
        if (result.success) {
            ToastUtils.show(getActivity(), "");
            onExtendPayClickHelper(item);
        } else if (result.error.code == 103059999) {
            // the server returned a message the seller has to confirm before retrying
            showAdjustConfirm(item, price, freightPrice, result.error.message);
        } else {
            ToastUtils.show(getActivity(), result.error.message);
        }
    }

    /**
     * Builds the dialog with DialogHelper, using the server's reason as its text, and retries the
     * adjustment only if the seller presses the positive button.
     */
    public void showAdjustConfirm(SellerOrderItem item, long price, long freightPrice, String reason) {
        android.app.AlertDialog.Builder builder = DialogHelper.createBuilder(getHostContext(), reason);
        builder.setPositiveButton("", (d, v) -> onAdjustConfirmed(item, price, freightPrice, d, v));

        android.app.AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    /**
     * Sends the same price and freight again, this time with the flag set to false.
     */
    private void onAdjustConfirmed(SellerOrderItem item, long price, long freightPrice, DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        orderViewModel.adjustPrice(item.getDetail().getOrder().getId(), price, freightPrice, false, result -> {
            onForceAdjustResult(item, result);
        });
    }

    /**
     * The result of the retry; no further confirmation is offered, and a failure only shows the
     * message.
     */
    private void onForceAdjustResult(SellerOrderItem item, Result2<EmptyResult> result) {
        if (result.success) {
            ToastUtils.show(getActivity(), "");
            onExtendPayClickHelper(item);
        } else {
            ToastUtils.show(getActivity(), result.error.message);
        }
    }

    /**
     * Shared by the header, product and footer binders; they pass the row's adapter position and a
     * button type code.
     */
    private OrderButtonListener buttonListener = new OrderButtonListener() {
        @Override
        public void onButtonClick(int position, int type) {
            SellerOrderItem item = getOrderAt(position);
            if (item == null) {
                return;
            }

            // Each type code calls one handler; codes 6 and any unlisted code do nothing.
            switch (type) {
                case 1:
                    onContactBuyer(getContext(), item);
                    break;
                case 2:
                    onAdjustPriceClick(item);
                    break;
                case 3:
                    onPostalClick(item);
                    break;
                case 4:
                    onShipClick(item);
                    break;
                case 5:
                    onDeleteClick(item);
                    break;
                case 7:
                    onExtendReceiveClick(item);
                    break;
                case 8:
                    onDetailClick(item);
                    break;
                case 9:
                    onExpandClick(item);
                    break;
                case 10:
                    onExtendPayClick(item);
                    break;
                default:
                    break;
            }
        }
    };
}
