/*
 * Shows a seller's order search results as a paged list and runs per-order seller actions on it.
 * The buyer id and initial search text come in as arguments. The page ViewModel's refresh and
 * load-more results are turned into OrderPager rows in orderRows, and refreshAdapter flattens
 * those rows into header, goods, footer and one trailing Status entry for a sectioned adapter. A
 * RequestGuard gates first-page and next-page requests. Button clicks reach actionListener with an
 * adapter position and an action code, and most successful actions call reloadOrder, which fetches
 * one order again and swaps its row in place. A countdown timer is rebuilt on every refresh, and a
 * portal channel listener removes rows for deleted orders.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

import android.app.Activity;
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

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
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
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.LoadMoreAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderGoodsAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderHeaderAdapter2;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderSellerFooterAdapter;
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
import cc.zenbefen.dongjia.ordermanager.viewmodel.PriceModifyViewModel;
import cc.zenbefen.dongjia.ordermanager.viewmodel.SellerOrderPageViewModel;
import cc.zenbefen.dongjia.ordermanager.viewmodel.SellerTimeViewModel;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchSellerOrderListFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in initArguments; both places must use
     * the same keys.
     */
    private static final String searchTextKey = "searchText";
    private static final String searchBuyerIdKey = "searchBuyerId";
    /**
     * Request codes passed to Router2.goForResult; only REQUEST_SHIP is checked again in a result
     * callback.
     */
    private static final int REQUEST_SHIP = 1000;
    private static final int REQUEST_ORDER_DETAIL = 1004;

    /**
     * Stores the buyer id and search text as fragment arguments, so the first request can use them
     * before the user edits the search box.
     */
    public static SearchSellerOrderListFragment newInstance(long buyerId,String searchText){
        SearchSellerOrderListFragment fragment = new SearchSellerOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(searchTextKey,searchText);
        bundle.putLong(searchBuyerIdKey,buyerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SellerOrderPageViewModel sellerOrderViewModel; // 订单列表ViewModel
    private PriceModifyViewModel actionViewModel;   // 卖家改价ViewModel

    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private View searchButton;
    private View clearButton;
    private EditText searchEdit;
    private String searchText;
    private long    searchBuyerId;

    /**
     * Gates paging: reset on every page result, put into its cancelled state while a first page is
     * in flight, and marked pending while a next page is in flight. Its enabled flag decides both
     * whether more pages are requested and whether the footer entry is Status.LOADING or
     * Status.ERROR.
     */
    private RequestGuard pageLoadState = new RequestGuard();     // 当前页请求状态
    /**
     * Holds the flattened list built by refreshAdapter; the positions passed to actionListener
     * index into this list.
     */
    private SectionedList adapter; // RecyclerView的Adapter
    /**
     * One row per order, in the order the pages arrived. It is the only source refreshAdapter
     * reads. Page results, replaceOrder, deletion and portal events all change it.
     */
    private List<OrderPager> orderRows = new ArrayList<>();

    /**
     * Null whenever no row is counting down; it is replaced on each refreshAdapter, paused and
     * resumed with visibility, and stopped in onDestroy.
     */
    private SellerTimeViewModel orderTimer;  // 倒计时订单的计时器

    /**
     * Kept in a field so the same listener instance is given to both register and unregister.
     */
    private ChannelListener portalListener = this::onPortalEvent;
    /**
     * Shared by the header, footer and goods adapters. An action code with no case, such as 6, is
     * ignored.
     */
    private ButtonClickListener actionListener = new ButtonClickListener() {
        @Override
        public void onButtonClick(int position, int actionType) {
            // Null when the position is out of range or points at the trailing Status entry, so
            // clicks there do nothing.
            OrderPager row = getOrderRowAt(position);
            if (row == null)
                return;
            switch (actionType) {
                case 1: {
                    openOrderEntry(getContext(), row);
                    break;
                }
                case 2: {
                    changePrice(row); break;
                }
                case 3: {
                    openOrderLogistics(row); break;
                }
                case 4: {
                    shipOrder(row); break;
                }
                case 5: {
                    confirmDeleteOrder(row); break;
                }
                case 7: {
                    extendReceiveTime(row); break;
                }
                case 8: {
                    openOrderDetail(row); break;
                }
                case 9: {
                    markRowExpanded(row); break;
                }
                case 10: {
                    extendPayTime(row); break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_search_seller_order_list;
    }


    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // Missing values fall back to a null search text and buyer id 0; with null text, initViews
        // leaves the search box empty.
        searchText = savedInstanceState.getString(searchTextKey,null);
        searchBuyerId = savedInstanceState.getLong(searchBuyerIdKey,0);
    }

    @Override
    protected void initViewModels(ViewModelProvider parentProvider) {
        // Both ViewModels come from the provider handed in, so this fragment shares whatever
        // instances that provider scopes.
        sellerOrderViewModel = parentProvider.get(SellerOrderPageViewModel.class);
        actionViewModel = parentProvider.get(PriceModifyViewModel.class);

        // 观察列表结果
        sellerOrderViewModel.refreshResult.observe(this, new NonNullObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onValue(Result2<List<ListOrderDetail>> result) {
                // Reset before either outcome is handled so the guard no longer blocks requests
                // once this result is in.
                pageLoadState.reset();       // 重置当前页请求
                // Stops the pull-to-refresh spinner on success and on failure alike.
                refreshLayout.setRefreshing(false);
                if (result.success) {
                    statusLayout.setStatus(1);
                    // A first-page result replaces every row, which drops any pages loaded for an
                    // earlier query.
                    orderRows.clear();
                    orderRows.addAll(convertToRows(result.data));
                    // 根据列表是否为空来判定是否继续执行加载更多的操作
                    pageLoadState.setEnabled(EmptyUtils.isNotEmpty(result.data));
                    if (pageLoadState.isEnabled())
                        requestNextPage();
                } else {
                    // On failure orderRows is left untouched, so the previous list stays on screen
                    // with paging turned off.
                    pageLoadState.setEnabled(false);
                    // The toast is shown only while the fragment is visible, so a failure in the
                    // background stays silent.
                    if (isVisible())
                        ToastUtils.showToast(getActivity(), result.error.message);
                }
                // Runs for both outcomes so the footer status follows the new enabled flag.
                refreshAdapter();
            }
        });
        // Load-more results are appended; an empty page turns paging off, so scrolling stops
        // asking for more.
        sellerOrderViewModel.loadMoreResult.observe(this, new NonNullObserver<Result2<List<ListOrderDetail>>>() {
            @Override
            public void onValue(Result2<List<ListOrderDetail>> result) {
                pageLoadState.reset();       // 重置当前页请求
                if (result.success) {
                    // 有结果返回成功
                    orderRows.addAll(convertToRows(result.data));
                    pageLoadState.setEnabled(EmptyUtils.isNotEmpty(result.data));
                } else {
                    pageLoadState.setEnabled(false);
                    if (isVisible())
                        ToastUtils.showToast(getActivity(), result.error.message);
                }
                refreshAdapter();
            }
        });

        // Registered here and unregistered in onDestroy with the same listener instance.
        PortalManager.getInstance().register(40001, portalListener);

        // The adapter must exist before the first result arrives, because refreshAdapter writes
        // into it.
        initAdapter();
        // Uses searchBuyerId and searchText as set by initArguments.
        requestFirstPage();
    }

    @Override
    protected void initViews(View contentView) {
        statusLayout = contentView.findViewById(R.id.statusLayout);
        refreshLayout = contentView.findViewById(R.id.ptr_frame_layout);
        recyclerView = contentView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter field is created by initAdapter in initViewModels and must already be set
        // here for the list to receive it.
        recyclerView.setAdapter(adapter);
        // Scrolling near the end calls onLoadMore; requestNextPage then lets the guard drop
        // repeats and calls made after paging is off.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onLoadMore));
        // 搜索的视图
        searchButton = contentView.findViewById(R.id.btnToolbarSearch);
        clearButton = contentView.findViewById(R.id.btnToolbarClear);
        searchEdit = contentView.findViewById(R.id.editToolbar);
        if (searchText != null) {
            searchEdit.setText(searchText);
        }
        // A tap on the root view only hides the keyboard.
        contentView.setOnClickListener(this::onBackClick);
    }

    private void onLoadMore() {
        requestNextPage();
    }

    private void onBackClick(View v) {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected void initListeners() {
        statusLayout.setErrorClickListener(this::onErrorRetry);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        searchButton.setOnClickListener(this::onSearchClick);
        clearButton.setOnClickListener(this::onClearClick);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds at least one character.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(this::onEditorAction);
    }

    private void onErrorRetry(View v) {
        // Status is set before reloading so the error view is replaced while the request runs.
        statusLayout.setStatus(3);
        reloadWithSearchText();
    }

    private void onRefresh() {
        reloadWithSearchText();
    }

    private void onSearchClick(View v) {
        reloadWithSearchText();
    }

    private void onClearClick(View v) {
        // Only empties the box, which hides the clear button through the watcher; no request is
        // made and searchText keeps its old value until the next search.
        searchEdit.setText("");
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action id reported for an Enter key event, so both the keyboard search
        // key and Enter start a search. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            reloadWithSearchText();
            return true;
        }
        return false;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The timer is null when no row counts down, hence the check.
        if (orderTimer != null)
            orderTimer.onResume();
    }

    @Override
    public void onInvisible() {
        if (orderTimer != null)
            orderTimer.onPause();
        super.onInvisible();
    }

    @Override
    public void onDestroy() {
        // Unregistering and stopping the timer come before super so neither can touch the fragment
        // after it is destroyed.
        PortalManager.getInstance().unregister(40001, portalListener);
        cancelTimer();
        super.onDestroy();
    }

    // 获取第一页的列表
    private void requestFirstPage() {
        // While a first page is already in flight, further calls are dropped until refreshResult
        // resets the guard; a new query typed in that time does not trigger its own request.
        if (pageLoadState.isCancelled())
            return;
        pageLoadState.cancel();
        sellerOrderViewModel.refreshOrders(searchBuyerId,searchText); // 处理第一页
    }

    // 获取下一页的列表
    private void requestNextPage() {
        // The guard decides whether a next page may go out; markPending then holds it until
        // loadMoreResult resets it.
        if (pageLoadState.shouldSkipRequest())
            return;
        pageLoadState.markPending();
        sellerOrderViewModel.loadMoreOrders(searchBuyerId, searchText);    // 加载更多
    }

    // 刷新当前列表
    private void reloadWithSearchText() {
        KeyboardUtils.hideKeyboard(getActivity());
        // The box text becomes the query for the first page and for every later page.
        searchText = searchEdit.getText().toString();
        requestFirstPage();
    }

    // 把一批订单转换为rows
    private List<OrderPager> convertToRows(List<ListOrderDetail> source) {
        // Keeps the source order, so rows appear in the order the server returned them.
        List<OrderPager> rows = new ArrayList<>();
        for (ListOrderDetail data : source)
            rows.add(createRow(data));
        return rows;
    }

    // 通过一个订单获取一个row
    private OrderPager createRow(ListOrderDetail orderData) {
        // The snapshot, each goods item and the remain info are built with a reference to this
        // row; getOrderRowAt uses it to map a clicked item back to its order. Every new row starts
        // collapsed.
        OrderPager row = new OrderPager(orderData);
        row.setSnapshot(new OrderListSnapshot(row));
        List<OrderItemPage> rowItems = new ArrayList<>();
        for (OrderItems goods : orderData.getOrderItems()) {
            rowItems.add(new OrderItemPage(row, goods));
        }
        row.setItems(rowItems);
        row.setRemainInfo(new OrderRemainInfo(row));
        row.setShowAll(false);
        return row;
    }

    // 更新得到需要展示的内容
    private void refreshAdapter() {
        // Header Items Footer [逐个添加]
        List<Object> content = new ArrayList<>();
        // Rows needing a countdown, collected in the same pass and handed to the new timer.
        List<OrderPager> countingOrders = new ArrayList<>();
        // Each order yields its header, its visible goods, then its footer. Example: two orders
        // showing 3 and 1 goods give 5 + 3 = 8 entries, plus one Status entry makes 9.
        for (OrderPager order : orderRows) {
            content.add(order.getSnapshot());
            content.addAll(order.getVisibleItems());
            content.add(order.getRemainInfo());
            if (order.isCountingDown()) {
                countingOrders.add(order);
            }
        }
        // Each row adds at least two entries, so content is empty exactly when orderRows is empty;
        // the empty message is set then.
        if (EmptyUtils.isEmpty(content)){
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂时没有任何数据");
        }
        // 显示状态
        if (EmptyUtils.isNotEmpty(orderRows)) {
            if (pageLoadState.isEnabled())
                content.add(Status.LOADING);
            else
                content.add(Status.ERROR);
        }
        updateAdapterItems(content); // 列表刷新
        // 开始计时器
        cancelTimer();
        if (!countingOrders.isEmpty()) {
            orderTimer = new SellerTimeViewModel(countingOrders, adapter);
            orderTimer.startCountDown();
        }
    }

    private void cancelTimer() {
        if (orderTimer != null) {
            orderTimer.StopCountDown();
            orderTimer = null;
        }
    }

    /**
     * Diffs the adapter's current list against the new one, sends the changes to the adapter, then
     * stores the new list. oldItems is captured before setItems, so the diff compares the true old
     * list.
     */
    private void updateAdapterItems(List<Object> items) {
        final List<?> oldItems = adapter.getItems();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = oldItems.get(oldItemPosition);
                Object newItem = items.get(newItemPosition);
                // Status entries match by ordinal, so a LOADING footer turning into ERROR counts
                // as a different item.
                if (oldItem instanceof Status && newItem instanceof Status) {
                    return ((Status) oldItem).ordinal() == ((Status) newItem).ordinal();
                }
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Always false, so every matched item is reported as changed and rebound; this
                // redraws things such as countdown text.
                return false;
            }
        }).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                // Any insertion triggers a full notifyDataSetChanged instead of a range insert.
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
        adapter.setItems(items);
    }

    // 初始化Adapter
    private void initAdapter() {
        // SectionedList picks the adapter by item class, so refreshAdapter may only emit these
        // four types.
        adapter = new SectionedList();
        // Order Snapshot
        adapter.register(OrderListSnapshot.class, new OrderHeaderAdapter2(actionListener));
        // Order Footer
        adapter.register(OrderRemainInfo.class, new OrderSellerFooterAdapter(actionListener));
        // Order Goods Item
        adapter.register(OrderItemPage.class, new OrderGoodsAdapter(actionListener));
        // Status entries render as the paging footer.
        adapter.register(Status.class, new LoadMoreAdapter("没有更多"));
    }

    // 重新请求某个订单的信息
    private void reloadOrder(final OrderPager row) {
        // Skips the request once the fragment is detached, since the child fragment manager is
        // needed for it.
        if (getActivity() == null || !isAdded())
            return;
        // Fetches the order again by id; replaceOrder swaps it into the list when the result
        // arrives.
        OrderActions.refreshOrderItem(getChildFragmentManager(), row.getOrderList().getOrder().getId(), result -> replaceOrder(row, result));
    }

    // 替换
    private void replaceOrder(OrderPager row, Result2<ListOrderDetail> result) {
        // A failed refetch is ignored and the old row stays.
        if (result.success) {
            OrderPager nRow = createRow(result.data);
            // If the row was removed in the meantime (deleted or dropped by a portal event),
            // indexOf gives -1 and nothing happens. The new row replaces the old one at the same
            // index and starts collapsed.
            int index = orderRows.indexOf(row);   // 计算位置
            if (index >= 0 && index < orderRows.size()) {
                orderRows.remove(row);
                orderRows.add(index, nRow);
                refreshAdapter();
            }
        }
    }

    // 找到第position个位置对应的数据
    private OrderPager getOrderRowAt(final int position) {
        // The trailing Status entry and out-of-range positions both give null.
        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        OrderPager row = null;
        Object item = adapter.getItems().get(position);
        if (item instanceof OrderListSnapshot) {
            row = ((OrderListSnapshot) item).getPager();
        } else if (item instanceof OrderItemPage) {
            row = ((OrderItemPage) item).getPager();
        } else if (item instanceof OrderRemainInfo) {
            row = ((OrderRemainInfo) item).getPager();
        }
        return row;
    }

    // 查找
    private OrderPager findOrderRowById(String oid) {
        // Linear search returning the first match; oid must not be null, which the only caller
        // checks.
        for (OrderPager it : orderRows) {
            if (oid.equals(it.getOrderList().getOrder().getId()))
                return it;
        }
        return null;
    }

    // Action Callbacks
    private void extendPayTime(final OrderPager row) {
        // Asks for confirmation, shows a loading dialog, and on success refetches the row so the
        // new deadline appears.
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("延长付款")
                .setMessage("你要给该买家增加12小时付款时限吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.show(getActivity());
                        OrderActions.delayPay(getChildFragmentManager(), row.getOrderList().getOrder().getId(), new ResultCallback() {
                            @Override
                            public void onResult(Object obj) {
                                // The cast assumes delayPay delivers a Result2 of EmptyResult.
                                handleResult((Result2<EmptyResult>) obj);
                            }

                            public void handleResult(Result2<EmptyResult> result) {
                                LoadingDialog.dismiss();
                                if (result.success) {
                                    reloadOrder(row);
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
     * Orders not from the app can only be contacted by phone. The number is the buyer's mobile, or
     * the receiver's mobile when that is empty. App orders open a chat about the first item. The
     * unit price uses integer division with a guard for zero quantity: realpay 1000 over quantity
     * 3 gives 333, and quantity 0 gives 0. context is cast to Activity, and the click handler
     * passes getContext().
     */
    public void openOrderEntry(Context context, OrderPager row) {
        ListOrderDetail data = row.getOrderList();
        if (data.getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get()) {
            final String mobile = StringUtils.isEmpty(data.getBuyer().getMobile()) ? data.getOrder()
                    .getReceiverMobile() : data.getBuyer().getMobile();
            String message;
            if (data.getOrder().getOrigin() == OrderDetail.OrderOrigin.WEXIN.get()) {

                message = String.format( "订单为微信订单,只能电话联系买家%s", mobile);
            } else {
                message = String.format( "订单为站外订单，只能电话联系买家%s",mobile);
            }
            new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppUtils.callPhone((Activity)context,mobile);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            // Needs at least one order item, or get(0) throws.
            OrderItems item = data.getOrderItems().get(0);
            int itemType = item.getSaleType();
            int priceType = item.getCloseType();
            int orderStatus = data.getOrder().getStatus();
            // An order with no board is treated as board type 0 when the status text is built.
            int boardType = data.getBoard()!=null? data.getBoard().getType():0;
            Router.getInstance().chatWithOrder(data.getBuyer().getUserId(), item.getTitle(), item.getSkuName(), data.getOrder().getId(), item.getCover(),
                    item.getQuantity() == 0 ? 0 : item.getRealpay() / item.getQuantity(), item.getRealpay(), item.getQuantity(),
                    OrderStatusText.getOrderStatusText(itemType,priceType, orderStatus,boardType), String.valueOf(item.getRefund())).start( (Activity) context);
        }
    }

    private void openOrderDetail(final OrderPager row) {
        // Any return from the detail screen, whatever its result code, refetches the row, since
        // the order may have changed there.
        Router2.from(getActivity()).putString("oid", row.getOrderList().getOrder().getId()).goForResult("dj://app/order/detail/seller", REQUEST_ORDER_DETAIL, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                reloadOrder(row);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void markRowExpanded(OrderPager row) {
        // Expanding sets the row's flag and rebuilds the list. A row rebuilt by reloadOrder or by
        // a new first page is collapsed again.
        row.setShowAll(true);
        refreshAdapter();
    }

    private void extendReceiveTime(final OrderPager row) {
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("延长收货")
                .setMessage("是否延长本订单'确认收货'时限")
                .setPositiveButton("确定", (dialog, which) -> {
                    LoadingDialog.show(getActivity());
                    // The loading dialog shown here is dismissed in onExtendReceiveResult.
                    OrderActions.delayReceive(getChildFragmentManager(), row.getOrderList().getOrder().getId(), result -> onExtendReceiveResult(row, result));
                })
                .setNegativeButton(R.string.order_dialog_cancel, null)
                .create().show();
    }

    /**
     * On success the row is refetched so the new receive deadline appears; on failure the server
     * message is shown.
     */
    private void onExtendReceiveResult(OrderPager row, Result2<EmptyResult> result) {
        LoadingDialog.dismiss();
        if (result.success) {
            reloadOrder(row);
            ToastUtils.showToast(getActivity(), "延长收货成功");
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    /**
     * After confirmation the order is deleted on the server; the row is removed locally only on
     * success.
     */
    public void confirmDeleteOrder(final OrderPager row) {
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("删除订单")
                .setMessage("您确定要删除订单?")
                .setPositiveButton("确定", (dialog, which) -> {
                    LoadingDialog.show(getActivity());
                    OrderActions.deleteOrder(getChildFragmentManager(), row.getOrderList().getOrder().getId(), new ResultCallback() {
                        @Override
                        public void onResult(Object obj) {
                            handleResult((Result2<EmptyResult>) obj);
                        }

                        public void handleResult(Result2<EmptyResult> result) {
                            LoadingDialog.dismiss();
                            if (result.success) {
                                // 从列表中删除该订单，并且刷新列表
                                orderRows.remove(row);
                                refreshAdapter();
                            } else {
                                ToastUtils.showToast(getActivity(), result.error.message);
                            }
                        }
                    });
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens the logistics screen for the order's id; nothing is reloaded afterwards.
     */
    public void openOrderLogistics(OrderPager row) {
        Router.getInstance().logistics(row.getOrderList().getOrder().getId()).start(getActivity());
    }

    /**
     * Orders marked for proxy delivery are handled by a ViewModel call and a success toast. All
     * others open the ship screen prefilled with receiver name, phone and address. Either path
     * refetches the row on success.
     */
    public void shipOrder(final OrderPager row) {
        ListOrderDetail orderData = row.getOrderList();
        // An order with no order data is refused with a toast instead of failing later.
        if (orderData.getOrder() == null) {
            ToastUtils.showToast(requireActivity(), "数据异常，请刷新后重试");
            return;
        }
        if (orderData.getOrder().isProxyDeliver()) {
            LoadingDialog.show(requireActivity());
            sellerOrderViewModel.fetchCount(orderData.getOrder().getId(), result -> {
                LoadingDialog.dismiss();
                // The callback can arrive after the fragment is detached, where requireActivity
                // would throw, so it returns early.
                if (!isAdded())
                    return;
                if (result.success) {
                    ToastUtils.showToastRes(requireActivity(), R.string.order_notice_deliver_proxy_success);
                    reloadOrder(row);
                } else {
                    ToastUtils.showToast(requireActivity(), result.error.message);
                }
            });
        } else {
            Router2.from(getActivity()).putString("receiver_address", orderData.getOrder().getReceiverAddress()).putString("receiver_name", orderData.getOrder().getReceiverName()).putString("receiver_phone", orderData.getOrder().getReceiverMobile()).putString("oid", orderData.getOrder().getId()).goForResult("dj://app/trade/order/ship/", REQUEST_SHIP, new ActivityResultCallback2() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    // Only a RESULT_OK return for REQUEST_SHIP counts as shipped; a cancel leaves
                    // the row unchanged.
                    if (requestCode == REQUEST_SHIP && resultCode == Activity.RESULT_OK) {
                        reloadOrder(row);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void changePrice(final OrderPager row) {
        final ListOrderDetail.Order order = row.getOrderList().getOrder();
        // The limits must be set before the dialog opens so validatePrice and validateFreight
        // check this order's bounds.
        actionViewModel.setLimits(order.getMaxChangedAmount(), order.getMaxFreightAmount());
        // Example: realpay 5000 with freight 500 gives a goods price of 4500, shown as the
        // original price.
        final long goodsPrice = order.getRealpay() - order.getFreightAmount();
        final SellerModifyPriceDialog dialog = new SellerModifyPriceDialog(getHostContext());
        dialog.setPlatformSubsidy(order.getPlatformSubsidy()).setOriginalPrice(goodsPrice).setOriginalFreight(order.getFreightAmount()).setChangeListener(dlg -> {
            refreshPriceHints(dlg);
        }).setConfirmListener(dlg -> confirmPriceChange(order, row, dlg)).show();
    }

    // 刷新校验结果
    private void refreshPriceHints(final SellerModifyPriceDialog dlg) {
        // Called on each edit in the dialog; it sets an error message on whichever field fails
        // validation.
        final long goodsPrice = dlg.getGoodsPrice();
        final long freight = dlg.getFreight();
        final String priceError = actionViewModel.validatePrice(goodsPrice);
        final String freightError = actionViewModel.validateFreight(freight);
        if (priceError != null || freightError != null) {
            if (priceError != null) {
                dlg.setPriceError(priceError);
            }
            if (freightError != null) {
                dlg.setFreightError(freightError);
            }
        }
    }

    // 确定修改
    private void confirmPriceChange(final ListOrderDetail.Order order, final OrderPager row, final SellerModifyPriceDialog dlg) {
        // Validation runs again on confirm because the change listener only shows errors and does
        // not block submission.
        final long goodsPrice = dlg.getGoodsPrice();
        final long freight = dlg.getFreight();
        final String priceError = actionViewModel.validatePrice(goodsPrice);
        final String freightError = actionViewModel.validateFreight(freight);
        // Any validation error keeps the dialog open without a request.
        if (priceError != null || freightError != null) {
            return;
        }
        // A goods price of zero or less is refused here even when validation allows it.
        if (goodsPrice <= 0) {
            ToastUtils.showToast(getActivity(), "作品价格不能为0，请输入正确的价格");
            return;
        }
        // The dialog closes before the request, so an error comes back as a toast or a second
        // confirmation.
        dlg.dismiss();
        // The true flag marks the first submission; the result decides whether a second
        // confirmation is needed.
        actionViewModel.submitPriceChange(order.getId(), goodsPrice, freight, true, result -> onPriceChanged(row, goodsPrice, freight, result));

    }

    // 改价结果
    private void onPriceChanged(final OrderPager row, final long goodsPrice, final long freight, final Result2<EmptyResult> result) {
        if (result.success) {
            ToastUtils.showToast(getActivity(), "改价成功");
            reloadOrder(row);
        } else {
            // 需要二次确认的错误码
            if (result.error.code == 103059999) {
                showPriceConfirm(row, goodsPrice, freight, result.error.message);
            } else {
                ToastUtils.showToast(getActivity(), result.error.message);
            }
        }
    }

    // 展示二级改价确认弹窗
    public void showPriceConfirm(final OrderPager row, final long goodsPrice, final long freight, final String message) {
        TextDialogUtils.createTipDialog(getHostActivity(), message).setPositiveButton("确定", (dialog, which) -> submitPriceChange(row, goodsPrice, freight, dialog, which)).show();
    }

    // 提交改价
    private void submitPriceChange(final OrderPager row, final long goodsPrice, final long Freight, final DialogInterface dialog, final int which) {
        // Resubmits the same values with the flag set to false. onPriceSubmitted only toasts on
        // failure, so the confirmation cannot repeat.
        actionViewModel.submitPriceChange(row.getOrderList().getOrder().getId(), goodsPrice, Freight, false, result -> onPriceSubmitted(row, result));
    }

    private void onPriceSubmitted(final OrderPager row, final Result2<EmptyResult> result) {
        if (result.success) {
            ToastUtils.showToast(getActivity(), "改价成功");
            reloadOrder(row);
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    // 订单事件接收器
    private void onPortalEvent(final int channel, final Bundle data) {
        // Only delete events for an order in this list change anything; other events, and ids not
        // in the list, are ignored.
        String oid = OrderBundles.getOrderId(data);
        if (EmptyUtils.isNotEmpty(oid)){
            OrderPager row = findOrderRowById(oid);
            if (row!=null && OrderBundles.isDelete(data)){
                orderRows.remove(row);
                refreshAdapter();
            }
        }
    }

}
