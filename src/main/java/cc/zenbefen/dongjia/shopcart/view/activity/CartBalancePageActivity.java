/*
 * Shows the order confirmation page: it takes a precomputed balance and an optional delivery
 * address from the launching intent, hands both to CheckoutViewModel, and renders the view model's
 * mixed item list through one SectionedList keyed by item class. Address and coupon rows open
 * pickers; their results are written back into the view model, which recalculates the balance and
 * pushes new items, price and tips to the observers here. Submitting posts the order through the
 * view model, and a successful submit starts PayCenter with the returned balance id. Once payment
 * reports back, the activity navigates to a result page and finishes with RESULT_OK.
 */
package cc.zenbefen.dongjia.shopcart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.coupon.view.activity.CouponListSelectorActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.paycenter.payflow.PayNavigator;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartProductBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartSettlement;
import cc.zenbefen.dongjia.shopcart.datamodel.CartShopBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartVipRightsBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponSelection;
import cc.zenbefen.dongjia.shopcart.datamodel.LeaveMessageModel;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderPayment;
import cc.zenbefen.dongjia.shopcart.datamodel.request.PaymentRequest;
import cc.zenbefen.dongjia.shopcart.util.PostalModelFactory;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.shopcart.view.adapter.LeaveMessageAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.PlatformCouponAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.PrepayCouponAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.ReceiveAddressAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.SettlementGoodsAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.SettlementSubtotalAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.ShopSettlementAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.VipRightsDelegate;
import cc.zenbefen.dongjia.shopcart.viewmodel.CheckoutViewModel;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import com.zenbefen.snakbar.SnackbarDisabled;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 确认订单
 *
 */
@SnackbarDisabled
public class CartBalancePageActivity extends BaseActivity {
    /**
     * 算费
     */
    public static final String INTENT_KEY_BALANCE = "CART_BALANCE";
    /**
     * 收货地址
     */
    public static final String INTENT_KEY_POSTAL = "CART_POSTAL";
    /**
     * Request code for the store coupon picker; REQUEST_FOR_PLATFORM_COUPON is for the platform
     * coupon picker. Both results arrive in onActivityResult, which tells them apart by this code.
     */
    public static final int REQUEST_FOR_COUPON = 101;
    public static final int REQUEST_FOR_PLATFORM_COUPON = 102;

    /**
     * Used only for the address picker, whose result comes back through the Router2 callback in
     * chooseAddress, not through onActivityResult.
     */
    private static final int ADDRESS_REQUEST_CODE = 100;
    /**
     * Order count that extractSingleOrderId requires before it returns an order id.
     */
    private static final int DEFAULT_FLAG = 1;
    /**
     * One RecyclerView adapter holding every row type; setupAdapter registers a delegate per item
     * class, so every class in the view model's item list needs a registered delegate.
     */
    private SectionedList adapter;
    private CheckoutViewModel viewModel;
    private RecyclerView productList;
    private TextView priceText;
    private TextView couponText;
    private TextView noticeText;

    /**
     * Feeds each recalculated balance back into the view model and refreshes the notice banner
     * from the new tips. A failed result carries no data and leaves both as they are.
     */
    private final Observer<Result2<CartOrderBalanceBean>> balanceObserver = new Observer<Result2<CartOrderBalanceBean>>() {
        @Override
        public void onChanged(@Nullable Result2<CartOrderBalanceBean> result) {
            handleBalance(result);
        }

        public void handleBalance(Result2<CartOrderBalanceBean> result) {
            if (result.data == null) {
                return;
            }
            viewModel.loadBalance(result.data);
            CartOrderBalanceBean data = result.data;
            showTips(data.getTips());
        }
    };
    /**
     * The emitted index is not used: any address change redraws adapter position 0, so the address
     * row has to be the first item in the list.
     */
    private final NonNullObserver<Integer> headerChangeObserver = new NonNullObserver<Integer>() {
        @Override
        public void onValue(@NonNull Integer index) {
            adapter.notifyItemChanged(0);
        }
    };
    /**
     * Replaces the whole list and then recomputes the footer, because payable amount and discount
     * are read from the view model on each refresh.
     */
    private final NonNullObserver<List<Object>> itemsObserver = new NonNullObserver<List<Object>>() {
        @Override
        public void onValue(@NonNull List<Object> objects) {
            adapter.setItems(objects);
            adapter.notifyDataSetChanged();
            refreshPriceView();
        }
    };
    /**
     * Runs after submitOrder. Success hands the balance id and the per-order payments to the pay
     * flow; failure only toasts the error message and leaves the page open for another try.
     */
    private final NonNullObserver<Result2<PaymentRequest>> submitObserver = new NonNullObserver<Result2<PaymentRequest>>() {
        @Override
        public void onValue(@NonNull Result2<PaymentRequest> result2) {
            hideLoading();
            if (result2.success) {
                // 提交成功
                logAddOrderSuccess(result2.data);
                toNextPage(result2.data.getBalanceId(), result2.data.getOrders());
            } else {
                ToastUtils.showToast(CartBalancePageActivity.this, result2.error.message);
            }
        }
    };

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // initViews dereferences viewModel immediately, so this binding has to happen before it.
        viewModel = viewModelProvider.get(CheckoutViewModel.class);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.cart_activity_balance_page);
        setToolbarTitle(getString(R.string.cart_title_confirm_order));
        productList = findViewById(R.id.recyclerView);
        priceText = findViewById(R.id.tv_price);
        couponText = findViewById(R.id.order_coupon);
        noticeText = findViewById(R.id.text_notice);
        View submit = findViewById(R.id.tv_submit_order);

        // Taps within 2 seconds of an accepted tap are dropped, so a double tap does not submit
        // the order twice.
        DebouncedClickListener.
                attach(submit, 2L, TimeUnit.SECONDS).
                setClickListener(this::onSubmitClick);

        viewModel.getSubmitResult().observeNonNull(this, submitObserver);
        viewModel.postalIndex.observeNonNull(this, headerChangeObserver);
        viewModel.items.observeNonNull(this, itemsObserver);
        viewModel.balanceResult.observe(this, balanceObserver);

        // The observers above write into adapter, so it is built here before the first balance is
        // loaded.
        setupAdapter();
        // resolve arguments
        Intent intent = getIntent();
        // The balance extra is required: bean.getTips() is dereferenced right away. The postal
        // extra is passed through as is. Only the first tips come from the intent; later ones come
        // from balanceObserver.
        CartOrderBalanceBean bean =
                (CartOrderBalanceBean) intent.getSerializableExtra(INTENT_KEY_BALANCE);
        PostalModel postingModel = (PostalModel) intent.getSerializableExtra(INTENT_KEY_POSTAL);
        viewModel.loadBalanceWithPostal(bean, postingModel);
        showTips(bean.getTips());
    }

    /**
     * The outcome is delivered asynchronously to submitObserver, which also ends the loading
     * state.
     */
    private void onSubmitClick(View view) {
        // Prepare Submit
        showLoading();
        viewModel.submitOrder();
        EventTracker.create().trackClick("confirmOrder").send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("order");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    protected void initViewEvents() {
    }

    private void setupAdapter() {
        adapter = new SectionedList();
        // The address row's click goes to chooseAddress; the two coupon delegates report the
        // tapped item and its adapter position.
        ReceiveAddressAdapter addressAdapter = new ReceiveAddressAdapter(this::chooseAddress);
        adapter.register(PostalModel.class, addressAdapter);
        adapter.register(CartShopBean.class, new ShopSettlementAdapter());
        adapter.register(CartProductBean.class, new SettlementGoodsAdapter());
        adapter.register(LeaveMessageModel.class, new LeaveMessageAdapter());
        adapter.register(CartVipRightsBean.class, new VipRightsDelegate());
        adapter.register(CartSettlement.class, new PrepayCouponAdapter(this::onStoreCouponSelected));
        adapter.register(ShopSummary.class, new SettlementSubtotalAdapter());
        adapter.register(CouponSelection.class, new PlatformCouponAdapter(this::onPlatformCouponSelected));
        productList.setLayoutManager(new LinearLayoutManager(this));
        productList.setAdapter(adapter);
    }

    /**
     * Opens the address picker with the current address id selected, or an empty id when no
     * address is set. On RESULT_OK the returned Address becomes a PostalModel and replaces the
     * view model's postal, which emits postalIndex and redraws row 0. Cancel changes nothing.
     */
    private void chooseAddress(View view) {
        EventTracker.create().trackClick("receiveInformation").send();
        PostalModel addr = viewModel.getPostal();

        String addrId = addr == null ? "" : addr.getAddressId();

        Router2.from(this).
                putBoolean("chooseItem", true).
                putString("current", addrId).
                goForResult(
                        "dj://app/user/address/choose",
                        ADDRESS_REQUEST_CODE,
                        new ActivityResultCallback2() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    Address address = (Address) data.getSerializableExtra("result");
                                    // The first argument joins area and street address into the
                                    // full line, for example area "X District" plus "Y Road 1"
                                    // gives "X DistrictY Road 1" with no separator; the second
                                    // argument is the street address alone.
                                    PostalModel model = PostalModelFactory.createPostalModel(
                                            address.area + address.address,
                                            address.address,
                                            address.mobile,
                                            address.username,
                                            String.valueOf(address.uaid),
                                            address.status
                                    );
                                    viewModel.updatePostal(model);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
    }

    /**
     * The position is stored in the view model so that onActivityResult can find the same row and
     * redraw it when the picker returns.
     */
    private void onStoreCouponSelected(CartSettlement item, int position) {
        EventTracker.create().trackClick("storeDiscount").send();
        viewModel.setSelectedPosition(position);
        openStoreCouponSelector(item);
    }

    private void onPlatformCouponSelected(PlatformCoupon item, int position) {
        EventTracker.create().trackClick("platformDiscount").send();
        viewModel.setSelectedPosition(position);
        openPlatformCouponSelector(item);
    }

    /**
     * Hides the banner for empty tips so it takes no space; any other text shows it.
     */
    private void showTips(String tips) {
        if (EmptyUtils.isNotEmpty(tips)) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(tips);
        } else {
            noticeText.setVisibility(View.GONE);
        }
    }

    /**
     * 店铺优惠券
     */
    private void openStoreCouponSelector(CartSettlement item) {
        // Passes the shop's selected id, its current seller coupon id and coupon query parameters
        // built from the shop's orders. getSellerCoupon() must be non-null here.
        Intent intent = new Intent(CartBalancePageActivity.this, CouponListSelectorActivity.class);
        intent.putExtra("id", item.getSelectedId());
        intent.putExtra("coupon_id", item.getSellerCoupon().getId());
        intent.putExtra("item", viewModel.buildCouponParams(item.getOrders()));
        startActivityForResult(intent, REQUEST_FOR_COUPON);
    }

    /**
     * 平台优惠券
     */
    private void openPlatformCouponSelector(PlatformCoupon coupon) {
        // Unlike the store picker, this one gets order items for every store plus the current
        // platform coupon id.
        Intent intent = new Intent(CartBalancePageActivity.this, CouponListSelectorActivity.class);
        intent.putExtra("order", viewModel.buildStoreOrderItems());
        intent.putExtra("coupon_id", coupon.getId());
        startActivityForResult(intent, REQUEST_FOR_PLATFORM_COUPON);
    }

    /**
     * Any result other than RESULT_OK, including a back press in a picker, leaves all selections
     * unchanged. In both branches a coupon id of 0, the default when the extra is missing, means
     * "no coupon", so the used flag becomes false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        if (requestCode == REQUEST_FOR_COUPON) {
            CartSettlement item = viewModel.getSelectedSellerItem();
            if (item != null) {
                SellerCouponBean couponBean = new SellerCouponBean();
                // Records whether this shop now uses a coupon, keyed by the shop's selected id, so
                // a later selection for the same shop overwrites the entry.
                long selected = data.getLongExtra("coupon_id", 0);
                couponBean.setId(selected);

                viewModel.sellerCouponUsed.put(item.getSelectedId(), selected > 0);
                // The picker returns its available coupon count under the "message" key, and that
                // count is stored on the row.
                item.setCount(data.getIntExtra("message", 0));
                couponBean.setAmount(data.getLongExtra("amount", 0));
                couponBean.setLimitAmount(data.getLongExtra("limit_amount", 0));
                item.setSellerCoupon(couponBean);

                viewModel.updateSellerCoupon(item);
                adapter.notifyItemChanged(viewModel.getSelectedPosition());
                // Requests a new balance with false; the platform branch below passes true.
                viewModel.requestBalance(false);
            }
        } else if (requestCode == REQUEST_FOR_PLATFORM_COUPON) {
            CouponSelection selection = viewModel.getSelectedPlatformItem();
            if (selection != null) {
                PlatformCoupon selected = new PlatformCoupon();
                long couponId = data.getLongExtra("coupon_id", 0);
                selected.setId(couponId);
                viewModel.setPlatformCouponUsed(couponId > 0);

                selection.setCouponCount(data.getIntExtra("message", 0));
                selected.setAmount(data.getLongExtra("amount", 0));
                selected.setLimitAmount(data.getLongExtra("limit_amount", 0));
                selection.setPlatformCoupon(selected);

                viewModel.setPlatformCoupon(selected);
                adapter.notifyItemChanged(viewModel.getSelectedPosition());

                // Redraws the footer from the view model's current amounts right away, before the
                // recalculated balance arrives through balanceObserver.
                refreshPriceView();
                viewModel.requestBalance(true);
            }
        }
    }

    /**
     * Amounts are in fen. The discount line appears only for a non-zero total discount, formatted
     * in yuan into the cart_order_pay_coupon string.
     */
    private void refreshPriceView() {
        priceText.setText(PriceFormatter.formatFen(viewModel.getPayableAmount()));

        long couponCount = viewModel.getTotalDiscountAmount();
        if (couponCount == 0) {
            couponText.setVisibility(View.GONE);
        } else {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(getString(R.string.cart_order_pay_coupon, MoneyUtils.fenToYuanTrimmed(couponCount)));
        }
    }

    private void showLoading() {
    }

    public void logAddOrderSuccess(PaymentRequest response) {
    }

    private void hideLoading() {
    }

    /**
     * Tags analytics with a page id built from the balance id, for example "pay_" followed by the
     * id, before starting payment.
     */
    public void toNextPage(String baId, List<OrderPayment> orders) {
        EventTracker.setPageId("pay_" + baId);
        EventTracker.create().trackView().send();

        pay(baId, orders);
    }

    private void pay(String balanceId, List<OrderPayment> orders) {
        PrePayInfo prePayInfo = new PrePayInfo();
        prePayInfo.setBalanceId(balanceId);

        // The lambda captures the orders and balance id so the result handler can choose where to
        // navigate.
        PayCenter.pay(this, prePayInfo, (result) -> onPayResult(orders, balanceId, result));
    }

    /**
     * Skipped when the activity is already finishing. Success opens the route for this balance
     * with its multi-pay flag. On failure, a single order opens that order's page, and zero or
     * several orders open the default page. Every handled result then finishes with RESULT_OK.
     */
    private void onPayResult(List orders, String baId, PayResult result) {
        if (isFinishing()) return;

        String orderId = extractSingleOrderId(orders);
        if (result.isSuccess()) {
            PayNavigator.openRouteWithParams(this, baId, null, result.isMultiPay());
        } else {
            if (EmptyUtils.isEmpty(orderId)) {
                PayNavigator.openDefaultPage(this);
            } else {
                PayNavigator.openUrl(this, orderId);
            }
        }

        setResult(RESULT_OK);
        finish();
    }

    private void finishIfNotFinishing() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Returns an id only for exactly one order: a list of one order with id "A" gives "A", while
     * two orders, an empty list or null give null.
     */
    private String extractSingleOrderId(List<OrderPayment> orders) {
        return (orders != null && orders.size() == DEFAULT_FLAG) ?
                orders.get(0).id : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A back press also reports RESULT_OK to the launching activity.
     */
    @Override
    protected void onBackPressedCompat() {
        setResult(RESULT_OK);
        super.onBackPressedCompat();
    }
}
