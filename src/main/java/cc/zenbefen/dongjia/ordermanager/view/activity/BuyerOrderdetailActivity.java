/*
 * Shows one buyer order in detail and offers the actions its current status allows. Launch extras
 * give the order id and an optional pay-on-load flag; every resume and retry goes through
 * request(), which a RequestGuard lets run only when no detail load is pending, and the detail
 * observer clears that guard. View model results (detail, board info, crowdfunding, logistics,
 * custom auction code) are cached in fields, and most of them trigger refreshView, which rebuilds
 * the whole sectioned list and then the bottom button bar. Button taps call OrderActions, the
 * router, or the payment chain: startPayFlow, then address confirmation for auctions, then
 * startPay.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.address.AddressRouter;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.fetcher.DefaultAddressFetcher;
import cc.zenbefen.dongjia.address.view.ConfirmAddressDialog;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.ActionButtonsHolder;
import cc.zenbefen.dongjia.ordermanager.adapter.BuyerOrderDetailHeadAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderDetailFooterAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderGoodsItemProvider;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.ObjectRecord;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDataBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailEntry;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderSkuItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderStateHolder;
import cc.zenbefen.dongjia.ordermanager.enums.PayType;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.CustomAuctionChecker;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActionListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActions;
import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ordermanager.utils.OrderStatusText;
import cc.zenbefen.dongjia.ordermanager.view.dialog.OrderConfirmDialog;
import cc.zenbefen.dongjia.ordermanager.view.fragment.ElectronicBillDialogFragment;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderDetailViewModel;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.payflow.EmptyPayCallback;
import cc.zenbefen.dongjia.paycenter.payflow.PayNavigator;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.bottommenu.BottomMenuDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The interceptor list puts the login check in front of routing to this path.
 */
@Interceptors(interceptors = {
        LoginRequiredInterceptor.class
})
@Route(path = "dj://app/trade/order/detail")
public class BuyerOrderdetailActivity extends BaseActivity
{
    // Extra keys are read in initArguments, and again in onNewIntent for all but target; show_pay
    // is a boolean and the other two are strings.
    public static final String INTENT_KEY_OID = "oid";
    public static final String INTENT_KEY_TARGET = "target";
    public static final String INTENT_KEY_SHOW_PAY = "show_pay";

    // Number of goods rows shown before the footer offers the rest; refreshView uses it both to
    // cut the list and to count the hidden rows.
    private static final int maxVisibleItems = 15;

    private OrderDetailViewModel viewModel;

    // view
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private View bottomButtonsView;
    // Wraps the bottom bar's action slots, firstAction to fourthAction, which updateBottomButtons
    // fills by order status.
    private ActionButtonsHolder buttonHolder;

    // Created in initAdapter with one binder per row type: an OrderStateHolder header,
    // OrderDataBundle goods rows and an OrderDetailEntry footer.
    private SectionedList adapter;

    // data
    private String orderId;
    private String target;
    // Code from viewModel.statusCode. refreshView copies it onto every goods item and
    // showAuctionRecord checks it with CustomAuctionChecker; it stays 0 until the first code
    // arrives.
    private int customAuctionType;
    // Null until the first successful detail load. refreshView shows an empty list while it is
    // null, and the button handlers below read it without a check.
    private OrderDetail orderDetail; // result
    // Board info from activityInfo; it may stay null, and several branches only add board-related
    // buttons when it is present.
    private OrderDetailInfo boardInfo; // result
    private Crowdfunding crowdfunding; // result
    private Logistics logistics; // result
    // Set by the footer's show-all click and never cleared in this class, so later refreshes keep
    // the full list.
    private boolean showAllItems;
    // Makes onResume show the loading state only on its first run; later resumes reload over the
    // current content.
    private boolean hasResumed;

    // Non-null while the leave-confirmation dialog opened by back press is pending; both listener
    // callbacks clear it.
    private OrderConfirmDialog confirmDialog;

    private OrderGoodsItemProvider itemBinder;

    // Blocks overlapping detail loads: request() marks it and the orderDetail observer resets it
    // after both success and failure.
    private RequestGuard requestGate= new RequestGuard();
    // One-shot flag: when true, the first successful detail load starts payment at once.
    private boolean showPayOnLoad=false;

    @Override
    protected void initArguments(Intent bundle) {
        super.initArguments(bundle);
        orderId = bundle.getStringExtra(INTENT_KEY_OID);
        target = bundle.getStringExtra(INTENT_KEY_TARGET);
        showPayOnLoad=bundle.getBooleanExtra(INTENT_KEY_SHOW_PAY,false);
    }

    @Override
    protected void onBackPressedCompat() {
        // Back leaves directly unless a loaded order has status 1, which updateBottomButtons marks
        // as awaiting payment; then the first press shows a confirmation dialog instead.
        if (orderDetail == null || orderDetail.getOrder() == null) {
            super.onBackPressedCompat();
        } else if (orderDetail.getOrder().getStatus() != 1) {
            super.onBackPressedCompat();
        } else {
            if (confirmDialog == null) {
                confirmDialog = OrderConfirmDialog.newInstance();
                confirmDialog.setActionListener(new OrderConfirmDialog.OnOrderConfirmListener() {
                    @Override
                    public void onCancel() {
                        // Cancel in the dialog leaves the screen; the isFinishing check avoids
                        // calling finish a second time.
                        confirmDialog = null;
                        if (!isFinishing()) finish();
                    }

                    @Override
                    public void onConfirm() {
                        // Confirm only clears the field, so the buyer stays and the next back
                        // press shows the dialog again.
                        confirmDialog = null;
                    }
                });
                confirmDialog.show(getSupportFragmentManager(), "OrderConfirmDialog");
            } else {
                // While the dialog is still referenced, a further press leaves normally.
                super.onBackPressedCompat();
            }
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(OrderDetailViewModel.class);
        // 拿到 objectRecord 后以弹窗展示电子凭证
        viewModel.objectRecord.observe(this, new NonNullObserver<Result2<ObjectRecord>>() {
            @Override
            public void onValue(Result2<ObjectRecord> objectRecordObjectResult) {
                // The record comes from loadObjectRecord, which the auction-record button in
                // showAuctionRecord starts.
                ElectronicBillDialogFragment dialogFragment = ElectronicBillDialogFragment.newInstance(objectRecordObjectResult.data);
                dialogFragment.show(getSupportFragmentManager(), "ElectronicBillDialogFra");
            }
        });
        viewModel.statusCode.observe(this, new NonNullObserver<Result2<Integer>>() {
            @Override
            public void onValue(Result2<Integer> data) {
                // A missing code keeps the previous value, but the view is still rebuilt;
                // refreshView copes with orderDetail still being null.
                if (data != null && data.data != null) {
                    customAuctionType = data.data;
                }
                refreshView();
            }
        });

        viewModel.orderDetail.subscribe(this, new NonNullObserver<Result2<OrderDetail>>() {
            @Override
            public void onValue(Result2<OrderDetail> data) {
                // The reset comes before the success check, so a failed load also lets the next
                // request() through, for example from the error retry.
                requestGate.reset();
                if (data.success) {
                    // show data
                    statusLayout.setStatus(1);
                    orderDetail = data.data;

                    List<OrderItems> orderItems = orderDetail.getOrderItems();
                    if (orderItems != null && orderItems.size() > 0) {
                        // The custom auction code is looked up by the first item's id only; its
                        // answer returns through the statusCode observer and triggers another
                        // refresh.
                        viewModel.loadStatusCode(orderItems.get(0).getItemId());
                    }
                    refreshView();

                    // Runs once: the flag is cleared and the intent extra overwritten, so reading
                    // the intent again in initArguments after recreation does not restart payment.
                    // It pays the balance id directly, without the auction address step of
                    // startPayFlow.
                    if(showPayOnLoad)
                    {
                        showPayOnLoad=false;
                        OrderBundles.sendOrderNotify(orderDetail.getOrder().getId());
                        startPay(orderDetail.getOrder().getBalanceId());
                        getIntent().putExtra(INTENT_KEY_SHOW_PAY,false);
                    }
                } else {
                    // show error
                    statusLayout.setStatus(2);
                    // The error layout's click is wired to onErrorRetryClick in initViewEvents.
                    ToastUtils.showToast(BuyerOrderdetailActivity.this, data.error.message);
                }
            }
        });

        viewModel.activityInfo.subscribe(this, new NonNullObserver<OrderDetailInfo>() {
            @Override
            public void onValue(OrderDetailInfo data) {
                boardInfo = data;
                refreshView();
            }
        });

        viewModel.crowdfunding.subscribe(this, new NonNullObserver<Crowdfunding>() {
            @Override
            public void onValue(Crowdfunding data) {
                // A null crowdfunding value is ignored, so an earlier value stays in use.
                if (data != null) {
                    crowdfunding = data;
                    refreshView();
                }
            }
        });

        viewModel.logistics.subscribe(this, new NonNullObserver<Result2<Logistics>>() {
            @Override
            public void onValue(Result2<Logistics> data) {
                // Failed logistics loads are ignored, and any earlier logistics stays shown.
                if (data.success) {
                    logistics = data.data;
                    refreshView();
                }
            }
        });

        initAdapter();
    }

    // Rebuilds the list from the cached fields each time one of them changes: one header, the
    // goods rows cut to maxVisibleItems unless showAllItems is set, one footer carrying the hidden
    // count, then the bottom buttons.
    private void refreshView() {
        // Before the first successful load the list is cleared, and the bottom bar stays as
        // initViews left it, hidden.
        if (orderDetail == null) {
            adapter.setItems(new ArrayList());
            adapter.notifyDataSetChanged();
            return;
        }

        // A failed board sets the cached order's board flag to 0, so the header and rows built
        // below see it cleared.
        if (boardInfo != null) {
            if (boardInfo.getBoard().getStatus() == Order.BoardStatus.FAILURE.get()) {
                orderDetail.getOrder().setBoardFlag(0);
            }
        }

        List<Object> items = new ArrayList<>();
        items.add(new OrderStateHolder(orderDetail, boardInfo, logistics, crowdfunding));

        List<OrderDataBundle> orderItems = new ArrayList<>();

        if (EmptyUtils.isNotEmpty(orderDetail.getOrderItems())) {
            for (OrderItems orderItem : orderDetail.getOrderItems()) {
                // Every item gets the latest custom auction code before it is wrapped; the
                // wrappers are rebuilt on every refresh.
                orderItem.setCustomAuctionType(customAuctionType);
                orderItems.add(new OrderDataBundle(orderDetail, orderItem,crowdfunding));
            }
        }

        if (showAllItems) {
            items.addAll(orderItems);
        } else {
            // Example: with 20 items the rows are items 0 to 14; with 8 items all 8 are shown.
            items.addAll(orderItems.subList(0, orderItems.size() < maxVisibleItems ? orderItems.size() : maxVisibleItems));
        }


        // Hidden count for the footer: 20 items give 20 - 15 = 5, 15 items give 0, and 8 items
        // give 0 because the difference is negative; with showAllItems it is always 0.
        items.add(new OrderDetailEntry(
                orderDetail,
                boardInfo,
                !showAllItems && (orderItems.size() - maxVisibleItems >= 0) ? orderItems.size() - maxVisibleItems : 0
        ));

        // The whole list is replaced and fully redrawn rather than diffed.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        updateBottomButtons();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_buyer_order_detail);
        setToolbarTitle("订单详情");

        statusLayout = findViewById(R.id.statusLayout);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        bottomButtonsView = findViewById(R.id.layout_bottom_buttons);
        // Hidden until updateBottomButtons runs after the first successful load.
        bottomButtonsView.setVisibility(View.GONE);
        buttonHolder =  new ActionButtonsHolder(bottomButtonsView);
    }

    @Override
    protected void initViewEvents() {
        // The btn_right view opens the complaint menu.
        findViewById(R.id.btn_right).setOnClickListener(this::showComplainDialog);
        // Tapping the error state retries the load.
        statusLayout.setErrorClickListener(this::onErrorRetryClick);
    }

    private void showComplainDialog(View view) {
        EventTracker.create()
                .trackClick("complain")
                .send();

        // Menu entries come from a string array, and onComplainSelected acts only on positions 0
        // and 1.
        String[] menus = getResources().getStringArray(R.array.order_dialog_detail_complain);
        new BottomMenuDialog(this, R.style.Base_Dialog_Bottom, Arrays.asList(menus))
                .setItemClickListener(this::onComplainSelected)
                .show();
    }

    private void onComplainSelected(BottomSheetDialog dlg, int position) {
        EventTracker.create()
                .trackClick("complain")
                .addProperty("pos", position)
                .send();

        dlg.dismiss();
        // Position 0 opens the complaint screen and position 1 dials the service number from
        // SettingService; any other position only closes the menu.
        if (position == 0) {
            doCompain(orderDetail);
        } else if (position == 1) {
            SettingService settingService = ServiceFactory.create(SettingService.class);
            AppUtils.callPhone(this, settingService.getServicePhoneNumber());
        }
    }

    private void onErrorRetryClick(View view){
        // Shows the loading state before reloading. If a load is still pending, the guard skips
        // this call and the loading state stays until that load answers.
        statusLayout.setStatus(3);
        request();
    }

    // Starts a detail load unless one is pending. The guard is marked here and reset by the
    // orderDetail observer, so repeated resumes or retries during one load add no extra requests.
    public void request() {
        if(requestGate.isCancelled()){
            return;
        }

        requestGate.cancel();
        viewModel.loadOrderDetail(orderId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new order id and pay flag but keeps the earlier target.
        orderId = intent.getStringExtra(INTENT_KEY_OID);
        showPayOnLoad=intent.getBooleanExtra(INTENT_KEY_SHOW_PAY,false);
        request();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rose
        EventTracker.setPageId("orderdetail_"+orderId);
        EventTracker.create()
                .trackView()
                .send();

        // only the first resume shows the loading state
        if (!hasResumed) {
            hasResumed = true;
            statusLayout.setStatus(3);
        }

        // Every resume asks for a reload, so changes made on screens opened from here, such as
        // payment or rating, show on return.
        request();
    }

    public void doCompain(OrderDetail data) {
        Long closeBoardId = 105310L;
        Router.getInstance().openComplain(closeBoardId).start(this);
    }

    private void initAdapter(){
        adapter = new SectionedList();
        itemBinder = new OrderGoodsItemProvider();
        // Header rows share actionListener for the contact-seller and logistics actions.
        adapter.register(OrderStateHolder.class, new BuyerOrderDetailHeadAdapter(actionListener));
        adapter.register(OrderDataBundle.class, itemBinder);
        // The show-all click sets showAllItems and rebuilds, which also drops the footer's hidden
        // count to 0.
        adapter.register(OrderDetailEntry.class, new OrderDetailFooterAdapter(new OrderDetailFooterAdapter.OnShowAllListener() {
            @Override
            public void onShowAllClick(OrderDetailEntry holder) {
                showAllItems = true;
                refreshView();
            }
        }));
    }

    // Handles header actions by action code: only 14 and 8 are handled, other codes are ignored,
    // and pos is not read.
    private OrderActionListener actionListener = new OrderActionListener() {
        @Override
        public void onAction(int pos, int action) {
            switch (action) {
                case 14: // contact seller
                {
                    EventTracker.create()
                            .trackClick("contactSeller")
                            .send();

                    // Seller contact uses only the first order item, so the detail must hold at
                    // least one item.
                    List<OrderItems> orderItems = orderDetail.getOrderItems();
                    OrderItems item = orderItems.get(0);
                    int saleType = OrderRefundUtils.getFirstSaleType(orderDetail.getOrderItems());
                    int closeType = item.getCloseType();
                    int orderStatus = orderDetail.getOrder().getStatus();
                    // Board status defaults to 0 when no board info has loaded.
                    int boardStatus = 0;
                    if (boardInfo != null) {
                        boardStatus = boardInfo.getBoard().getStatus();
                    }
                    // Unit price is realpay divided by quantity, for example 1000 over 4 gives
                    // 250; a quantity of 0 passes 0 instead of dividing by zero.
                    Router.getInstance().openRefundDetail(orderDetail.getSeller().getId(),
                            item.getTitle(),
                            item.getSkuName(),
                            orderDetail.getOrder().getId(),
                            item.getCover(),
                            item.getQuantity() == 0 ? 0 : item.getRealpay() / item.getQuantity(),
                            item.getRealpay(),
                            item.getQuantity(),
                            OrderStatusText.getOrderStatusText(saleType, closeType, orderStatus, boardStatus),
                            String.valueOf(item.getRefund()))
                            .start(BuyerOrderdetailActivity.this);
                }
                break;
                case 8: // logistics
                    Router.getInstance().openPostal(orderDetail.getOrder().getId()).start(BuyerOrderdetailActivity.this);
                    break;
            }
        }
    };

    // Returns the first item's sale type, or NORMAL's code when the item list is empty;
    // updateBottomButtons uses it to decide whether the rating button appears.
    private int getFirstSaleType(OrderDetail data) {
        if (!StringUtils.isEmpty(data.getOrderItems())) {
            return data.getOrderItems().get(0).getSaleType();
        } else {
            return SaleType.NORMAL.get();
        }
    }

    // Picks buttons by order status, using the meanings in the status comments below. A status not
    // listed, such as 7, gets only the refreshed holder. Runs at the end of every non-empty
    // refresh.
    private void updateBottomButtons() {
        bottomButtonsView.setVisibility(View.VISIBLE);
        buttonHolder.refresh();
        // Status 1 puts cancel in the second slot except for auctions, and a pay button in the
        // third whose label follows the pay type; all three labels lead to startPayFlow.
        if (orderDetail.getOrder().getStatus() == 1) { // 待支付-------------------------------------------------------
            if (orderDetail.getOrderItems().get(0).getSaleType() != SaleType.AUCTION.get()) {
                setBtnCancel(buttonHolder.secondAction, orderDetail);
            }

            if (orderDetail.getOrder().getPayType() == PayType.STEP.get()) {
                setBtnContinuePay(buttonHolder.thirdAction, orderDetail);
            } else if (orderDetail.getOrder().getPayType() == PayType.BANK.get()) {
                setBtnEbankPay(buttonHolder.thirdAction, orderDetail);
            } else {
                setBtnPay(buttonHolder.thirdAction, orderDetail);
            }
        } else if (orderDetail.getOrder().getStatus() == 2) { // 已支付---------------------------------------------
            if (boardInfo != null) {
                setBtnRemindShipping(buttonHolder.thirdAction, orderDetail);
            }
        } else if (orderDetail.getOrder().getStatus() == 0) { // 已取消------------------------------------------
            setBtnDelete(buttonHolder.thirdAction, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 3) { // 已收费----------------------------------------------
            if (boardInfo != null) {
                setBoardButtons(buttonHolder, orderDetail, boardInfo);
            } else {
                setBtnRemindShipping(buttonHolder.thirdAction, orderDetail);
            }
        } else if (orderDetail.getOrder().getStatus() == 4) { // 已发货-----------------------------------------
            // Status 4 fills three slots: logistics, confirm receipt and extend receipt.
            setBtnLookPostal(buttonHolder.firstAction, orderDetail);
            setBtnConfirm(buttonHolder.secondAction, orderDetail);
            setBtnDelay(buttonHolder.thirdAction, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 5) { // 已收货---------------------------------------------
            setBtnLookPostal(buttonHolder.secondAction, orderDetail);
            showAuctionRecord(buttonHolder.firstAction, orderDetail);

            // Status 5 leaves out the rating button for the custom sale type.
            if (getFirstSaleType(orderDetail) != SaleType.CUSTOM.get()) {
                setBtnRating(buttonHolder.thirdAction, orderDetail);
            }
        } else if (orderDetail.getOrder().getStatus() == 6) { // 已评价--------------------------------------------
            // Status 6 fills all four slots.
            setBtnRated(buttonHolder.firstAction, orderDetail);
            setBtnDelete(buttonHolder.secondAction, orderDetail);
            setBtnLookPostal(buttonHolder.thirdAction, orderDetail);
            showAuctionRecord(buttonHolder.fourthAction, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 8) { // 成团中---------------------------------------------
            if (boardInfo != null) {
                setBtnShare(buttonHolder.thirdAction, orderDetail, boardInfo);
            }
        }
    }

    // A failed board gets the delete button, and any other board gets the share button; the null
    // checks repeat the caller's.
    private void setBoardButtons(ActionButtonsHolder buttonsHolder, OrderDetail data, OrderDetailInfo boardInfo) {
        if (boardInfo != null && boardInfo.getBoard().getStatus() == Order.BoardStatus.FAILURE.get()) {
            setBtnDelete(buttonsHolder.thirdAction, data);
        } else if (boardInfo != null) {
            setBtnShare(buttonsHolder.thirdAction, data, boardInfo);
        }
    }

    private void setBtnShare(ActionButtonsHolder.ActionButton button,
                             OrderDetail data,
                             OrderDetailInfo boardInfo) {
        button.setText(button.getContext().getString(R.string.order_my_order_btn_un_group))
                .setRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share(data, boardInfo);
                    }
                })
                .apply();
    }

    // Returns without effect when board info, detail or items are missing. The board URL loses its
    // query string before sharing, an empty user name is replaced by a fixed shop name, and the
    // cover goes through ImageUrlHelper.
    public void share(OrderDetail data, OrderDetailInfo boardInfo) {
        if (boardInfo == null || data == null || !EmptyUtils.isNotEmpty(data.getOrderItems())) {
            return;
        }

        String cover = boardInfo.getBoard().getCover();

        String title = boardInfo.getBoard().getTitle();
        String name = boardInfo.getBoard().getUserName();
        String url = boardInfo.getBoardUrl();
        // Example: a board URL ending in ?a=1&b=2 is shared without that part.
        url = Uri.parse(url).buildUpon().clearQuery().toString();
        ServiceFactory.create(BoardService.class)
                .shareBoard(this, url, title, EmptyUtils.isEmpty3(name) ? "示例商城" : name, ImageUrlHelper.resolveUrl(cover),
                        boardInfo.getBoard().getBoardId(), boardInfo.getOrder().getBoId(), -1);
    }

    private void setBtnLookPostal(ActionButtonsHolder.ActionButton button, OrderDetail data) {
        button.setGrayStyle()
                .setText(button.getContext().getString(R.string.order_btn_show_delivery))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lookPostal(data);
                    }
                })
                .apply();
    }

    public void lookPostal(OrderDetail data) {
        // Same route as action 8 in actionListener.
        Router.getInstance().openPostal(data.getOrder().getId()).start(this);
    }

    // Used for cancelled orders, failed boards and rated orders; the tap only opens a
    // confirmation.
    public void setBtnDelete(ActionButtonsHolder.ActionButton button, OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_delete_order))
                .setGrayStyle()
                .setClickListener(view -> showDeleteConfirm(data, view))
                .apply();
    }

    private void showDeleteConfirm(OrderDetail data, View view) {
        new AlertDialog.Builder(BuyerOrderdetailActivity.this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示")
                .setMessage("您确定要删除订单吗")
                .setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(data, view, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onDeleteConfirmed(OrderDetail data, View view, DialogInterface dialog, int which) {
        // The request runs through OrderActions with the fragment manager, and its result goes to
        // onDeleteResult with the same order and the tapped view.
        OrderActions.deleteOrder(getSupportFragmentManager(), data.getOrder().getId(), res -> onDeleteResult(data, view, res));
    }
    private void onDeleteResult(OrderDetail data, View view, Result2<EmptyResult> res){
        // On success the deletion is broadcast and the screen closes 500 ms later through the
        // tapped view's message queue; on failure only the server message is shown.
        if (res.success) {
            OrderBundles.sendOrderDelete(data.getOrder().getId(), true);
            view.postDelayed(this::finishIfAlive, 500);
        } else {
            ToastUtils.showToast(BuyerOrderdetailActivity.this, res.error.message);
        }
    }

    // The delayed finish may run after the user has already left, so it checks isFinishing first.
    private void finishIfAlive(){
        if(!BuyerOrderdetailActivity.this.isFinishing()){
            BuyerOrderdetailActivity.this.finish();
        }
    }

    public void setBtnCancel(ActionButtonsHolder.ActionButton button,
                             OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_cancel_order))
                .setGrayStyle()
                .setClickListener(view -> showCancelConfirm(data, view))
                .apply();
    }

    private void showCancelConfirm(OrderDetail data, View view){
        // The click is tracked when the dialog opens, before the buyer confirms.
        EventTracker.create()
                .trackClick("cancelOrder")
                .send();

        new AlertDialog.Builder(BuyerOrderdetailActivity.this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示")
                .setMessage("您确定要取消订单吗?")
                .setPositiveButton("确定", (dialog, which) -> onCancelConfirmed(data, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }
    private void onCancelConfirmed(OrderDetail data, DialogInterface dialog, int which){
        OrderActions.cancelOrder(getSupportFragmentManager(), data.getOrder().getId(), res -> onCancelResult(res));
    }
    private void onCancelResult(Result2<EmptyResult> res){
        // A successful cancel shows the loading state and reloads, so the new status and buttons
        // appear.
        if (res.success) {
            ToastUtils.showToast(BuyerOrderdetailActivity.this, "订单已取消");
            statusLayout.setStatus(3);
            request();
        } else {
            ToastUtils.showToast(BuyerOrderdetailActivity.this, res.error.message);
        }
    }

    public void setBtnDelay(ActionButtonsHolder.ActionButton button,
                            OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_confirm_receive_delay))
                .setGrayStyle()
                .setClickListener(view -> showDelayConfirm(data, view))
                .apply();
    }

    private void showDelayConfirm(OrderDetail data, View view) {
        // The extend-receipt request goes through OrderActions on tap, with no AlertDialog here;
        // onDelayResult only shows a toast and does not reload.
        OrderActions.delayReceive(getSupportFragmentManager(), data.getOrder().getId(), res -> onDelayResult(res));
    }
    private void onDelayResult(Result2<EmptyResult> res){
        if (res.success) {
            ToastUtils.showToast(BuyerOrderdetailActivity.this, "延长收货成功");
        } else {
            ToastUtils.showToast(BuyerOrderdetailActivity.this, res.error.message);
        }
    }

    private void setBtnRemindShipping(ActionButtonsHolder.ActionButton button, OrderDetail data) {
        button.setRedStyle()
                .setText(button.getContext().getString(R.string.order_text_remain_shipping))
                .setClickListener(view -> onRemindShippingClick(data, view))
                .apply();
    }
    private void onRemindShippingClick(OrderDetail data, View view){
        OrderActions.remindShipping(getSupportFragmentManager(), data.getOrder().getId(), res -> onRemindResult(res));
    }
    private void onRemindResult(Result2<EmptyResult> res){
        // The reminder result is only shown as a toast; the page is not reloaded.
        if (res.success) {
            ToastUtils.showToast(BuyerOrderdetailActivity.this, "已提醒匠人发货");
        } else {
            ToastUtils.showToast(BuyerOrderdetailActivity.this, res.error.message);
        }
    }

    // Shown for the step pay type; it starts the same flow as the other pay buttons.
    private void setBtnContinuePay(ActionButtonsHolder.ActionButton button,
                                   OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_continue_pay))
                .setWhiteRedStyle()
                .setClickListener(view -> onContinuePayClick(data, view))
                .apply();
    }
    private void onContinuePayClick(OrderDetail d, View v){
        startPayFlow(d);
    }

    private void setBtnEbankPay(ActionButtonsHolder.ActionButton button,
                                OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_ebank_pay))
                .setWhiteRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPayFlow(data);
                    }
                })
                .apply();
    }

    // The label is the auction-record text only when the first item is an auction and
    // customAuctionType passes CustomAuctionChecker, otherwise it is empty. It reads the
    // orderDetail field rather than data. A tap loads the object record for the orderId field, and
    // the objectRecord observer shows it as an electronic bill dialog.
    public void showAuctionRecord(ActionButtonsHolder.ActionButton button, OrderDetail data) {
        List<OrderItems> orderItems = orderDetail.getOrderItems();

        boolean isAuction = orderItems != null && orderItems.size() > 0 && orderItems.get(0).getSaleType() == SaleType.AUCTION.get() ? true : false;

        button.setText(isAuction && CustomAuctionChecker.isCustomAuction(customAuctionType) ? button.getContext().getString(R.string.order_text_auction_record) : "")
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewModel.loadObjectRecord(orderId);
                    }
                })
                .apply();
    }

    public void setBtnPay(ActionButtonsHolder.ActionButton button,
                          OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_pay))
                .setWhiteRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPayFlow(data);
                    }
                })
                .apply();
    }
    // Auction orders, judged by the first item's sale type, must confirm a shipping address before
    // paying; other orders go straight to startPay with the balance id.
    private void startPayFlow(OrderDetail data) {
        EventTracker.create()
                .trackClick("payment")
                .send();
        if (OrderRefundUtils.getFirstSaleType(data.getOrderItems()) == SaleType.AUCTION.get()) {
            startAddressFlow(data.getOrder().getId(), data.getOrder().getBalanceId());
        } else {
            startPay(data.getOrder().getBalanceId());
        }
    }

    public void setBtnConfirm(ActionButtonsHolder.ActionButton button,
                              OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_confirm_receive_good))
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showReceiptConfirm(data);
                    }
                })
                .apply();
    }

    private void showReceiptConfirm(OrderDetail data) {
        // Receipt needs an explicit confirm because, as the dialog text tells the buyer, it
        // releases the payment to the seller.
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("确认收货")
                .setMessage("点击\u201c确定\u201d后，相关款项将打入匠人账户。为保障您的财产安全，请务必确认已收货再点击。")
                .setPositiveButton("确定", (dialog, which) -> onReceiptConfirmed(data, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }
    private void onReceiptConfirmed(OrderDetail data, DialogInterface dialog, int which){
        OrderActions.confirmReceive(getSupportFragmentManager(), data.getOrder().getId(), res -> onConfirmReceiveResult(res));
    }
    // Handles the confirm-receive result. It reads the orderDetail field, not the order the
    // dialog was opened for.
    private void onConfirmReceiveResult(Result2<EmptyResult> res){
        if (res.success) {
            // On success the buyer goes straight to the rating editor with every item of the
            // order.
            List<OrderSkuItem> itemList = new ArrayList<>();
            for (OrderItems orderItems : orderDetail.getOrderItems()) {
                // Each item's sale type is sent plus one, so sale type 0 becomes 1; setBtnRating
                // builds the list the same way.
                itemList.add(new OrderSkuItem(orderItems.getCover(), orderItems.getItemId(), orderItems.getSkuId(), orderItems.getSaleType() + 1));
            }

            Router2.from(BuyerOrderdetailActivity.this)
                    .putString("orderId", orderDetail.getOrder().getId())
                    .putString("itemList", new Gson().toJson(itemList))
                    .go("dj://app/evaluation/edit");
        } else {
            ToastUtils.showToast(BuyerOrderdetailActivity.this, res.error.message);
        }
    }

    // Opens the existing rating for this order by its id.
    public void setBtnRated(ActionButtonsHolder.ActionButton button,
                            OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_rated))
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router2.from(BuyerOrderdetailActivity.this)
                                .putString("orderId", data.getOrder().getId())
                                .go("dj://app/evaluate/detail");
                    }
                })
                .apply();
    }

    // Builds the same item list as onConfirmReceiveResult, but from the order passed in, and opens
    // the rating editor without any request.
    public void setBtnRating(ActionButtonsHolder.ActionButton button,
                             OrderDetail data) {
        button.setText(button.getContext().getString(R.string.order_text_rating_pic))
                .setRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<OrderSkuItem> itemList = new ArrayList<>();
                        for (OrderItems orderItems : data.getOrderItems()) {
                            itemList.add(new OrderSkuItem(orderItems.getCover(), orderItems.getItemId(), orderItems.getSkuId(), orderItems.getSaleType() + 1));
                        }

                        Router2.from(BuyerOrderdetailActivity.this)
                                .putString("orderId", data.getOrder().getId())
                                .putString("itemList", new Gson().toJson(itemList))
                                .go("dj://app/evaluation/edit");
                    }
                })
                .apply();
    }

    // A loading dialog covers the default-address fetch and is dismissed before either branch.
    // With a default address the buyer confirms it; otherwise the address editor opens.
    private void startAddressFlow(String orderId, String payOrderId){
        LoadingDialog.show3(this);
        DefaultAddressFetcher.fetchDefaultAddress(getSupportFragmentManager(), result -> {
            LoadingDialog.dismiss();
            if (result.success) {
                showAddressEditor(result.data, orderId, payOrderId);
            } else {
                pickAddress(orderId, payOrderId);
            }
        });
    }

    private void pickAddress(String orderId, String payOrderId) {
        AddressRouter.of(this).openEditAddress(address -> {
            // Closing the editor without an address ends the flow and no payment starts.
            if (address != null) {
                showAddressEditor(address, orderId, payOrderId);
            }
        });
    }

    // Shows a confirmation dialog for one address, with area and address joined without a
    // separator. Confirm saves uaid on the order and then pays; change opens the address list.
    private void showAddressEditor(Address address, String orderId, String payOrderNo){
        ConfirmAddressDialog.create(this)
                .bindInfo(address.username, address.mobile, address.area + address.address)
                .setConfirmClickListener(dialog -> {
                    EventTracker.create()
                            .trackClick("confirmAddress")
                            .send();

                    dialog.dismiss();
                    updateAddress(orderId, address.uaid, payOrderNo);
                })
                .setChangeClickListener(dialog -> {
                    EventTracker.create()
                            .trackClick("modifyAddress")
                            .send();

                    dialog.dismiss();
                    openAddressPicker(address, orderId, payOrderNo);
                })
                .show();
    }

    private void openAddressPicker(Address address, String orderId, String payOrderNo) {
        AddressRouter.of(this).openChooseAddress(addr -> {
            if (addr != null) {
                showAddressEditor(addr, orderId, payOrderNo);
            }else{
                // Backing out of the list reopens the dialog with the previous address, so the
                // buyer returns to the confirmation.
                showAddressEditor(address, orderId, payOrderNo);
            }
        });
    }

    private void updateAddress(String orderId, long addressId, String payOrderId) {
        // Payment starts only after the address update succeeds; on failure a toast is shown and
        // the flow stops.
        OrderActions.setOrderAddress(getSupportFragmentManager(), orderId, String.valueOf(addressId), result -> {
            if (result.success) {
                startPay(payOrderId);
            } else {
                ToastUtils.showToast(BuyerOrderdetailActivity.this, result.error.message);
            }
        });
    }

    // Pays by balance id through PayCenter. The callback does nothing if the screen is finishing;
    // success hands off to PayNavigator with the orderId field, failure shows a toast, and any
    // other outcome is ignored.
    private void startPay(String payOrderNo) {
        PayCenter.pay(this, new PrePayInfo(payOrderNo), result -> {
            if (isFinishing()) {
                return;
            }

            if (result.isSuccess()) {
                PayNavigator.handlePayResult(this, payOrderNo, orderId, result, new EmptyPayCallback());
            } else if (result.isFailed()) {
                ToastUtils.showToast(this, result.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
