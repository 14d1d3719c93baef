/*
 * Shows orders that match a keyword and search type in a pull-to-refresh list with cursor paging.
 * onCreate reads the keyword and type from the intent, then waits for the first layout and posts
 * autoRefresh to start loading. sync fetches the first page and tags it with a sequence number so
 * stale replies are dropped. loadMore fetches the next page from lastCursor. Both hand off to
 * handleOrderList or handleRequestFailure, which update the adapter, paging mode and error
 * display.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.adapter.OrderListAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.bean.ListOrder;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.network.OrderApi;
import cc.zenbefen.dongjia.network.response.GetOrderListResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.craftsmen.CraftsmenOrderDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.craftsmen.OrderActions;
import cc.zenbefen.dongjia.ui.activity.search.OrderSearchInputActivity;
import cc.zenbefen.dongjia.widget.PtrListBinder;
import cc.zenbefen.dongjia.widget.common.SearchOptionView;
import cc.zenbefen.dongjia.widget.order.OrderConverter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderSearchResultActivity extends BaseActivity {
    @Bind(R.id.edit_input_search)
    TextView tvInputSearch;

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    @Bind(R.id.list)
    ListView lvContent;

    @Override
    public void sync() {

        // A refresh starts paging over, so the cursor is cleared and an empty cursor is sent.
        lastCursor = "";
        // Each sync takes a new number, and a reply whose number is no longer current is ignored.
        // Example: sync 1 is pending when the type changes and sync 2 starts; if reply 1 arrives
        // later, seq 1 differs from syncSeq 2 and it is dropped instead of overwriting the newer
        // list.
        final int seq = ++syncSeq;
        OrderApi
                .searchOrders(OrderApi.OrderTypes.TYPES[searchType], searchKeyword, "", new Callback<GetOrderListResponse>() {
                    @Override
                    public void success(GetOrderListResponse getOrderListResponse, Response response) {
                        if (seq != syncSeq) {
                            return;
                        }
                        handleOrderList(getOrderListResponse, true);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (seq != syncSeq) {
                            return;
                        }
                        handleRequestFailure(true);
                    }
                });
    }

    @Override
    public void loadMore() {
        // Unlike sync, loadMore has no sequence check; it passes lastCursor, taken from the last
        // order of the previous page.
        OrderApi
                .searchOrders(OrderApi.OrderTypes.TYPES[searchType], searchKeyword, lastCursor, new Callback<GetOrderListResponse>() {
                    @Override
                    public void success(GetOrderListResponse getOrderListResponse, Response response) {
                        handleOrderList(getOrderListResponse, false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleRequestFailure(false);
                    }
                });
    }

    public void handleOrderList(GetOrderListResponse response, boolean isRefresh) {
        // The pull indicator is stopped first on every path, whether or not the reply carries
        // orders.
        ptrFrameLayout.refreshComplete();
        if (response.code == 0) {
            refreshSuccess();
            if (!StringUtils.isListEmpty(response.res)) {

                if (isRefresh) {
                    orderAdapter.setDataList(response.res);
                } else {
                    orderAdapter.addAll(response.res);
                }
                // The next page's cursor is the creation time of the last order received; after a
                // page of 20 orders it is the twentieth order's createtm. BOTH then enables
                // pulling up for more.
                lastCursor = response.res.get(response.res.size() - 1).getCreatetm();
                ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);

            } else {
                // An empty page switches to REFRESH only, so pulling up stops loading more. Only
                // an empty refresh shows the no-result message; an empty load-more page just ends
                // paging.
                ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
                if (isRefresh) {
                    refreshFailed(R.string.text_search_order_result_empty);
                }
            }
        } else {

            // For a non-zero code, a refresh shows the generic network error in the page, while
            // load-more keeps the list and toasts the server's msg.
            if (isRefresh) {
                refreshFailed(R.string.network_error);
            } else {
                ToastUtils.showToast(this, response.msg);
            }

        }
    }

    /**
     * A failed refresh shows the network error in the page; a failed load-more keeps the shown
     * orders and shows the error as a toast.
     */
    public void handleRequestFailure(boolean isRefresh) {
        ptrFrameLayout.refreshComplete();
        if (isRefresh) {
            refreshFailed(R.string.network_error);
        } else {
            ToastUtils.showToastRes(this, R.string.network_error);
        }
    }

    @Bind(R.id.tv_type)
    TextView tvType;
    String[] searchTypes;

    @OnClick(R.id.btn_change_type)
    public void changeSearchType() {
        // The panel's options and listener are set again on every press before its visibility is
        // toggled.
        final SearchOptionView orderSearchOptionView = (SearchOptionView) $(R.id.show_selection);
        orderSearchOptionView.setOptions(searchTypes);
        orderSearchOptionView.setOnSelected(new SearchOptionView.OptionSelectedListener() {
            @Override
            public void onOptionSelected(int selected) {
                // The boolean from setSearchType is not used here, so picking the current type
                // still reloads the list.
                setSearchType(selected);
                refreshOrderList();
                orderSearchOptionView.setVisibility(View.GONE);

            }
        });
        orderSearchOptionView.setLayoutTransition(new LayoutTransition());
        if ($(R.id.show_selection).getVisibility() == View.VISIBLE) {
            $(R.id.show_selection).setVisibility(View.GONE);
        } else {
            $(R.id.show_selection).setVisibility(View.VISIBLE);

        }

    }

    /**
     * Updates searchType and the label and returns true only when the type differs. Because
     * searchType starts at -1, the first call from onCreate always takes this branch and sets the
     * label.
     */
    private boolean setSearchType(int newType) {
        boolean typeChanged = false;
        if (searchType != newType) {
            searchType = newType;
            typeChanged = true;
            tvType.setText(searchTypes[newType]);
        }
        return typeChanged;
    }

    /**
     * If a refresh is already running, autoRefresh is skipped and sync is called directly; the new
     * sequence number causes the running request's reply to be dropped.
     */
    private void refreshOrderList() {
        refreshSuccess();
        if (!ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.autoRefresh(true);
        } else {
            sync();
        }
    }

    /**
     * A missing intent extra arrives as null and is stored as "", so searchKeyword is never null
     * when sent to searchOrders.
     */
    private void setSearchKeyword(String str) {
        this.searchKeyword = str;
        if (searchKeyword == null) {
            searchKeyword = "";
        }
        tvInputSearch.setText(searchKeyword);
    }

    @OnClick(R.id.btn_left)
    public void back() {
        finish();
    }

    @OnClick({R.id.edit_input_search, R.id.btn_delete_edit})
    public void editSearch(View v) {

        // The delete button opens the input screen with an empty keyword, and tapping the search
        // text opens it with the current keyword; the current type is passed either way.
        if (v.getId() == R.id.btn_delete_edit) {
            OrderSearchInputActivity.start(this, 1, searchType, "");
        } else {
            OrderSearchInputActivity.start(this, 1, searchType, searchKeyword);
        }

    }

    /**
     * Request state shared by sync, loadMore and the handlers: searchType stays -1 until onCreate
     * sets it, lastCursor is the paging cursor and syncSeq numbers the refreshes.
     */
    String searchKeyword = "";
    int searchType = -1;
    String lastCursor = "";
    int syncSeq = 0;
    OrderListAdapter orderAdapter;
    String extraValue = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search_result);
        bindViews();
        orderOperator = new OrderActions();

        orderAdapter = new OrderListAdapter(this);
        bindOrderActions();
        lvContent.setAdapter(orderAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View position, int view, long id) {

                // The int parameter named view holds the clicked row's index; a row with no order
                // behind it is ignored.
                if (orderAdapter.getItemAt(view) != null) {
                    ActivityRouter.with(OrderSearchResultActivity.this)
                            .putExtra("oid", orderAdapter.getItemAt(view).getOid())
                            .target(CraftsmenOrderDetailActivity.class)
                            .start();
                }

            }
        });
        initPtrRefreshView(ptrFrameLayout);
        new PtrListBinder(ptrFrameLayout, lvContent);


        searchTypes = getResources().getStringArray(R.array.search_array_order);

        setSearchKeyword(getIntent().getStringExtra("RESULT_CONTENT"));
        // searchTypes must already be loaded here, because setSearchType reads it for the label;
        // RESULT_INDEX defaults to 0 when absent.
        setSearchType(getIntent().getIntExtra("RESULT_INDEX", 0));

        // The listener removes itself on its first call, using the older method name below Jelly
        // Bean, so the first load starts only once, after layout. The post defers autoRefresh to a
        // later pass of the message queue.
        ptrFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            ptrFrameLayout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            ptrFrameLayout.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                        ptrFrameLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                ptrFrameLayout.autoRefresh(true);
                            }
                        });
                    }
                });
    }

    OrderActions orderOperator;

    private void bindOrderActions() {


        orderAdapter
                .setOnOrderActionListener(new OrderListAdapter.OnOrderActionListener() {

                    @Override
                    public void onOrderAction(ListOrder serverOrder, int type) {

                        // Each action works on an Order converted from the list bean. Type codes 1
                        // to 6 select cancel, price change, verification, payment, shipping and
                        // receipt confirmation; any other code does nothing.
                        Order order = OrderConverter.toOrder(serverOrder);
                        switch (type) {
                            case 1:
                                orderOperator
                                        .cancelOrder(OrderSearchResultActivity.this, order);
                                break;
                            case 2:
                                // The order is kept in selectedOrder for the price dialog; after a
                                // price change, the adapter is told to redraw the rows.
                                selectedOrder = order;
                                orderOperator
                                        .modifyPrice(OrderSearchResultActivity.this,
                                                getSupportFragmentManager(),
                                                selectedOrder,
                                                new OrderActions.OnPriceChangedListener() {
                                                    @Override
                                                    public void onPriceChanged(Order orderResult) {
                                                        orderAdapter
                                                                .notifyDataSetChanged();
                                                    }
                                                });

                                break;
                            case 3:
                                orderOperator
                                        .verifyTransaction(OrderSearchResultActivity.this, order);
                                break;
                            case 4:
                                // Payment passes REQUEST_CODE_STATUS as its request code;
                                // onActivityResult below only hands results to the superclass.
                                orderOperator
                                        .pay(OrderSearchResultActivity.this, order,
                                                REQUEST_CODE_STATUS);
                                break;
                            case 5:
                                orderOperator
                                        .ship(OrderSearchResultActivity.this, order);
                                break;
                            case 6:
                                orderOperator
                                        .confirmReceipt(OrderSearchResultActivity.this, order);
                                break;
                        }
                    }
                });

    }

    private Order selectedOrder;
    private static final int REQUEST_CODE_STATUS = 0x1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
