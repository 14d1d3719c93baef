/*
 * Shows a seller's view of one order, given its id through the intent, and offers the actions that
 * fit its current status. Loading goes through the view model, whose three live-data streams
 * (detail, extra data, crowdfunding) each store their value and call refreshList, which rebuilds
 * the header, goods and footer rows and then the bottom buttons. The seller's edited notes live in
 * one field that the footer's text watcher writes and that finish, shipping and saving read. The
 * adapter is built in bindData, and refreshList needs a loaded detail before it shows any rows.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.data.util.PhoneUtils;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.util.OrderStatusUtils;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingHelper;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderExtra;
import cc.zenbefen.dongjia.ordermanager.util.ModifyConfirmDialogs;
import cc.zenbefen.dongjia.ordermanager.view.dialog.ModifyPriceDialog;
import cc.zenbefen.dongjia.ordermanager.viewmodel.PriceHelper;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.binder.OrderGoodsBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.OrderActions;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.common.OrderChangeNotifier;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.common.OrderItemUtils;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.OrderFooterBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.OrderHeaderBinder;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.item.OrderFooterItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.item.OrderGoodsItem;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.item.OrderHeaderItem;
import cc.zenbefen.dongjia.widget.bottombar.BottomButtonBar;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  卖家订单详情
 */
@Route(path = "dj://app/order/detail/seller")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class SellerOrderDetailActivity extends BaseActivity {

    public static final String INTENT_KEY_OID = "oid";
    private static final int REQUEST_CODE_SHIP = 1001;
    /**
     * Goods rows shown before the footer offers to reveal the rest; the footer receives the hidden
     * count.
     */
    private static final int MAX_VISIBLE_ITEMS = 15;

    private SectionedList adapter;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private View bottomButtons;
    private BottomButtonBar bottomBar;

    private String orderId;
    /**
     * Working copy of the order notes. It is filled from the server only while null, so typed
     * edits survive later refreshes of the detail.
     */
    private String notes;
    private OrderDetail orderDetail;
    private OrderExtra orderExtra;
    private Crowdfunding crowdfunding;
    /**
     * Guards loadDetail against overlapping requests; it is started there and stopped when the
     * detail result arrives.
     */
    private LoadingHelper loadingHelper = new LoadingHelper();
    /**
     * Makes the first onResume start the initial load, so later resumes only redraw the list.
     */
    private boolean hasLoaded = false;
    /**
     * Once set by the footer's show-all action it stays set, and refreshList then shows every
     * goods row.
     */
    private boolean showAllItems;

    private SellerOrderDetailViewModel viewModel;
    private PriceHelper priceHelper;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        super.initArguments(intent);
        orderId = getIntent().getStringExtra(INTENT_KEY_OID);
    }

    /**
     * A reused activity switches to the order id in the new intent and reloads it. If a load is
     * still running, loadDetail ignores this call.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        orderId = getIntent().getStringExtra(INTENT_KEY_OID);
        // The previous order's notes and extra data are dropped, so the new order seeds its own.
        notes = null;
        orderExtra = null;
        crowdfunding = null;
        statusLayout.setStatus(3);
        loadDetail();
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(SellerOrderDetailViewModel.class);
        priceHelper = provider.get(PriceHelper.class);

        // A failed detail hides the bottom buttons and shows the error state, whose retry handler
        // calls loadDetail again. A successful one always rebuilds the list.
        viewModel.detailData.observe(this, new LiveDataObserver<Result2<OrderDetail>>() {
            @Override
            public void onChanged(@NonNull Result2<OrderDetail> response) {
                loadingHelper.stop();
                if (response.success) {
                    statusLayout.setStatus(1);
                    bottomButtons.setVisibility(View.VISIBLE);
                    SellerOrderDetailActivity.this.orderDetail = response.data;
                    if (notes == null) {
                        notes = orderDetail.getOrder().getNotes();
                    }
                    refreshList();
                } else {
                    bottomButtons.setVisibility(View.GONE);
                    statusLayout.setStatus(2);
                    ToastUtils.show(SellerOrderDetailActivity.this, response.error.message);
                }
            }
        });

        viewModel.extraData.observe(this, new LiveDataObserver<OrderExtra>() {
            @Override
            public void onChanged(@NonNull OrderExtra extra) {
                orderExtra = extra;
                refreshList();
            }
        });

        // A null crowdfunding value is ignored, so the last non-null value stays in use.
        viewModel.crowdfundingData.observe(this, new LiveDataObserver<Crowdfunding>() {
            @Override
            public void onChanged(@NonNull Crowdfunding crowd) {
                if (crowd != null) {
                    crowdfunding = crowd;
                    refreshList();
                }
            }
        });

        // initViews attaches this adapter field to the list, so the adapter must exist by the time
        // that method runs.
        initAdapter();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_seller_order_detail);
        setToolbarTitle("订单详情");
        statusLayout = findViewById(R.id.statusLayout);
        bottomButtons = findViewById(R.id.layout_bottom_buttons);
        bottomBar = new BottomButtonBar(bottomButtons);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewEvents() {
        // Tapping the error view shows the loading state again and retries the load.
        statusLayout.setErrorClickListener(view -> {
            statusLayout.setStatus(3);
            loadDetail();
        });
        // Tapping outside the notes field hides the keyboard.
        findViewById(R.id.contentView).setOnClickListener(view -> KeyboardUtils.hideKeyboard(this));
        ServiceFactory.create(UserService.class).tryShowProtocols(this, null);
    }

    /**
     * Row order is one header, the goods rows, then one footer. For example, with 20 goods and
     * showAllItems false, 15 rows are shown and the footer gets 5. With 10 goods, all 10 are shown
     * and the footer gets 0.
     */
    private void refreshList() {
        if (orderDetail == null) {
            adapter.setItems(new ArrayList<>());
            return;
        }
        List<Object> list = new ArrayList<>();
        list.add(new OrderHeaderItem(orderDetail, orderExtra));
        List<Object> items = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(orderDetail.getOrderItems())) {
            for (OrderItems item : orderDetail.getOrderItems()) {
                items.add((new OrderGoodsItem(orderDetail, item, crowdfunding)));
            }
        }
        if (showAllItems) {
            list.addAll(items);
        } else {
            list.addAll(items.subList(0, items.size() < MAX_VISIBLE_ITEMS ? items.size() : MAX_VISIBLE_ITEMS));
        }
        // The hidden count is zero when everything is shown or when there are 15 goods or fewer.
        // Otherwise it is the goods count minus 15.
        int hiddenNum = showAllItems ? 0 : (items.size() - MAX_VISIBLE_ITEMS) >= 0 ? (items.size() - MAX_VISIBLE_ITEMS) : 0;
        list.add(new OrderFooterItem(orderDetail, hiddenNum));
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        // Buttons are rebuilt on every refresh, so they follow the newest detail and extra data.
        updateStatusButtons(orderDetail, orderExtra);
    }

    /**
     * The view model publishes the result on detailData, whose observer stops the loading guard.
     */
    private void loadDetail() {
        if (loadingHelper.isLoading()) {
            return;
        }
        loadingHelper.start();
        viewModel.loadDetail(orderId);
    }

    /**
     * The footer binder gets three links: a show-all callback, a watcher that copies typed text
     * into notes, and a supplier (currentNotes) for the text it should display.
     */
    private void initAdapter() {
        OrderFooterBinder footerBinder = new OrderFooterBinder(this::onShowAllItems,
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Both text callbacks write to notes, so the field always holds the latest
                    // text in the footer's input.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s != null) {
                            notes = s.toString();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        notes = s.toString();
                    }
                },
                this::currentNotes);
        adapter = new SectionedList();
        adapter.register(OrderHeaderItem.class, new OrderHeaderBinder(this::onContactChoice));
        adapter.register(OrderGoodsItem.class, new OrderGoodsBinder());
        adapter.register(OrderFooterItem.class, footerBinder);
    }

    private void onShowAllItems(OrderFooterItem transformer) {
        showAllItems = true;
        refreshList();
    }

    /**
     * Edited text wins over the server copy. Before any detail has loaded, this returns null.
     */
    private String currentNotes() {
        if (notes != null) {
            return notes;
        } else if (orderDetail != null && orderDetail.getOrder() != null) {
            return orderDetail.getOrder().getNotes();
        }
        return null;
    }

    /**
     * Only action 1 from the header is handled, which opens the buyer contact flow. Other actions
     * do nothing.
     */
    private void onContactChoice(int id, int action) {
        if (action == 1) {
            contactBuyer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasLoaded) {
            hasLoaded = true;
            statusLayout.setStatus(3);
            loadDetail();
        }
        // Every resume redraws the rows, even when no new data has arrived.
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaving with changed notes asks whether to save them. Both answers lead to the real finish,
     * and saving waits for the server result first.
     */
    @Override
    public void finish() {
        if (hasUnsavedNotes()) {
            new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("提示")
                    .setMessage("已修改备注,是否保存?")
                    .setPositiveButton("确定", this::onSaveConfirm)
                    .setNegativeButton("取消", this::onDiscardConfirm)
                    .show();
        } else {
            super.finish();
        }
    }

    private void onSaveConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoadingDialog.show3(this);
        OrderActions.saveNotes(getSupportFragmentManager(), orderDetail.getOrder().getId(), notes, this::onSaveFinished);
    }

    /**
     * The page closes even if the save fails. The user only sees the error message.
     */
    private void onSaveFinished(Result2 g) {
        LoadingDialog.dismiss();
        if (!g.success) {
            ToastUtils.show(this, g.error.message);
        }
        super.finish();
    }

    private void onDiscardConfirm(DialogInterface dialog, int which) {
        super.finish();
    }

    /**
     * Empty and null notes count as equal. Examples: server "" and local "a" gives true; server
     * "a" and local null gives true; server "a" and local "a" gives false. It returns false until
     * a detail with an order has loaded.
     */
    private boolean hasUnsavedNotes() {
        if (orderDetail != null && orderDetail.getOrder() != null) {
            if (EmptyUtils.isEmpty(orderDetail.getOrder().getNotes())) {
                return !EmptyUtils.isEmpty(notes);
            } else if (EmptyUtils.isEmpty(notes)) {
                return true;
            } else return !notes.equals(orderDetail.getOrder().getNotes());
        }
        return false;
    }

    /**
     * The bar is reset first so buttons from an earlier status do not stay. Statuses 1, 2 and 0
     * pick price, delay, notice or delete buttons. Status 3 goes to the ship rules, and 4, 5 and 6
     * show tracking. Any other status leaves the bar empty.
     */
    private void updateStatusButtons(OrderDetail orderDetail, OrderExtra extra) {
        bottomBar.reset();
        int saleType = OrderItemUtils.getSaleType(orderDetail.getOrderItems());
        if (orderDetail.getOrder().getStatus() == 1) {
            // 价格微调
            if (saleType == SaleType.NORMAL.get() && orderDetail.getOrder().getPayType() != PayType.STEP.get() && orderDetail.getOrder().getPayType() != PayType.BANK.get()) {
                setBtnModifyPrice(bottomBar.rightButton, orderDetail);
            }
            // 大货与定制订金阶段不能延长付款
            if (saleType != SaleType.DAHUO.get()&&saleType != SaleType.CUSTOM.get()) {
                // 延长付款时间
                setBtnDelayPay(bottomBar.leftButton, orderDetail);
            }
        } else if (orderDetail.getOrder().getStatus() == 2) {
            // In status 2 only normal sale-type orders get a button.
            if (saleType == SaleType.NORMAL.get()) {
                setBtnPaidNotice(bottomBar.rightButton);
            }
        } else if (orderDetail.getOrder().getStatus() == 0) {
            setBtnDelete(bottomBar.rightButton, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 3) {
            updateShipButtons(orderDetail, bottomBar, extra);
        } else if (orderDetail.getOrder().getStatus() == 4) {
            setBtnTracking(bottomBar.rightButton, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 5) {
            setBtnTracking(bottomBar.rightButton, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 6) {
            setBtnTracking(bottomBar.rightButton, orderDetail);
        }
    }

    /**
     * Without extra data, shipping is offered for status 3 or 4 unless the items disable shipping.
     * With extra data, its flags decide: canShip shows the ship button, otherwise canDelete shows
     * the delete button, otherwise nothing is shown.
     */
    private void updateShipButtons(OrderDetail orderDetail, BottomButtonBar bottomBar, OrderExtra extra) {
        if (extra == null) {
            if (orderDetail.getOrder().getStatus() == 3 || orderDetail.getOrder().getStatus() == 4) {
                if (!OrderItemUtils.isShipDisabled(orderDetail.getOrderItems())) {
                    setBtnShip(bottomBar.rightButton, orderDetail);
                }
            }
            return;
        }
        if (extra.canShip()) {
            setBtnShip(bottomBar.rightButton, orderDetail);
        } else if (extra.canDelete()) {
            setBtnDelete(bottomBar.rightButton, orderDetail);
        }
    }

    // 查看物流
    private void setBtnTracking(BottomButtonBar.ButtonHolder btnTracking, OrderDetail orderDetail) {
        btnTracking.styleNormal().setText("查看物流")
                .setOnClickListener(v -> Router2.from(this).putString(INTENT_KEY_OID, orderDetail.getOrder().getId()).go("dj://app/trade/shipment/detail"))
                .show();
    }

    // 立即发货
    private void setBtnShip(BottomButtonBar.ButtonHolder btnShip, OrderDetail orderDetail) {
        btnShip.styleHighlight().setText("立即发货")
                .setOnClickListener(v -> onShipClick(orderDetail, v))
                .show();
    }

    /**
     * The ship page opens right away. The notes save runs on its own, and its result only updates
     * the local order's notes.
     */
    private void onShipClick(OrderDetail orderDetail, View v) {
        if (hasUnsavedNotes()) {
            OrderActions.saveNotes(getSupportFragmentManager(), orderDetail.getOrder().getId(), notes, g -> onShipResult(orderDetail, g));
        }
        openShipPage(orderDetail);
    }

    /**
     * Copying the saved text into the order makes hasUnsavedNotes report false afterwards, so
     * finish will not prompt again.
     */
    private void onShipResult(OrderDetail orderDetail, Result2 g) {
        if (g.success) {
            orderDetail.getOrder().setNotes(notes);
        }
    }

    /**
     * The ship page gets the receiver's address, name and phone plus the order id. Only a
     * RESULT_OK answer for REQUEST_CODE_SHIP reloads the detail.
     */
    private void openShipPage(OrderDetail orderDetail) {
        Router2.from(this).putString("receiver_address", orderDetail.getOrder().getReceiverAddress())
                .putString("receiver_name", orderDetail.getOrder().getReceiverName())
                .putString("receiver_phone", orderDetail.getOrder().getReceiverMobile())
                .putString(INTENT_KEY_OID, orderDetail.getOrder().getId())
                .goForResult("dj://app/trade/order/ship/", REQUEST_CODE_SHIP, new ActivityResultCallback2() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
                        if (requestCode == REQUEST_CODE_SHIP && resultCode == RESULT_OK) {
                            loadDetail();
                        }
                    }
                });
    }

    public void setBtnDelete(BottomButtonBar.ButtonHolder holder, OrderDetail orderDetail) {
        holder.setText("删除订单")
                .styleNormal()
                .setOnClickListener(v -> onDelete(orderDetail, v))
                .show();
    }

    /**
     * After a successful delete, the change is broadcast by order id and the page closes 500 ms
     * later. The close only happens if it is not already finishing, and it goes through the
     * unsaved-notes check in finish.
     */
    private void onDelete(OrderDetail orderDetail, View view) {
        OrderActions.deleteOrder(getSupportFragmentManager(), orderDetail.getOrder().getId(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                onDeleteResult((Result2<EmptyResult>) result);
            }

            private void onDeleteResult(Result2<EmptyResult> g) {
                if (g.success) {
                    OrderChangeNotifier.notifyDeleted(orderDetail.getOrder().getId(), true);
                    view.postDelayed(this::finishIfActive, 500);
                } else {
                    ToastUtils.show(SellerOrderDetailActivity.this, g.error.message);
                }
            }

            private void finishIfActive() {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }


    public void setBtnDelayPay(BottomButtonBar.ButtonHolder holder, OrderDetail orderDetail) {
        holder.setText("延长付款").styleNormal().setOnClickListener(v -> onDelayPayClick(orderDetail, v)).show();
    }

    /**
     * Only the confirm button sends the delay request. Cancel just closes the dialog.
     */
    private void onDelayPayClick(OrderDetail orderDetail, View v) {
        new AlertDialog.Builder(this)
                .setTitle("延长付款")
                .setMessage("你要给该买家增加12小时付款时限吗?")
                .setPositiveButton("确定", (dialog, which) -> onDelayPayConfirm(orderDetail, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onDelayPayConfirm(OrderDetail orderDetail, DialogInterface dialog, int which) {

        OrderActions.delayPay(getSupportFragmentManager(), orderDetail.getOrder().getId(), this::onDelayPayResult);
    }

    /**
     * On success only a message is shown and the detail is not reloaded.
     */
    private void onDelayPayResult(Result2 g) {
        if (g.success) {
            ToastUtils.show(this, "延长付款成功");
        } else {
            ToastUtils.show(this, g.error.message);
        }
    }

    private void setBtnModifyPrice(BottomButtonBar.ButtonHolder holder, OrderDetail orderDetail) {
        holder.styleNormal().setText("修改价格").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPriceDialog(orderDetail);
            }
        }).show();
    }

    /**
     * The dialog starts with the goods part of the paid amount, which is realpay minus freight.
     * For example, realpay 10500 and freight 500 gives 10000. The helper's limits are set first so
     * both checks use this order's maximums.
     */
    private void showPriceDialog(OrderDetail orderDetail) {
        OrderDetail.OrderInfo order = orderDetail.getOrder();
        priceHelper.setLimits(order.getMaxChangedAmount(), order.getMaxFreightAmount());
        long worksRealPay = order.getRealpay() - order.getFreightAmount();
        ModifyPriceDialog dialog = new ModifyPriceDialog(this)
                .setPlatformSubsidy(order.getPlatformSubsidy())
                .setWorksPrice(worksRealPay)
                .setFreight(order.getFreightAmount())
                .setOnPriceChangeListener(this::prefillPrices)
                .setOnConfirmListener(priceDialog -> submitPrice(order, priceDialog));
        dialog.show();
    }

    /**
     * Runs as the user edits, and marks whichever field fails its helper check.
     */
    private void prefillPrices(ModifyPriceDialog priceDialog) {
        long price1 = priceDialog.getWorksPrice();
        long price2 = priceDialog.getFreight();
        String priceError1 = priceHelper.checkWorksPrice(price1);
        String priceError2 = priceHelper.checkFreight(price2);
        if (priceError1 != null || priceError2 != null) {
            if (priceError1 != null) {
                priceDialog.setWorksPriceError(priceError1);
            }
            if (priceError2 != null) {
                priceDialog.setFreightError(priceError2);
            }
        }
    }

    /**
     * Checks are repeated at confirm time, and any failure keeps the dialog open. A goods price of
     * zero or less is refused with a message. Only valid input closes the dialog and sends the
     * change with the flag set to true.
     */
    private void submitPrice(OrderDetail.OrderInfo order, ModifyPriceDialog priceDialog) {
        long price1 = priceDialog.getWorksPrice();
        long price2 = priceDialog.getFreight();
        String priceError1 = priceHelper.checkWorksPrice(price1);
        String priceError2 = priceHelper.checkFreight(price2);
        if (priceError1 != null || priceError2 != null) {
            return;
        }
        if (price1 <= 0L) {
            ToastUtils.show(this, "作品价格不能为0，请输入正确的价格");
            return;
        }
        priceDialog.dismiss();
        priceHelper.modifyPrice(order.getId(), price1, price2, true, g -> onPriceResult(order, price1, price2, g));
    }

    /**
     * Error code 103059999 leads to a confirmation dialog showing the server's message. Every
     * other failure is only shown as a message. A success reloads the detail so the new prices
     * appear.
     */
    private void onPriceResult(OrderDetail.OrderInfo order, long worksPrice, long freight, Result2 g) {
        if (g.success) {
            ToastUtils.show(this, "改价成功");
            loadDetail();
        } else {
            if (g.error.code == 103059999) {
                showModifyConformDialog(order.getId(), worksPrice, freight, g.error.message);
            } else {
                ToastUtils.show(this, g.error.message);
            }
        }
    }

    public void showModifyConformDialog(String id, final long worksPriceFen, final long freightAmountFen, String msg) {
        android.app.AlertDialog.Builder builder = ModifyConfirmDialogs.createBuilder(this, msg)
                .setPositiveButton("确定", (dialog, w) -> onModifyConfirm(id, worksPriceFen, freightAmountFen, dialog, w));
        builder.show();
    }

    /**
     * The confirmed retry sends the same amounts with the flag set to false.
     */
    private void onModifyConfirm(String id, long worksPriceFen, long freight, DialogInterface dialog, int w) {
        priceHelper.modifyPrice(id, worksPriceFen, freight, false, this::onModifyResult);
    }

    private void onModifyResult(Result2 g) {
        if (g.success) {
            ToastUtils.show(this, "改价成功");
            loadDetail();
        } else {
            ToastUtils.show(this, g.error.message);
        }
    }

    private void setBtnPaidNotice(BottomButtonBar.ButtonHolder btnNotice) {
        btnNotice.styleNormal().setText("修改价格").setOnClickListener(this::onPaidNoticeClick).show();
    }

    private void onPaidNoticeClick(View v) {
        ToastUtils.show(this, "买家已付款，马上到账");
    }

    /**
     * Orders from the app open an order chat built from the first goods item. Its unit price is
     * realpay divided by quantity, or 0 when quantity is 0; for example 3000 over 3 gives 1000.
     * Harvest status defaults to 0 without extra data. Other origins can only phone the buyer.
     */
    public void contactBuyer() {
        if (orderDetail.getOrder().getOrigin() == OrderDetail.OrderOrigin.APP.get()) {
            OrderItems orderItem = orderDetail.getOrderItems().get(0);
            int orderItemSaleType = orderItem.getSaleType();
            int closeType = orderItem.getCloseType();
            int orderStatus = orderDetail.getOrder().getStatus();
            int harvestStatus = 0;
            if (orderExtra != null && orderExtra.getHarvest() != null) {
                harvestStatus = orderExtra.getHarvest().getStatus();
            }
            Router.getInstance()
                    .buildOrderChat(orderDetail.getBuyer().getId(), orderItem.getTitle(), orderDetail.getOrder().getId(), orderItem.getCover(),
                            orderItem.getQuantity() == 0 ? 0L : orderItem.getRealpay() / orderItem.getQuantity(), orderItem.getRealpay(),
                            orderItem.getQuantity(), OrderStatusUtils.getStatus(orderItemSaleType, closeType, orderStatus, harvestStatus), String.valueOf(orderItem.getRefund()))
                    .start(this);
            return;
        }

        String mobile;
        // An empty buyer mobile falls back to the receiver's mobile.
        if (StringUtils.isEmpty(orderDetail.getBuyer().getMobile())) {
            mobile = orderDetail.getOrder().getReceiverMobile();
        } else {
            mobile = orderDetail.getBuyer().getMobile();
        }
        String message;
        // The message text depends only on whether the order came from WeChat. Both versions show
        // the same number.
        if(orderDetail.getOrder().getOrigin() == OrderDetail.OrderOrigin.WEXIN.get()){
            message = String.format("订单为微信订单,只能电话联系买家%s", mobile);
        }else{
            message = String.format("订单为站外订单，只能电话联系买家%s", mobile);
        }
        final String finalMobile = mobile;
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("拨打电话", (dialog, which) -> onCallConfirm(finalMobile, dialog, which))
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
    }

    /**
     * The call is started only after the user confirms in the dialog.
     */
    private void onCallConfirm(String mobile, DialogInterface dialog, int which) {
        dialog.dismiss();
        PhoneUtils.dial(this, mobile);
    }
}
