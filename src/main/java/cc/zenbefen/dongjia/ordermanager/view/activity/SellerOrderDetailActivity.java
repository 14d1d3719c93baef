/*
 * Seller-side order detail screen: it reads an order id from the intent, asks
 * OrderDispatchViewModel to load it, and redraws from three LiveData streams (the order, its extra
 * info and its crowdfunding data). Each redraw rebuilds a sectioned list of a head row, goods rows
 * and a footer with an editable remark, then sets the bottom action buttons from the order status
 * and the first item's sale type. The typed remark is held in a field and compared with the server
 * notes, so leaving the screen or shipping can save it first. Loads go through a RequestGuard that
 * loadOrder marks and the order observer resets, so a reload asked for while that mark is set is
 * skipped.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.adapter.ActionButtonsHolder;
import cc.zenbefen.dongjia.ordermanager.adapter.FooterAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.GoodsItemAdapter;
import cc.zenbefen.dongjia.ordermanager.adapter.OrderDetailHeadAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderDispatchViewModel;
import cc.zenbefen.dongjia.ordermanager.viewmodel.PriceModifyViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.IndexedOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCrowdfundingBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderTimeInfo;
import cc.zenbefen.dongjia.ordermanager.enums.PayType;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActions;
import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ordermanager.utils.OrderStatusText;
import cc.zenbefen.dongjia.ordermanager.utils.TextDialogUtils;
import cc.zenbefen.dongjia.ordermanager.view.dialog.SellerModifyPriceDialog;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The router opens this screen by the path below, and the Interceptors annotation lists
 * LoginRequiredInterceptor for the route.
 */
@Route(path = "dj://app/order/detail/seller")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class SellerOrderDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the order id, read in initArguments and onNewIntent; the same key name
     * is passed to the ship page.
     */
    public static final String INTENT_KEY_OID = "oid";
    /**
     * Cap on goods rows shown until the footer's expand callback sets showAllItems; refreshList
     * passes the hidden count to the footer.
     */
    private static final int MAX_SHOWN_ITEMS = 15;
    /**
     * Request code for the ship page, checked again in its result callback before reloading.
     */
    private static final int REQUEST_CODE_SHIP = 1001;

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private SectionedList adapter;

    private ActionButtonsHolder bottomButtons;
    private View bottomButtonsView;

    private String orderId;
    /**
     * Seller's remark text; null means no text has been seeded or typed yet, which lets the first
     * successful load fill it from the server notes without overwriting later edits.
     */
    private String remark;
    /**
     * Set to true by the footer's expand callback; nothing in this class sets it back to false.
     */
    private boolean showAllItems;
    private OrderDetail orderDetail;
    /**
     * Optional extra order info; it may arrive before or after the order, and every reader handles
     * it being null.
     */
    private OrderDetailInfo orderExtra;
    private Crowdfunding crowdfunding;

    private OrderDispatchViewModel orderViewModel;
    private PriceModifyViewModel priceViewModel;

    /**
     * Makes the first onResume start the initial load, while later resumes only redraw the list.
     */
    private boolean resumed = false;
    private RequestGuard requestGuard = new RequestGuard();

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        // The order id stays null if the intent has no such extra; loadOrder passes it on as is.
        this.orderId = getIntent().getStringExtra(INTENT_KEY_OID);
    }

    /**
     * Takes the new intent as the activity's intent and reloads for the order id it carries. The
     * previous order's remark and extra data are dropped, so the new order seeds its own.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        this.orderId = getIntent().getStringExtra(INTENT_KEY_OID);
        this.remark = null;
        this.orderExtra = null;
        this.crowdfunding = null;

        // Shows the same layout status set before every load, then reloads for the new id.
        statusLayout.setStatus(3);
        loadOrder();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        orderViewModel = viewModelProvider.get(OrderDispatchViewModel.class);
        priceViewModel = viewModelProvider.get(PriceModifyViewModel.class);

        // Resetting the guard first lets the next loadOrder go through whether this load succeeded
        // or failed.
        orderViewModel.orderLiveData.observe(this, new NonNullObserver<Result2<OrderDetail>>() {
            @Override
            public void onValue(Result2<OrderDetail> result) {
                requestGuard.reset();
                if (result.success) {
                    statusLayout.setStatus(1);
                    bottomButtonsView.setVisibility(View.VISIBLE);
                    orderDetail = result.data;
                    // The remark is seeded only while null, so text typed before a reload (after
                    // shipping or a price change) is kept.
                    if (remark == null) remark = orderDetail.getOrder().getNotes();
                    refreshList();
                } else {
                    bottomButtonsView.setVisibility(View.GONE);
                    statusLayout.setStatus(2);
                    ToastUtils.showToast(SellerOrderDetailActivity.this, result.error.message);
                }
            }
        });
        // Extra info changes the head row, the status-3 buttons and the status text in
        // contactBuyer, so the list is rebuilt; refreshList shows an empty list if the order has
        // not arrived yet.
        orderViewModel.saleTypeLiveData.observe(this, new NonNullObserver<OrderDetailInfo>() {
            @Override
            public void onValue(OrderDetailInfo orderDetailInfo) {
                orderExtra = orderDetailInfo;
                refreshList();
            }
        });
        orderViewModel.crowdfundingLiveData.observe(this, new NonNullObserver<Crowdfunding>() {
            @Override
            public void onValue(Crowdfunding crowdfunding) {
                // Only a non-null value replaces the stored crowdfunding data, so an earlier value
                // is never cleared here.
                if (crowdfunding != null) {
                    SellerOrderDetailActivity.this.crowdfunding = crowdfunding;
                    refreshList();
                }
            }
        });

        // Builds the SectionedList that initViews attaches to the RecyclerView.
        initAdapter();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_seller_order_detail);
        setToolbarTitle("订单详情");
        this.statusLayout = findViewById(R.id.statusLayout);
        bottomButtonsView = findViewById(R.id.layout_bottom_buttons);
        bottomButtons = new ActionButtonsHolder(bottomButtonsView);
        this.recyclerView = findViewById(R.id.list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initViewEvents() {
        // Retrying from the error state shows the same status as the first load and requests the
        // order again.
        this.statusLayout.setErrorClickListener(this::onErrorRetry);
        // Tapping outside the footer's remark field closes the soft keyboard.
        findViewById(R.id.contentView).setOnClickListener(this::hideKeyboard);

        ServiceFactory.create(UserService.class).tryShowProtocols(SellerOrderDetailActivity.this, null);
    }

    private void onErrorRetry(View view) {
        statusLayout.setStatus(3);
        loadOrder();
    }

    private void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Builds the rows in a fixed order: one OrderTimeInfo head, one OrderCrowdfundingBundle per
     * item, then one IndexedOrderDetail footer. With 20 items and showAllItems false, 15 rows are
     * shown and the footer gets 5; with 10 items all are shown and the footer gets 0.
     */
    private void refreshList() {
        // Until an order has loaded, the list is emptied and the buttons are left untouched, since
        // updateActionButtons needs the order.
        if (orderDetail == null) {
            adapter.setItems(new ArrayList<>());
            return;
        }
        List<Object> list = new ArrayList<>();
        list.add(new OrderTimeInfo(orderDetail, orderExtra));

        List<OrderCrowdfundingBundle> itemList = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(orderDetail.getOrderItems())) {
            for (OrderItems item : orderDetail.getOrderItems()) {
                itemList.add(new OrderCrowdfundingBundle(orderDetail, item, crowdfunding));
            }
        }
        if (showAllItems) {
            list.addAll(itemList);
        } else {
            // Takes the first min(size, 15) rows; with 15 items all 15 show and nothing is hidden.
            list.addAll(itemList.subList(0, itemList.size() < MAX_SHOWN_ITEMS ? itemList.size() : MAX_SHOWN_ITEMS));
        }
        // Count of hidden goods rows handed to the footer: size minus 15 when collapsed and at
        // least 15 items exist, else 0.
        int type = !showAllItems && itemList.size() - MAX_SHOWN_ITEMS >= 0 ? itemList.size() - MAX_SHOWN_ITEMS : 0;
        list.add(new IndexedOrderDetail(orderDetail, type));

        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        // The buttons are rebuilt on every redraw so they follow the newest order and extra info.
        updateActionButtons(orderDetail, orderExtra);
    }


    private void loadOrder() {
        // While the guard still holds the mark from an earlier call, this call does nothing; the
        // order observer clears the mark when a result arrives.
        if (requestGuard.isCancelled()) return;
        requestGuard.cancel();
        orderViewModel.loadOrder(orderId);
    }

    private void initAdapter() {
        // The footer gets three hooks: the expand callback, a TextWatcher that copies typed text
        // into remark, and getRemark so a rebound footer shows the latest text and not the server
        // notes.
        FooterAdapter footerAdapter = new FooterAdapter(this::showAllItems, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both onTextChanged and afterTextChanged store the text, so remark follows every
                // edit; only the first checks for null.
                if (s != null) {
                    remark = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                remark = s.toString();
            }
        }, this::getRemark);

        // Each row class is mapped to its adapter, so refreshList may add only these three model
        // types.
        this.adapter = new SectionedList();
        adapter.registerType(OrderTimeInfo.class, new OrderDetailHeadAdapter(this::onItemAction));
        adapter.registerType(OrderCrowdfundingBundle.class, new GoodsItemAdapter());
        adapter.registerType(IndexedOrderDetail.class, footerAdapter);
    }

    private void showAllItems(IndexedOrderDetail item) {
        showAllItems = true;
        refreshList();
    }

    private String getRemark() {
        // Before any remark is seeded or typed, the footer falls back to the server notes, or null
        // when no order is loaded.
        if (this.remark != null)
            return remark;
        if (this.orderDetail != null && this.orderDetail.getOrder() != null)
            return this.orderDetail.getOrder().getNotes();
        return null;
    }

    private void onItemAction(int position, int action) {
        // Only action code 1 from the head adapter is handled; any other code is ignored.
        if (action == 1)
            contactBuyer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            statusLayout.setStatus(3);
            loadOrder();
        }
        // Every resume forces a redraw, so rows show current data after returning from pages
        // opened here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Every finish call, including the delayed one after deleting, asks whether to save an
        // edited remark before closing.
        if (hasUnsavedRemark()) {
            new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("提示")
                    .setMessage("已修改备注,是否保存?")
                    .setPositiveButton("确定", this::saveRemarkAndFinish)
                    .setNegativeButton("取消", this::finishWithoutSaving)
                    .show();
        } else {
            super.finish();
        }
    }

    /**
     * Reached only when hasUnsavedRemark is true, which already ensures orderDetail and its order
     * are non-null.
     */
    private void saveRemarkAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoadingDialog.show3(this);
        OrderActions.modifyOrderNoteSeller(
                getSupportFragmentManager(),
                orderDetail.getOrder().getId(),
                remark,
                SellerOrderDetailActivity.this::onSaveRemarkResult
        );
    }

    private void onSaveRemarkResult(Result2 result) {
        LoadingDialog.dismiss();
        if (!result.success) {
            ToastUtils.showToast(this, result.error.message);
        }
        // The screen closes even when saving fails, after showing the error; super.finish skips
        // the remark prompt.
        super.finish();
    }

    private void finishWithoutSaving(DialogInterface dialog, int which) {
        // Calls super.finish directly so the remark prompt is not shown again.
        super.finish();
    }

    /**
     * Compares the remark with the server notes. Notes empty, remark null gives false; notes
     * "abc", remark "" gives true (cleared); notes "abc", remark "abc" gives false; notes "abc",
     * remark "abd" gives true.
     */
    private boolean hasUnsavedRemark() {
        if (orderDetail == null || orderDetail.getOrder() == null)
            return false;
        if (EmptyUtils.isEmpty(orderDetail.getOrder().getNotes())) {
            return !EmptyUtils.isEmpty(remark);
        } else {
            if (EmptyUtils.isEmpty(remark))
                return true;
            return !remark.equals(orderDetail.getOrder().getNotes());
        }
    }

    private void updateActionButtons(OrderDetail orderDetail, OrderDetailInfo orderDetailInfo) {
        // Buttons are refreshed first, then at most the slots set below are filled for the current
        // status; statuses with no branch keep only that refreshed state.
        bottomButtons.refresh();
        // The sale type comes from the first order item and drives every status branch below.
        int saleType = OrderRefundUtils.getFirstSaleType(orderDetail.getOrderItems());
        if (orderDetail.getOrder().getStatus() == 1) {
            // The price button needs the NORMAL sale type and a pay type other than STEP or BANK;
            // delayed payment is offered unless the sale type is DAHUO or CUSTOM.
            if (saleType == SaleType.NORMAL.get() && orderDetail.getOrder().getPayType() != PayType.STEP.get() && orderDetail.getOrder().getPayType() != PayType.BANK.get())
                setPriceButton(bottomButtons.thirdAction, orderDetail);
            if (saleType != SaleType.DAHUO.get() && saleType != SaleType.CUSTOM.get())
                setBtnDelayPay(bottomButtons.secondAction, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 2) {
            if (saleType == SaleType.NORMAL.get())
                setPaidNoticeButton(bottomButtons.thirdAction);
        } else if (orderDetail.getOrder().getStatus() == 0) {
            setBtnDelete(bottomButtons.thirdAction, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 3) {
            updateSecondaryButtons(orderDetail, bottomButtons, orderDetailInfo);
        } else if (orderDetail.getOrder().getStatus() == 4) {
            setLogisticsButton(bottomButtons.thirdAction, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 5) {
            setLogisticsButton(bottomButtons.thirdAction, orderDetail);
        } else if (orderDetail.getOrder().getStatus() == 6) {
            setLogisticsButton(bottomButtons.thirdAction, orderDetail);
        }
    }

    /**
     * Without extra info, shipping is offered only when no item has a pending refund; with it, the
     * info's own flags choose shipping, deleting or no button.
     */
    private void updateSecondaryButtons(OrderDetail orderDetail, ActionButtonsHolder actionButtonsHolder, OrderDetailInfo orderDetailInfo) {
        if (orderDetailInfo == null) {
            if ((orderDetail.getOrder().getStatus() == 3 || orderDetail.getOrder().getStatus() == 4)
                    && !OrderRefundUtils.hasPendingRefund(orderDetail.getOrderItems())) {
                setDeliverButton(actionButtonsHolder.thirdAction, orderDetail);
            }
        } else {
            if (orderDetailInfo.isStatusOne()) {
                setDeliverButton(actionButtonsHolder.thirdAction, orderDetail);
            } else if (orderDetailInfo.isFinishThree())
                setBtnDelete(actionButtonsHolder.thirdAction, orderDetail);
        }
    }

    /**
     * 设置物流按钮
     */
    private void setLogisticsButton(ActionButtonsHolder.ActionButton actionButton, OrderDetail orderDetail) {
        actionButton.setGrayStyle()
                .setText("查看物流")
                .setClickListener(v -> openLogistics(orderDetail, v))
                .apply();
    }

    /**
     * 查看物流
     */
    private void openLogistics(OrderDetail orderDetail, View view) {
        Router.getInstance().logistics(orderDetail.getOrder().getId()).from(SellerOrderDetailActivity.this);
    }

    private void setDeliverButton(ActionButtonsHolder.ActionButton actionButton, OrderDetail orderDetail) {
        // The button text changes for orders where isSendTypeOne is true, matching the separate
        // path in deliverOrder.
        String text = actionButton.getContext().getString(R.string.order_btn_not_deliver);
        if (orderDetail.getOrder().isSendTypeOne())
            text = actionButton.getContext().getString(R.string.order_btn_not_deliver_proxy);
        actionButton.setRedStyle()
                .setText(text)
                .setClickListener(v -> onDeliverClicked(orderDetail, v))
                .apply();
    }

    private void onDeliverClicked(OrderDetail orderDetail, View view) {
        // An unsaved remark is saved first, but shipping below starts at once without waiting for
        // that result.
        if (hasUnsavedRemark()) {
            OrderActions.modifyOrderNoteSeller(
                    getSupportFragmentManager(), orderDetail.getOrder().getId(), remark,
                    aRes -> onRemarkSaved(orderDetail, aRes)
            );
        }
        deliverOrder(orderDetail);
    }

    private void onRemarkSaved(OrderDetail orderDetail, Result2 result) {
        if (result.success) {
            // Writing the saved text into the local order makes hasUnsavedRemark false, so leaving
            // does not prompt again.
            orderDetail.getOrder().setNotes(remark);
        }
    }

    private void deliverOrder(OrderDetail orderDetail) {
        // Both paths below read the order, so a missing one stops here with a toast.
        if (orderDetail.getOrder() == null) {
            ToastUtils.showToast(this, "数据异常，请刷新后重试");
            return;
        }
        // Orders with isSendTypeOne call the view model's fetchCount under a loading dialog; all
        // others open the ship page with the receiver's address, name, phone and the order id.
        if (orderDetail.getOrder().isSendTypeOne()) {
            LoadingDialog.show3(this);
            orderViewModel.fetchCount(orderDetail.getOrder().getId(), this::onDeliverProxyResult);
        } else {
            Router2.from(this)
                    .putString("receiver_address", orderDetail.getOrder().getReceiverAddress())
                    .putString("receiver_name", orderDetail.getOrder().getReceiverName())
                    .putString("receiver_phone", orderDetail.getOrder().getReceiverMobile())
                    .putString("oid", orderDetail.getOrder().getId())
                    .goForResult("dj://app/trade/order/ship/", REQUEST_CODE_SHIP, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            // Only a RESULT_OK return for this request code reloads; cancelling
                            // leaves the screen as it is.
                            if (requestCode == REQUEST_CODE_SHIP && resultCode == Activity.RESULT_OK) {
                                loadOrder();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }


    private void onDeliverProxyResult(Result2 result) {
        // The loading dialog shown in deliverOrder is closed before either outcome; success
        // reloads the order so the buttons update.
        LoadingDialog.dismiss();
        if (result.success) {
            ToastUtils.showToastRes(this, R.string.order_notice_deliver_proxy_success);
            loadOrder();
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    public void setBtnDelete(ActionButtonsHolder.ActionButton actionButton, OrderDetail orderDetail) {
        actionButton.setText("删除订单")
                .setGrayStyle()
                .setClickListener(v -> deleteOrder(orderDetail, v))
                .apply();
    }

    private void deleteOrder(OrderDetail orderDetail, View view) {
        // After a successful delete, OrderBundles.sendOrderModify is called with the order id and
        // true, then the screen closes after 500 ms unless it is already finishing.
        OrderActions.deleteOrder(getSupportFragmentManager(), orderDetail.getOrder().getId(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                onDeleteResult((Result2) result);
            }

            public void onDeleteResult(Result2<EmptyResult> result) {
                if (result.success) {
                    OrderBundles.sendOrderModify(orderDetail.getOrder().getId(), true);
                    view.postDelayed(() -> finishIfActive(), 500L);
                } else {
                    ToastUtils.showToast(SellerOrderDetailActivity.this, result.error.message);
                }
            }

            private void finishIfActive() {
                if (!SellerOrderDetailActivity.this.isFinishing()) {
                    SellerOrderDetailActivity.this.finish();
                }
            }
        });
    }

    public void setBtnDelayPay(ActionButtonsHolder.ActionButton actionButton, OrderDetail orderDetail) {
        actionButton.setText("延长付款")
                .setGrayStyle()
                .setClickListener(v -> showDelayPayDialog(orderDetail, v))
                .apply();
    }

    private void showDelayPayDialog(OrderDetail orderDetail, View view) {
        new AlertDialog.Builder(this)
                .setTitle("延长付款")
                .setMessage("你要给该买家增加12小时付款时限吗?")
                .setPositiveButton("确定", (dialog, witch) -> delayPay(orderDetail, dialog, witch))
                .setNegativeButton("取消", null)
                .show();

    }

    private void delayPay(OrderDetail orderDetail, DialogInterface dialog, int witch) {
        // The dialog and button arguments are not used; only the order id is sent.
        OrderActions.delayPay(getSupportFragmentManager(), orderDetail.getOrder().getId(),
                SellerOrderDetailActivity.this::onDelayPayResult);
    }

    private void onDelayPayResult(Result2 result) {
        if (result.success) {
            ToastUtils.showToast(SellerOrderDetailActivity.this, "延长付款成功");
        } else {
            ToastUtils.showToast(SellerOrderDetailActivity.this, result.error.message);
        }
    }

    /**
     * @param actionButton 改价按钮
     */
    private void setPriceButton(ActionButtonsHolder.ActionButton actionButton, OrderDetail orderDetail) {
        actionButton.setGrayStyle()
                .setText("修改价格")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showModifyPriceDialog(orderDetail);
                    }
                })
                .apply();
    }

    private void showModifyPriceDialog(OrderDetail detail) {
        // Limits are set on the view model before the dialog opens, so every validation in this
        // dialog uses this order's maximum changes.
        OrderDetail.OrderInfo order = detail.getOrder();

        // 设置 PriceModifyViewModel 限制值
        priceViewModel.setLimits(order.getMaxChangedAmount(), order.getMaxFreightAmount());

        // The dialog's starting goods price is the paid total minus freight; for example realpay
        // 10000 with freight 1000 gives 9000.
        long originalPrice = order.getRealpay() - order.getFreightAmount();

        new SellerModifyPriceDialog(this)
                .setPlatformSubsidy(order.getPlatformSubsidy())
                .setOriginalPrice(originalPrice)
                .setOriginalFreight(order.getFreightAmount())
                .setChangeListener(dialog -> this.applyDialogPriceHints(dialog))
                .setConfirmListener(dialog -> this.submitPrice(order, dialog))
                .show();
    }

    /**
     * Runs on each change in the dialog; each validator returns null when valid, and only non-null
     * messages are passed to the dialog.
     */
    private void applyDialogPriceHints(SellerModifyPriceDialog dialog) {
        long goodsPrice = dialog.getGoodsPrice();
        long freightPrice = dialog.getFreight();

        String priceError = priceViewModel.validatePrice(goodsPrice);
        String freightError = priceViewModel.validateFreight(freightPrice);

        if (priceError != null || freightError != null) {
            if (priceError != null) {
                dialog.setPriceError(priceError);
            }

            if (freightError != null) {
                dialog.setFreightError(freightError);
            }
        }
    }

    private void submitPrice(OrderDetail.OrderInfo order, SellerModifyPriceDialog dialog) {
        long goodsPrice = dialog.getGoodsPrice();
        long freightPrice = dialog.getFreight();

        // Validation runs again on confirm, so a failing value leaves the dialog open with nothing
        // sent.
        String priceError = priceViewModel.validatePrice(goodsPrice);
        String freightError = priceViewModel.validateFreight(freightPrice);

        if (priceError == null && freightError == null) {
            // A goods price of zero or less is refused here with a toast, and the dialog stays
            // open.
            if (goodsPrice <= 0) {
                ToastUtils.showToast(this, "作品价格不能为0，请输入正确的价格");
                return;
            }

            dialog.dismiss();

            // The first submission passes true; the confirmation path in forcePriceChange sends
            // the same values with false.
            priceViewModel.submitPriceChange(
                    order.getId(),
                    goodsPrice,
                    freightPrice,
                    true,
                    result -> this.onPriceSubmitResult(order, goodsPrice, freightPrice, result)
            );
        }
    }

    private void onPriceSubmitResult(OrderDetail.OrderInfo order, long goodsPrice, long freightPrice, Result2 result) {
        if (result.success) {
            ToastUtils.showToast(this, "改价成功");
            loadOrder();
        } else if (result.error.code == 103059999) {
            // 需商户确认后再次提交改价
            showModifyConformDialog(order.getId(), goodsPrice, freightPrice, result.error.message);
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    /**
     * @param orderId      订单id
     * @param goodsPrice   作品价格
     * @param freightPrice 运费
     * @param message      提示信息
     */
    public void showModifyConformDialog(String orderId, long goodsPrice, long freightPrice, String message) {

        // Confirming resubmits the same order, goods price and freight with the flag set to false.
        TextDialogUtils.createTipDialog(this, message)
                .setPositiveButton("确定", (dialog, i) -> this.forcePriceChange(orderId, goodsPrice, freightPrice, dialog, i))
                .show();
    }

    private void forcePriceChange(String orderId, long goodsPrice, long freightPrice, DialogInterface dialog, int which) {
        priceViewModel.submitPriceChange(
                orderId,
                goodsPrice,
                freightPrice,
                false,
                this::onForcePriceResult
        );
    }

    private void onForcePriceResult(Result2 result) {
        if (result.success) {
            ToastUtils.showToast(this, "改价成功");
            loadOrder();
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    /**
     * 订单已付款通知
     */
    private void setPaidNoticeButton(ActionButtonsHolder.ActionButton actionButton) {
        // For paid orders this button only shows a toast telling the seller the buyer has paid.
        actionButton.setGrayStyle()
                .setText("修改价格")
                .setClickListener(this::onBuyerPaidNotice)
                .apply();
    }

    private void onBuyerPaidNotice(View view) {
        ToastUtils.showToast(this, "买家已付款，马上到账");
    }

    public void contactBuyer() {
        // Orders not from the app can only be handled by phone: the buyer's mobile is used, or the
        // receiver's mobile when it is empty, and the message names the origin.
        if (orderDetail.getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get()) {
            String mobile;
            if (StringUtils.isEmpty(orderDetail.getBuyer().getMobile())) {
                mobile = orderDetail.getOrder().getReceiverMobile();
            } else {
                mobile = orderDetail.getBuyer().getMobile();
            }

            String msg;
            if (orderDetail.getOrder().getOrigin() == OrderDetail.OrderOrigin.WEXIN.get()) {
                msg = String.format("订单为微信订单,只能电话联系买家%s", mobile);
            } else {
                msg = String.format("订单为站外订单，只能电话联系买家%s", mobile);
            }
            new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("拨打电话", (dialog, which) -> this.dialBuyer(mobile, dialog, which))
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
            return;
        }
        // App orders open the refund page with the first item's data, which needs at least one
        // order item.
        OrderItems item = orderDetail.getOrderItems().get(0);
        int saleType = item.getSaleType();
        int closeType = item.getCloseType();
        int orderStatus = orderDetail.getOrder().getStatus();
        // The status passed on defaults to 0 when extra info or its board is missing.
        int unitStatus = orderExtra == null || orderExtra.getBoard() == null ? 0 : orderExtra.getBoard().getStatus();
        Router.getInstance().openRefundPage(
                orderDetail.getBuyer().getId(),
                item.getTitle(),
                item.getSkuName(),
                orderDetail.getOrder().getId(),
                item.getCover(),
                item.getQuantity() == 0 ? 0L : item.getRealpay() / item.getQuantity(),
                item.getRealpay(),
                item.getQuantity(),
                OrderStatusText.getOrderStatusText(saleType, closeType, orderStatus, unitStatus),
                String.valueOf(item.getRefund())
        ).from(this);
    }

    private void dialBuyer(String mobile, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is closed before handing the number to AppUtils.callPhone.
        AppUtils.callPhone(this, mobile);
    }
}
