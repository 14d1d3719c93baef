/*
 * Drives a single-item order confirmation screen, from loading the order data through submission
 * and payment. Intent extras are copied into PrepayViewModel, and the view model's LiveData
 * streams (order balance, goods, stock, address, freight, coupons, submit result) each update part
 * of the page through an observer. The picked quantity from the NumberPicker feeds most follow-up
 * requests: it drives freight, coupon requests, the VIP row, the total price and whether submit is
 * enabled. A successful submit starts PayManager, and a balance query after payment opens the
 * order detail and closes this screen.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.datamodel.OrderCouponInfo;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCouponInfo;
import cc.zenbefen.dongjia.coupon.datamodel.SellerCouponInfo;
import cc.zenbefen.dongjia.coupon.datamodel.SellerCouponInfoBean;
import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.goods.datamodel.GoodsDetail;
import cc.zenbefen.dongjia.goods.datamodel.GoodsStock;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.log.OrderLogger;
import cc.zenbefen.dongjia.model.OrderBalance;
import cc.zenbefen.dongjia.paycenter.PayFlowListener;
import cc.zenbefen.dongjia.paycenter.PayManager;
import cc.zenbefen.dongjia.paycenter.PayResult;
import cc.zenbefen.dongjia.paycenter.PayResultListener;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.BalanceInfoBean;
import cc.zenbefen.dongjia.paycenter.ui.viewmodel.PayViewModel;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.datamodel.FreightInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.request.SubmitOrderResult;
import cc.zenbefen.dongjia.shopcart.util.PriceUtils;
import cc.zenbefen.dongjia.ui.activity.order.model.PrepayGoods;
import cc.zenbefen.dongjia.ui.activity.order.viewmodel.PrepayViewModel;
import cc.zenbefen.dongjia.widget.order.NumberPicker;
import cc.zenbefen.dongjia.widgets.ClickThrottle;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.zenbefen.snakbar.SnackbarEnabled;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Opened through the router path below, with LoginRequiredInterceptor attached to that route.
 */
@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/order/order")
@SnackbarEnabled
public class PrepayActivity extends BaseActivity {

    /**
     * Extra keys read by parseIntent; callers must use these names for their values to reach the
     * view model.
     */
    public static final String INTENT_KEY_IID = "iid";
    public static final String INTENT_KEY_SOURCETYPE = "sourceType";
    public static final String INTENT_KEY_SKU = "sku";
    public static final String INTENT_KEY_BID = "bid";
    public static final String INTENT_KEY_BOID = "boid";
    public static final String INTENT_KEY_BARGAIN_ACTIVITYID = "activityId";
    public static final String INTENT_KEY_PRICE = "price";

    /**
     * Request codes passed to the router when opening the address edit page (no saved address) or
     * the address chooser (an address exists).
     */
    public static final int REQUEST_FOR_EDIT_ADDRESS = 0x101;
    public static final int REQUEST_FOR_ADDRESS = 0x102;

    private View platformCouponHLine;
    private View sellerCouponHLine;
    private TextView sellerCouponText;
    private TextView platformCouponText;
    private PayViewModel payViewModel;
    private PayManager payManager;
    private TextView totalPriceText;

    /**
     * Receives the balance query that payCallback triggers after payment, so it runs only once
     * startPay has created payManager.
     */
    private final Observer<Result2<BalanceInfoBean>> balanceObserver = new Observer<Result2<BalanceInfoBean>>() {

        @Override
        public void onChanged(Result2<BalanceInfoBean> balanceInfoBeanApiResponse) {
            handleBalance(balanceInfoBeanApiResponse);
        }

        // Dismisses the loading dialog shown by onQueryPayResult before branching. On success it
        // opens the order detail for the returned order id and then finishes this screen; on
        // failure it shows the error message and keeps the screen open.
        public void handleBalance(Result2<BalanceInfoBean> balanceInfoBeanApiResponse) {
            LoadingDialog.dismiss();
            if (balanceInfoBeanApiResponse.success) {
                Router.getInstance().orderDetail(balanceInfoBeanApiResponse.data.getOrderId()).start(PrepayActivity.this);
                finishActivity();
            } else {
                ToastUtils.show(AppContext.getApplication(), balanceInfoBeanApiResponse.error.message);
            }
        }
    };

    /**
     * Validates goods detail results. Stock is read from the view model's current goods info, not
     * from the response; isOnSale comes from the response.
     */
    private final LiveDataObserver<Result2<GoodsDetail>> productObserver = new LiveDataObserver<Result2<GoodsDetail>>() {

        @Override
        public void onNonNullChanged(@NonNull Result2<GoodsDetail> productApiResponse) {
            if (productApiResponse.success) {
                // A stock of zero or less takes priority over the on-sale check; both cases show
                // the error and close the screen one second later.
                if (viewModel.getGoodsInfo().getStock() <= 0) {
                    statusLayout.setStatus(2);
                    String errorText = getString(R.string.text_prepay_finish_toast_sellout);
                    ToastUtils.show(PrepayActivity.this, errorText);
                    statusLayout.setErrorMessage(errorText);
                    finishWithDelay();
                } else if (!productApiResponse.data.isOnSale()) {
                    statusLayout.setStatus(2);
                    String errorText = getString(R.string.text_product_deleted);
                    ToastUtils.show(PrepayActivity.this, errorText);
                    statusLayout.setErrorMessage(errorText);
                    finishWithDelay();
                } else {
                    // refresh data
                    statusLayout.setStatus(1);
                    showOrderInfo();
                }
            } else {
                // A failed request only shows the error message on the status layout, whose error
                // click is wired to onRetryClick, so the user can reload.
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(productApiResponse.error.message);
            }
        }
    };

    private final Observer<Result2<GoodsStock>> productStockObserver = new Observer<Result2<GoodsStock>>() {
        @Override
        public void onChanged(Result2<GoodsStock> productStockApiResponse) {
            handleProductStock(productStockApiResponse);
        }

        // Same flow as the goods detail observer, except that the off-sale case is detected by a
        // goods status of 0 rather than by isOnSale.
        public void handleProductStock(Result2<GoodsStock> productStockApiResponse) {
            if (productStockApiResponse.success) {
                if (viewModel.getGoodsInfo().getStock() <= 0) {
                    statusLayout.setStatus(2);
                    String errorText = getString(R.string.text_prepay_finish_toast_sellout);
                    ToastUtils.show(PrepayActivity.this, errorText);
                    statusLayout.setErrorMessage(errorText);
                    finishWithDelay();
                } else if (viewModel.getGoodsInfo().getStatus() == 0) {
                    statusLayout.setStatus(2);
                    String errorText = getString(R.string.text_product_deleted);
                    ToastUtils.show(PrepayActivity.this, errorText);
                    statusLayout.setErrorMessage(errorText);
                    finishWithDelay();
                } else {
                    // refresh data
                    statusLayout.setStatus(1);
                    showOrderInfo();
                }
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(productStockApiResponse.error.message);
            }
        }
    };

    /**
     * Handles the submitOrder response and dismisses the loading dialog that submitOrder showed.
     */
    private final LiveDataObserver<Result2<SubmitOrderResult>> submitObserver = new LiveDataObserver<Result2<SubmitOrderResult>>() {

        @Override
        public void onNonNullChanged(@NonNull Result2<SubmitOrderResult> boApiResponse) {
            // handle submit result
            LoadingDialog.dismiss();
            if (boApiResponse.success) {
                // start pay
                final String bid = boApiResponse.data.getBalanceId();
                EventTracker.setPageId("pay_" + bid);

                EventTracker.create().setPageName("view").send();
                startPay(bid);

                // Logging runs after startPay has been called, passing the order ids and the total
                // amount as a string.
                OrderLogger.logSubmit(boApiResponse.data.getOrderIds(), String.valueOf(boApiResponse.data.getTotalAmount()));
            } else {
                ToastUtils.show(PrepayActivity.this, boApiResponse.error.message);
            }
        }
    };

    /**
     * Flow callbacks for PayManager. onQueryPayResult asks for the balance status by the manager's
     * balance id, and balanceObserver handles the reply.
     */
    private final PayFlowListener payCallback = new PayFlowListener() {
        @Override
        public void onQueryPayResult() {
            // The loading dialog shown here is dismissed in balanceObserver.handleBalance.
            LoadingDialog.show(PrepayActivity.this);
            payViewModel.queryBalanceInfo(payManager.getBalanceId());
        }

        @Override
        public void onCancel() {
            finishActivity();
        }
    };

    /**
     * Each payment outcome (success, failure or cancel) just closes the screen through
     * finishActivity.
     */
    private final PayResultListener payResultCallback = new PayResultListener() {
        @Override
        public void onPaySucceed(PayResult payResult) {
            finishActivity();
        }

        @Override
        public void onPayFailed(PayResult payResult) {
            finishActivity();
        }

        @Override
        public void onPayCancelled(PayResult payResult) {
            finishActivity();
        }
    };

    private final Observer<Result2<FreightInfo>> freightObserver = new Observer<Result2<FreightInfo>>() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onChanged(Result2<FreightInfo> freightApiResponse) {
            handleFreight(freightApiResponse);
        }

        @SuppressLint("SetTextI18n")
        public void handleFreight(Result2<FreightInfo> freightApiResponse) {
            LoadingDialog.dismiss();

            if (freightApiResponse.success) {
                viewModel.setFreight(freightApiResponse.data);
                long freight = freightApiResponse.data.getFreight();
                if (freight <= 0) {
                    freightText.setText("包邮");
                } else {
                    freightText.setText("￥ " + MoneyUtils.format(freight));
                }
                updateTotalPrice();
            } else {
                // On failure the stored freight is cleared and the text emptied, so the total and
                // notice no longer use a stale freight value.
                viewModel.setFreight((FreightInfo) null);
                freightText.setText("");
                ToastUtils.show(PrepayActivity.this, freightApiResponse.error.message);
            }
            // Runs on both branches, so the notice reflects the latest freight state, including
            // the tap-to-retry notice when the view model reports a freight failure.
            updateNotice();
        }
    };

    private final LiveDataObserver<Result2<OrderCouponInfo>> couponObserver = new LiveDataObserver<Result2<OrderCouponInfo>>() {
        @Override
        public void onNonNullChanged(@NonNull Result2<OrderCouponInfo> couponApiResponse) {
            // Dismisses the dialog shown by requestPrepay. When the request fails, the coupons
            // already set are kept and only the VIP row and the total are refreshed.
            LoadingDialog.dismiss();
            if (couponApiResponse.success) {
                OrderCouponInfo couponInfoBean = couponApiResponse.data;
                PlatformCouponInfo platformCoupon = couponInfoBean.getPlatformCoupon();
                boolean hasCoupon = couponInfoBean.hasCoupon();
                PlatformCoupon usePlatformCoupon = null;
                SellerCouponInfoBean useSellerCoupon = null;
                int sellerCouponCount = 0;
                // Applies only when the response reports coupons. The platform coupon count is
                // always saved, and the coupon itself is used only if the user had one selected.
                // Otherwise an empty PlatformCoupon takes its place, so the row still shows with a
                // count or the "none available" text.
                if (hasCoupon) {
                    int descCount = 0;
                    if (platformCoupon != null) {
                        descCount = platformCoupon.getCount();
                        if (viewModel.isPlatformCouponSelected()) {
                            usePlatformCoupon = platformCoupon.getCoupon();
                        }
                    }
                    viewModel.setPlatformCouponCount(descCount);
                    if (usePlatformCoupon == null) {
                        usePlatformCoupon = new PlatformCoupon();
                    }
                }

                // When hasCoupon is false, usePlatformCoupon is still null here, so
                // updatePlatformCoupon hides the platform row.
                viewModel.platformCoupon = usePlatformCoupon;
                updatePlatformCoupon();

                // Only the first entry of the seller coupon list is used. Its count is saved and
                // its coupon applied only if a seller coupon was selected; otherwise an empty bean
                // keeps the seller row visible.
                if (couponInfoBean.hasCoupon()) {
                    List<SellerCouponInfo> sellerCoupons = couponInfoBean.getSellerCoupons();

                    if (sellerCoupons != null && sellerCoupons.size() > 0) {
                        SellerCouponInfo sellerCouponInfo = sellerCoupons.get(0);
                        if (viewModel.isSellerCouponSelected()) {
                            useSellerCoupon = sellerCouponInfo.getCoupon();
                        }
                        sellerCouponCount = sellerCouponInfo.getCount();
                    }
                    if (useSellerCoupon == null) {
                        useSellerCoupon = new SellerCouponInfoBean();
                    }
                    viewModel.setSellerCouponCount(sellerCouponCount);
                }

                // As with the platform coupon, a null here (no coupons reported) makes
                // updateSellerCoupon hide the seller row.
                viewModel.sellerCoupon = useSellerCoupon;
                updateSellerCoupon();
            }
            updateVipInfo();
            updateTotalPrice();
        }
    };

    /**
     * Entry point of a load: loadData requests the order balance, and this observer either shows
     * an error or continues with freight, order info and the coupon request.
     */
    private final LiveDataObserver<Result2<OrderBalance>> orderBalanceObserver = new LiveDataObserver<Result2<OrderBalance>>() {
        @Override
        public void onNonNullChanged(@NonNull Result2<OrderBalance> boOrderBalanceApiResponse) {
            // Both coupons are reset on every balance result, so the coupon rows stay hidden until
            // couponObserver supplies new ones.
            viewModel.platformCoupon = null;
            viewModel.sellerCoupon = null;
            // A null payload is checked before the success flag and ends handling early with the
            // error message.
            if (boOrderBalanceApiResponse.data == null) {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(boOrderBalanceApiResponse.error.message);
                return;
            }
            if (boOrderBalanceApiResponse.success) {
                if (viewModel.getGoodsInfo().getStock() <= 0) {
                    statusLayout.setStatus(2);
                    String errorText = getString(R.string.text_prepay_finish_toast_sellout);
                    ToastUtils.show(PrepayActivity.this, errorText);
                    statusLayout.setErrorMessage(errorText);
                    finishWithDelay();
                } else if (viewModel.getGoodsInfo().getStatus() == 0) {
                    statusLayout.setStatus(2);
                    String errorText = getString(R.string.text_product_deleted);
                    ToastUtils.show(PrepayActivity.this, errorText);
                    statusLayout.setErrorMessage(errorText);
                    finishWithDelay();
                } else {
                    // On a valid item, freight is requested first, then the picker's count limit
                    // is applied and the page filled. requestPrepay(false) then asks for coupons
                    // without the freight check.
                    refreshFreight();
                    statusLayout.setStatus(1);
                    numberPicker.setLimitCount(viewModel.getLimitCount());

                    showOrderInfo();
                    requestPrepay(false);
                }
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(boOrderBalanceApiResponse.error.message);
            }
        }
    };

    /**
     * Row views and their divider lines. updateCouponVisibility, updatePlatformCoupon,
     * updateSellerCoupon, updateVipVisibility and showOrderInfo change their visibility.
     */
    private View freightHLine;
    private View vipLayout;
    private View vipHLine;
    private TextView orderCouponText;
    private View platformCouponLayout;
    private TextView platformReduceDesText;
    private View couponLayout;
    private TextView sellerReduceDesText;
    private View freightLayout;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(PrepayViewModel.class);
        payViewModel = viewModelProvider.get(PayViewModel.class);

        payViewModel.balanceInfo.observe(PrepayActivity.this, balanceObserver);

        // Every address change, whether from loading or from the address pages, goes through
        // showAddress, which also triggers the freight refresh.
        viewModel.addressData.observe(PrepayActivity.this, new Observer<Address>() {

            @Override
            public void onChanged(Address address) {
                onAddressChanged(address);
            }

            public void onAddressChanged(Address address) {
                showAddress(address);
            }
        });

        viewModel.orderBalanceData.observeNonNull(this, orderBalanceObserver);
        viewModel.goodsDetailData.observeNonNull(this, productObserver);
        viewModel.goodsStockData.observe(this, productStockObserver);
        viewModel.couponData.observeNonNull(this, couponObserver);
        viewModel.submitData.observeNonNull(this, submitObserver);
        viewModel.freightData.observe(this, freightObserver);

        // Runs after the observers are attached. It fills in the ids and price that the later
        // requests read from the view model.
        parseIntent(getIntent());
    }

    /**
     * Guards against calling finish twice, since the payment callbacks and the balance observer
     * can each try to close the screen.
     */
    private void finishActivity() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Wraps the balance id in a PrePayInfo for PayManager. The manager is created once, on the
     * first call, and reused; onQueryPayResult later reads the balance id back from it.
     */
    private void startPay(String bid) {
        PrePayInfo prePayInfo = new PrePayInfo();
        prePayInfo.setBalanceId(bid);
        if (payManager == null) {
            payManager = new PayManager(payResultCallback, PrepayActivity.this, payCallback);
        }
        payManager.pay(prePayInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns without changes when there is no intent or no extras, leaving the view model's
     * defaults. Missing longs default to 0 and sourceType defaults to 1.
     */
    private void parseIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle data = intent.getExtras();
        if (data == null) {
            return;
        }

        viewModel.bid = data.getLong(INTENT_KEY_BID, 0);
        viewModel.boid = data.getLong(INTENT_KEY_BOID, 0);
        viewModel.sourceType = data.getInt(INTENT_KEY_SOURCETYPE, 1);
        viewModel.activityId = data.getLong(INTENT_KEY_BARGAIN_ACTIVITYID, 0);
        viewModel.price = data.getLong(INTENT_KEY_PRICE, 0);

        // iid is read as a plain Object and parsed from its string form, so a Long, an Integer or
        // a numeric String all work. For example, the string "42" gives 42, while "abc" throws,
        // the error is ignored, and iid keeps its previous value.
        final Object iid = data.get(INTENT_KEY_IID);
        if (iid != null) {
            try {
                viewModel.iid = Long.valueOf(iid.toString());
            } catch (Exception ignored) {

            }
        }

        // A non-empty sku extra is parsed as JSON and overrides iid. skuid is assigned before iid,
        // so JSON with "skuid" but no "iid" sets skuId, then throws, leaving iid from the step
        // above. Invalid JSON changes nothing.
        String sku = data.getString(INTENT_KEY_SKU, null);

        if (CollectionUtils.isNotEmpty(sku)) {
            try {
                JSONObject skuObj = new JSONObject(sku);
                viewModel.skuId = skuObj.getLong("skuid");
                viewModel.iid = skuObj.getLong("iid");
            } catch (Exception ignored) {
            }
        }
    }

    private StatusLayout statusLayout;
    private TextView noticeText;

    private View addressLayout;
    private View emptyAddressLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView freightText;

    private View userInfoLayout;
    private TextView usernameText;
    private ImageView avatarImage;

    private View craftsmanTitleIcon;
    private TextView goodsTypeText;
    private View goodsInfoLayout;
    private ImageView coverImage;
    private TextView titleText;
    private TextView skuText;
    private TextView stockText;
    private TextView priceText;
    private ViewGroup serviceLayout;
    private NumberPicker numberPicker;
    private EditText inputEdit;
    private TextView submitButton;

    private PrepayViewModel viewModel;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_layout_prepay);
        setToolbarTitle("确认订单");

        statusLayout = findViewById(R.id.statusLayout);
        // Tapping the error state reruns loadData.
        statusLayout.setErrorClickListener(this::onRetryClick);

        noticeText = findViewById(R.id.text_notice);

        addressLayout = findViewById(R.id.layout_address);
        emptyAddressLayout = findViewById(R.id.cl_address_empty);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        freightText = findViewById(R.id.tv_freight);

        userInfoLayout = findViewById(R.id.layout_userinfo);
        usernameText = userInfoLayout.findViewById(R.id.tv_username);
        avatarImage = userInfoLayout.findViewById(R.id.iv_avatar);

        craftsmanTitleIcon = userInfoLayout.findViewById(R.id.iv_craftsman_title);
        goodsTypeText = findViewById(R.id.tv_good_type);
        goodsInfoLayout = findViewById(R.id.layout_goods_info);
        coverImage = goodsInfoLayout.findViewById(R.id.iv_cover);
        titleText = goodsInfoLayout.findViewById(R.id.tv_title);
        skuText = goodsInfoLayout.findViewById(R.id.tv_sku);
        stockText = goodsInfoLayout.findViewById(R.id.tv_product_stock);
        priceText = goodsInfoLayout.findViewById(R.id.tv_product_price);
        serviceLayout = goodsInfoLayout.findViewById(R.id.layout_product_service);
        numberPicker = findViewById(R.id.number_picker);
        totalPriceText = findViewById(R.id.tv_total_price);
        orderCouponText = findViewById(R.id.order_coupon);
        vipLayout = findViewById(R.id.layout_vip);
        vipHLine = findViewById(R.id.v_vip_h_line);

        inputEdit = findViewById(R.id.edit_input);
        submitButton = findViewById(R.id.tv_submit_order);
        submitButton.setEnabled(false);

        couponLayout = findViewById(R.id.layout_coupon);
        sellerCouponHLine = findViewById(R.id.seller_coupon_h_line);
        platformCouponLayout = findViewById(R.id.layout_platform_coupon);
        platformCouponHLine = findViewById(R.id.tv_platform_coupon_h_l);
        sellerCouponText = findViewById(R.id.coupon_text);
        platformCouponText = findViewById(R.id.coupon_platform_text);

        platformReduceDesText = findViewById(R.id.tv_reduce_platform_des);
        sellerReduceDesText = findViewById(R.id.tv_reduce_seller_des);
        freightLayout = findViewById(R.id.layout_freight);
        freightHLine = findViewById(R.id.v_freight_h_line);
    }

    private void onRetryClick(View v) {
        loadData();
    }

    @Override
    protected void initViewEvents() {
        addressLayout.setOnClickListener(this::onAddressClick);
        emptyAddressLayout.setOnClickListener(this::onEmptyAddressClick);
        numberPicker.setOnValueChangeListener(this::onPickCountChanged);
        // Submit clicks go through ClickThrottle with a 2-second window before reaching
        // onSubmitClick.
        ClickThrottle.throttle(submitButton, 2, TimeUnit.SECONDS)
                .subscribe(this::onSubmitClick);

        couponLayout.setOnClickListener(sellerCouponClickListener);
        platformCouponLayout.setOnClickListener(couponClickListener);
        loadData();
    }

    private void onAddressClick(View v) {
        chooseAddress();
    }

    private void onEmptyAddressClick(View v) {
        chooseAddress();
    }

    /**
     * A quantity change affects freight, coupon eligibility and price, so each is recomputed. The
     * coupon request passes checkFreight as true here, unlike the initial load.
     */
    private void onPickCountChanged(int newVal) {
        refreshFreight();
        requestPrepay(true);
        updateVipInfo();
        updateTotalPrice();
        updateSubmitButton();
    }

    private void onSubmitClick(View v) {
        submitOrder();
    }

    /**
     * Checks run in a fixed order: a missing address opens the confirm dialog, a failed freight
     * match asks for a new address, and a count of 0 or less asks for a quantity. Only then is the
     * loading dialog shown, and submitObserver dismisses it.
     */
    private void submitOrder() {
        if (viewModel.getAddress() == null) {
            AddressConfirmDialog.show(getSupportFragmentManager()).setListener(addressDialogCallback);
            return;
        }

        if (viewModel.isFreightFailed()) {
            ToastUtils.show(this, "运费匹配失败，请重新选择收货地址");
            return;
        }

        String msg = inputEdit.getText().toString();

        int count = getPickCount();
        if (count <= 0) {
            ToastUtils.show(this, "请选择商品数量");
            return;
        }

        LoadingDialog.show(this);
        viewModel.submitOrder(count, msg);
    }

    /**
     * With no saved address it opens the edit page (classify 2). Otherwise it opens the chooser
     * with the current address id preselected. Either page hands the picked Address back as the
     * "result" extra, and only RESULT_OK stores it in the view model.
     */
    private void chooseAddress() {
        if (viewModel.getAddress() == null) {
            Router2.from(this)
                    .putInt("classify", 2)
                    .goForResult("dj://app/user/address/edit", REQUEST_FOR_EDIT_ADDRESS, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                Address acceptAddress = (Address) data.getSerializableExtra("result");
                                viewModel.setAddress(acceptAddress);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            final Address currentAddress = viewModel.getAddress();
            // currentAddress is the non-null address checked above, so id is the current uaid as a
            // string.
            String id = currentAddress == null ? "" : String.valueOf(currentAddress.uaid);
            Router2.from(this)
                    .putBoolean("chooseItem", true)
                    .putString("current", id)
                    .goForResult("dj://app/user/address/choose", REQUEST_FOR_ADDRESS, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                Address acceptAddress = (Address) data.getSerializableExtra("result");
                                viewModel.setAddress(acceptAddress);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Fills every section from the view model's goods info. getGoodsInfo must be non-null here,
     * since its fields are read directly.
     */
    private void showOrderInfo() {
        PrepayGoods productInfo = viewModel.getGoodsInfo();
        loadAvatar(productInfo.getAvatar());

        usernameText.setText(productInfo.getUserName());
        showCraftsmanTitle(productInfo.getCraftsmanTitle());

        titleText.setText(productInfo.getTitle());
        showNotice(productInfo.getNotice());

        loadCover(viewModel.getCover());
        showStock(viewModel.getQuantity());
        updateNotice();
        showSku(viewModel.getSkuName());
        showGoodsType(productInfo);

        showPrice(viewModel.getGoodsPrice());
        updatePickerLimit();

        // Visibility is set by the coupon-enabled flag first, and the two update calls can then
        // hide a row again when its coupon is null. A coupon row shows only when coupons are
        // enabled and its coupon is set.
        updateCouponVisibility();
        updatePlatformCoupon();
        updateSellerCoupon();

        // For sourceType 3, freight, VIP and both coupon rows are hidden, and the VIP
        // recalculation is skipped; only the total and submit button are refreshed.
        if (viewModel.sourceType == 3) {
            freightLayout.setVisibility(View.GONE);
            freightHLine.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
            vipHLine.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            sellerCouponHLine.setVisibility(View.GONE);
            platformCouponLayout.setVisibility(View.GONE);
            platformCouponHLine.setVisibility(View.GONE);
            updateTotalPrice();
            updateSubmitButton();
            return;
        }

        updateVipInfo();
        updateTotalPrice();
        updateSubmitButton();
    }

    /**
     * Hides the seller row when no coupon is set. Otherwise the description is the coupon's info,
     * or a money-off text built from limitAmount and amount when the coupon has an id but no info.
     */
    private void updateSellerCoupon() {
        if (viewModel.sellerCoupon == null) {
            couponLayout.setVisibility(View.GONE);
            sellerCouponHLine.setVisibility(View.GONE);
            return;
        }
        couponLayout.setVisibility(View.VISIBLE);
        sellerCouponHLine.setVisibility(View.VISIBLE);
        SellerCouponInfoBean couponInfo = viewModel.sellerCoupon;
        String desc = couponInfo.getInfo();
        if (couponInfo.getId() > 0 && TextUtils.isEmpty(desc)) {
            desc = getString(R.string.text_prefix_money_off, PriceUtils.format(couponInfo.getLimitAmount()),
                    PriceUtils.format(couponInfo.getAmount()));
        }
        sellerReduceDesText.setText(desc);
        int count = viewModel.getSellerCouponCount();
        // The right-hand text is chosen in order: a positive amount shows the negative price with
        // its first two characters at size 15. Failing that, a positive count shows the
        // available-count text with all but its last three characters in red. Otherwise the
        // no-shop-coupon message is shown.
        if (couponInfo.getAmount() > 0) {
            String text = getString(R.string.text_prefix_rmb_negative, PriceUtils.format(couponInfo.getAmount()));
            SpannableStringBuilder reduce = new SpannableStringBuilder(text);
            SpanUtils.setTextSize(reduce, 15, 0, 2);
            sellerCouponText.setText(reduce);
        } else if (count > 0) {
            String limitStr = getString(R.string.coupon_count_available, String.valueOf(count));
            SpannableStringBuilder limit = new SpannableStringBuilder(limitStr);
            SpanUtils.setTextColor(limit, Color.parseColor("#F24646"), 0, limitStr.length() - 3);
            sellerCouponText.setText(limit);
        } else {
            sellerCouponText.setText("暂无可用店铺优惠");
        }
    }

    /**
     * Same layout rules as updateSellerCoupon, applied to the platform coupon, its count and the
     * platform row.
     */
    private void updatePlatformCoupon() {
        if (viewModel.platformCoupon == null) {
            platformCouponLayout.setVisibility(View.GONE);
            platformCouponHLine.setVisibility(View.GONE);
            return;
        }

        platformCouponLayout.setVisibility(View.VISIBLE);
        platformCouponHLine.setVisibility(View.VISIBLE);

        PlatformCoupon platformCoupon = viewModel.platformCoupon;
        String desc = platformCoupon.getInfo();
        if (platformCoupon.getId() > 0 && TextUtils.isEmpty(desc)) {
            desc = getString(R.string.text_prefix_money_off, PriceUtils.format(platformCoupon.getLimitAmount()),
                    PriceUtils.format(platformCoupon.getAmount()));
        }
        platformReduceDesText.setText(desc);
        int platformCount = viewModel.getPlatformCouponCount();

        if (platformCoupon.getAmount() > 0) {
            String text = getString(R.string.text_prefix_rmb_negative, PriceUtils.format(platformCoupon.getAmount()));
            SpannableStringBuilder reduce = new SpannableStringBuilder(text);
            SpanUtils.setTextSize(reduce, 15, 0, 2);
            platformCouponText.setText(reduce);

        } else if (platformCount > 0) {
            String limitStr = getString(R.string.coupon_count_available, String.valueOf(platformCount));
            SpannableStringBuilder limit = new SpannableStringBuilder(limitStr);
            SpanUtils.setTextColor(limit, Color.parseColor("#F24646"), 0, limitStr.length() - 3);
            platformCouponText.setText(limit);
        } else {
            platformCouponText.setText("暂无可用平台优惠");
        }
    }

    /**
     * Enabled with the red background only for a picked count above 0; otherwise disabled and
     * grey.
     */
    private void updateSubmitButton() {
        if (getPickCount() <= 0) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.solid_grey_corner);
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.solid_red_corner);

        }
    }

    private void updateCouponVisibility() {
        if (viewModel.isCouponEnabled()) {
            couponLayout.setVisibility(View.VISIBLE);
            sellerCouponHLine.setVisibility(View.VISIBLE);

            platformCouponLayout.setVisibility(View.VISIBLE);
            platformCouponHLine.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
            sellerCouponHLine.setVisibility(View.GONE);

            platformCouponLayout.setVisibility(View.GONE);
            platformCouponHLine.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the coupon selector for the platform coupon, passing the current coupon id (0 when
     * none) and the order parameters for the picked count.
     */
    private final View.OnClickListener couponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final long couponId = viewModel.platformCoupon == null ? 0 : viewModel.platformCoupon.getId();

            Router2.from(PrepayActivity.this)
                    .putLong("coupon_id", couponId)
                    .putSerializable("order", (Serializable) viewModel.getPlatformCouponParams(getPickCount()))
                    .goForResult("dj://app/order/coupoun/listselector", 259, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                // Builds a new coupon from the returned id, amount and limit. The
                                // "message" extra carries the available count, and a returned id
                                // above 0 marks the platform coupon as selected, so couponObserver
                                // keeps it on the next refresh.
                                PlatformCoupon pc = new PlatformCoupon();

                                long newCouponId = data.getLongExtra("coupon_id", 0);

                                pc.setId(newCouponId);
                                pc.setAmount(data.getLongExtra("amount", 0));
                                pc.setLimitAmount(data.getLongExtra("limit_amount", 0));

                                viewModel.platformCoupon = pc;

                                int count = data.getIntExtra("message", 0);
                                viewModel.setPlatformCouponCount(count);
                                viewModel.setPlatformCouponSelected(newCouponId > 0);
                                updatePlatformCoupon();
                                updateVipInfo();
                                updateTotalPrice();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    };

    /**
     * Opens the same selector route for seller coupons, adding the seller id and the item
     * parameters for the picked count.
     */
    private final View.OnClickListener sellerCouponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PrepayGoods productInfo = viewModel.getGoodsInfo();

            Router2.from(PrepayActivity.this)
                    .putLong("id", productInfo.getSellerId())
                    .putLong("coupon_id", viewModel.sellerCoupon == null ? 0 : viewModel.sellerCoupon.getId())
                    .putSerializable("item", (Serializable) viewModel.getSellerCouponParams(getPickCount()))
                    .goForResult("dj://app/order/coupoun/listselector", 259, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                // Handles the result like the platform handler, but also
                                // re-requests coupons, so the platform side is recalculated
                                // against the new seller choice.
                                SellerCouponInfoBean sc = new SellerCouponInfoBean();

                                long newCouponId = data.getLongExtra("coupon_id", 0);

                                sc.setId(newCouponId);
                                sc.setAmount(data.getLongExtra("amount", 0));
                                sc.setLimitAmount(data.getLongExtra("limit_amount", 0));

                                viewModel.sellerCoupon = sc;

                                int count = data.getIntExtra("message", 0);
                                viewModel.setSellerCouponCount(count);
                                viewModel.setSellerCouponSelected(newCouponId > 0);
                                updateSellerCoupon();
                                updateVipInfo();
                                updateTotalPrice();
                                requestPrepay(false);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    };

    /**
     * The VIP row depends on the current total. When shouldHideVip returns true for that total the
     * row is hidden; otherwise it follows the goods privileges.
     */
    private void updateVipInfo() {
        int pickCount = getPickCount();
        long tp = viewModel.getTotalPrice(pickCount);

        if (viewModel.shouldHideVip(tp)) {
            updateVipVisibility(null);
        } else {
            updateVipVisibility(viewModel.getGoodsInfo().getPrivileges());
        }
    }

    /**
     * The total comes from the view model for the picked count and is shown in yuan; with no count
     * it is "0". The order-coupon line shows only for a positive amount.
     */
    private void updateTotalPrice() {
        int count = getPickCount();
        String tp;
        if (count > 0) {
            long totalPrice = viewModel.getTotalPrice(count);
            tp = formatPrice(totalPrice);
        } else {
            tp = "0";
        }
        totalPriceText.setText(tp);

        long ordercoupon = viewModel.getOrderCouponAmount();
        if (ordercoupon > 0) {
            orderCouponText.setVisibility(View.VISIBLE);
            orderCouponText.setText(getString(R.string.order_pay_coupon, formatPrice(ordercoupon)));
        } else {
            orderCouponText.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null notice hides the view, so showNotice(null) is how the notice gets cleared.
     */
    private void showNotice(String notice) {
        if (CollectionUtils.isEmpty(notice)) {
            noticeText.setVisibility(View.GONE);
        } else {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(notice);
        }
    }

    /**
     * Chooses the notice by priority: a freight failure wins and makes the notice tap to retry
     * freight; otherwise the goods tip is shown and the click is cleared; otherwise the notice is
     * hidden.
     */
    private void updateNotice() {
        if (viewModel.isFreightFailed()) {
            showNotice("匹配运费失败，点击重新匹配运费");
            noticeText.setOnClickListener(this::onNoticeClick);
        } else if (viewModel.getGoodsInfo() != null && !TextUtils.isEmpty(viewModel.getGoodsInfo().getTip())) {
            showNotice(viewModel.getGoodsInfo().getTip());
            noticeText.setOnClickListener(null);
        } else {
            showNotice(null);
        }
    }

    private void onNoticeClick(View v) {
        refreshFreight();
    }

    /**
     * Strips trailing zeros only from strings containing a dot. For example, "12.500" becomes
     * "12.5", "3.00" becomes "3." and then "3", and "100" is returned unchanged.
     */
    public String cutZero(String num) {
        if (num.indexOf(".") >= 0) {
            num = num.replaceAll("0*$", "");
            num = num.replaceAll("\\.$", "");
        }
        return num;
    }

    /**
     * The NumberPicker's current value is the single source of the quantity used by every price,
     * freight and coupon call.
     */
    public int getPickCount() {
        return numberPicker.getNumber();
    }

    /**
     * The picker is disabled for sourceType 2 and 3 and enabled otherwise. In every case its upper
     * limit is set to the available quantity.
     */
    private void updatePickerLimit() {
        if (viewModel.sourceType == 2) {
            numberPicker.disable();
        } else if (viewModel.sourceType == 3) {
            numberPicker.disable();
        } else {
            numberPicker.enable();
        }
        numberPicker.setLimit(viewModel.getQuantity());
    }

    /**
     * The row shows only when privileges contains 1; a null or empty list hides it. The click
     * listener is set on every call.
     */
    private void updateVipVisibility(List<Integer> privileges) {
        if (CollectionUtils.isNotEmpty(privileges)
                && privileges.contains(1)) {
            vipLayout.setVisibility(View.VISIBLE);
            vipHLine.setVisibility(View.VISIBLE);
        } else {
            vipHLine.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
        }
        vipLayout.setOnClickListener(this::onVipClick);
    }

    private void onVipClick(View view) {
        VipInfoDialog expandDialog = new VipInfoDialog(this);
        expandDialog.show();
    }

    private void loadAvatar(String url) {
        ImageLoader.with(avatarImage)
                .load(ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.ic_default_circle)
                .circleCrop()
                .into(avatarImage);
    }

    /**
     * Rebuilds the service row from scratch: it clears the old views and inflates one
     * icon-and-name view per service. A service without an icon gets the built-in drawable.
     */
    private void showServices(List<Services> services) {
        serviceLayout.removeAllViews();

        for (Services service : services) {
            View parent = getLayoutInflater().inflate(R.layout.include_prepay_service_layout, null);
            ImageView icon = parent.findViewById(R.id.iv_services);
            TextView text = parent.findViewById(R.id.tv_service_title);

            if (CollectionUtils.isNotEmpty(service.getIcon())) {
                ImageLoader.with(icon)
                        .load(ImageUrlUtils.getImageUrl(service.getIcon()))
                        .placeholder(R.drawable.ic_default_circle)
                        .into(icon);
            } else {
                ImageLoader.with(icon)
                        .load(R.drawable.icon_week)
                        .into(icon);
            }

            text.setText(service.getName());

            serviceLayout.addView(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Color depends on itemType (1 gets grey, anything else blue). The label is picked in order:
     * sourceType 3, saleType 1, saleType 2, itemType 2, itemType 1, else empty. For example,
     * saleType 1 with itemType 2 gets the saleType 1 label in blue.
     */
    private void showGoodsType(PrepayGoods productInfo) {
        if (productInfo.getItemType() == 1) {
            goodsTypeText.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            goodsTypeText.setTextColor(getResources().getColor(R.color.color_2692ba));
        }

        if (viewModel.sourceType == 3) {
            goodsTypeText.setText("【砍价购】");
            // For sourceType 3 the fixed color here replaces the one chosen above.
            goodsTypeText.setTextColor(Color.parseColor("#D0AF75"));
        } else if (productInfo.getSaleType() == 1) {
            goodsTypeText.setText("【拍品】");
        } else if (productInfo.getSaleType() == 2) {
            goodsTypeText.setText("【伙拼】");
        } else if (productInfo.getItemType() == 2) {
            goodsTypeText.setText("【定制】");
        } else if (productInfo.getItemType() == 1) {
            goodsTypeText.setText("【现货】");
        } else {
            goodsTypeText.setText("");
        }
    }

    private void showSku(String sku) {
        if (CollectionUtils.isNotEmpty(sku)) {
            skuText.setVisibility(View.VISIBLE);
            skuText.setText(sku);
        } else {
            skuText.setVisibility(View.GONE);
        }
    }

    private void showCraftsmanTitle(String levelImage) {
        if (CollectionUtils.isNotEmpty(levelImage)) {
            craftsmanTitleIcon.setVisibility(View.VISIBLE);
        } else {
            craftsmanTitleIcon.setVisibility(View.GONE);
        }
    }

    private void showPrice(long price) {
        priceText.setText(formatPrice(price));
    }

    /**
     * Prices are stored in cents. Dividing by 100 gives exact decimals, for example 12345 →
     * "123.45", 150 → "1.5", 100 → "1". A division that cannot be represented exactly would throw,
     * which cannot happen for a divisor of 100.
     */
    private String formatPrice(long price) {
        return new BigDecimal(price)
                .divide(new BigDecimal(100))
                .toPlainString();
    }

    private void showStock(int count) {
        stockText.setText("数量: " + count + "件");
    }

    private void loadCover(String url) {
        ImageLoader.with(coverImage)
                .load(ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.ic_default)
                .into(coverImage);
    }

    /**
     * Posts finishSafely one second later through the status layout, leaving the error shown until
     * then. finishSafely skips finish if the screen is already closing.
     */
    public void finishWithDelay() {
        statusLayout.postDelayed(this::finishSafely, 1000);
    }

    private void finishSafely() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Sets status 3 before requesting. The address is loaded only when none is held, so a retry
     * keeps an address the user already picked.
     */
    private void loadData() {
        statusLayout.setStatus(3);

        if (viewModel.getAddress() == null) {
            viewModel.loadAddress();
        }

        viewModel.loadOrderBalance();
    }

    /**
     * Only runs when coupons are enabled. The loading dialog shown here is dismissed by
     * couponObserver.
     */
    private void requestPrepay(boolean checkFreight) {
        if (viewModel.isCouponEnabled()) {
            LoadingDialog.show(this);
            viewModel.requestCoupons(viewModel.buildCouponRequest(getPickCount(), checkFreight));
        }
    }

    /**
     * Starts true so the address confirm dialog pops up only the first time a null address
     * arrives; later nulls just show the empty layout.
     */
    private boolean addressDialogShown = true;

    /**
     * A null address shows the empty layout and the fill-in-address prompt in the freight text. A
     * real address shows its receiver, phone and area plus street, then requests freight for it.
     */
    private void showAddress(Address address) {
        if (address == null) {
            emptyAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            freightText.setText("请填写收货地址");

            if (addressDialogShown) {
                // 第一次进入界面，弹出dialog
                AddressConfirmDialog.show(getSupportFragmentManager()).setListener(addressDialogCallback);
                addressDialogShown = false;
            }
        } else {
            emptyAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);

            nameText.setText(getString(R.string.text_receiver_name, address.username));
            phoneText.setText(address.mobile);
            addressText.setText(getString(R.string.text_receiver_address, address.area + address.address));

            refreshFreight();
        }
    }

    /**
     * Freight needs both an address and an iid above 0; without them nothing is requested. When
     * the view model reports no freight is needed, the stored freight is cleared and free shipping
     * is shown.
     */
    private void refreshFreight() {
        if (viewModel.getAddress() == null) {
            return;
        }
        if (viewModel.iid <= 0) {
            return;
        }

        if (!viewModel.needFreight()) {
            viewModel.setFreight((FreightInfo) null);
            freightText.setText("包邮");
            return;
        }
        // The request uses the address id, the item id and the picker's current count;
        // freightObserver handles the reply.
        final long uaid = viewModel.getAddress().uaid;
        final long iid = viewModel.iid;
        final int count = numberPicker.getNumber();

        viewModel.requestFreight(uaid, iid, count);
    }

    /**
     * Confirming the address dialog, shown by submitOrder or on the first empty address, opens the
     * same address flow as tapping the address row.
     */
    private final AddressConfirmDialog.AddressConfirmListener addressDialogCallback = new AddressConfirmDialog.AddressConfirmListener() {
        @Override
        public void onConfirm() {
            chooseAddress();
        }
    };
}
