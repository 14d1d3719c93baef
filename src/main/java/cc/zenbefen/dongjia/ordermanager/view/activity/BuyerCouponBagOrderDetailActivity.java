/*
 * Shows one coupon-bag order to the buyer. The order id from the intent goes into a
 * PaymentCountdownViewModel, which loads the order and signals when it is done, and each signal
 * rebinds every section of the page from the loaded data. A separate countdown tick rewrites the
 * closing-time text while the order waits for payment. The pay button hands the order's balance id
 * to PayCenter, and a successful result reloads the order and opens CouponPaySuccessActivity.
 * Order status 1 means awaiting payment, 0 means closed, and any other value is shown as a
 * completed deal.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.CrowdfundingInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderProductItem;
import cc.zenbefen.dongjia.ordermanager.view.CouponBagAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.PaymentCountdownViewModel;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.bottommenu.BottomMenuDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * @功能: 买家 优惠券包订单详情页
 */
@Route(path = "dj://app/coupon/bag/detail")
public class BuyerCouponBagOrderDetailActivity extends BaseActivity {

    /**
     * Created in bindData and read by every bind method; initViews already calls it, so bindData
     * must have run before initViews.
     */
    private PaymentCountdownViewModel viewModel;

    /**
     * Read from the "orderId" intent extra, so it is null when the extra is absent, and handed on
     * unchanged to the view model.
     */
    private String orderId;

    private ConstraintLayout titleLayout;
    private ImageView backButton;
    private StatusLayout statusLayout;
    private TextView titleView;
    private View topBgView;
    private TextView statusView;
    private TextView descView;
    private TextView couponTitleView;
    private RecyclerView couponRecycler;
    private TextView priceView;
    private TextView countView;
    private TextView totalView;
    private View lineView;
    private ImageView questionIcon;
    private TextView ruleTitleView;
    private TextView ruleDetailView;
    private View lineAfterDescView;
    private TextView orderNumTitleView;
    private TextView orderNumView;
    private TextView createTimeTitleView;
    private TextView createTimeView;
    private TextView dealTimeTitleView;
    private TextView dealTimeView;
    private TextView closeTimeTitleView;
    private TextView closeTimeView;
    private TextView reportView;
    private View footerLayout;
    private TextView footerButton1;
    private TextView footerButton2;
    private TextView payTimeView;
    private TextView payTimeTitleView;

    private CouponBagAdapter couponAdapter;

    @Override
    protected void bindData(ViewModelProvider defaultViewModelProviderFactory) {
        viewModel = defaultViewModelProviderFactory.get(PaymentCountdownViewModel.class);
        // Every load event, successful or not, goes through refreshViews, which decides between
        // the error state and the content.
        viewModel.getLoadedEvent().observe(this, refreshObserver);
        viewModel.getCountdownTick().observeNonNull(this, countdownObserver);
    }

    /**
     * Ignores the Boolean it receives, so any emission rebinds the whole page from the view
     * model's current order; as a field initializer it already exists when bindData registers it.
     */
    private final Observer<Boolean> refreshObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            onRefreshChanged((Boolean) o);
        }

        public void onRefreshChanged(Boolean o) {
            refreshViews();
        }
    };

    /**
     * Does not count down by itself: each tick rereads getRemainTime from the loaded order,
     * divides it by 1000 and formats it, so the shown time is only as fresh as that value.
     */
    private final NonNullObserver<Boolean> countdownObserver = new NonNullObserver<Boolean>() {
        @Override
        public void onValue(Boolean value) {
            String elapsed = DateUtils2.formatElapsed(BuyerCouponBagOrderDetailActivity.this, viewModel.getOrder().getOrder().getRemainTime() / 1000L);
            descView.setText("剩余" + elapsed + "订单将关闭");
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.order_coupon_bag_detail_activity);

        orderId = getIntent().getStringExtra("orderId");

        titleLayout = findViewById(R.id.cl_title);
        backButton = findViewById(R.id.btn_left);
        statusLayout = findViewById(R.id.statusLayout);
        backButton.setOnClickListener(this::onBackClicked);
        titleView = findViewById(R.id.title);
        topBgView = findViewById(R.id.v_top_bg);
        statusView = findViewById(R.id.tv_order_status);
        descView = findViewById(R.id.tv_order_desc);
        couponTitleView = findViewById(R.id.tv_coupon_title);
        couponRecycler = findViewById(R.id.recycler_coupon);
        priceView = findViewById(R.id.tv_price);
        countView = findViewById(R.id.tv_count);
        totalView = findViewById(R.id.tv_total);
        lineView = findViewById(R.id.v_line);
        questionIcon = findViewById(R.id.iv_question);
        ruleTitleView = findViewById(R.id.tv_rule_title);
        ruleDetailView = findViewById(R.id.tv_rule_detail1);
        lineAfterDescView = findViewById(R.id.v_line_after_desc);
        orderNumTitleView = findViewById(R.id.tv_order_num_title);
        orderNumView = findViewById(R.id.tv_order_num);
        createTimeTitleView = findViewById(R.id.tv_create_time_title);
        createTimeView = findViewById(R.id.tv_create_time);
        footerButton1 = findViewById(R.id.btn_footer1);
        footerButton2 = findViewById(R.id.btn_footer2);
        payTimeTitleView = findViewById(R.id.tv_pay_time_title);
        payTimeView = findViewById(R.id.tv_pay_time);
        closeTimeTitleView = findViewById(R.id.tv_close_time_title);
        closeTimeView = findViewById(R.id.tv_close_time);
        dealTimeTitleView = findViewById(R.id.tv_deal_time_title);
        dealTimeView = findViewById(R.id.tv_deal_time);
        reportView = findViewById(R.id.tv_report);
        reportView.setOnClickListener(complainClickListener);
        footerLayout = findViewById(R.id.layoutFooter);
        
        // Load-more is off because bindCouponList hands the adapter the order's whole coupon list
        // at once.
        couponAdapter = new CouponBagAdapter();
        couponAdapter.setLoadMoreEnabled(false);
        couponRecycler.setLayoutManager(new LinearLayoutManager(this));
        couponRecycler.setAdapter(couponAdapter);
        
        // loading
        statusLayout.setStatus(3);
        // Loading starts only after the status layout is in its loading state, so the loaded event
        // can switch it to error or content.
        viewModel.setOrderId(orderId);
        viewModel.loadOrder();
    }

    @Override
    protected void initViewEvents() {

    }

    private void onBackClicked(View view) {
        finish();
    }

    private void refreshViews() {
        // A null order is the failure case, and the message shown is whatever the view model
        // recorded.
        if (viewModel.getOrder() == null) {
            statusLayout.setErrorMessage(viewModel.getErrorMessage());
            // error
            statusLayout.setStatus(2);
            return;
        }

        // content
        statusLayout.setStatus(1);
        
        // bindStatusInfo and bindTimeInfo require the inner OrderInfo, while the product-based
        // steps each return early when the order item is null and leave their views as they were.
        bindStatusInfo();

        bindCouponTitle();

        bindPriceInfo();

        bindTimeInfo();

        bindFooterButtons();

        bindCouponList();

        bindRuleDetail();

    }



    /**
     * Builds a bottom menu from the order_dialog_detail_complain string array; only its first two
     * positions act.
     */
    private final View.OnClickListener complainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String[] options = getResources().getStringArray(R.array.order_dialog_detail_complain);
            new BottomMenuDialog(BuyerCouponBagOrderDetailActivity.this, R.style.Base_Dialog_Bottom,
                    Arrays.asList(options))
                    .setItemClickListener((dialog, which) -> {
                        onComplainChoice(dialog, which);
                    }).show();
        }

        private void onComplainChoice(BottomSheetDialog dialog, int which) {
            dialog.dismiss();
            // Position 0 opens a chat with a fixed id parsed from a string, position 1 dials the
            // service number supplied by SettingService, and any other position only closes the
            // dialog.
            if (which == 0) {
                Router.getInstance().toChat(Long.valueOf("105310").longValue()).start(BuyerCouponBagOrderDetailActivity.this);
            } else if (which == 1) {
                SettingService settingService = ServiceFactory.create(SettingService.class);
                AppUtils.callPhone(BuyerCouponBagOrderDetailActivity.this, settingService.getServicePhoneNumber());
            }
        }
    };

    private void bindRuleDetail() {
        OrderProductItem product = viewModel.getOrder().getOrderItem();
        if (product != null) {
            ruleDetailView.setText(product.getDesc());
        }
    }

    private void bindCouponList() {
        OrderProductItem product = viewModel.getOrder().getOrderItem();
        if (product != null) {
            List<CrowdfundingInfo> coupons = product.getCouponInfos();
            // Replaces the adapter's list; when the order item is null, the list from an earlier
            // load stays.
            couponAdapter.setCoupons(coupons);
        }
    }

    private void bindFooterButtons() {
        if (viewModel.getOrder().getOrder() == null) {
            return;
        }
        // Everything is hidden first so that a reload after the status changes, such as after
        // payment, leaves no button from the old status; statuses outside 0 to 5 end with the
        // footer hidden.
        footerLayout.setVisibility(View.GONE);
        footerButton1.setVisibility(View.GONE);
        footerButton2.setVisibility(View.GONE);
        int type = viewModel.getOrder().getOrder().getStatus();
        if (type == 0) {
            footerLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            footerLayout.setVisibility(View.VISIBLE);
            footerButton1.setVisibility(View.GONE);
            footerButton2.setVisibility(View.VISIBLE);
            footerButton2.setText("付款");
            // Each refresh sets a new listener in place of the previous one.
            footerButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPayClick();
                }
            });
        } else if (type == 2 || type == 4 || type == 3 || type == 5) {
            // Statuses 2 to 5 all get the first button, which leads to the coupon list; its label
            // is not set here.
            footerLayout.setVisibility(View.VISIBLE);
            footerButton1.setVisibility(View.VISIBLE);
            footerButton1.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router2.from(BuyerCouponBagOrderDetailActivity.this).go("dj://app/coupon/list");
                        }
                    }
            );
        }
    }

    private void onPayClick() {

        PrePayInfo param = new PrePayInfo();
        param.setPayForOrderType(1);
        // PayCenter is given the order's balance id and reports back through handlePayResult.
        param.setBalanceId(viewModel.getOrder().getOrder().getBalanceId());

        PayCenter.pay(this, param, this::handlePayResult);
    }

    private void handlePayResult(PayResult result) {
        // The callback can arrive after the activity has begun finishing, and then it does
        // nothing.
        if (isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            // The order is reloaded so this page shows the new status when the user returns from
            // the success screen.
            viewModel.loadOrder();
            openPaySuccess();
        } else if (result.isFailed()) {
            ToastUtils.showToast(this, "支付失败");
        } else {
            ToastUtils.showToast(this, "支付已取消");
        }
    }

    private void openPaySuccess() {
        Intent intent = new Intent(this, CouponPaySuccessActivity.class);
        // The success screen gets the balance id and order id of the order and the coupon product
        // id of its item.
        intent.putExtra("balanceId", viewModel.getOrder().getOrder().getBalanceId());
        intent.putExtra("orderId", viewModel.getOrder().getOrder().getId());
        intent.putExtra("couponId", viewModel.getOrder().getOrderItem().getCouponProductId());
        startActivity(intent);
    }

    private void bindTimeInfo() {

        OrderInfo order = viewModel.getOrder().getOrder();

        orderNumView.setText(order.getId());
        // Each timestamp is divided by 1000, turned into a decimal string and parsed by DateUtils2
        // before it is formatted.
        createTimeView.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(order.getCreateTime()
                / 1000L))));

        // All optional rows are hidden first and shown again only by the checks below, so no row
        // survives from an earlier load.
        dealTimeTitleView.setVisibility(View.GONE);
        dealTimeView.setVisibility(View.GONE);
        closeTimeTitleView.setVisibility(View.GONE);
        closeTimeView.setVisibility(View.GONE);
        payTimeView.setVisibility(View.GONE);
        payTimeTitleView.setVisibility(View.GONE);

        // Pay time shows whenever it is positive, whatever the status.
        if (order.getPayTime() > 0L) {
            payTimeView.setVisibility(View.VISIBLE);
            payTimeTitleView.setVisibility(View.VISIBLE);
            payTimeView.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(order.getPayTime() / 1000L))));
        }

        if (order.getStatus() == 1) { //待付款

        } else if (order.getStatus() == 0) { //交易关闭
            closeTimeTitleView.setVisibility(View.VISIBLE);
            closeTimeView.setVisibility(View.VISIBLE);
            closeTimeView.setText(DateUtils2.formatDateTime(
                    DateUtils2.parseTimestamp(String.valueOf(order.getCloseTime() / 1000L))));

        } else { // 交易成功
            // Any status other than 0 and 1 counts as completed, and its deal time is taken from
            // the pay time.
            dealTimeTitleView.setVisibility(View.VISIBLE);
            dealTimeView.setVisibility(View.VISIBLE);
            dealTimeView.setText(DateUtils2.formatDateTime(
                    DateUtils2.parseTimestamp(String.valueOf(order.getPayTime() / 1000L))));

        }
    }

    private void bindPriceInfo() {

        OrderProductItem product = viewModel.getOrder().getOrderItem();
        if (product == null) {
            return;
        }
        // price is passed to fenToWanWithFormat together with count, so the unit price shown is
        // price divided by quantity.
        long price = product.getPrice();
        long count = product.getQuantity();

        // At most two decimals and no trailing zeros: 19.90 prints as 19.9 and 20.00 as 20.
        DecimalFormat formatter = new DecimalFormat("#.##");

        priceView.setText("券包单价: ¥" + fenToWanWithFormat(price, formatter, count));

        //总计
        SpannableStringBuilder builder1 = new SpannableStringBuilder("共" + count + "件券包");
        // Colors every digit of the count right after "共". For a count of 3 the text is
        // "共3件券包", and "3" turns red.
        builder1.setSpan(
                new ForegroundColorSpan(Color.parseColor("#C73737")),
                1, 1 + String.valueOf(count).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countView.setText(builder1);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("合计：¥" + MoneyUtils.formatAmount(product.getRealpay(), formatter));
        // The span starts at index 3, after "合计：", so the "¥" and the amount turn red; for an
        // amount formatted as 9.9 the text "合计：¥9.9" is red from index 3 to 7.
        builder2.setSpan(
                new ForegroundColorSpan(Color.parseColor("#C73737")),
                3, builder2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        totalView.setText(builder2);

    }

    /**
     * Divides n by num to two decimals rounding up, then divides by 100, again to two decimals
     * rounding up; n = 1000 and num = 3 give 333.34, then 3.34. When the first quotient reaches
     * 10,000,000 it is divided by 1,000,000 instead and suffixed with 万, so n = 25,000,000 and num
     * = 1 give 25万. A null formatter yields toPlainString output, and num = 0 makes BigDecimal
     * throw ArithmeticException.
     */
    public static String fenToWanWithFormat(long n, DecimalFormat formatter, long num) {
        BigDecimal bigDecimal = new BigDecimal(n).divide(new BigDecimal(num), 2, BigDecimal.ROUND_UP);
        double yuan = bigDecimal.doubleValue();
        if (yuan >= 10000000) {
            bigDecimal = new BigDecimal(yuan).divide(new BigDecimal(1000000), 2, BigDecimal.ROUND_UP);
            return formatter == null ? bigDecimal.toPlainString() + "万" : formatter.format(bigDecimal) + "万";
        }
        bigDecimal = bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_UP);
        return formatter == null ? bigDecimal.toPlainString() : formatter.format(bigDecimal);
    }

    private void bindCouponTitle() {
        OrderProductItem product = viewModel.getOrder().getOrderItem();

        if (product != null) {
            couponTitleView.setText(product.getTitle());
        }
    }


    private void bindStatusInfo() {
        OrderInfo orderInfo = viewModel.getOrder().getOrder();
        // Cleared first so that each status sets its own text; status 1 writes the first countdown
        // text here, and the tick observer keeps rewriting it.
        descView.setText("");
        if (orderInfo.getStatus() == 1) {
            statusView.setText("等待您付款");
            String elapsed = DateUtils2.formatElapsed(this, viewModel.getOrder().getOrder().getRemainTime() / 1000L);
            descView.setText("剩余" + elapsed + "订单将关闭");
        } else if (orderInfo.getStatus() == 0) {
            statusView.setText("交易关闭");
            // Close types 5 and 2 get their own texts, and any other close type reads as a system
            // close.
            if (orderInfo.getCloseType() == 5) {
                descView.setText("优惠券已退款");
            } else if (orderInfo.getCloseType() == 2) {
                descView.setText("取消支付");
            } else {
                descView.setText("系统关闭");
            }
        } else {
            statusView.setText("交易成功");
            descView.setText("您可以在“我的优惠券”列表查看");
        }
    }

}
