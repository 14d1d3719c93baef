/*
 * Lets the user pick how many units of a coupon bag to buy, then creates the order and hands it to
 * the payment center. The bag is loaded by the id passed in the intent; the view model's page
 * value holds the chosen count, and the amount field is the only way that count changes: buttons
 * rewrite the text, the text watcher validates it, and setCount clamps and stores it. Confirming
 * requests a delivery order, whose observer starts payment; the pay callback then opens either the
 * success screen or the order detail and closes this screen.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.CrowdfundingInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderProductItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.SellerOrderItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.SplitOrderInfo;
import cc.zenbefen.dongjia.ordermanager.view.CouponBagAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderDeliveryViewModel;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Opened through its route with a long extra named couponProductId; a missing extra gives id 0.
 */
@Route(path = "dj://app/coupon/bag/confirm")
public class CouponBagConfirmActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView leftButton;
    private RecyclerView recyclerView;
    private ConstraintLayout priceAndCountLayout;
    private TextView couponBagText;
    private TextView couponBagPriceText;
    private View divider;
    private TextView numDescText;
    private FrameLayout reduceLayout;
    private ImageView reduceIcon;
    private EditText numEdit;
    private FrameLayout addLayout;
    private ImageView addIcon;
    private ImageView questionIcon;
    private TextView ruleTitleText;
    private TextView ruleDetailText;
    private LinearLayout bottomBar;
    private TextView sumPriceText;
    private TextView confirmButton;

    private CouponBagAdapter adapter;
    /**
     * Assigned in bindData; initViews calls it at once, so it must be set before initViews runs.
     */
    private OrderDeliveryViewModel viewModel;
    /**
     * Last order returned by loadDelivery, set in orderObserver; both navigation methods read it
     * after payment, when it is non-null because payment only starts for a non-null order.
     */
    private SplitOrderInfo couponBagOrder;

    @Override
    protected void initViews() {
        setContentView(R.layout.order_coupon_bag_confirm_activity);
        long couponProdId = getIntent().getLongExtra("couponProductId", 0);
        viewModel.setOrderId(couponProdId);
        // Loading starts before the views are bound; the result is applied later in
        // detailObserver.
        viewModel.loadOrderInfo();
        tvTitle = findViewById(R.id.tv_title);
        leftButton = findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this::onBackClick);
        recyclerView = findViewById(R.id.recyclerView);
        priceAndCountLayout = findViewById(R.id.cl_price_and_count);
        couponBagText = findViewById(R.id.tv_coupon_bag);
        couponBagPriceText = findViewById(R.id.tv_coupon_bag_price);
        divider = findViewById(R.id.v_h_line);
        numDescText = findViewById(R.id.tv_num_desc);
        reduceLayout = findViewById(R.id.layoutReduce);
        reduceIcon = findViewById(R.id.iv_reduce);
        numEdit = findViewById(R.id.et_num);
        addLayout = findViewById(R.id.layoutAdd);
        addIcon = findViewById(R.id.iv_add);
        questionIcon = findViewById(R.id.iv_question);
        ruleTitleText = findViewById(R.id.tv_rule_title);
        ruleDetailText = findViewById(R.id.tv_rule_detail1);
        bottomBar = findViewById(R.id.ll_bottom_bar);
        sumPriceText = findViewById(R.id.tv_sum_price);
        confirmButton = findViewById(R.id.tv_confirm);

        reduceLayout.setOnClickListener(this::onReduceClick);
        addLayout.setOnClickListener(this::onAddClick);
        adapter = new CouponBagAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        numEdit.addTextChangedListener(countTextWatcher);
        numEdit.setSelected(false);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // Returns at once while order info is still missing, so the price appears only once
        // detailObserver calls it again.
        refreshPriceView();
    }

    @Override
    protected void initViewEvents() {
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onReduceClick(View view) {
        // Sets the text rather than the view model, so the watcher validates and stores the value;
        // from 3 it writes "2", which reaches setCount(2).
        int count = viewModel.getPage();
        if (count == 1) {
            return;
        }
        --count;
        numEdit.setText(String.valueOf(count));
    }

    private void onAddClick(View view) {
        // There is no upper check here: setCount clamps the new text to the lower of stock and
        // limit and shows a toast.
        int count = viewModel.getPage();
        ++count;
        numEdit.setText(String.valueOf(count));
    }

    private void onConfirmClick(View view) {
        // The dialog is dismissed in orderObserver on both success and error.
        LoadingDialog.show(this);
        viewModel.loadDelivery();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(OrderDeliveryViewModel.class);
        // Observers are tied to this activity's lifecycle, so results arriving while it is stopped
        // are delivered on return.
        viewModel.orderInfoResult.observe(this, detailObserver);
        viewModel.deliveryResult.observe(this, orderObserver);
    }

    /** Clamps the entered count between 1 and the smaller of stock and purchase limit. */
    private void setCount(int count) {
        SellerOrderItem detailInfo = viewModel.getOrderInfo();
        if (detailInfo == null) {
            // Before order info arrives, typed counts are neither clamped nor stored.
            return;
        }
        OrderProductItem orderItem = detailInfo.getOrderItem();
        int stockCount = orderItem.getStock();
        int limitCount = orderItem.getLimitCount();
        // Example: stock 5 and limit 3 give max 3; typing 4 shows the limit toast and rewrites the
        // field to 3.
        int max = Math.min(stockCount, limitCount);
        if (count < 1) {
            ToastUtils.showToast(this, "购买数量最少1件");
            count = 1;
            // setText re-enters the watcher with the clamped value, so the nested setCount also
            // stores it before this call finishes.
            numEdit.setText(String.valueOf(count));
        } else if (count > max) {
            if (stockCount > limitCount) {
                ToastUtils.showToast(this, "超过限购数量");
            } else if (limitCount > stockCount) {
                ToastUtils.showToast(this, "超过库存数量");
            } else {
                ToastUtils.showToast(this, "超过限购数量");
            }
            count = max;
            numEdit.setText(String.valueOf(count));
        }
        // Keeps the cursor after the last digit after the text was rewritten.
        numEdit.setSelection(String.valueOf(count).length());
        viewModel.setPage(count);
        refreshPriceView();
    }

    private void refreshPriceView() {
        SellerOrderItem sellerOrderItem = viewModel.getOrderInfo();
        if (sellerOrderItem == null || sellerOrderItem.getOrderItem() == null) {
            return;
        }
        OrderProductItem product = sellerOrderItem.getOrderItem();
        // The add icon turns grey only when the count equals the stock, and the reduce icon when
        // it equals 1.
        if (viewModel.getPage() == product.getStock()) {
            addIcon.setColorFilter(Color.parseColor("#FFCCCCCC"));
        } else {
            addIcon.setColorFilter(Color.parseColor("#FF333333"));
        }
        if (viewModel.getPage() == 1) {
            reduceIcon.setColorFilter(Color.parseColor("#FFCCCCCC"));
        } else {
            reduceIcon.setColorFilter(Color.parseColor("#FF333333"));
        }
        long pricePerItem = product.getPrice();
        // The unit price times the count goes to fenToYuanTrimmed; price 1990 at count 3 passes
        // 5970.
        sumPriceText.setText("¥" + MoneyUtils.fenToYuanTrimmed(pricePerItem * viewModel.getPage()));
    }

    /**
     * Returns false for non-numbers, empty text, zero, negatives and values beyond int range,
     * since parseInt throws NumberFormatException on overflow.
     */
    private boolean isValidCount(String str) {
        try {
            return Integer.parseInt(str) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private final Observer<Result2<SellerOrderItem>> detailObserver = new Observer<Result2<SellerOrderItem>>() {
        @Override
        public void onChanged(Result2<SellerOrderItem> result) {
            SellerOrderItem detailInfo = result.data;
            if (detailInfo != null) {
                OrderProductItem orderItem = detailInfo.getOrderItem();
                // With no stock left the screen shows a sold-out toast and closes before filling
                // any views.
                if (orderItem.getStock() == 0) {
                    ToastUtils.showToast(CouponBagConfirmActivity.this, "优惠券已售罄");
                    finish();
                    return;
                }
                List<CrowdfundingInfo> coupons = orderItem.getCouponInfos();
                adapter.setCoupons(coupons);
                tvTitle.setText(orderItem.getTitle());
                // The pattern #.## allows at most two fraction digits.
                couponBagPriceText.setText("¥" + MoneyUtils.formatAmount(orderItem.getPrice(), new DecimalFormat("#.##")));
                // Writing the stored count fires the watcher, which now clamps it against the
                // loaded stock and limit.
                numEdit.setText(String.valueOf(viewModel.getPage()));
                ruleDetailText.setText(orderItem.getDesc());
                refreshPriceView();
            } else {
                // A null data field means the load failed; error is then read for its message.
                ToastUtils.showToast(CouponBagConfirmActivity.this, result.error.message);
            }
        }
    };

    private final TextWatcher countTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String countStr = s.toString();
            // Empty text counts as 1 but the field is left blank so the user can keep typing.
            if (TextUtils.isEmpty(countStr)) {
                viewModel.setPage(1);
                refreshPriceView();
                return;
            }
            // Rejected text leaves the stored count and price unchanged.
            if (!isValidCount(countStr)) {
                return;
            }
            try {
                int count1 = Integer.parseInt(countStr);
                setCount(count1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final Observer<Result2<SplitOrderInfo>> orderObserver = new Observer<Result2<SplitOrderInfo>>() {
        @Override
        public void onChanged(Result2<SplitOrderInfo> result) {
            // Kept in a field because the payment callback reads it after this observer returns.
            couponBagOrder = result.data;
            if (couponBagOrder != null) {
                // Only the order id reaches PrePayInfo.
                startPrePay(couponBagOrder.getOrderId(), couponBagOrder.getBalanceId());
            } else {
                ToastUtils.showToast(CouponBagConfirmActivity.this, result.error.message);
            }
            LoadingDialog.dismiss();
        }
    };

    private void startPrePay(String orderId, String balanceId) {
        PrePayInfo orderInfo = new PrePayInfo(orderId);
        orderInfo.setPayForOrderType(1);
        PayCenter.pay(this, orderInfo, this::handlePayResult);
    }

    private void handlePayResult(PayResult payResult) {
        // Ignores results arriving after the activity has begun to close, so no screen is started
        // from it.
        if (isFinishing()) {
            return;
        }
        if (payResult.isSuccess()) {
            gotoPaySuccess();
        } else {
            gotoOrderDetail();
        }
        // Runs for both outcomes, so this screen never stays after a payment attempt.
        finish();
    }

    private void gotoPaySuccess() {
        // The view model's delivery info and couponBagOrder both come from the same delivery
        // result.
        SplitOrderInfo delivery = viewModel.getDeliveryInfo();
        Intent i = new Intent(this, CouponPaySuccessActivity.class);
        i.putExtra("balanceId", delivery.getBalanceId());
        i.putExtra("orderId", delivery.getOrderId());
        // The coupon id is the couponProductId extra stored in initViews.
        i.putExtra("couponId", viewModel.getOrderId());
        i.putExtra("splitOrder", couponBagOrder.isSplitOrder());
        startActivity(i);
    }

    private void gotoOrderDetail() {
        // Split orders go through Router with request code 5; single orders open the bag detail
        // route with their order id.
        if (couponBagOrder.isSplitOrder()) {
            Router.getInstance().setRequestCode(5).from(this);
        } else {
            SplitOrderInfo info = viewModel.getDeliveryInfo();
            Router2.from(this).putString("orderId", info.getOrderId()).go("dj://app/coupon/bag/detail");
        }
    }
}
