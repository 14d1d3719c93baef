/*
 * Runs the checkout screen for a cart order, from the price summary through order submission to
 * payment. initViews sets up the views and registers observers on CartBalanceViewModel and
 * PayViewModel. It builds the sectioned adapter and seeds the view model from the balance and
 * postal extras in the Intent. The address and coupon pickers return results that update the view
 * model, then redraw single rows and the price bar. A successful submit logs each order and passes
 * the balance id to PayManager. The pay callbacks then close the page, route a free order
 * elsewhere, or fetch paid balance info whose result opens the order detail.
 */
package cc.zenbefen.dongjia.shopcart.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.coupon.view.activity.CouponListSelectorActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.LoadingUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.log.OrderLogger;
import cc.zenbefen.dongjia.log.event.trade.balance.BalanceTracker;
import cc.zenbefen.dongjia.paycenter.PayCallback;
import cc.zenbefen.dongjia.paycenter.PayManager;
import cc.zenbefen.dongjia.paycenter.PayResult;
import cc.zenbefen.dongjia.paycenter.PayResultListener;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.ui.viewmodel.PayViewModel;
import cc.zenbefen.dongjia.paycenter.datamodel.BalanceInfoBean;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.adapter.binder.CartExtraBinder;
import cc.zenbefen.dongjia.shopcart.adapter.binder.LeaveMessageBinder;
import cc.zenbefen.dongjia.shopcart.adapter.binder.PlatformCouponBinder;
import cc.zenbefen.dongjia.shopcart.adapter.binder.PostalBinder;
import cc.zenbefen.dongjia.shopcart.adapter.binder.ProductBinder;
import cc.zenbefen.dongjia.shopcart.adapter.binder.SellerCouponBinder;
import cc.zenbefen.dongjia.shopcart.adapter.binder.ShopBinder;
import cc.zenbefen.dongjia.shopcart.adapter.binder.VipRightsBinder;
import cc.zenbefen.dongjia.shopcart.ui.viewmodel.CartBalanceViewModel;
import cc.zenbefen.dongjia.shopcart.datamodel.CartExtraBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartProductBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartShopBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartVipRightsBean;
import cc.zenbefen.dongjia.shopcart.datamodel.LeaveMessageModel;
import cc.zenbefen.dongjia.shopcart.datamodel.PlatformCouponItem;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponBean;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponItem;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderSubmitItem;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderSubmitResult;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.tradeline.util.AddressUtils;
import cc.zenbefen.dongjia.widgets.RxClicks;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zenbefen.snakbar.SnackbarTracked;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 订单结算页
 */
@SnackbarTracked
public class CartBalancePageActivity extends BaseActivity {

    /**
     * Intent extra keys the caller must fill; initViews casts both extras directly and reads the
     * balance's tips straight away, so the balance extra has to be present.
     */
    public static final String INTENT_KEY_BALANCE = "CART_BALANCE";
    public static final String INTENT_KEY_POSTAL = "CART_POSTAL";
    /**
     * Request codes for CouponListSelectorActivity; onActivityResult uses them to tell a seller
     * coupon result from a platform coupon result.
     */
    public static final int REQUEST_FOR_COUPON = 101;
    public static final int REQUEST_FOR_PLATFORM_COUPON = 102;

    /**
     * Request code for the address chooser; its result is handled by the callback passed in
     * chooseAddress.
     */
    private static final int REQUEST_FOR_ADDRESS = 100;

    private RecyclerView recyclerView;
    private TextView priceText;
    private TextView couponText;

    /**
     * Holds the view model's flat item list; setupAdapter maps each item class to the binder that
     * draws it.
     */
    private SectionedList adapter;
    private TextView noticeText;
    private CartBalanceViewModel viewModel;
    private PayViewModel payViewModel;

    /**
     * initViews dereferences both view models, so they must be obtained before it runs.
     */
    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(CartBalanceViewModel.class);
        payViewModel = provider.get(PayViewModel.class);
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_cart_balance_page);
        recyclerView = findViewById(cc.zenbefen.dongjia.shopcart.R.id.recyclerView);
        priceText = findViewById(cc.zenbefen.dongjia.shopcart.R.id.tv_price);
        couponText = findViewById(R.id.order_coupon);
        noticeText = findViewById(cc.zenbefen.dongjia.shopcart.R.id.text_notice);

        // Throttled to one click per two seconds, so rapid taps don't start two submits.
        RxClicks.throttle(findViewById(R.id.tv_submit_order), 2L, TimeUnit.SECONDS).subscribe(v -> submitOrder(v));
        findViewById(cc.zenbefen.dongjia.shopcart.R.id.btn_left).setOnClickListener(this::onBackClicked);

        viewModel.submitResult().observeNonNull(this, submitObserver);
        viewModel.itemChanged.observeNonNull(this, itemChangedObserver);
        viewModel.items.observeNonNull(this, itemsObserver);
        // orderBalance uses plain observe, so its handler checks response.data for null itself.
        viewModel.orderBalance.observe(this, orderBalanceObserver);

        setupAdapter();

        Intent intent = getIntent();
        // Both extras are cast without checks; a missing balance extra throws at getTips below.
        CartOrderBalanceBean balance = (CartOrderBalanceBean) intent.getSerializableExtra(INTENT_KEY_BALANCE);
        PostalModel postalModel = (PostalModel) intent.getSerializableExtra(INTENT_KEY_POSTAL);
        viewModel.init(balance, postalModel);
        showTips(balance.getTips());

        // Delivers the result of payViewModel.fetchPaidBalanceInfo, which is started from
        // payCallback.onPayRequested.
        payViewModel.payResult.observe(this, balanceObserver);
    }

    /**
     * Shows loading, then starts the submit; the outcome arrives at submitObserver.
     */
    private void submitOrder(View view) {
        VdsAgent.lambdaOnClick(view);
        showLoading();
        viewModel.submit();
    }

    private void showLoading() {
    }

    private void dismissLoading() {
    }

    private void onBackClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    /**
     * Handles the paid-balance lookup. On success it opens order detail for the returned order id,
     * reports RESULT_OK and closes. On failure it toasts the error message and keeps the page
     * open.
     */
    private final Observer<Result2<BalanceInfoBean>> balanceObserver = new Observer<Result2<BalanceInfoBean>>() {
        @Override
        public void onChanged(Result2<BalanceInfoBean> response) {
            handleBalance(response);
        }

        public void handleBalance(Result2<BalanceInfoBean> response) {
            // Dismisses the loading shown in payCallback.onPayRequested, whatever the outcome.
            LoadingUtils.dismiss();
            if (response.success) {
                Router.instance().toOrderDetail(response.data.getOrderId()).start(CartBalancePageActivity.this);
                setResult(RESULT_OK);
                finishSafely();
            } else {
                ToastUtils.show(AppContext.getApplication(), response.error.message);
            }
        }
    };

    /**
     * Applies a recalculated balance and its tips; null data is ignored, so the current balance
     * and notice stay on screen.
     */
    private final Observer<Result2<CartOrderBalanceBean>> orderBalanceObserver = new Observer<Result2<CartOrderBalanceBean>>() {
        @Override
        public void onChanged(Result2<CartOrderBalanceBean> response) {
            handleOrderBalance(response);
        }

        public void handleOrderBalance(Result2<CartOrderBalanceBean> response) {
            if (response.data == null) {
                return;
            }
            viewModel.setOrderBalance(response.data);
            CartBalancePageActivity.this.showTips(response.data.getTips());
        }
    };

    /**
     * Rebinds only adapter row 0, whatever value is posted.
     */
    private final LiveDataObserver<Integer> itemChangedObserver = new LiveDataObserver<Integer>() {
        @Override
        public void onChanged(@NonNull Integer integer) {
            adapter.notifyItemChanged(0);
        }
    };

    /**
     * Replaces the whole list and redraws all rows, then recomputes the price bar, since the
     * totals depend on the items.
     */
    private final LiveDataObserver<List<Object>> itemsObserver = new LiveDataObserver<List<Object>>() {
        @Override
        public void onChanged(@NonNull List<Object> objects) {
            adapter.setItems(objects);
            adapter.notifyDataSetChanged();
            refreshPrice();
        }
    };

    /**
     * On success, logs every returned order and then starts payment with the balance id. On
     * failure, toasts the server message and leaves the page in place for another try.
     */
    private final LiveDataObserver<Result2<OrderSubmitResult>> submitObserver
            = new LiveDataObserver<Result2<OrderSubmitResult>>() {

        @Override
        public void onChanged(@NonNull Result2<OrderSubmitResult> response) {
            dismissLoading();
            if (response.success) {
                addOrderSuccess(response.data);
                toNextPage(response.data.getBalanceId(), firstTip(response.data.getItems()));
            } else {
                ToastUtils.show(CartBalancePageActivity.this, response.error.message);
            }
        }
    };

    /**
     * Each resume sets the page id "order" and sends a view event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("order");
        EventTracker.create().setPageName("view").send();
    }

    /**
     * The postal, seller coupon and platform coupon binders get callbacks into this activity,
     * which open their pickers.
     */
    private void setupAdapter() {
        adapter = new SectionedList();
        PostalBinder postalBinder = new PostalBinder(this::chooseAddress);

        adapter.register(PostalModel.class, postalBinder);
        adapter.register(CartShopBean.class, new ShopBinder());
        adapter.register(CartProductBean.class, new ProductBinder());
        adapter.register(LeaveMessageModel.class, new LeaveMessageBinder());
        adapter.register(CartVipRightsBean.class, new VipRightsBinder());
        adapter.register(SellerCouponItem.class, new SellerCouponBinder(this::openSellerCouponSelector));
        adapter.register(CartExtraBean.class, new CartExtraBinder());
        adapter.register(PlatformCouponItem.class, new PlatformCouponBinder(this::openPlatformCouponSelector));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    private void chooseAddress(View v) {
        VdsAgent.lambdaOnClick(v);
        PostalModel addressModel = viewModel.postal();
        // Sends the current address id, or "" when no postal is set.
        String id = addressModel == null ? "" : addressModel.getAddressId();

        Router2.from(this)
                .putBoolean("chooseItem", true)
                .putString("current", id)
                .goForResult("dj://app/user/address/choose", REQUEST_FOR_ADDRESS,
                        new ActivityResultCallback2() {
                            @Override
                            public void onResult(int request, int result, Intent data) {
                                // Only RESULT_OK is handled. The Address in the "result" extra
                                // becomes a PostalModel whose first field joins area and address,
                                // so area "A" with address "B" gives "AB". Its id is the numeric
                                // uaid turned into a string.
                                if (result == RESULT_OK) {
                                    Address address = (Address) data.getSerializableExtra("result");
                                    PostalModel postal = AddressUtils.toPostalModel(
                                            address.area + address.address,
                                            address.address,
                                            address.mobile,
                                            address.username,
                                            address.uaid + "",
                                            address.status
                                    );
                                    viewModel.setPostal(postal);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
    }

    /**
     * Records the tapped row position first; onActivityResult reads it back through
     * currentSellerCoupon and sellerPosition to find the row to update.
     */
    private void openSellerCouponSelector(SellerCouponItem seller, int position) {
        viewModel.selectSellerPosition(position);

        ActivityRouter.from(this)
                .to(CouponListSelectorActivity.class)
                .put("id", seller.getSellerId())
                .put("coupon_id", seller.getCoupon().getId())
                .put("item", viewModel.findItem(seller.getItemKey()))
                .startForResult(REQUEST_FOR_COUPON);
    }

    /**
     * Also records the row position, and sends the whole order info rather than a seller id and
     * item.
     */
    private void openPlatformCouponSelector(PlatformCoupon coupon, int position) {
        viewModel.selectSellerPosition(position);
        ActivityRouter.from(this)
                .to(CouponListSelectorActivity.class)
                .put("order", viewModel.orderInfo())
                .put("coupon_id", coupon.getId())
                .startForResult(REQUEST_FOR_PLATFORM_COUPON);
    }

    /**
     * Returns the first submitted item's orderId, or "" when the list is null or empty; toNextPage
     * receives it as its title.
     */
    private String firstTip(List<OrderSubmitItem> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0).orderId;
        }
        return "";
    }

    /**
     * Shows the notice bar with the tips when there is text and hides it otherwise; each
     * visibility change is also reported to VdsAgent.
     */
    private void showTips(String tips) {
        if (CollectionUtils.isNotEmpty(tips)) {
            noticeText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noticeText, View.VISIBLE);

            noticeText.setText(tips);
        } else {
            noticeText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(noticeText, View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result code leaves the coupons untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Builds a new SellerCouponBean from the extras, with missing values defaulting to 0.
        // sellerCouponUsed stores whether the id is above 0: coupon_id 55 stores true, and 0
        // stores false.
        if (requestCode == REQUEST_FOR_COUPON) {
            SellerCouponItem seller = viewModel.currentSellerCoupon();
            if (seller != null) {
                SellerCouponBean coupon = new SellerCouponBean();
                long id = data.getLongExtra("coupon_id", 0);
                coupon.setId(id);
                viewModel.sellerCouponUsed.put(seller.getSellerId(), id > 0);
                seller.setMessage(data.getIntExtra("message", 0));
                coupon.setAmount(data.getLongExtra("amount", 0));
                coupon.setLimitAmount(data.getLongExtra("limit_amount", 0));
                seller.setCoupon(coupon);
                viewModel.updateSellerCoupon(seller);
                // Redraws only the row recorded by selectSellerPosition and clears the refresh
                // flag.
                adapter.notifyItemChanged(viewModel.sellerPosition());
                viewModel.setNeedRefresh(false);
            }
        } else if (requestCode == REQUEST_FOR_PLATFORM_COUPON) {
            // Mirrors the seller branch, but updates the view model's platform coupon, recomputes
            // the price bar at once and sets needRefresh to true.
            PlatformCouponItem platformItem = viewModel.currentPlatformCoupon();
            if (platformItem != null) {
                PlatformCoupon coupon = new PlatformCoupon();
                long id = data.getLongExtra("coupon_id", 0);
                coupon.setId(id);
                viewModel.setPlatformCouponUsed(id > 0);
                platformItem.setMessage(data.getIntExtra("message", 0));
                coupon.setAmount(data.getLongExtra("amount", 0));
                coupon.setLimitAmount(data.getLongExtra("limit_amount", 0));
                platformItem.setCoupon(coupon);
                viewModel.updatePlatformCoupon(coupon);
                adapter.notifyItemChanged(viewModel.sellerPosition());
                refreshPrice();
                viewModel.setNeedRefresh(true);
            }
        }
    }

    /**
     * The total comes from the view model. The coupon line shows only for a nonzero platform
     * coupon amount, formatted into order_pay_coupon, and is hidden otherwise.
     */
    private void refreshPrice() {
        priceText.setText(PriceFormatter.format(viewModel.totalPrice()));

        long totalCoupon = viewModel.platformCouponAmount();
        if (totalCoupon == 0) {
            couponText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(couponText, View.GONE);
        } else {
            couponText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(couponText, View.VISIBLE);
            couponText.setText(getString(R.string.order_pay_coupon, MoneyUtils.format(totalCoupon)));
        }
    }

    /**
     * Reports the balance id to BalanceTracker before payment starts.
     */
    public void toNextPage(String balanceId, String title) {
        BalanceTracker.setBalanceId(balanceId);
        BalanceTracker.report(CartBalancePageActivity.this);

        startPay(balanceId);
    }

    /**
     * Created on the first payment and reused afterwards, keeping the same listener and callback.
     */
    private PayManager payManager;

    /**
     * PrePayInfo carries only the balance id; payCallback reads it back later through
     * payManager.getPayInfo().
     */
    private void startPay(String balanceId) {
        PrePayInfo info = new PrePayInfo();
        info.setBalanceId(balanceId);

        if (payManager == null) {
            payManager = new PayManager(payResultListener, this, payCallback);
        }

        payManager.start(info);
    }

    /**
     * Every pay outcome (succeeded, failed or cancelled) closes this page.
     */
    private final PayResultListener payResultListener = new PayResultListener() {
        @Override
        public void onPaySucceed(PayResult result) {
            finishSafely();
        }

        @Override
        public void onPayFailed(PayResult result) {
            finishSafely();
        }

        @Override
        public void onPayCancelled(PayResult result) {
            finishSafely();
        }
    };

    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayClosed() {
            finishSafely();
        }

        // A free order calls Router toPage(1), sets RESULT_OK and closes without a fetch.
        // Otherwise it shows loading and fetches paid balance info, which is answered through
        // balanceObserver.
        @Override
        public void onPayRequested() {
            if (viewModel.isFree()) {
                Router.instance().toPage(1).start(CartBalancePageActivity.this);
                setResult(RESULT_OK);
                finishSafely();
                return;
            }
            LoadingUtils.show(CartBalancePageActivity.this);
            payViewModel.fetchPaidBalanceInfo(payManager.getPayInfo());
        }
    };

    /**
     * Skips finish when the page is already finishing, since the pay listener, the pay callback
     * and balanceObserver can each try to close it.
     */
    private void finishSafely() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs one OrderLogger entry per submitted item, with its order id and amount; a null result
     * or item list logs nothing.
     */
    public void addOrderSuccess(OrderSubmitResult result) {
        if (result == null || result.getItems() == null) {
            return;
        }
        for (OrderSubmitItem item : result.getItems()) {
            OrderLogger.logOrder(item.orderId, item.amount);
        }
    }

    /**
     * Leaving through this path reports RESULT_OK to the caller, while the header back button only
     * finishes.
     */
    @Override
    protected void onBackPressedCompat() {
        setResult(RESULT_OK);
        super.onBackPressedCompat();
    }
}
