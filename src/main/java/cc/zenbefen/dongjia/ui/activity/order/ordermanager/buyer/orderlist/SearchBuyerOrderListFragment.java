/*
 * Shows the buyer's orders that match a typed keyword, with paging, per-order action buttons and a
 * live payment countdown. A search sends the current keyword to SearchBuyerOrderListViewModel. Its
 * refreshResult and loadMoreResult streams fill orderGroups, which updateList flattens into
 * header, goods and footer rows plus a trailing load-status row for the SectionedList adapter. Row
 * buttons report an adapter position to buttonClickListener, and getGroupAt maps it back to its
 * OrderGroup. Each action calls a repository and then reloads, replaces or removes that group.
 * Auction orders go through an address confirmation step before payment, and order-deleted events
 * arriving on a PortalManager channel remove the matching group.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.BoardShareLoader;
import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.address.AddressSelector;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.config.remote.RemoteConfig;
import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.data.network.bean.homepage.StandardBanner;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.evaluation.EvaluationItem;
import cc.zenbefen.dongjia.homepage.adapter.binder.LoadStatusBinder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.url.UrlConfig;
import cc.zenbefen.dongjia.lib.livedata.DataObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.PagingHelper;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.BoardShareData;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.paycenter.PayCallback;
import cc.zenbefen.dongjia.paycenter.PayManager;
import cc.zenbefen.dongjia.paycenter.PayResult;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.popup.AddressConfirmPopup;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonClickListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.OrderBannerBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.OrderFooterBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.OrderGoodsBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.OrderHeaderBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.model.OrderFooterModel;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.model.OrderGoodsModel;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.model.OrderGroup;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.model.OrderHeaderModel;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.util.OrderEventUtil;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.util.OrderItemUtil;
import cc.zenbefen.dongjia.ui.activity.order.showoff.model.ShowOffActivityInfo;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchBuyerOrderListFragment extends BaseFragment {

    /**
     * Tag for the debug log written in onButtonClick.
     */
    private static final String TAG = "BuyerOrderListFragment";

    /**
     * Request codes handed to the routers for the evaluation and order screens; the callbacks
     * registered with them reload the affected group.
     */
    private static final int REQUEST_CODE_DETAIL = 0x101;
    private static final int REQUEST_CODE_ORDER_PAGE = 0x102;
    private static final int REQUEST_CODE_EVALUATION = 0x103;

    /**
     * Argument keys; getStatus reads ARG_STATUS to build the tracker page ids used when evaluation
     * and show-off buttons are clicked.
     */
    public static final String ARG_STATUS = "status";
    public static final String ARG_IS_FIRST = "is_first";

    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private View searchButton;
    private EditText searchEdit;
    private View clearButton;

    private SearchBuyerOrderListViewModel viewModel;
    /**
     * Tracks whether a refresh or load-more is in flight and whether more pages are expected; its
     * flags gate refresh() and loadMore() and pick the trailing status row.
     */
    private PagingHelper loadState = new PagingHelper();
    private SectionedList adapter;
    /**
     * The model the screen is built from; adapter items are regenerated from it by updateList, so
     * every change is made here first and then followed by updateList.
     */
    private List<OrderGroup> orderGroups = new ArrayList<>();

    /**
     * Captured only in search(); loadMore reuses it, so later pages match the first page even if
     * the text box has been edited since.
     */
    private String keyword;

    /**
     * At most one countdown is scheduled at a time; updateList and onDestroy cancel it through
     * stopCountdown.
     */
    private Runnable countdownRunnable;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    /**
     * Id of the order being paid through payBalance; an empty value makes a successful payment
     * refresh the whole list instead of one order.
     */
    private String pendingOrderId;
    private PayManager payManager;

    /**
     * The bundle should be non-null because getStatus calls getArguments().getInt, which yields 0
     * when ARG_STATUS is missing.
     */
    public static SearchBuyerOrderListFragment newInstance(Bundle bundle) {
        SearchBuyerOrderListFragment fragment = new SearchBuyerOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes the pending tick and clears the reference so the next updateList can start a new
     * one; it does nothing when no countdown is scheduled.
     */
    private void stopCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_my_order_buyer;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(SearchBuyerOrderListViewModel.class);
        // On success the old groups are replaced. A non-empty page sets hasMore and immediately
        // requests the next page, so a first page of 10 orders triggers loadMore at once, while an
        // empty page ends paging. On failure the old groups stay, paging stops, and the toast
        // appears only while the fragment is visible.
        viewModel.refreshResult.subscribe(this, new DataObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onDataChanged(@NonNull Result2<List<ListOrderDetail>> orderDetailListRepo) {
                loadState.finish();
                refreshLayout.setRefreshing(false);
                if (orderDetailListRepo.success) {
                    statusLayout.setStatus(1);
                    orderGroups.clear();
                    orderGroups.addAll(toOrderGroups(orderDetailListRepo.data));
                    loadState.setHasMore(EmptyUtils.isNotEmpty(orderDetailListRepo.data));
                    if (loadState.hasMore()) {
                        loadMore();
                    }
                } else {
                    loadState.setHasMore(false);
                    if (isVisible()) {
                        ToastUtils.showToast(getActivity(), orderDetailListRepo.error.message);
                    }
                }
                // Runs for both outcomes so the trailing status row reflects the new hasMore
                // value.
                updateList();
            }
        });
        // Appends each new page; an empty page sets hasMore to false, which turns the trailing row
        // into the ERROR status.
        viewModel.loadMoreResult.subscribe(this, new DataObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onDataChanged(@NonNull Result2<List<ListOrderDetail>> orderDetailListRepo) {
                loadState.finish();
                if (orderDetailListRepo.success) {
                    orderGroups.addAll(toOrderGroups(orderDetailListRepo.data));
                    loadState.setHasMore(EmptyUtils.isNotEmpty(orderDetailListRepo.data));
                } else {
                    loadState.setHasMore(false);
                    if (isVisible()) {
                        ToastUtils.showToast(getActivity(), orderDetailListRepo.error.message);
                    }
                }
                updateList();
            }
        });
        // Subscribes to PortalManager channel 40000, matched by the unregister in onDestroy; the
        // adapter is created here so it exists before any observer calls updateList.
        PortalManager.getInstance().register(40000, orderEventListener);
        initAdapter();
    }

    /**
     * Flattens orderGroups into adapter rows in group order. For example, two groups showing two
     * and one goods rows produce header, goods, goods, footer, header, goods, footer, followed by
     * one status row.
     */
    private void updateList() {
        // Cancels the previous ticker first because it holds the old group list; without this, two
        // runnables could notify the same footers.
        stopCountdown();
        List list = new ArrayList();
        if (EmptyUtils.isNotEmpty(orderGroups)) {
            List<OrderGroup> a = new ArrayList<>();
            for (OrderGroup v1 : orderGroups) {
                list.add(v1.header);
                list.addAll(v1.getDisplayItems());
                list.add(v1.footer);
                // Collects the groups whose payment countdown is still running; only these get the
                // one-second ticks.
                if (v1.isCountingDown()) {
                    a.add(v1);
                }
            }
            if (a.size() > 0) {
                // 每秒刷新一次待支付订单的倒计时
                countdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Iterator<OrderGroup> iterator = a.iterator();
                        while (iterator.hasNext()) {
                            OrderGroup v1 = iterator.next();
                            // The footer's position is looked up on each tick because rows can
                            // shift between ticks; a footer no longer in the adapter returns -1
                            // and is skipped, and the "payTime" payload is sent instead of a full
                            // rebind.
                            int i = adapter.getItems().indexOf(v1.footer);
                            if (i >= 0) {
                                adapter.notifyItemChanged(i, "payTime");
                            }

                            // A group whose countdown has ended is dropped only after this last
                            // notify, so its footer is redrawn once in its final state.
                            if (!v1.isCountingDown()) {
                                iterator.remove();
                            }
                        }

                        // Reschedules itself every second while any group is still counting; once
                        // none remain it clears countdownRunnable.
                        if (a.size() > 0) {
                            handler.postDelayed(this, 1000);
                        } else {
                            stopCountdown();
                        }
                    }
                };
                handler.postDelayed(countdownRunnable, 1000);
            }
        }

        // The status row is added only when there are orders: LOADING while more pages are
        // expected, ERROR after paging has stopped.
        if (EmptyUtils.isNotEmpty(orderGroups)) {
            if (loadState.hasMore()) {
                list.add(Status.LOADING);
            } else {
                list.add(Status.ERROR);
            }
        }

        // The list can be empty only when orderGroups is empty, so this is the no-results case,
        // and the status layout shows the empty message.
        if (EmptyUtils.isEmpty(list)) {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }

        // The whole item list is replaced, so a full data-set notification is used rather than
        // ranged updates.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        statusLayout = view.findViewById(R.id.statusLayout);

        initRecyclerView(view);

        searchButton = view.findViewById(R.id.btnToolbarSearch);
        clearButton = view.findViewById(R.id.btnToolbarClear);
        searchEdit = view.findViewById(R.id.editToolbar);
        // Tapping outside the input hides the soft keyboard.
        view.setOnClickListener(view1 -> onRootClick(view1));
        // The pay manager is created during view setup so its callback is in place before any
        // payment starts.
        initPayManager();
    }

    private void onRootClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected void initListener() {
        statusLayout.setErrorClickListener(view -> onErrorClick(view));

        refreshLayout.setOnRefreshListener(() -> onRefresh());
        searchButton.setOnClickListener(view -> onSearchClick(view));
        clearButton.setOnClickListener(view -> onClearClick(view));
        // Keeps the clear button visible only while the box holds text; an empty box hides it.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> onEditorAction(view, actionId, event));
    }

    private void onErrorClick(View view) {
        // Switches the status layout before retrying, then repeats the search with the box's
        // current text.
        statusLayout.setStatus(3);
        search();
    }

    /**
     * Pull-to-refresh goes through search() rather than refresh(), so the keyword is re-read from
     * the box first.
     */
    private void onRefresh() {
        search();
    }

    private void onSearchClick(View view) {
        search();
    }

    private void onClearClick(View view) {
        // Only empties the box; the watcher then hides the clear button, and no new search is
        // started.
        searchEdit.setText("");
    }

    /**
     * IME_ACTION_SEARCH comes from the keyboard's search key and IME_NULL from an enter key;
     * returning true consumes the event, and other actions fall through to the default handling.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            search();
            return true;
        }
        return false;
    }

    /**
     * The keyword snapshot must be taken before refresh() because both search and every later
     * loadMore send this value.
     */
    private void search() {
        KeyboardUtils.hideKeyboard(getActivity());
        keyword = searchEdit.getText().toString();
        refresh();
    }

    /**
     * Called by the scroll listener and after a successful refresh; it returns early while
     * loadState reports a load-more in progress, so repeated triggers send one request.
     */
    private void loadMore() {
        if (loadState.isLoadingMore()) {
            return;
        }
        loadState.startLoadMore();
        viewModel.loadMore(keyword);
    }

    /**
     * Returns without a request while loadState reports a refresh in progress; the refresh
     * observer clears that state through loadState.finish().
     */
    public void refresh() {
        if (loadState.isRefreshing()) {
            return;
        }
        loadState.startRefresh();
        viewModel.search(keyword);
    }

    /**
     * Used only for tracker page ids; it depends on the arguments bundle set in newInstance.
     */
    private int getStatus() {
        return getArguments().getInt(ARG_STATUS);
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Scrolling asks for the next page through loadMore, whose own guard drops requests while
        // one is already loading.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.Callback() {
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
     * Cancels the countdown so the handler releases the runnable, and unregisters from the channel
     * registered in initViewModel.
     */
    @Override
    public void onDestroy() {
        stopCountdown();
        PortalManager.getInstance().unregister(40000, orderEventListener);
        super.onDestroy();
    }

    /**
     * Binds each row class to its binder; header, footer and goods binders share
     * buttonClickListener, and the Status rows appended by updateList are drawn by
     * LoadStatusBinder.
     */
    private void initAdapter() {
        adapter = new SectionedList();
        adapter.register(OrderHeaderModel.class, new OrderHeaderBinder(buttonClickListener));
        adapter.register(OrderFooterModel.class, new OrderFooterBinder(buttonClickListener));
        adapter.register(OrderGoodsModel.class, new OrderGoodsBinder(buttonClickListener));
        adapter.register(StandardBanner.Banners.class, new OrderBannerBinder());
        adapter.register(Status.class, new LoadStatusBinder(""));
    }

    /**
     * Converts each detail in the order given; a null list from a successful result would throw
     * here.
     */
    private List<OrderGroup> toOrderGroups(List<ListOrderDetail> list) {
        List<OrderGroup> list1 = new ArrayList<>();
        for (ListOrderDetail orderDetail : list) {
            OrderGroup data_1 = toOrderGroup(orderDetail);
            list1.add(data_1);
        }
        return list1;
    }

    /**
     * When the board status equals FAILURE, the order status is overwritten with 0 on the detail
     * itself before the header and footer are built, so both see the adjusted status. Every row
     * model holds the group so getGroupAt can map a position back to it.
     */
    private OrderGroup toOrderGroup(ListOrderDetail list) {
        OrderGroup e = new OrderGroup();
        if (list.getBoard() != null &&
                list.getBoard().getStatus() == Order.BoardStatus.FAILURE.get()) {
            list.getOrder().setStatus(0);
        }

        e.detail = list;
        e.header = new OrderHeaderModel(e);

        List<OrderGoodsModel> list2 = new ArrayList<>();
        for (OrderItems items : list.getOrderItems()) {
            list2.add(new OrderGoodsModel(e, items));
        }
        e.items = list2;
        e.footer = new OrderFooterModel(e);

        return e;
    }

    /**
     * The canvas URL has its query stripped before sharing, a null or empty picture is sent as an
     * empty string, and the content passes through UrlConfig.format.
     */
    public void shareBoard(BoardShareData data, long itemId) {
        String content = data.getBoard().getContent();
        String title = data.getBoard().getTitle();
        String picture = data.getBoard().getPicture();
        String url = Uri.parse(data.getCanvas().getUrl()).buildUpon().clearQuery().toString();
        long shareId = data.getBoard().getId();
        long canvasId = data.getCanvas().getId();

        ServiceFactory.create(BoardService.class)
                .shareBoard(getActivity(), url, title, EmptyUtils.isEmpty(picture) ? "" : picture, UrlConfig.format(content), shareId, canvasId, -1);
    }

    // 如果删除, 则list没有这条item
    private ChannelListener orderEventListener = new ChannelListener() {
        @Override
        public void onReceive(int evt, Bundle bundle) {
            // Events without an order id, or for orders not in the list, are ignored; only
            // deletion events change the list.
            String order_id = OrderEventUtil.getOrderId(bundle);
            if (EmptyUtils.isNotEmpty(order_id)) {
                OrderGroup order_detail = findOrderGroup(order_id);
                if (order_detail != null) {
                    if (OrderEventUtil.isDeleted(bundle)) {
                        orderGroups.remove(order_detail);
                        updateList();
                    }
                }
            }
        }
    };

    /**
     * Linear search by order id; returns the first match, or null when no group has that id.
     */
    private OrderGroup findOrderGroup(String order_id) {
        for (OrderGroup e : orderGroups) {
            if (order_id.equals(e.detail.getOrder().getId())) {
                return e;
            }
        }

        return null;
    }

    /**
     * pos is an adapter row position, not a group index; it is resolved to a group first, clicks
     * on non-order rows do nothing, and unlisted codes fall to the default branch.
     */
    private OrderButtonClickListener buttonClickListener = new OrderButtonClickListener() {

        @Override
        public void onButtonClick(int pos, int resId) {
            OrderGroup order_detail = getGroupAt(pos);
            if (order_detail == null) {
                return;
            }

            // Debug-only log comparing the row position with the group's index in orderGroups.
            if (AppContext.isDebug()) {
                Log.d(TAG, "onButtonClick: pos:" + pos + " real position:" + orderGroups.indexOf(order_detail));
            }

            switch (resId) {
                case 1:
                case 2:
                case 3:
                    payOrder(order_detail);
                    break;
                case 4:
                    showCancelDialog(order_detail);
                    break;
                case 5:
                    remindDelivery(order_detail);
                    break;
                case 6:
                    requestShareBoard(order_detail.detail);
                    break;
                case 8:
                    openPostalDetail(order_detail.detail);
                    break;
                case 9:
                    showConfirmReceiptDialog(order_detail);
                    break;
                case 10:
                    openEvaluationEdit(order_detail);
                    break;
                case 11:
                    openEvaluationDetail(order_detail);
                    break;
                case 12:
                    openOrderPage(order_detail);
                    break;
                case 13:
                    expandGroup(pos);
                    break;
                case 15:
                    openShowOffActivity();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Any result other than cancel reloads this group. The page id sent with the click depends on
     * the status argument, as in openShowOffActivity.
     */
    private void openEvaluationDetail(OrderGroup order_detail) {
        Router2.from(getActivity())
                .putString("orderId", order_detail.detail.getOrder().getId())
                .goForResult("dj://app/evaluate/detail", REQUEST_CODE_EVALUATION, new ActivityResultCallback2() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        reloadOrder(order_detail);
                    }
                });
        // For example, status 0 gives "personal.my-orders.index", and status 2 gives
        // "personal.my-orders.index_2".
        EventTracker.setPageId("personal.my-orders.index" + (getStatus() == 0 ? "" : "_" + getStatus()));
        EventTracker.create().setPageName("click_immediate_showoff").send();
    }

    private void openShowOffActivity() {
        // The remote config string is parsed with Gson; when it yields null, no screen opens, but
        // the click is still tracked.
        String jump = RemoteConfig.getInstance().getShowOffActivityConfig();
        ShowOffActivityInfo info = new Gson().fromJson(jump, ShowOffActivityInfo.class);
        if (info != null) {
            Router.get().route(info.getTarget(), info.getParams()).start(getActivity());
        }

        EventTracker.setPageId("personal.my-orders.index" + (getStatus() == 0 ? "" : "_" + getStatus()));
        EventTracker.create().setPageName("click_showoff_activity").send();
    }

    /**
     * Builds one EvaluationItem per order item from its cover, item id and sale type plus one,
     * sends them as JSON under "itemList", and reloads the group when the editor returns a result.
     */
    public void openEvaluationEdit(OrderGroup data) {
        ListOrderDetail orderDetail = data.detail;
        List<EvaluationItem> items = new ArrayList<>();
        for (OrderItems item : orderDetail.getOrderItems()) {
            EvaluationItem itemInfo = new EvaluationItem(item.getCover(), item.getItemId(), item.getSaleType() + 1);
            items.add(itemInfo);
        }
        Router2.from(getActivity())
                .putString("orderId", orderDetail.getOrder().getId())
                .putString("itemList", new Gson().toJson(items))
                .goForResult("dj://app/evaluation/edit", REQUEST_CODE_EVALUATION, new ActivityResultCallback2() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        reloadOrder(data);
                    }
                });
    }

    /**
     * Starts the postal detail screen directly from the fragment's context, carrying the order id.
     */
    public void openPostalDetail(ListOrderDetail detail) {
        Intent intent = new Intent(getContext(), PostalDetailActivity.class);
        intent.putExtra("", detail.getOrder().getId());
        getContext().startActivity(intent);
    }

    /**
     * Fetches fresh details for the group's order; onOrderReloaded swaps the rebuilt group into
     * the same slot.
     */
    private void reloadOrder(OrderGroup order_detail) {
        BuyerOrderRepository.getOrderDetail(getChildFragmentManager(), order_detail.detail.getOrder().getId(), result -> onOrderReloaded(order_detail, result));
    }

    /**
     * The old group is replaced at its own index, so a group at index 2 is rebuilt at 2. If the
     * group was removed in the meantime, indexOf gives -1 and the result is dropped.
     */
    private void onOrderReloaded(OrderGroup order_detail, Result2 result) {
        if (result.success) {
            ListOrderDetail orderDetail = (ListOrderDetail) result.data;
            OrderGroup newOrder = toOrderGroup(orderDetail);
            int index = orderGroups.indexOf(order_detail);
            if (index >= 0 && index < orderGroups.size()) {
                orderGroups.remove(order_detail);
                orderGroups.add(index, newOrder);
                updateList();
            }
        }
    }

    /**
     * Opens the order page for result; returning from it reloads only this group.
     */
    private void openOrderPage(OrderGroup order_detail) {
        String order_id = order_detail.detail.getOrder().getId();
        Router.get().forOrder(order_id)
                .startForResult(getActivity(), REQUEST_CODE_ORDER_PAGE, new ActivityResultCallback2() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        reloadOrder(order_detail);
                    }
                });
    }

    /**
     * The loading dialog opened here is dismissed in onRemindResult whether the call succeeds or
     * fails.
     */
    private void remindDelivery(OrderGroup order_detail) {
        LoadingDialog.show3(getActivity());
        String order_id = order_detail.detail.getOrder().getId();
        BuyerOrderRepository.remindDelivery(getChildFragmentManager(), order_id, result -> onRemindResult(order_detail, result));
    }

    /**
     * On success the group is reloaded so its buttons reflect the reminder; on failure the server
     * message is shown.
     */
    private void onRemindResult(OrderGroup order_detail, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            reloadOrder(order_detail);
            ToastUtils.showToast(getActivity(), "已提醒匠人发货");
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    private void onConfirmReceiptClicked(OrderGroup order_detail) {
        confirmReceipt(order_detail);
    }

    /**
     * Only the confirm action runs confirmReceipt; the second handler is null.
     */
    private void showConfirmReceiptDialog(OrderGroup order_detail) {
        DialogUtils.showConfirmDialog(getContext(), getString(R.string.my_order_dg_conform_title),
                getString(R.string.my_order_dg_conform_msg), () -> onConfirmReceiptClicked(order_detail), null);
    }

    private void confirmReceipt(OrderGroup order_detail) {
        LoadingDialog.show3(getActivity());
        String order_id = order_detail.detail.getOrder().getId();
        BuyerOrderRepository.confirmReceipt(getChildFragmentManager(), order_id, result -> onConfirmReceiptResult(order_detail, result));
    }

    /**
     * On success the evaluation editor opens straight away; the group is reloaded only when that
     * editor returns a result.
     */
    private void onConfirmReceiptResult(OrderGroup order_detail, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            ToastUtils.showToast(getActivity(), "");
            openEvaluationEdit(order_detail);
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    /**
     * Needs at least one order item because the item id comes from the first one; board and canvas
     * ids are passed as zero alongside the order id and buyer uid. If parsing yields no share
     * data, the loader's error message is shown.
     */
    private void requestShareBoard(ListOrderDetail orderDetail) {
        final long itemId = orderDetail.getOrderItems().get(0).getItemId();
        BoardShareLoader.load(0L, 0L, orderDetail.getOrder().getId(), orderDetail.getBuyer().getUid(), (i, result) -> {
            BoardShareData shareData = result.parse(BoardShareData.class);
            if (shareData != null) {
                shareBoard(shareData, itemId);
            } else {
                ToastUtils.showToast(getActivity(), result.error.getMessage());
            }
        });
    }

    /**
     * Cancelling happens only after the user confirms the dialog.
     */
    private void showCancelDialog(OrderGroup order_detail) {
        DialogUtils.showConfirmDialog(getContext(), getString(R.string.my_order_dg_cancel_title),
                getString(R.string.my_order_dg_cancel_msg), () -> cancelOrder(order_detail), null);
    }

    private void cancelOrder(OrderGroup order_detail) {
        LoadingDialog.show3(getActivity());
        ListOrderDetail.Order order = order_detail.detail.getOrder();
        BuyerOrderRepository.cancelOrder(getChildFragmentManager(), order.getId(), result -> onCancelResult(order_detail, result));
    }

    /**
     * On success the group is dropped locally rather than reloaded, and the list is rebuilt
     * without it.
     */
    private void onCancelResult(OrderGroup order_detail, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            orderGroups.remove(order_detail);
            updateList();
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    /**
     * Maps a row position to its group through the header, goods or footer model; out-of-range
     * positions and status or banner rows give null.
     */
    private OrderGroup getGroupAt(int pos) {
        if (pos >= 0 && pos < adapter.getItemCount()) {
            Object item = adapter.getItems().get(pos);
            if (item instanceof OrderHeaderModel) {
                return ((OrderHeaderModel) item).getGroup();
            } else if (item instanceof OrderGoodsModel) {
                return ((OrderGoodsModel) item).getGroup();
            } else if (item instanceof OrderFooterModel) {
                return ((OrderFooterModel) item).getGroup();
            }
        }

        return null;
    }

    /**
     * Sets the group's expanded flag and rebuilds, so its display items are recomputed with the
     * flag set.
     */
    private void expandGroup(int pos) {
        getGroupAt(pos).expanded = true;
        updateList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The sale type is derived from the order items; auction orders first go through address
     * confirmation and then pay by balance id, and other orders pay directly with the group kept
     * for reloading.
     */
    private void payOrder(OrderGroup data) {
        ListOrderDetail detail = data.detail;
        final String orderId = detail.getOrder().getId();
        final String balanceId = detail.getOrder().getBalanceId();
        int saleType = OrderItemUtil.getSaleType(detail.getOrderItems());
        if (saleType == SaleType.AUCTION.get()) {
            payAuction(orderId, balanceId);
        } else {
            payBalance(data, balanceId);
        }
    }

    /**
     * With a null group, as in the auction path, pendingOrderId stays empty, so success refreshes
     * the whole list instead of reloading one order.
     */
    private void payBalance(OrderGroup data, String balanceId) {
        pendingOrderId = "";
        if (data != null) {
            pendingOrderId = data.detail.getOrder().getId();
        }
        PrePayInfo info = new PrePayInfo();
        info.setBalanceId(balanceId);

        // 支付取消事件返回
        info.setPayCancelBack(true);
        // 只请求网络支付方式
        info.setInternetPayBackOnly(true);
        // 是否只返回多种支付方式类型
        info.setMultiPayBackOnly(true);

        // 初始化pay
        initPayManager();
        // 获取balanceId关联的可用支付方式
        payManager.prePay(info);
    }

    /**
     * Creates the manager only once. On success it reloads the pending order by id and clears that
     * id, or refreshes the list when no id is pending; failure and cancel leave the list
     * unchanged.
     */
    private void initPayManager() {
        if (payManager == null) {
            payManager = new PayManager(new PayCallback() {

                @Override
                public void onPaySuccess(PayResult result) {
                    if (!TextUtils.isEmpty(pendingOrderId)) {
                        reloadOrderById(pendingOrderId);
                        pendingOrderId = "";
                    } else {
                        refresh();
                    }
                }

                @Override
                public void onPayFailed(PayResult result) {

                }

                @Override
                public void onPayCancel(PayResult result) {

                }
            }, getActivity(), null);
        }
    }

    /**
     * Skips the reload when the fragment has no activity or is detached, since
     * getChildFragmentManager throws on a fragment that is not attached.
     */
    private void reloadOrderById(String order_id) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        BuyerOrderRepository.getOrderDetail(getChildFragmentManager(), order_id, result -> onOrderReloadedById(order_id, result));
    }

    /**
     * Matches by order id rather than group identity, so the order is still found after a refresh
     * has rebuilt the groups since payment began; only the first match is replaced.
     */
    private void onOrderReloadedById(String orderId, Result2 result) {
        if (result.success) {
            OrderGroup orderDetail = toOrderGroup((ListOrderDetail) result.data);
            int position = 0;
            for (OrderGroup e : orderGroups) {
                if (TextUtils.equals(e.detail.getOrder().getId(), orderId)) {
                    if (position >= 0 && position < orderGroups.size()) {
                        orderGroups.set(position, orderDetail);
                        updateList();
                    }
                    break;
                }
                position++;
            }
        }
    }

    /**
     * Shows a loading dialog while the default address loads; onDefaultAddressResult dismisses it.
     */
    private void payAuction(String order_id, String balance_id) {
        LoadingDialog.show3(getActivity());
        DefaultAddressLoader.load(getChildFragmentManager(), result -> onDefaultAddressResult(order_id, balance_id, result));
    }

    /**
     * With a default address the user confirms it; without one, or on failure, the user picks an
     * address instead.
     */
    private void onDefaultAddressResult(String order_id, String balance_id, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            showAddressConfirm((Address) result.data, order_id, balance_id);
        } else {
            selectAddress(order_id, balance_id);
        }
    }

    private void selectAddress(String order_id, String balance_id) {
        // 自选地址
        AddressSelector.with(getActivity()).select(address -> onAddressSelected(order_id, balance_id, address));
    }

    /**
     * A null address ends the flow, and no payment starts.
     */
    private void onAddressSelected(String order_id, String balance_id, Address address) {
        if (address != null) {
            showAddressConfirm(address, order_id, balance_id);
        }
    }

    /**
     * The popup shows the recipient, the phone number and the area joined with the street address;
     * confirm and change both dismiss it before continuing.
     */
    private void showAddressConfirm(Address address, String order_id, String balance_id) {
        AddressConfirmPopup.with(getActivity())
                .setAddress(address.username, address.mobile, address.area + address.address)
                .onConfirm(pop -> onAddressConfirmed(order_id, address, balance_id, pop))
                .onChange(pop -> onChangeAddress(address, order_id, balance_id, pop))
                .show();
    }

    private void onAddressConfirmed(String order_id, Address address, String balance_id, AddressConfirmPopup pop) {
        pop.dismiss();
        // The chosen address's uaid is written to the order before payment, which waits for
        // onAddressUpdated.
        updateOrderAddress(order_id, address.uaid, balance_id);
    }

    private void onChangeAddress(Address address, String order_id, String balance_id, AddressConfirmPopup pop) {
        pop.dismiss();
        // Changing opens the add-address screen and keeps the current address as a fallback.
        addAddress(address, order_id, balance_id);
    }

    private void addAddress(Address address0, String order_id, String balance_id) {
        AddressSelector.with(getActivity()).add(address1 -> onAddressAdded(order_id, balance_id, address0, address1));
    }

    /**
     * If no new address comes back, the previous one is offered again, so the confirm popup
     * reappears in both cases.
     */
    private void onAddressAdded(String order_id, String balance_id, Address address0, Address addressEdit) {
        if (addressEdit != null) {
            showAddressConfirm(addressEdit, order_id, balance_id);
        } else {
            showAddressConfirm(address0, order_id, balance_id);
        }
    }

    private void updateOrderAddress(String order_id, long uaid, String balance_id) {
        // The uaid is sent as a string; only the balance id is carried on to the payment step.
        BuyerOrderRepository.updateAddress(getChildFragmentManager(), order_id, String.valueOf(uaid), result -> onAddressUpdated(balance_id, result));
    }

    /**
     * Payment starts only after the address update succeeds; otherwise the server message is shown
     * and nothing is paid.
     */
    private void onAddressUpdated(String balance_id, Result2 result) {
        if (result.success) {
            payBalance(null, balance_id);
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }
}
