/*
 * Shows one buyer order, loaded by the id taken from the intent, as a sectioned list with a
 * header, goods rows and a footer, plus a bottom bar of action buttons chosen by order status.
 * Each onResume calls request(), which asks OrderDetailViewModel for the detail; the order, board,
 * crowdfunding, logistics and auction-type observers each store their result in a field and call
 * refreshUi, which rebuilds the whole list and the bottom bar from those fields. The buttons run
 * OrderActions calls, open other screens through Router/Router2, or start payment. An auction
 * payment first has the buyer confirm a shipping address and binds it to the order before
 * PayHelper.prePay. PayHelper closes this screen once payment succeeds or is cancelled.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.address.AddressPicker;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.data.helper.SmsServiceHelper;
import cc.zenbefen.dongjia.data.network.bean.order.ObjectRecord;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.dialog.AddressConfirmDialog;
import cc.zenbefen.dongjia.evaluation.EvaluateParams;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.util.OrderStatusUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.LoadingUtils;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.log.analytics.page.order.PageTracker;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.Board;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.paycenter.PayCallback;
import cc.zenbefen.dongjia.paycenter.PayHelper;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.scene.utils.SceneStringUtils;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.ui.activity.order.OrderConfirmDialog;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.ElectronicBillDialogFragment;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.OrderFooterBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.OrderGoodsBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.OrderHeaderBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model.OrderFooterItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model.OrderGoodsItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model.OrderHeaderItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.OrderActions;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.OrderAddressLoader;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.util.OrderChangeNotifier;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.util.OrderItemUtils;
import cc.zenbefen.dongjia.widget.bottom.BottomButtonBar;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.dialog.BottomListDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Routing to this path first passes through LoginRequiredInterceptor; the path is the route Router
 * uses to open this screen.
 */
@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/order/detail")
public class BuyerOrderdetailActivity extends BaseActivity {

    /**
     * Extra that carries the order id; initArguments and onNewIntent both read oid from it.
     */
    public static final String INTENT_KEY_OID =                     "";
    public static final String INTENT_KEY_TARGET =                  "target";
    /**
     * When this extra is true, payment starts by itself as soon as the first successful detail
     * load arrives; the flag is then cleared so it fires once.
     */
    public static final String INTENT_KEY_SHOW_PAY =                "show_pay";
    /**
     * Cap on goods rows shown while collapsed; with 20 items only the first 15 are listed and the
     * footer is told 5 are hidden.
     */
    private static final int MAX_COLLAPSED_ITEMS = 15;
    /**
     * Filled by the auctionTypeData observer and 0 until then; refreshUi copies it into every item
     * and showAuctionRecord uses it to decide whether the record button gets a label.
     */
    private int customAuctionType;

    /**
     * Null until the first successful load; refreshUi shows an empty list while it is null, and
     * every button setter is reached only through refreshUi after that check.
     */
    private OrderDetail orderDetail;
    /**
     * Group-buy board data; when its status is FAILURE, refreshUi rewrites the loaded order's
     * status to 0, so the bottom bar treats the order as cancelled.
     */
    private Board boardInfo;
    private Crowdfunding crowdfunding;
    /**
     * Started in request() and ended at the top of the orderDetailData callback, so at most one
     * detail load is in flight; further request() calls return until that result comes back.
     */
    private RequestGuard requestGuard = new RequestGuard();
    private StatusLayout statusLayout;
    private Logistics logistics;
    /**
     * Set once by the footer's expand callback and never cleared afterwards, not even by
     * onNewIntent, so a later reload keeps every goods row visible.
     */
    private boolean showAllItems;
    private RecyclerView recyclerView;
    private SectionedList adapter;

    private OrderDetailViewModel viewModel;

    /**
     * Non-null from the moment the leave-confirm dialog is created until one of its listener
     * callbacks clears it.
     */
    private OrderConfirmDialog confirmDialog;
    /**
     * Lets only the first onResume put statusLayout into status 3; later resumes reload without
     * touching the status view.
     */
    private boolean hasResumed;

    private OrderGoodsBinder itemBinder;

    private View bottomButtons;
    private BottomButtonBar bottomBar;
    /**
     * Order id sent to loadOrderDetail, PageTracker and loadElectronicBill; onNewIntent may
     * replace it.
     */
    private String oid;
    private String target;

    private boolean showPay = false;
    /**
     * Created on the first startPrePay and reused by every later payment on this screen.
     */
    private PayHelper payHelper;

    /**
     * Passed to OrderHeaderBinder; only clicks reported with view type 14 do anything, and they
     * open an order chat built from the first order item. Unit price is realpay divided by
     * quantity with integer division, and 0 when quantity is 0, so realpay 1000 and quantity 3
     * give 333.
     */
    private OrderButtonListener buttonListener = new OrderButtonListener() {
        @Override
        public void onOptionClick(int position, int itemViewType) {
            if (itemViewType == 14) {
                OrderItems items = orderDetail.getOrderItems().get(0);
                int itemType = OrderItemUtils.getSaleType(orderDetail.getOrderItems());
                int closeType = items.getCloseType();
                int status = orderDetail.getOrder().getStatus();
                // Without board data the chat status is computed with a board status of 0.
                int boardStatus = boardInfo != null ? boardInfo.getInfo().getStatus() : 0;

                Router.getInstance().buildOrderChat(orderDetail.getSeller().getId(), items.getTitle(), orderDetail.getOrder().getId(),
                        items.getCover(), items.getQuantity() == 0 ? 0L : items.getRealpay() / items.getQuantity(),
                        items.getRealpay(), items.getQuantity(), OrderStatusUtils.getStatus(itemType, closeType, status, boardStatus),
                        String.valueOf(items.getRefund())).navigate(BuyerOrderdetailActivity.this);

            }
        }
    };

    @Override
    protected void initArguments(@Nullable Intent intent) {
        super.initArguments(intent);
        // oid, target and showPay are read once here; onNewIntent refreshes oid and showPay but
        // not target.
        oid = intent.getStringExtra(INTENT_KEY_OID);
        target = intent.getStringExtra(INTENT_KEY_TARGET);
        showPay = intent.getBooleanExtra(INTENT_KEY_SHOW_PAY, false);
    }

    @Override
    protected void onBackPressedCompat() {
        // Back leaves at once when no order is loaded or its status is anything but 1. For status
        // 1 the first press opens OrderConfirmDialog: cancelling it finishes the screen,
        // confirming just clears the field and stays. While confirmDialog is still set, a further
        // press goes back normally.
        if (orderDetail == null || orderDetail.getOrder() == null) {
            super.onBackPressedCompat();
        } else {
            if (orderDetail.getOrder().getStatus() != 1) {
                super.onBackPressedCompat();
            } else {
                if (confirmDialog == null) {
                    confirmDialog = OrderConfirmDialog.newInstance();
                    confirmDialog.setListener(new OrderConfirmDialog.OrderConfirmListener() {
                        @Override
                        public void onCancel() {
                            confirmDialog = null;
                            if (!isFinishing()) {
                                finish();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            confirmDialog = null;
                        }
                    });

                    // The same manager and tag go to both show and VdsAgent.showDialogFragment.
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    String fragmentTag = "OrderConfirmDialog";
                    confirmDialog.show(fragmentManager, fragmentTag);
                    VdsAgent.showDialogFragment(confirmDialog, fragmentManager, fragmentTag);
                } else {
                    super.onBackPressedCompat();
                }
            }
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(OrderDetailViewModel.class);

        // 处理点击查看电子发票
        viewModel.billData.observe(this, new LiveDataObserver<Result2<ObjectRecord>>() {
            @Override
            public void onData(@NonNull Result2<ObjectRecord> objectRecordApiResponse) {
                // billData emits only after the auction-record button calls loadElectronicBill;
                // each emission opens a new ElectronicBillDialogFragment on the response data.
                ElectronicBillDialogFragment electronicBillDialogFragment = ElectronicBillDialogFragment.newInstance(objectRecordApiResponse.data);
                FragmentManager fragmentManager = getSupportFragmentManager();
                String fragmentTag = "ElectronicBillDialogFra";
                electronicBillDialogFragment.show(fragmentManager, fragmentTag);
                VdsAgent.showDialogFragment(electronicBillDialogFragment, fragmentManager, fragmentTag);
            }
        });

        // A null response or null data keeps the previous customAuctionType, but the list is
        // rebuilt either way.
        viewModel.auctionTypeData.observe(this, new LiveDataObserver<Result2<Integer>>() {
            @Override
            public void onData(@NonNull Result2<Integer> response) {
                if (response != null && response.data != null) {
                    customAuctionType = response.data;
                }
                refreshUi();
            }
        });

        viewModel.orderDetailData.subscribe(this, new LiveDataObserver<Result2<OrderDetail>>() {
            @Override
            public void onData(@NonNull Result2<OrderDetail> r) {
                // The guard is ended before success is checked, so a failed load still lets the
                // error view's retry or the next onResume start a new request.
                requestGuard.end();
                if (r.success) {
                    statusLayout.setStatus(1);
                    orderDetail = r.data;

                    // The auction type is looked up from the first item's id; that result comes
                    // back through auctionTypeData and triggers a second refreshUi.
                    List<OrderItems> orderItems = orderDetail.getOrderItems();
                    if (orderItems != null && orderItems.size() > 0) {
                        viewModel.loadAuctionType(orderItems.get(0).getItemId());
                    }

                    refreshUi();

                    // Clearing both the field and the intent extra makes the auto-pay one-shot:
                    // the reload on each onResume and a later initArguments on this same intent
                    // both see false and do not start payment again.
                    if (showPay) {
                        showPay = false;
                        // Other order screens are told this order is being paid before the payment
                        // sheet opens.
                        OrderChangeNotifier.notifyPaying(orderDetail.getOrder().getId());
                        startPrePay(orderDetail.getOrder().getBalanceId());
                        getIntent().putExtra(INTENT_KEY_SHOW_PAY, false);
                    }
                } else {
                    // On failure the previous orderDetail and list are kept; only the status view
                    // and a toast change.
                    statusLayout.setStatus(2);
                    ToastUtils.show(BuyerOrderdetailActivity.this, r.error.message);
                }
            }
        });

        viewModel.boardData.subscribe(this, new LiveDataObserver<Board>() {
            @Override
            public void onData(@NonNull Board board) {
                // A new board can change the rebuilt order status through the FAILURE rewrite in
                // refreshUi.
                boardInfo = board;
                refreshUi();
            }
        });


        viewModel.crowdfundingData.subscribe(this, new LiveDataObserver<Crowdfunding>() {
            @Override
            public void onData(@NonNull Crowdfunding response) {
                // A null crowdfunding result is ignored and the previous value stays in place.
                if (response != null) {
                    crowdfunding = response;
                    refreshUi();
                }
            }
        });

        viewModel.logisticsData.subscribe(this, new LiveDataObserver<Result2<Logistics>>() {
            @Override
            public void onData(@NonNull Result2<Logistics> r) {
                // A failed logistics load is ignored, so the header keeps the last successful
                // logistics.
                if (r.success) {
                    logistics = r.data;
                    refreshUi();
                }
            }
        });

        // The adapter is built at the end of bindData, after the observers are registered.
        setupAdapter();
    }

    /**
     * Rebuilds the full item list from the current fields and replaces the adapter contents with
     * notifyDataSetChanged, then redraws the bottom bar; every observer funnels through here, so
     * the field values at call time decide what is shown.
     */
    private void refreshUi() {
        if (orderDetail == null) {
            adapter.setItems(new ArrayList<>());
            adapter.notifyDataSetChanged();
            return;
        }

        if (boardInfo != null) {
            // 拼团失败时按已取消处理
            int boardGroupStatus = boardInfo.getInfo().getStatus();
            // The rewrite changes the loaded object itself and stays until the next successful
            // load replaces orderDetail.
            if (boardGroupStatus == Order.BoardStatus.FAILURE.get()) {
                orderDetail.getOrder().setStatus(0);
            }
        }

        List<Object> data = new ArrayList<>();
        // The header always comes first and gets all four data pieces, any of which except
        // orderDetail may still be null.
        data.add(new OrderHeaderItem(orderDetail, boardInfo, logistics, crowdfunding));
        List<Object> tempItems = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(orderDetail.getOrderItems())) {
            for (OrderItems item : orderDetail.getOrderItems()) {
                // 竟拍自定义商品信息
                item.setCustomAuctionType(customAuctionType);
                // Every item becomes a goods row, even those later cut off by the collapse limit.
                tempItems.add(new OrderGoodsItem(orderDetail, item, crowdfunding));
            }
        }

        if (showAllItems) {
            data.addAll(tempItems);
        } else {
            // Collapsed view keeps the first min(size, 15) rows: 8 items show 8, 20 items show 15.
            data.addAll(tempItems.subList(0, tempItems.size() < MAX_COLLAPSED_ITEMS ? tempItems.size() : MAX_COLLAPSED_ITEMS));
        }

        int hiddenItems = 0;
        if (!showAllItems) {
            // Hidden count is size minus 15, floored at 0: 20 items give 5, 15 give 0, and 8 would
            // give -7 and so become 0. When expanded it stays 0.
            hiddenItems = (tempItems.size() - MAX_COLLAPSED_ITEMS) >= 0 ? tempItems.size() - MAX_COLLAPSED_ITEMS : 0;
        }
        // The footer is always last; its expand action is wired in setupAdapter.
        data.add(new OrderFooterItem(orderDetail, boardInfo, hiddenItems));

        adapter.setItems(data);
        adapter.notifyDataSetChanged();

        // The bottom bar is redrawn only here, after an order has been loaded.
        updateBottomButtons();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_buyer_order_detail);
        setToolbarTitle("");
        statusLayout = findViewById(R.id.statusLayout);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must already exist from setupAdapter, called at the end of bindData, for the
        // list to be bound here.
        recyclerView.setAdapter(adapter);

        bottomButtons = findViewById(R.id.layout_bottom_buttons);
        // The bar stays hidden until updateBottomButtons first makes it visible after a successful
        // load.
        bottomButtons.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomButtons, View.GONE);
        // BottomButtonBar wraps the included layout and exposes the left, middle, right and extra
        // buttons used by the setters below.
        bottomBar = new BottomButtonBar(bottomButtons);
    }

    @Override
    protected void initViewEvents() {
        // The toolbar's right button opens the complaint menu.
        findViewById(R.id.btn_right).setOnClickListener(this::onComplainClick);
        statusLayout.setErrorClickListener(this::onErrorClick);
    }

    private void onComplainClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // The menu entries come from a string array resource; onComplainSelected acts on positions
        // 0 and 1 only.
        String[] complains = getResources().getStringArray(R.array.dialog_order_detail_complain);
        BottomListDialog complainDialog = new BottomListDialog(this, R.style.Base_Dialog_Bottom, Arrays.asList(complains))
                .setOnItemClickListener(this::onComplainSelected);
        complainDialog.show();
        VdsAgent.showDialog((Dialog) complainDialog);
    }

    /**
     * Dismisses the sheet first, then handles position 0 through doCompain and position 1 through
     * SmsServiceHelper; any other position only closes the sheet.
     */
    private void onComplainSelected(BottomSheetDialog dialog, int which) {
        dialog.dismiss();
        if (which == 0) { // 投诉
            doCompain(orderDetail);
        } else if (which == 1) {
            SmsServiceHelper.open(this, "");
        }
    }

    private void onErrorClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // Puts the status view into the same status 3 that the first onResume uses, then retries
        // through the guarded request.
        statusLayout.setStatus(3);
        request();
    }

    /**
     * Safe to call repeatedly: onResume, the error view, onNewIntent and a successful cancel all
     * call it, and the guard drops calls while a load is running.
     */
    public void request() {
        if (requestGuard.isRunning()) {
            return;
        }

        requestGuard.start();
        viewModel.loadOrderDetail(oid);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The screen is reused for a new intent: oid and showPay are replaced and a reload starts,
        // but the old order stays on screen until the new result arrives.
        oid = intent.getStringExtra(INTENT_KEY_OID);
        showPay = intent.getBooleanExtra(INTENT_KEY_SHOW_PAY, false);
        request();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page tracker is given the current oid on every resume, so an id changed by
        // onNewIntent is reported as well.
        PageTracker.setOrderId(oid);
        PageTracker.bindPage(this);

        if (!hasResumed) {
            hasResumed = true;
            statusLayout.setStatus(3);
        }

        // Reloading on every resume refreshes the order after returning from payment, chat,
        // evaluation or logistics screens.
        request();
    }

    public void doCompain(OrderDetail order) {
        Router.getInstance().buildComplain(Long.valueOf("").longValue()).navigate(this);
    }

    /**
     * Registers one binder per model class that refreshUi produces: header, goods rows and footer.
     * The footer's expand callback shows all rows and rebuilds the list.
     */
    private void setupAdapter() {
        adapter = new SectionedList();
        itemBinder = new OrderGoodsBinder();
        adapter.register(OrderHeaderItem.class, new OrderHeaderBinder(buttonListener));
        adapter.register(OrderGoodsItem.class, itemBinder);
        adapter.register(OrderFooterItem.class, new OrderFooterBinder(new OrderFooterBinder.OnExpandListener() {
            @Override
            public void onExpand(OrderFooterItem item) {
                showAllItems = true;
                refreshUi();
            }
        }));
    }

    /**
     * Sale type of the first order item, or NORMAL when there are no items.
     */
    private int getSaleType(OrderDetail order) {
        if (!StringUtils.isEmpty(order.getOrderItems())) {
            return order.getOrderItems().get(0).getSaleType();
        }
        return SaleType.NORMAL.get();
    }

    /**
     * Makes the bar visible, clears it with reset, then fills slots by order status: 1 gives
     * cancel and a pay variant, 2 remind when a board exists, 0 delete, 3 board buttons or remind,
     * 4 logistics, confirm and delay, 5 logistics, record and rating, 6 rated, delete, logistics
     * and record, and 8 with a board gives ungroup. Any other status leaves the bar visible with
     * its buttons reset.
     */
    private void updateBottomButtons() {
        bottomButtons.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bottomButtons, View.VISIBLE);
        bottomBar.reset();
        if (orderDetail.getOrder().getStatus() == 1) {

            // 关闭竞拍的订单删除取消按钮
            if (orderDetail.getOrderItems().get(0).getSaleType() != SaleType.AUCTION.get()) {
                setBtnCancel(bottomBar.middleButton, orderDetail);
            }

            // Pay type picks the right button: STEP and BANK get their own labels, anything else
            // gets plain pay. All three end in startPay.
            if (orderDetail.getOrder().getPayType() == PayType.STEP.get()) {
                setBtnContinuePay(bottomBar.rightButton, orderDetail);
            } else if (orderDetail.getOrder().getPayType() == PayType.BANK.get()) {
                setBtnEbankPay(bottomBar.rightButton, orderDetail);
            } else {
                setBtnPay(bottomBar.rightButton, orderDetail);
            }

        } else if (orderDetail.getOrder().getStatus() == 2) { // 已支付 等待发货

            // Without board data a status-2 order gets no buttons.
            if (this.boardInfo != null) {
                setBtnRemind(bottomBar.rightButton, orderDetail);
            }

        } else if (orderDetail.getOrder().getStatus() == 0) { // 已取消，可删除

            setBtnDelete(bottomBar.rightButton, orderDetail);

        } else if (orderDetail.getOrder().getStatus() == 3) { // 等待凑单发货

            // A status-3 order with a board gets the ungroup button; without one it gets remind.
            if (boardInfo != null) {
                setupBoardButtons(bottomBar, orderDetail, boardInfo);
            } else {
                setBtnRemind(bottomBar.rightButton, orderDetail);
            }

        } else if (orderDetail.getOrder().getStatus() == 4) { // 已发货

            setBtnDelivery(bottomBar.leftButton, orderDetail);
            setBtnConfirm(bottomBar.middleButton, orderDetail);
            setBtnDelay(bottomBar.rightButton, orderDetail);

        } else if (orderDetail.getOrder().getStatus() == 5) { // 已完成

            // For status 5 the logistics button moves to the middle slot so the left slot can hold
            // the auction-record button.
            setBtnDelivery(bottomBar.middleButton, orderDetail);

            showAuctionRecord(bottomBar.leftButton, orderDetail);

            // Rating is offered unless the first item's sale type is CUSTOM.
            if (getSaleType(orderDetail) != SaleType.CUSTOM.get()) {
                // 自定义没有评价
                setBtnRating(bottomBar.rightButton, orderDetail);
            }

        } else if (orderDetail.getOrder().getStatus() == 6) { // 已评价

            setBtnRated(bottomBar.leftButton, orderDetail);
            setBtnDelete(bottomBar.middleButton, orderDetail);
            setBtnDelivery(bottomBar.rightButton, orderDetail);

            // For status 6 the extra slot holds the auction-record button, since the other three
            // slots are taken.
            showAuctionRecord(bottomBar.extraButton, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 8 && boardInfo != null) {
            setBtnUnGroup(bottomBar.rightButton, orderDetail, boardInfo);
        }

    }

    /**
     * updateBottomButtons passes a non-null board here, so that call gets the ungroup button.
     */
    private void setupBoardButtons(BottomButtonBar bar, OrderDetail order, Board board) {
        if (board != null) {
            setBtnUnGroup(bar.rightButton, order, board);
        } else if (board.getInfo().getStatus() == Order.BoardStatus.FAILURE.get()) { // 已失败
            setBtnDelete(bar.rightButton, order);
        }
    }

    private void setBtnUnGroup(BottomButtonBar.ButtonItem button, final OrderDetail order,
                               final Board board) {
        // The label comes from the button's own context; the click shares the board captured when
        // the bar was built.
        button
                .setText(button.getContext().getString(R.string.my_order_btn_un_group))
                .styleAccent()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        share(order, board);
                    }
                })
                .show();
    }

    /**
     * Returns without sharing when board or order is null or the order has no items. The share
     * link is rebuilt without its query, so a link ending in ?x=1 keeps scheme, host and path and
     * loses the query. An empty description becomes an empty string, and the cover is resolved
     * through ImageUrlHelper before BoardService.shareBoard.
     */
    public void share(OrderDetail order, Board board) {
        if (board == null || order == null ||
                !CollectionUtils.isNotEmpty(order.getOrderItems())) {
            return;
        }

        String cover = board.getInfo().getCover();
        String boardTitle = board.getInfo().getTitle();
        String desc = board.getInfo().getDescription();
        String link = board.getShareInfo().getLink();
        link = Uri.parse(link).buildUpon().clearQuery().toString();
        if (CollectionUtils.isEmpty(desc)) {
            desc = "";
        }

        ServiceFactory.create(BoardService.class).shareBoard(this, link, boardTitle, desc,
                ImageUrlHelper.resolveUrl(cover), board.getInfo().getId(), board.getShareInfo().getSourceId(),
                board.getShareInfo().getSourceType());
    }

    /**
     * The logistics button opens PostalDetailActivity for this order.
     */
    private void setBtnDelivery(BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button.styleNormal().setText(button.getContext().getString(R.string.om_btn_show_delivery)).setClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                lookPostal(order);
            }
        }).show();
    }

    public void lookPostal(OrderDetail order) {
        Intent intent = new Intent(this, PostalDetailActivity.class);
        // The order id goes to PostalDetailActivity as a string extra.
        intent.putExtra("", order.getOrder().getId());
        startActivity(intent);
    }

    /**
     * Delete goes through a confirmation dialog, then OrderActions.deleteOrder, then
     * onDeleteResult.
     */
    public void setBtnDelete(BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_delete_order))
                .styleNormal()
                .setClickListener(v -> onDeleteClick(order, v))
                .show();
    }

    private void onDeleteClick(OrderDetail order, View v) {
        VdsAgent.lambdaOnClick(v);
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("")
                .setMessage("")
                .setPositiveButton("",
                        (dialog, which) -> onDeleteConfirmed(order, v, dialog, which))
                .setNegativeButton("", null)
                .show();
    }

    private void onDeleteConfirmed(OrderDetail order, View v, DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        OrderActions.deleteOrder(getSupportFragmentManager(), order.getOrder().getId(),
                response -> onDeleteResult(order, v, response));
    }

    /**
     * After a successful delete, other screens are told the order changed and this screen closes
     * 500 ms later through the clicked view's handler; a failure only shows the error message.
     */
    private void onDeleteResult(OrderDetail order, View v, Result2 response) {
        if (response.success) {
            OrderChangeNotifier.notifyChanged(order.getOrder().getId(), true);
            v.postDelayed(this::finishIfAlive, 500L);
        } else {
            ToastUtils.show(this, response.error.message);
        }
    }

    /**
     * Checked because the screen may already be finishing by the time the delayed call runs.
     */
    private void finishIfAlive() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Cancel asks for confirmation, then calls OrderActions.cancelOrder with this order's id.
     */
    public void setBtnCancel(BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_cancel_order))
                .styleNormal()
                .setClickListener(v -> onCancelOrderClick(order, v))
                .show();
    }

    private void onCancelOrderClick(OrderDetail order, View v) {
        VdsAgent.lambdaOnClick(v);
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("")
                .setMessage("")
                .setPositiveButton("", (dialog, which) -> onCancelOrderConfirmed(order, dialog, which))
                .setNegativeButton("", null)
                .show();
    }

    private void onCancelOrderConfirmed(OrderDetail order, DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        OrderActions.cancelOrder(getSupportFragmentManager(), order.getOrder().getId(), this::onCancelOrderResult);
    }

    /**
     * After a successful cancel the detail is reloaded, so the new status rebuilds the bottom bar;
     * a failure shows the server message.
     */
    private void onCancelOrderResult(Result2 response) {
        if (response.success) {
            ToastUtils.show(BuyerOrderdetailActivity.this, "");
            statusLayout.setStatus(3);
            request();
        } else {
            ToastUtils.show(BuyerOrderdetailActivity.this, response.error.message);
        }
    }

    /**
     * Extending receipt shows a toast only; the order is not reloaded.
     */
    public void setBtnDelay(final BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_confirm_receive_delay))
                .styleNormal()
                .setClickListener(v -> onDelayClick(order, v))
                .show();
    }

    private void onDelayClick(OrderDetail order, View v) {
        VdsAgent.lambdaOnClick(v);
        OrderActions.delayReceive(getSupportFragmentManager(), order.getOrder().getId(), this::onDelayResult);
    }

    private void onDelayResult(Result2 response) {
        if (response.success) {
            ToastUtils.show(this, "延长收货成功");
        } else {
            ToastUtils.show(this, response.error.message);
        }
    }

    /**
     * Remind asks the seller to ship and shows a toast with the result; nothing is reloaded.
     */
    private void setBtnRemind(BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .styleAccent()
                .setText(button.getContext().getString(R.string.text_remain_shipping))
                .setClickListener(v -> onRemindClick(order, v))
                .show();
    }

    private void onRemindClick(OrderDetail order, View v) {
        VdsAgent.lambdaOnClick(v);
        OrderActions.remindShipping(getSupportFragmentManager(), order.getOrder().getId(), this::onRemindResult);
    }

    private void onRemindResult(Result2 response) {
        if (response.success) {
            ToastUtils.show(this, "已提醒匠人发货");
        } else {
            ToastUtils.show(this, response.error.message);
        }
    }

    /**
     * Continue-pay, bank-pay and plain pay differ only in label and which pay type chose them; all
     * three call startPay with the captured order.
     */
    private void setBtnContinuePay(final BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_continue_pay))
                .styleSolid()
                .setClickListener(v -> onContinuePayClick(order, v))
                .show();
    }

    private void onContinuePayClick(OrderDetail order, View v) {
        VdsAgent.lambdaOnClick(v);
        startPay(order);
    }

    private void setBtnEbankPay(final BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_ebank_pay))
                .styleSolid()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        startPay(order);
                    }
                })
                .show();
    }

    /**
     * The label is the auction-record text only when the loaded order's first item is an auction
     * and isShowAuctionRecord accepts customAuctionType; otherwise the label is empty but the
     * button is still shown. A click requests the electronic bill for oid, and the billData
     * observer opens its dialog.
     */
    public void showAuctionRecord(BottomButtonBar.ButtonItem button, final OrderDetail order) {
        List<OrderItems> items = orderDetail.getOrderItems();
        boolean auction = items != null && items.size() > 0 && items.get(0).getSaleType() == SaleType.AUCTION.get();
        auction = auction && SceneStringUtils.isShowAuctionRecord(customAuctionType);
        String str = auction ? button.getContext().getString(R.string.text_auction_record) : "";
        button
                .setText(str)
                .styleNormal()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        viewModel.loadElectronicBill(oid);
                    }
                })
                .show();
    }

    public void setBtnPay(final BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_pay))
                .styleSolid()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        startPay(order);
                    }
                })
                .show();
    }

    /**
     * Sale type comes from OrderItemUtils over all items; auction orders must confirm and bind a
     * shipping address before prePay, while any other type goes straight to prePay with the
     * balance id.
     */
    private void startPay(final OrderDetail order) {
        int saleType = OrderItemUtils.getSaleType(order.getOrderItems());
        if (saleType == SaleType.AUCTION.get()) {
            loadAddressForPay(order.getOrder().getId(), order.getOrder().getBalanceId());
        } else {
            startPrePay(order.getOrder().getBalanceId());
        }
    }

    /**
     * Confirm-receive opens a confirmation dialog, calls OrderActions.confirmReceive, and on
     * success moves to the evaluation editor.
     */
    public void setBtnConfirm(BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_confirm_receive_good))
                .styleNormal()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        showConfirmReceiveDialog(order);
                    }
                })
                .show();
    }

    private void showConfirmReceiveDialog(OrderDetail order) {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("")
                .setMessage("")
                .setPositiveButton("", (dialog, which) -> onConfirmReceiveConfirmed(order, dialog, which))
                .setNegativeButton("", null)
                .show();
    }

    private void onConfirmReceiveConfirmed(OrderDetail order, DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        OrderActions.confirmReceive(getSupportFragmentManager(), order.getOrder().getId(), this::onConfirmReceiveResult);
    }

    /**
     * On success every item of the currently loaded orderDetail is sent to the evaluation editor
     * as JSON, each with its cover, item id and sale type plus one; on failure only the message is
     * shown.
     */
    private void onConfirmReceiveResult(Result2 response) {

        if (response.success) {
            List<EvaluateParams> evaluateParams = new ArrayList<>();
            for (OrderItems item : orderDetail.getOrderItems()) {
                EvaluateParams param = new EvaluateParams(item.getCover(), item.getItemId(), item.getSaleType() + 1);
                evaluateParams.add(param);
            }
            Router2.from(this)
                    .putExtra("orderId", orderDetail.getOrder().getId())
                    .putExtra("itemList", new Gson().toJson(evaluateParams))
                    .open("dj://app/evaluation/edit");
        } else {
            ToastUtils.show(this, response.error.message);
        }

    }

    /**
     * Opens the evaluation detail screen for this order id.
     */
    public void setBtnRated(BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_rated))
                .styleNormal()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Router2.from(BuyerOrderdetailActivity.this)
                                .putExtra("orderId", order.getOrder().getId())
                                .open("dj://app/evaluate/detail");
                    }
                })
                .show();
    }

    /**
     * Builds the same item list as onConfirmReceiveResult, from the captured order, and opens the
     * evaluation editor without confirming receipt first.
     */
    public void setBtnRating(BottomButtonBar.ButtonItem button, final OrderDetail order) {
        button
                .setText(button.getContext().getString(R.string.text_rating_pic))
                .styleAccent()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        List<EvaluateParams> evaluateParams = new ArrayList<>();
                        for (OrderItems item : order.getOrderItems()) {
                            EvaluateParams param = new EvaluateParams(item.getCover(), item.getItemId(), item.getSaleType() + 1);
                            evaluateParams.add(param);
                        }
                        Router2.from(BuyerOrderdetailActivity.this)
                                .putExtra("orderId", order.getOrder().getId())
                                .putExtra("itemList", new Gson().toJson(evaluateParams))
                                .open("dj://app/evaluation/edit");
                    }
                })
                .show();
    }

    /**
     * A loading indicator stays up until the address result arrives; onBoardAddressResult then
     * dismisses it.
     */
    private void loadAddressForPay(String oid, String balanceId) {
        LoadingUtils.show(this);
        OrderAddressLoader.load(getSupportFragmentManager(), response -> onBoardAddressResult(oid, balanceId, response));
    }

    /**
     * A successful load is taken as the Address to confirm; any failure falls back to the
     * account's default address.
     */
    private void onBoardAddressResult(String oid, String balanceId, Result2 response) {
        LoadingUtils.dismiss();
        if (response.success) {
            payWithAddress((Address) response.data, oid, balanceId);
        } else {
            fetchDefaultAddress(oid, balanceId);
        }
    }

    private void fetchDefaultAddress(String oid, String balanceId) {
        AddressPicker.with(this).loadDefault(address -> onDefaultAddressLoaded(oid, balanceId, address));
    }

    /**
     * When there is no default address the pay flow stops here with nothing shown.
     */
    private void onDefaultAddressLoaded(String oid, String balanceId, Address address) {
        if (address != null) {
            payWithAddress(address, oid, balanceId);
        }
    }

    /**
     * Shows name, phone and area joined directly to the street address. Confirm binds that address
     * to the order and pays; change opens the picker.
     */
    private void payWithAddress(Address address, String oid, String balanceId) {
        AddressConfirmDialog.with(BuyerOrderdetailActivity.this)
                .setAddress(address.username, address.mobile, address.area + address.address)
                .setOnConfirmListener(dialog -> onAddressSubmitted(oid, address, balanceId, dialog))
                .setOnChangeListener(dialog -> onAddressRejected(address, oid, balanceId, dialog))
                .show();
    }

    private void onAddressSubmitted(String oid, Address address, String balanceId, AddressConfirmDialog dialog) {
        dialog.dismiss();
        payByUaid(oid, address.uaid, balanceId);
    }

    private void onAddressRejected(Address address, String oid, String balanceId, AddressConfirmDialog dialog) {
        dialog.dismiss();
        openAddressSelector(address, oid, balanceId);
    }

    private void openAddressSelector(Address address, String oid, String balanceId) {
        AddressPicker.with(BuyerOrderdetailActivity.this)
                .select(selectedAddress -> onAddressSelected(oid, balanceId, address, selectedAddress));
    }

    /**
     * If the picker returns nothing, the confirm dialog is shown again with the previous address,
     * so backing out of the picker leads back to confirmation instead of ending the flow.
     */
    private void onAddressSelected(String oid, String balanceId, Address oldAddress, Address selectedAddress) {
        if (selectedAddress != null) {
            payWithAddress(selectedAddress, oid, balanceId);
        } else {
            payWithAddress(oldAddress, oid, balanceId);
        }
    }

    /**
     * The address id is sent as its decimal string; only a successful bind continues to prePay.
     */
    private void payByUaid(String oid, long uaid, String balanceId) {
        OrderActions.bindAddress(getSupportFragmentManager(), oid, String.valueOf(uaid),
                response -> onPayBalanceResult(balanceId, response));
    }

    private void onPayBalanceResult(String balanceId, Result2 response) {
        if (response.success) {
            startPrePay(balanceId);
        } else {
            ToastUtils.show(this, response.error.message);
        }
    }

    /**
     * Each call builds a fresh PrePayInfo with the balance id and pay-cancel-back on, but reuses
     * the single PayHelper whose callback closes this screen after success or cancel; any later
     * payment here closes it the same way.
     */
    private void startPrePay(String balanceId) {
        PrePayInfo info = new PrePayInfo();
        info.setBalanceId(balanceId);
        info.setPayCancelBack(true);

        if (payHelper == null) {
            payHelper = new PayHelper(null, this, new PayCallback() {
                @Override
                public void onPaySuccess() {
                    super.onPaySuccess();
                    finishAfterPay();
                }

                @Override
                public void onPayCancel() {
                    super.onPayCancel();
                    finishAfterPay();
                }
            });
        }
        payHelper.prePay(info);
    }

    /**
     * Guards against finishing twice when the activity is already closing.
     */
    private void finishAfterPay() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
