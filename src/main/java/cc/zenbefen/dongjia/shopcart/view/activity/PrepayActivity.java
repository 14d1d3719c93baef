/*
 * Shows a single-item order confirmation screen and turns it into a payment. A shared
 * ShopCartViewModel carries the state, and its LiveData results come back through the observers
 * that bindData registers. initViews copies the launch extras into the view model, and
 * initViewEvents wires the listeners and starts loadData. A successful checkout result starts the
 * freight and coupon requests, and their observers redraw the price, notice, VIP and coupon rows.
 * Changing the count, the address or a coupon re-runs the matching requests. Submitting checks the
 * address, freight and count, then passes the returned balance id to PayCenter and closes the page
 * once payment reports back.
 */
package cc.zenbefen.dongjia.shopcart.view.activity;

import android.app.Activity;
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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.datamodel.CouponListResponse;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCouponResult;
import cc.zenbefen.dongjia.coupon.datamodel.SellerCouponInfoBean;
import cc.zenbefen.dongjia.coupon.datamodel.SellerCouponResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.OrderService;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.BargainItem;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItemDetail;
import cc.zenbefen.dongjia.shopcart.datamodel.CashAmount;
import cc.zenbefen.dongjia.shopcart.datamodel.OrderBalance;
import cc.zenbefen.dongjia.shopcart.datamodel.OrderDetail2;
import cc.zenbefen.dongjia.shopcart.datamodel.Services;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartViewModel;
import cc.zenbefen.dongjia.shopcart.datamodel.request.PaymentRequest;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.shopcart.view.dialog.AddressConfirmDialog;
import cc.zenbefen.dongjia.shopcart.view.dialog.PrepayConfirmDialog;
import cc.zenbefen.dongjia.shopcart.widgets.NumberPicker;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import com.zenbefen.snakbar.SnackbarDisabled;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 确认订单.
 */
@SnackbarDisabled
@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/order/order")
public class PrepayActivity extends BaseActivity implements TrackNode {
    /**
     * Request code used by chooseAddress when the view model holds no address yet and the user is
     * sent to the address edit page instead of the chooser.
     */
    public static final int REQUEST_FOR_EDIT_ADDRESS = 257;

    /**
     * Request code for the address chooser, which opens only when an address is already set; the
     * current address uaid is sent along as the "current" extra.
     */
    public static final int REQUEST_FOR_ADDRESS = 258;


    /**
     * Bundle keys read by readIntentExtras. bid fills sellerId, boid fills platformCouponId,
     * activityId fills couponRecordId, price fills presentPrice, iid fills itemId and skuId fills
     * skuId, each defaulting to 0. sourceType fills mode with a default of 1, and quantity seeds
     * the number picker with a default of 1.
     */
    public static final String INTENT_KEY_BID = "bid";
    public static final String INTENT_KEY_BOID = "boid";
    public static final String INTENT_KEY_SOURCETYPE = "sourceType";
    public static final String INTENT_KEY_BARGAIN_ACTIVITYID = "activityId";
    public static final String INTENT_KEY_PRICE = "price";
    public static final String INTENT_KEY_IID = "iid";
    public static final String INTENT_KEY_QUANTITY = "quantity";
    public static final String INTENT_KEY_SKU_ID = "skuId";
    /**
     * Assigned only in bindData. Every observer, refresh method and request reads order detail,
     * address, freight amount, coupon choices and the intent ids from here, so this object is the
     * single holder of page state.
     */
    private ShopCartViewModel viewModel;
    private StatusLayout statusLayout;
    private TextView noticeText;
    private View addressLayout;
    private View addressEmptyLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView freightText;
    private TextView usernameText;
    private ImageView avatarImage;
    private View craftsmanTitleView;
    private View userInfoLayout;
    private View goodsInfoLayout;
    private ImageView coverImage;
    private TextView titleText;
    private TextView skuText;
    private ViewGroup serviceLayout;
    private TextView stockText;
    private TextView goodTypeText;
    private TextView priceText;
    private NumberPicker numberPicker;
    private TextView totalPriceText;
    private TextView orderCouponText;
    private View vipLayout;
    private View vipDivider;
    private EditText inputEdit;
    private TextView submitButton;
    private View couponLayout;
    private View sellerCouponDivider;
    private View platformCouponLayout;
    private View platformCouponDivider;
    private TextView sellerCouponText;
    private TextView platformCouponText;
    private TextView platformDiscountText;
    private TextView sellerDiscountText;
    private View freightLayout;
    private View freightDivider;

    /**
     * Handles orderInfoData. A successful result still ends the page when the limit count is 0 or
     * below, or when the result says the item is not on sale. In both cases it toasts the matching
     * string, puts it in the status layout with status 2 and closes a second later. Otherwise it
     * sets status 1 and redraws the order rows. A failed result only shows the server error
     * message and leaves the page open for a retry.
     */
    private final NonNullObserver<Result2<CartItemDetail>> productObserver = new NonNullObserver<Result2<CartItemDetail>>() {

        @Override
        public void onValue(Result2<CartItemDetail> result) {
            if (result.success) {
                if (viewModel.getOrderDetail().getLimitCount() <= 0) {
                    statusLayout.setStatus(2);
                    String error = getString(R.string.cart_text_prepay_finish_toast_sellout);
                    ToastUtils.showToast(PrepayActivity.this, error);
                    statusLayout.setErrorMessage(error);
                    finishWithDelay();
                } else if (!result.data.isBoardOnSale()) {
                    statusLayout.setStatus(2);
                    String error = getString(R.string.cart_text_product_deleted);
                    ToastUtils.showToast(PrepayActivity.this, error);
                    statusLayout.setErrorMessage(error);
                    finishWithDelay();
                } else {
                    statusLayout.setStatus(1);
                    refreshOrderInfo();
                }
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(result.error.message);
            }
        }
    };

    /**
     * Same flow as productObserver but for itemData. Its second check reads getStatus() == 0 on
     * the order detail instead of the on-sale flag of the result, and it is registered with plain
     * observe, so it implements onChanged itself.
     */
    private final Observer<Result2<BargainItem>> stockObserver = new Observer<Result2<BargainItem>>() {
        @Override
        public void onChanged(Result2<BargainItem> result) {
            if (result.success) {
                if (viewModel.getOrderDetail().getLimitCount() <= 0) {
                    statusLayout.setStatus(2);
                    String error = getString(R.string.cart_text_prepay_finish_toast_sellout);
                    ToastUtils.showToast(PrepayActivity.this, error);
                    statusLayout.setErrorMessage(error);
                    finishWithDelay();
                } else if (viewModel.getOrderDetail().getStatus() == 0) {
                    statusLayout.setStatus(2);
                    String error = getString(R.string.cart_text_product_deleted);
                    ToastUtils.showToast(PrepayActivity.this, error);
                    statusLayout.setErrorMessage(error);
                    finishWithDelay();
                } else {
                    statusLayout.setStatus(1);
                    refreshOrderInfo();
                }
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(result.error.message);
            }
        }
    };

    /**
     * Receives the result of fetchAmount started by submitOrder, and first dismisses the loading
     * dialog that submitOrder opened. On success the balance id becomes the tracking page id
     * "pay_<id>", a view event is sent, and payment starts. On failure only a toast is shown, so
     * the user can submit again.
     */
    private final NonNullObserver<Result2<PaymentRequest>> payObserver = new NonNullObserver<Result2<PaymentRequest>>() {

        @Override
        public void onValue(Result2<PaymentRequest> result) {
            LoadingDialog.dismiss();
            if (result.success) {
                String id = result.data.getBalanceId();
                EventTracker.setPageId("pay_" + id);
                EventTracker.create().setPageName("view").send();
                startPayment(id);
            } else {
                ToastUtils.showToast(PrepayActivity.this, result.error.message);
            }
        }
    };

    /**
     * Receives freight results requested by requestFreight. On success the amount is stored in the
     * view model, and the label shows 包邮 for 0 or below, otherwise "￥ " plus the fen amount
     * converted by MoneyUtils.fenToYuanString. The total is then recomputed. On failure the stored
     * amount and the label are cleared. refreshNotice runs on both outcomes, so the retry prompt
     * appears or disappears to match.
     */
    private final Observer<Result2<CashAmount>> freightObserver = new Observer<Result2<CashAmount>>() {
        @Override
        public void onChanged(Result2<CashAmount> amount) {
            LoadingDialog.dismiss();
            if (amount.success) {
                viewModel.setAmountInfo(amount.data);
                if (amount.data.getAmount() <= 0) {
                    freightText.setText("包邮");
                } else {
                    freightText.setText("￥ " + MoneyUtils.fenToYuanString(amount.data.getAmount()));
                }
                refreshTotalPrice();
            } else {
                viewModel.setAmountInfo(null);
                freightText.setText("");
                ToastUtils.showToast(PrepayActivity.this, amount.error.message);
            }
            refreshNotice();
        }
    };

    /**
     * Rebuilds both coupon rows from the coupon list. With coupons enabled, each coupon is the
     * server's user coupon only if the matching use flag is set in the view model, otherwise an
     * empty placeholder object. The non-null placeholder keeps the row visible with its count or
     * none-available text. With coupons disabled both stay null and the refresh methods hide the
     * rows. On failure the coupons stay as they were, but the VIP row and total are still
     * recomputed.
     */
    private final NonNullObserver<Result2<CouponListResponse>> couponObserver = new NonNullObserver<Result2<CouponListResponse>>() {
        @Override
        public void onValue(Result2<CouponListResponse> result) {
            LoadingDialog.dismiss();
            if (result.success) {
                CouponListResponse sr = result.data;
                PlatformCoupon coupon = null;
                PlatformCouponResult pcr = sr.getPlatformCoupon();

                // The count stays 0 when there is no platform coupon result, so without a coupon
                // amount the row falls through to the none-available text.
                if (sr.isCouponEnable()) {
                    int stock = 0;
                    if (pcr != null) {
                        stock = pcr.getAvailableCouponNum();
                        if (viewModel.isUsePlatformCoupon()) {
                            coupon = pcr.getUserCouponInfo();
                        }
                    }
                    viewModel.setStock(stock);

                    if (null == coupon) {
                        coupon = new PlatformCoupon();
                    }
                }
                viewModel.platformCoupon = coupon;
                refreshPlatformCoupon();
                SellerCouponInfoBean sellerCoupon = null;
                if (sr.isCouponEnable()) {
                    int quantity = 0;
                    List<SellerCouponResult> scrs = sr.getStoreCouponList();
                    // Only the first store coupon group is read; a null or empty list leaves the
                    // quantity at 0 and the seller coupon as a placeholder.
                    if ((scrs != null) && (scrs.size() > 0)) {
                        SellerCouponResult scr = scrs.get(0);
                        if (viewModel.isUseSellerCoupon()) {
                            sellerCoupon = scr.getUserCouponInfo();
                        }
                        quantity = scr.getAvailableCouponNum();
                    }
                    if (null == sellerCoupon) {
                        sellerCoupon = new SellerCouponInfoBean();
                    }
                    viewModel.setQuantity(quantity);
                }
                viewModel.sellerCoupon = sellerCoupon;

                refreshSellerCoupon();
            }
            refreshVipSection();
            refreshTotalPrice();
        }
    };
    /**
     * Handles the checkout result requested by loadData. Both coupons are cleared first, so
     * refreshOrderInfo hides the coupon rows until couponObserver brings fresh ones. A non-empty
     * alert is shown in PrepayConfirmDialog whenever data is present, even if the result is not
     * marked successful.
     */
    private final NonNullObserver<Result2<OrderBalance>> orderBalanceObserver = new NonNullObserver<Result2<OrderBalance>>() {
        @Override
        public void onValue(Result2<OrderBalance> result) {
            viewModel.platformCoupon = null;
            viewModel.sellerCoupon = null;
            // Without data the message is taken from result.error and the page stays open, so the
            // status layout's retry can call loadData again.
            if (result.data == null) {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(result.error.message);
            } else {
                if (!TextUtils.isEmpty(result.data.getAlert())) {
                    PrepayConfirmDialog.show(getSupportFragmentManager(), result.data.getAlert());
                }
                if (result.success) {
                    if (viewModel.getOrderDetail().getLimitCount() <= 0) {
                        statusLayout.setStatus(2);
                        String error = getString(R.string.cart_text_prepay_finish_toast_sellout);
                        ToastUtils.showToast(PrepayActivity.this, error);
                        statusLayout.setErrorMessage(error);
                        finishWithDelay();
                    } else if (viewModel.getOrderDetail().getStatus() == 0) {
                        statusLayout.setStatus(2);
                        String error = getString(R.string.cart_text_product_deleted);
                        ToastUtils.showToast(PrepayActivity.this, error);
                        statusLayout.setErrorMessage(error);
                        finishWithDelay();
                    } else {
                        // On success the steps run in this order: set the picker limit from
                        // getStockLimit before any count-based request, then request freight, then
                        // redraw the rows, then load coupons with resetCoupon false. The
                        // count-change path passes true instead.
                        statusLayout.setStatus(1);
                        numberPicker.setLimitCount(viewModel.getStockLimit());
                        requestFreight();
                        refreshOrderInfo();
                        refreshBalance(false);
                    }
                } else {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage(result.error.message);
                }
            }

        }
    };

    /**
     * Guards finish() so that a payment callback arriving after the page has already started
     * finishing does not finish it a second time.
     */
    private void finishIfNotFinishing() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Wraps the balance id from payObserver in a PrePayInfo for PayCenter.payLegacy; the result
     * callback goes to onPayResult.
     */
    private void startPayment(String id) {
        PrePayInfo payInfo = new PrePayInfo();
        payInfo.setBalanceId(id);
        PayCenter.payLegacy(PrepayActivity.this, payInfo, result -> onPayResult(result));
    }

    private void onPayResult(PayResult result) {
        //无论支付成功或失败，都关闭本页
        finishIfNotFinishing();
    }

    /**
     * Sets viewModel and subscribes every observer with this activity as lifecycle owner.
     * readIntentExtras, loadData and all observers dereference viewModel, so this has to run
     * before initViews. addressData, itemData and amountData use plain observe; the rest use
     * observeNonNull.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(ShopCartViewModel.class);

        viewModel.addressData.observe(this, new Observer<Address>() {
            @Override
            public void onChanged(Address address) {
                updateAddress(address);
            }
        });
        viewModel.balanceData.observeNonNull(this, orderBalanceObserver);
        viewModel.orderInfoData.observeNonNull(this, productObserver);
        viewModel.itemData.observe(this, stockObserver);
        viewModel.couponListData.observeNonNull(this, couponObserver);
        viewModel.shopCartData.observeNonNull(this, payObserver);
        viewModel.amountData.observe(this, freightObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each resume resets the tracking page id to "order", replacing the "pay_<id>" id that
     * payObserver set before payment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("order");
        EventTracker.create().setPageName("view").send();
    }

    /**
     * Copies launch extras into view-model fields and the picker. With a null intent or no extras
     * nothing is written, so the view model keeps its own defaults and the picker keeps whatever
     * number it already has.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                viewModel.sellerId = bundle.getLong(INTENT_KEY_BID, 0);
                viewModel.platformCouponId = bundle.getLong(INTENT_KEY_BOID, 0);

                viewModel.mode = bundle.getInt(INTENT_KEY_SOURCETYPE, 1);
                viewModel.couponRecordId = bundle.getLong(INTENT_KEY_BARGAIN_ACTIVITYID, 0);
                viewModel.presentPrice = bundle.getLong(INTENT_KEY_PRICE, 0);
                viewModel.itemId = bundle.getLong(INTENT_KEY_IID, 0);
                viewModel.skuId = bundle.getLong(INTENT_KEY_SKU_ID, 0);
                // Needs numberPicker to be looked up already, which is why initViews calls this
                // method last.
                numberPicker.setNumber(bundle.getInt(INTENT_KEY_QUANTITY, 1));
            }
        }
    }

    /**
     * Inflates the layout and caches every view. User, goods and service views are looked up
     * inside their container layouts rather than the whole window. The submit button starts
     * disabled until updateSubmitButton sees a positive count.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.cart_activity_layout_prepay);
        setToolbarTitle("确认订单");

        statusLayout = findViewById(R.id.statusLayout);
        statusLayout.setErrorClickListener(view -> onErrorRetry(view));

        noticeText = findViewById(R.id.text_notice);
        addressLayout = findViewById(R.id.layout_address);
        addressEmptyLayout = findViewById(R.id.cl_address_empty);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        freightText = findViewById(R.id.tv_freight);
        userInfoLayout = findViewById(R.id.layout_userinfo);
        usernameText = userInfoLayout.findViewById(R.id.tv_username);
        avatarImage = userInfoLayout.findViewById(R.id.iv_avatar);
        craftsmanTitleView = userInfoLayout.findViewById(R.id.iv_craftsman_title);
        goodTypeText = findViewById(R.id.tv_good_type);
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
        vipDivider = findViewById(R.id.v_vip_h_line);
        inputEdit = findViewById(R.id.edit_input);
        submitButton = findViewById(R.id.tv_submit_order);
        submitButton.setEnabled(false);

        couponLayout = findViewById(R.id.layout_coupon);
        sellerCouponDivider = findViewById(R.id.seller_coupon_h_line);
        platformCouponLayout = findViewById(R.id.layout_platform_coupon);
        platformCouponDivider = findViewById(R.id.tv_platform_coupon_h_l);
        sellerCouponText = findViewById(R.id.coupon_text);
        platformCouponText = findViewById(R.id.coupon_platform_text);
        platformDiscountText = findViewById(R.id.tv_reduce_platform_des);
        sellerDiscountText = findViewById(R.id.tv_reduce_seller_des);

        freightLayout = findViewById(R.id.layout_freight);
        freightDivider = findViewById(R.id.v_freight_h_line);

        readIntentExtras(getIntent());
    }

    /**
     * The status layout's error view retries by running the whole load again: the address if
     * missing, then checkout.
     */
    private void onErrorRetry(View view) {
        loadData();
    }

    /**
     * Registers every click and change listener and only then calls loadData, so the first results
     * arrive with all handlers in place. Submit taps go through DebouncedClickListener with a
     * two-second window rather than a plain click listener.
     */
    @Override
    protected void initViewEvents() {
        addressLayout.setOnClickListener(view -> onAddressClick(view));
        addressEmptyLayout.setOnClickListener(view -> onAddressEmptyClick(view));
        numberPicker.setOnValueChangeListener(value -> onPickCountChanged(value));
        DebouncedClickListener.attach(submitButton, 2L, TimeUnit.SECONDS)
                .setClickListener(view -> onSubmitClick(view));
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.create().trackClick("sellerMessage").send();
            }
        });

        couponLayout.setOnClickListener(storeDiscountClickListener);
        platformCouponLayout.setOnClickListener(platformDiscountClickListener);
        loadData();
    }

    /**
     * Filled address row; it is tracked under the same click name as the empty row and opens the
     * same chooseAddress.
     */
    private void onAddressClick(View view) {
        EventTracker.create().trackClick("receiveInformation").send();
        chooseAddress();
    }

    private void onAddressEmptyClick(View view) {
        EventTracker.create().trackClick("receiveInformation").send();
        chooseAddress();
    }

    /**
     * Coupons are reloaded with resetCoupon true. The VIP row, total and submit state are then
     * recomputed from the new count. For example, a count of 0 shows a total of "0" and disables
     * submit.
     */
    private void onPickCountChanged(int selectedValue) {
        //切换数量   拿着地址和数量 刷新运费
        requestFreight();
        refreshBalance(true);
        refreshVipSection();
        refreshTotalPrice();
        updateSubmitButton();
    }

    private void onSubmitClick(View view) {
        submitOrder();
        EventTracker.create().trackClick("confirmOrder").send();
    }

    /**
     * True until updateAddress first sees a null address; that method shows the address prompt
     * once and clears this flag. submitOrder shows the same dialog every time no address is set,
     * whatever this flag holds.
     */
    private boolean addressPromptPending = true;
    /**
     * Confirming the address prompt goes straight to the address editor or chooser, picked by
     * chooseAddress.
     */
    private final AddressConfirmDialog.ConfirmListener addressConfirmListener = new AddressConfirmDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
            chooseAddress();
        }
    };


    /**
     * Checks run in order: an address is present, freight has not failed, and the count is
     * positive. Each failed check returns before the loading dialog is shown. Otherwise
     * fetchAmount gets the count and the buyer message, and its result reaches payObserver, which
     * dismisses the dialog.
     */
    private void submitOrder() {


        Address address = viewModel.getAddress();
        if (address == null) {
            AddressConfirmDialog
                    .newInstance(getSupportFragmentManager())
                    .setListener(addressConfirmListener);
            return;
        }
        if (viewModel.isAmountFailed()) {
            ToastUtils.showToast(this, "运费匹配失败，请重新选择收货地址");
            return;
        }

        String desc = inputEdit.getText().toString();
        int count = getPickCount();
        if (count <= 0) {
            ToastUtils.showToast(this, "请选择商品数量");
            return;
        }
        LoadingDialog.show3(this);
        viewModel.fetchAmount(count, desc);
    }

    /**
     * With no address the user is sent to create one with classify 2; otherwise the chooser opens
     * with the current uaid. A RESULT_OK result carries the Address as the Serializable "result"
     * extra. setAddress passes it through addressData to updateAddress, which requests freight. A
     * cancel or any other result code leaves the address as it was.
     */
    private void chooseAddress() {
        Address orderAddress = viewModel.getAddress();
        if (orderAddress == null) {
            Router2.from(PrepayActivity.this)
                    .putInt("classify", 2)
                    .goForResult("dj://app/user/address/edit", REQUEST_FOR_EDIT_ADDRESS, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == PrepayActivity.RESULT_OK) {
                                Address address = (Address) data.getSerializableExtra("result");
                                viewModel.setAddress(address);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            String uaid = (orderAddress == null) ? "" : String.valueOf(orderAddress.uaid);
            Router2.from(PrepayActivity.this)
                    .putBoolean("chooseItem", true)
                    .putString("current", uaid)
                    .goForResult("dj://app/user/address/choose", REQUEST_FOR_ADDRESS, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == PrepayActivity.RESULT_OK) {
                                Address address = (Address) data.getSerializableExtra("result");
                                viewModel.setAddress(address);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }


    /**
     * Redraws every order row from the order detail and the view model. updateCouponVisibility
     * runs before the two coupon refreshes, which hide a row again when its coupon is null. So
     * even in item mode, a coupon row stays visible only once a coupon object exists.
     */
    private void refreshOrderInfo() {
        OrderDetail2 detail = viewModel.getOrderDetail();
        loadAvatar(detail.getSellerAvatar());
        usernameText.setText(detail.getSellerName());
        setCraftsmanTitle(detail.getExtraText());
        titleText.setText(detail.getTitle());
        updateServices(detail.getServices());

        //获取封面图片
        String cover = viewModel.getDisplayCover();
        loadCover(cover);

        int quantity = viewModel.getDisplayStock();
        setStockText(quantity);
        refreshNotice();
        setSkuText(viewModel.getDisplayName());
        updateGoodType(detail);
        setPriceText(viewModel.getPayPrice());
        updatePickerState();

        updateCouponVisibility();
        refreshPlatformCoupon();
        refreshSellerCoupon();

        // The method returns here before refreshVipSection, which could otherwise make the VIP row
        // hidden just above visible again.
        if (viewModel.mode == 3) {//砍价购
            freightLayout.setVisibility(View.GONE);
            freightDivider.setVisibility(View.GONE);

            vipLayout.setVisibility(View.GONE);
            vipDivider.setVisibility(View.GONE);

            couponLayout.setVisibility(View.GONE);
            sellerCouponDivider.setVisibility(View.GONE);
            platformCouponLayout.setVisibility(View.GONE);
            platformCouponDivider.setVisibility(View.GONE);
            refreshTotalPrice();
            updateSubmitButton();
            return;
        }

        refreshVipSection();
        refreshTotalPrice();
        updateSubmitButton();

    }

    /**
     * Hides the seller row when sellerCoupon is null. Otherwise the right-hand text takes the
     * first matching case. A positive amount shows the formatted negative price with its first two
     * characters at size 15. Otherwise a positive available quantity shows the count string with
     * all but its last three characters coloured. Otherwise it shows the no-store-discount text.
     */
    private void refreshSellerCoupon() {
        if (viewModel.sellerCoupon == null) {
            couponLayout.setVisibility(View.GONE);
            sellerCouponDivider.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            sellerCouponDivider.setVisibility(View.VISIBLE);

            SellerCouponInfoBean scib = viewModel.sellerCoupon;
            String info = scib.getInfo();
            if (scib.getId() > 0 && TextUtils.isEmpty(info)) {//有优惠券，但info为空时
                info = getString(R.string.cart_text_prefix_money_off,
                        PriceFormatter.formatFen(scib.getLimitAmount()),
                        PriceFormatter.formatFen(scib.getAmount())); //满xxx元-yyy元
            }
            sellerDiscountText.setText(info);

            int count = viewModel.getQuantity();

            if (scib.getAmount() > 0) {
                String msg = getString(R.string.cart_text_prefix_rmb_negative,
                        PriceFormatter.formatFen(scib.getAmount()));
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                SpanUtils.setAbsoluteSize(builder, 15, 0, 2);
                sellerCouponText.setText(builder);
            } else if (count > 0) {
                String msg = getString(R.string.cart_coupon_count_available, String.valueOf(count));
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                SpanUtils.setForegroundColor(builder, Color.parseColor("#F24646"), 0, msg.length() - 3);
                sellerCouponText.setText(builder);
            } else {
                sellerCouponText.setText("暂无可用店铺优惠");
            }
        }
    }

    /**
     * Mirrors refreshSellerCoupon for the platform row, with two differences: the available count
     * comes from getStock3 instead of getQuantity, and the empty case shows its own platform text.
     */
    private void refreshPlatformCoupon() {
        if (viewModel.platformCoupon == null) {
            platformCouponLayout.setVisibility(View.GONE);
            platformCouponDivider.setVisibility(View.GONE);
        } else {
            platformCouponLayout.setVisibility(View.VISIBLE);
            platformCouponDivider.setVisibility(View.VISIBLE);
            PlatformCoupon pc = viewModel.platformCoupon;
            String info = pc.getInfo();
            if (pc.getId() > 0 && TextUtils.isEmpty(info)) {//有优惠券，但info为空时
                info = getString(R.string.cart_text_prefix_money_off,
                        PriceFormatter.formatFen(pc.getLimitAmount()),
                        PriceFormatter.formatFen(pc.getAmount())); //满xxx元-yyy元
            }
            platformDiscountText.setText(info);

            int count = viewModel.getStock3();
            if (pc.getAmount() > 0) {
                String msg = getString(R.string.cart_text_prefix_rmb_negative,
                        PriceFormatter.formatFen(pc.getAmount()));
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                SpanUtils.setAbsoluteSize(builder, 15, 0, 2); //-xxx元位置
                platformCouponText.setText(builder);
            } else if (count > 0) {
                String msg = getString(R.string.cart_coupon_count_available, String.valueOf(count));
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                SpanUtils.setForegroundColor(builder, Color.parseColor("#F24646"), 0, msg.length() - 3);
                platformCouponText.setText(builder);
            } else {
                platformCouponText.setText("暂无可用平台优惠");
            }
        }
    }

    /**
     * The enabled state and background depend only on the picker count: a count of 0 or below
     * gives the grey disabled state, and any positive count gives the red enabled one.
     */
    private void updateSubmitButton() {
        int count = getPickCount();
        if (count <= 0) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.cart_solid_grey_corner);
        } else {//可以点击时，不需要判断运费是否成功
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.cart_solid_red_corner);
        }
    }

    /**
     * Shows the coupon rows in item mode and hides them otherwise. refreshPlatformCoupon and
     * refreshSellerCoupon can still hide a row this made visible.
     */
    private void updateCouponVisibility() {
        if (viewModel.isItemMode()) {
            couponLayout.setVisibility(View.VISIBLE);
            sellerCouponDivider.setVisibility(View.VISIBLE);
            platformCouponLayout.setVisibility(View.VISIBLE);
            platformCouponDivider.setVisibility(View.VISIBLE);

        } else {
            couponLayout.setVisibility(View.GONE);
            sellerCouponDivider.setVisibility(View.GONE);
            platformCouponLayout.setVisibility(View.GONE);
            platformCouponDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Computes the total payable for the current count. If canFastRefund accepts that total,
     * passing null hides the VIP row. Otherwise the row depends on whether the detail's selected
     * ids contain 1.
     */
    private void refreshVipSection() {
        int count = getPickCount();
        long totalPrice = viewModel.getTotalPayable(count);
        if (viewModel.canFastRefund(totalPrice)) {
            updateVipSection(null);
        } else {//检测商品是否支持急速退款
            updateVipSection(viewModel.getOrderDetail().getSelectedIds());
        }
    }

    /**
     * Shows "0" when the count is 0 or below, otherwise the yuan string of getTotalPayable; for
     * example 25990 fen becomes "259.9". The order coupon line appears only for a positive
     * discount and is hidden otherwise.
     */
    private void refreshTotalPrice() {
        String sPrice = "0";
        int count = getPickCount();
        if (count > 0) {
            long totalPrice = viewModel.getTotalPayable(count);
            sPrice = formatMoney(totalPrice);
        }
        totalPriceText.setText(sPrice);

        long orderCoupon = viewModel.getCouponDiscount();
        if (orderCoupon > 0) {
            orderCouponText.setVisibility(View.VISIBLE);
            orderCouponText.setText(getString(R.string.cart_order_pay_coupon,
                    formatMoney(orderCoupon)));
        } else {
            orderCouponText.setVisibility(View.GONE);
        }
    }

    /**
     * Text that EmptyUtils.isEmpty3 treats as empty, including null, hides the notice bar; any
     * other text shows it.
     */
    private void showNotice(String arg) {
        if (EmptyUtils.isEmpty3(arg)) {
            noticeText.setVisibility(View.GONE);
        } else {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(arg);
        }
    }

    /**
     * A freight failure outranks the item tips and is the only case that makes the notice
     * clickable; a tap calls requestFreight again. Showing tips removes that listener.
     */
    private void refreshNotice() {
        if (viewModel.isAmountFailed()) {
            showNotice("匹配运费失败，点击重新匹配运费");
            noticeText.setOnClickListener(view -> onFreightRetryClick(view));
        } else {
            if (viewModel.getOrderDetail() != null && !TextUtils.isEmpty(viewModel.getOrderDetail().getTips())) {
                showNotice(viewModel.getOrderDetail().getTips());
                noticeText.setOnClickListener(null);
            } else {
                showNotice(null);
            }
        }
    }

    private void onFreightRetryClick(View view) {
        requestFreight();
    }


    /**
     * Strips trailing zeros only when the text has a point, then strips a dangling point: "12.500"
     * becomes "12.5", "3.00" becomes "3", and "100" comes back unchanged.
     */
    public String cutZero(String text) {
        if (text.indexOf(".") >= 0) {
            // 去掉多余的0
            text = text.replaceAll("0*$", "");
            // 如最后一位是.则去掉
            text = text.replaceAll("\\.$", "");
        }
        return text;
    }

    /**
     * The picker is the one source of the chosen count; price, freight, coupon, checkout and
     * submit requests all read it here or from the picker directly.
     */
    public int getPickCount() {
        return numberPicker.getNumber();
    }

    /**
     * Modes 2 and 3 lock the picker and any other mode unlocks it. The upper limit is set to the
     * display stock in every mode.
     */
    private void updatePickerState() {
        if (viewModel.mode == 2) {
            numberPicker.disable();
        } else if (viewModel.mode == 3) {
            numberPicker.disable();
        } else {
            numberPicker.enable();
        }

        numberPicker.setLimit(viewModel.getDisplayStock());
    }

    /**
     * Shows the VIP row only for a non-empty list that contains 1; a null list, as passed by
     * refreshVipSection, hides it. The click listener is set again on each call and opens the
     * speed refund dialog through OrderService.
     */
    private void updateVipSection(List<Integer> request) {
        if (EmptyUtils.isNotEmpty(request) && request.contains(1)) {
            vipLayout.setVisibility(View.VISIBLE);
            vipDivider.setVisibility(View.VISIBLE);
        } else {
            vipDivider.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
        }
        vipLayout.setOnClickListener(view -> onSpeedRefundClick(view));
    }

    private void onSpeedRefundClick(View view) {
        ServiceFactory.create(OrderService.class).showSpeedRefundDialog(this);
    }

    /**
     * Loads the seller avatar as a 24 by 24 thumbnail with a circle crop, falling back to a
     * default drawable on error.
     */
    private void loadAvatar(String url) {
        ImageLoader.with((View) avatarImage)
                .loadThumbnail(url, 24, 24)
                .error(R.drawable.svg_ic_set_avatar)
                .circleCrop()
                .into(avatarImage);
    }

    /**
     * Removes the old service badges before inflating new ones, so repeated refreshOrderInfo calls
     * do not stack duplicates. A service without an icon URL gets a local default icon instead of
     * a network load.
     */
    private void updateServices(List<Services> srs) {
        serviceLayout.removeAllViews();

        for (Services sr : srs) {
            View view = getLayoutInflater()
                    .inflate(R.layout.cart_include_prepay_service_layout, null);

            ImageView imageView = view.findViewById(R.id.iv_services);
            TextView title = view.findViewById(R.id.tv_service_title);
            if (EmptyUtils.isNotEmpty(sr.getIcon())) {
                ImageLoader.with((View) imageView).load(sr.getIcon())
                        .error(R.drawable.cart_ic_default_circle)
                        .into(imageView);
            } else {
                ImageLoader.with((View) imageView).load(
                        R.drawable.cart_icon_week).into(imageView);
            }
            title.setText(sr.getName());

            serviceLayout.addView(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The colour comes from getType first. The label then follows a fixed priority: view-model
     * mode 3, which also overrides the colour, then detail mode 1 or 2, then type 2 or 1, else
     * blank. For example, type 1 with detail mode 2 shows 【伙拼】 in the type-1 colour.
     */
    private void updateGoodType(OrderDetail2 o) {
        if (o.getType() == 1) {
            goodTypeText.setTextColor(Color.parseColor("#999999"));
        } else {
            goodTypeText.setTextColor(Color.parseColor("#2692ba"));
        }
        if (viewModel.mode == 3) {
            //砍价购
            goodTypeText.setText("【砍价购】");
            goodTypeText.setTextColor(Color.parseColor("#D0AF75"));
        } else if (o.getMode() == 1) {
            goodTypeText.setText("【拍品】");
        } else if (o.getMode() == 2) {
            goodTypeText.setText("【伙拼】");
        } else if (o.getType() == 2) {
            goodTypeText.setText("【定制】");
        } else if (o.getType() == 1) {
            goodTypeText.setText("【现货】");
        } else {
            goodTypeText.setText("");
        }
    }

    /**
     * Hides the SKU line when the display name is empty instead of showing a blank row.
     */
    private void setSkuText(String name) {
        if (EmptyUtils.isNotEmpty(name)) {
            skuText.setVisibility(View.VISIBLE);
            skuText.setText(name);
        } else {
            skuText.setVisibility(View.GONE);
        }
    }

    /**
     * Only the presence of the extra text matters; the text itself is not shown, it just toggles
     * the title badge.
     */
    private void setCraftsmanTitle(String extraTxt) {
        if (EmptyUtils.isNotEmpty(extraTxt)) {
            craftsmanTitleView.setVisibility(View.VISIBLE);
        } else {
            craftsmanTitleView.setVisibility(View.GONE);
        }
    }

    private void setPriceText(long price) {
        priceText.setText(formatMoney(price));
    }

    /**
     * Converts fen to yuan exactly. Dividing by 100 always gives a finite decimal, so divide needs
     * no rounding mode: 12345 gives "123.45", 150 gives "1.5" and 500 gives "5".
     */
    private String formatMoney(long price) {
        BigDecimal yuan = new BigDecimal(price).divide(new BigDecimal(100));
        return yuan.toPlainString();
    }

    /**
     * More than 10 items leaves the stock line blank; 10 or fewer shows the count, for example 3
     * gives "数量: 3件".
     */
    private void setStockText(int number) {
        if (number > 10) {
            stockText.setText("");
        } else {
            stockText.setText("数量: " + number + "件");
        }


    }

    private void loadCover(String url) {
        ImageLoader.with((View) coverImage).load(url).error(R.drawable.cart_ic_default).into(coverImage);
    }

    /**
     * Posts the close to the status layout one second later, so the error toast and message stay
     * on screen for that second. finishDelayed skips the call if the page has meanwhile started
     * finishing.
     */
    public void finishWithDelay() {
        statusLayout.postDelayed(() -> finishDelayed(), 1000L);
    }

    private void finishDelayed() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Shows status 3 while loading. The address is fetched only when none is held yet, so an
     * address already chosen survives a retry. Checkout uses the current picker count, and its
     * result goes to orderBalanceObserver.
     */
    private void loadData() {
        statusLayout.setStatus(3);
        if (viewModel.getAddress() == null) {
            viewModel.loadAddress();
        }
        viewModel.checkout(getPickCount());
    }

    /**
     * Only item mode loads coupons, and only once the order detail exists. The loading dialog
     * shown here is dismissed by couponObserver. resetCoupon is true only on the count-change
     * path.
     */
    private void refreshBalance(boolean resetCoupon) {
        if (viewModel.isItemMode()) {
            if (viewModel.getOrderDetail() == null) {
                return;
            }
            LoadingDialog.show3(this);
            viewModel.loadCoupons(viewModel.buildStoreOrderItems(getPickCount(), resetCoupon));
        }
    }

    /**
     * A null address shows the empty row, the fill-in-address freight text and, once per page, the
     * address prompt. A real address fills the receiver name, phone and area plus street line,
     * then requests freight for it.
     */
    private void updateAddress(Address address) {
        if (address == null) {
            addressEmptyLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            freightText.setText("请填写收货地址");

            if (addressPromptPending) {
                AddressConfirmDialog
                        .newInstance(getSupportFragmentManager())
                        .setListener(addressConfirmListener);
                addressPromptPending = false;
            }
        } else {
            addressEmptyLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            nameText.setText(getString(R.string.cart_text_receiver_name, address.username));
            phoneText.setText(address.mobile);
            addressText.setText(getString(R.string.cart_text_receiver_address, address.area + address.address));
            requestFreight(); //地址选后，查询邮费
        }
    }

    /**
     * Returns silently without an address or a positive itemId. Once the balance has loaded,
     * freight is requested by address id, item id and picker count and arrives in freightObserver.
     * Before that, the stored amount is cleared and 包邮 is shown.
     */
    private void requestFreight() {
        if (viewModel.getAddress() == null) {
            return;
        }
        if (viewModel.itemId <= 0) {
            return;
        }

        if (viewModel.isBalanceLoaded()) {
            long uaid = viewModel.getAddress().uaid;
            long iid = viewModel.itemId;
            int count = numberPicker.getNumber();
            viewModel.loadDetailByIds(uaid, iid, (long) count);
        } else {
            viewModel.setAmountInfo(null);
            freightText.setText("包邮");
        }

    }

    @Override
    public String pageHash() {
        return Tracker.getPageHash((Activity) this);
    }

    /**
     * Puts only this page's own ids into the parameters. The viewModel check lets a bare "prepay"
     * parameter come back when bindData has not set the view model yet.
     */
    @Override
    public TrackParam getTrackParameter() {

        TrackParam param = new TrackParam("prepay");

        //TIP:这里只可以放当前节点的埋点,不要去遍历父级节点的埋点

        if (viewModel != null) {
            param.putParam("iid", viewModel.itemId)
                    .putParam("skuid", viewModel.skuId)
                    .putParam("bid", viewModel.sellerId)
                    .putParam("boid", viewModel.platformCouponId)
                    .putParam("bargainId", viewModel.couponRecordId);
        }

        return param;
    }

    /**
     * Returns null, so this node reports no parent to the tracker.
     */
    @Override
    public ITrackNode parentTrackNode() {
        return null;
    }

	/**
	 * Opens the coupon list selector with the current platform coupon id, or 0 when none, and the
	 * order items for the current count. On RESULT_OK it builds a new PlatformCoupon from the
	 * returned extras and takes the available count from the "message" extra. The use flag is set
	 * only for an id above 0, so a returned 0 means no platform coupon is used. The platform row,
	 * VIP row and total then redraw.
	 */
	private final View.OnClickListener platformDiscountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventTracker.create().trackClick("platformDiscount").send();
            long couponId = (viewModel.platformCoupon == null) ? 0 : viewModel.platformCoupon.getId();
            Router2.from(PrepayActivity.this)
                    .putLong("coupon_id", couponId)
                    .putSerializable("order", (Serializable) viewModel.buildOrderItems(getPickCount()))
                    .goForResult("dj://app/order/coupoun/listselector", 259, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                PlatformCoupon coupon = new PlatformCoupon();
                                long id = data.getLongExtra("coupon_id", 0);
                                coupon.setId(id);
                                coupon.setAmount(data.getLongExtra("amount", 0));
                                coupon.setLimitAmount(data.getLongExtra("limit_amount", 0));
                                viewModel.platformCoupon = coupon;

                                int count = data.getIntExtra("message", 0);
                                viewModel.setStock(count);
                                viewModel.setUsePlatformCoupon(id > 0);
                                refreshPlatformCoupon();
                                refreshVipSection();
                                refreshTotalPrice();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
};

    /**
     * Uses the same selector and request code 259 as the platform listener, but sends the seller
     * id and buildCouponParams under "item". getOrderDetail() is read before the call.
     */
    private final View.OnClickListener storeDiscountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventTracker.create().trackClick("storeDiscount").send();
            
            OrderDetail2 detail = viewModel.getOrderDetail();
            long couponId = (viewModel.sellerCoupon == null) ? 0 : viewModel.sellerCoupon.getId();
            Router2.from(PrepayActivity.this)
                    .putLong("id", detail.getSellerId())
                    .putLong("coupon_id", couponId)
                    .putSerializable("item", (Serializable) viewModel.buildCouponParams(getPickCount()))
                    .goForResult("dj://app/order/coupoun/listselector", 259, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                SellerCouponInfoBean coupon = new SellerCouponInfoBean();
                                long id = data.getLongExtra("coupon_id", 0);
                                coupon.setId(id);
                                coupon.setAmount(data.getLongExtra("amount", 0));
                                coupon.setLimitAmount(data.getLongExtra("limit_amount", 0));
                                viewModel.sellerCoupon = coupon;

                                int count = data.getIntExtra("message", 0);
                                viewModel.setQuantity(count);
                                viewModel.setUseSellerCoupon(id > 0);
                                refreshSellerCoupon();
                                refreshVipSection();
                                refreshTotalPrice();

                                // Unlike the platform listener, this also reloads coupons.
                                // couponObserver then replaces sellerCoupon with the server's user
                                // coupon when the use flag is set, or with a placeholder
                                // otherwise.
                                refreshBalance(false);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
};
}
