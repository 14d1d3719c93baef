/*
 * Shows the seller's view of one coupon-bag order. initViews binds the layout, reads the order id
 * from the intent and asks the OrderCountdownViewModel to load price info. initViews relies on
 * bindData having run first, because bindData is where the view model is created and observed.
 * Each change to the view model's success data makes renderAll either show the error state or fill
 * the status, title, price, time, coupon list and rule sections from the same OrderDetailBundle.
 * View-model messages appear as toasts, and the report link opens a bottom menu of complaint
 * options.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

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
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.CrowdfundingInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderProductItem;
import cc.zenbefen.dongjia.ordermanager.view.CouponBagAdapter;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderCountdownViewModel;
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
 * Opened through this router path; the order id is read from the "orderId" string extra of the
 * starting intent.
 */
@Route(path = "dj://app/coupon/bag/seller/detail")
public class SellerCouponBagOrderDetailActivity extends BaseActivity {

    private ConstraintLayout titleLayout; // 标题栏布局
    private ImageView leftButton; // 标题左箭头
    private TextView titleView; // 标题
    private StatusLayout statusLayout; // 状态切换布局
    private TextView orderStatusView; // 订单状态
    private TextView couponTitleView; // 券包标题
    private RecyclerView couponRecycler; // 券包包含的券
    private TextView priceView; // 券包单价
    private TextView countView; // 券包件数
    private TextView totalView; // 合计
    private View divider; // 分割线
    private ImageView questionIcon; // 问号图标
    private TextView ruleTitleView; // 规则标题
    private TextView ruleDetailView; // 规则详情
    private View descDivider; // 描述后的分割线
    private TextView orderNumTitleView; // 订单编号标题
    private TextView orderNumView; // 订单编号
    private TextView createTimeTitleView; // 创建时间：
    private TextView createTimeView; // 创建时间
    private TextView payTimeTitleView; // 付款时间：
    private TextView payTimeView; // 付款时间
    private TextView closeTimeTitleView; // 关闭时间：
    private TextView closeTimeView; // 关闭时间View
    private TextView dealTimeTitleView; // 成交时间：
    private TextView dealTimeView; // 成交时间
    private TextView reportView; // 投诉举报

    /**
     * Null when the intent has no "orderId" extra; it is passed unchanged to the view model.
     */
    private String orderId; // 订单编号
    private CouponBagAdapter couponAdapter; // 券列表适配器
    /**
     * Assigned in bindData; every render method reads the loaded OrderDetailBundle from it through
     * getPriceInfo.
     */
    private OrderCountdownViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // Both observers use this activity as lifecycle owner, so callbacks only arrive while it
        // is active and stop once it is destroyed.
        viewModel = viewModelProvider.get(OrderCountdownViewModel.class);
        viewModel.getSuccessData()
                .observe(this, refreshObserver);
        viewModel.messageData.observe(this, toastObserver);
    }

    @Override
    protected void initViewEvents() {
    }

    @Override
    protected void initViews() {
        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.order_coupon_bag_seller_detail_activity);

        orderId = getIntent().getStringExtra("orderId");
        titleLayout = findViewById(R.id.cl_title);
        leftButton = findViewById(R.id.btn_left);
        titleView = findViewById(R.id.title);
        statusLayout = findViewById(R.id.statusLayout);
        orderStatusView = findViewById(R.id.tv_order_status);
        couponTitleView = findViewById(R.id.tv_coupon_title);
        couponRecycler = findViewById(R.id.recycler_coupon);
        priceView = findViewById(R.id.tv_price);
        countView = findViewById(R.id.tv_count);
        totalView = findViewById(R.id.tv_total);
        divider = findViewById(R.id.v_line);
        questionIcon = findViewById(R.id.iv_question);
        ruleTitleView = findViewById(R.id.tv_rule_title);
        ruleDetailView = findViewById(R.id.tv_rule_detail1);
        descDivider = findViewById(R.id.v_line_after_desc);
        orderNumTitleView = findViewById(R.id.tv_order_num_title);
        orderNumView = findViewById(R.id.tv_order_num);
        createTimeTitleView = findViewById(R.id.tv_create_time_title);
        createTimeView = findViewById(R.id.tv_create_time);
        payTimeTitleView = findViewById(R.id.tv_pay_time_title);
        payTimeView = findViewById(R.id.tv_pay_time);
        closeTimeTitleView = findViewById(R.id.tv_close_time_title);
        closeTimeView = findViewById(R.id.tv_close_time);
        dealTimeTitleView = findViewById(R.id.tv_deal_time_title);
        dealTimeView = findViewById(R.id.tv_deal_time);
        reportView = findViewById(R.id.tv_report);
        reportView.setOnClickListener(complainClickListener); // 投诉举报

        couponAdapter = new CouponBagAdapter();
        // Paging is turned off, so the whole coupon list comes from a single setCoupons call.
        couponAdapter.setLoadMoreEnabled(false);
        couponRecycler.setLayoutManager(new LinearLayoutManager(this));
        couponRecycler.setAdapter(couponAdapter);

        // The status layout is switched around setting the order number and starting the load;
        // nothing is rendered here, because the page is filled later when refreshObserver fires.
        statusLayout.setStatus(1);
        viewModel.setOrderNo(orderId);
        statusLayout.setStatus(3);
        viewModel.loadPriceInfo();
    }

    /**
     * A null bundle after a load is treated as a failure: the view model's error message is shown
     * and no section is touched. Otherwise the content status is set and every section is rebuilt.
     */
    private void renderAll() {
        if (viewModel.getPriceInfo() == null) {
            statusLayout.setErrorMessage(viewModel.getErrorMessage());
            statusLayout.setStatus(2);
            return;
        } else {
            statusLayout.setStatus(1);
        }
        // Each update method re-reads getPriceInfo and does its own null check, so any of them can
        // be called alone or in any order.
        updateOrderStatus(); // 设置商家订单状态
        updateCouponTitle(); // 设置券包标题
        updatePriceInfo(); // 券包单价、件数、合计
        updateTimeInfo(); // 设置订单编号及时间信息
        updateCouponTitle(); // 设置券包标题
        updateCouponList();  // 设置券列表
        updateRuleDetail(); // 设置规则详情
    }
    // 设置规则详情
    private void updateRuleDetail() {
        OrderDetailBundle bundle = viewModel.getPriceInfo();

        if (bundle == null) {
            return;
        }

        OrderProductItem productItem = bundle.getOrderItem();
        // A missing product item leaves the rule text as it was.
        if (productItem != null) {
            String ruleDetail = productItem.getDesc();
            ruleDetailView.setText(ruleDetail);
        }
    }
    // 设置券列表
    private void updateCouponList() {
        OrderDetailBundle bundle = viewModel.getPriceInfo();

        if (bundle == null) {
            return;
        }

        OrderProductItem productItem = bundle.getOrderItem();
        if (productItem != null) {
            // The list is handed to the adapter exactly as the product item returns it.
            List<CrowdfundingInfo> _list = productItem.getCouponInfos();

            couponAdapter.setCoupons(_list);
        }
    }

    private void updateTimeInfo() {
        OrderDetailBundle bundle = viewModel.getPriceInfo();

        if (bundle == null) {
            return;
        }

        // Unlike the product item, the order is not null-checked, so a bundle without an order
        // throws at the next line.
        OrderInfo orderInfo = bundle.getOrder();

        orderNumView.setText(orderInfo.getId());

        // Integer division by 1000 drops the last three digits before the value becomes a string
        // for parseTimestamp; for example 12345678 becomes "12345".
        createTimeView.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderInfo.getCreateTime() / 1000))));

        // Every optional time row is hidden first so a re-render never leaves rows from an earlier
        // status visible; the checks below turn back on only the rows that apply.
        dealTimeTitleView.setVisibility(View.GONE);
        dealTimeView.setVisibility(View.GONE);
        closeTimeTitleView.setVisibility(View.GONE);
        closeTimeView.setVisibility(View.GONE);
        payTimeView.setVisibility(View.GONE);
        payTimeTitleView.setVisibility(View.GONE);

        // A pay time of zero or less counts as unpaid, so the pay row stays hidden.
        if (orderInfo.getPayTime() > 0) {
            payTimeView.setVisibility(View.VISIBLE);
            payTimeTitleView.setVisibility(View.VISIBLE);
            payTimeView.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderInfo.getPayTime() / 1000))));
        }
        // 非待付款时显示关闭时间或成交时间
        if (orderInfo.getStatus() != 1) {
            // Status 0 shows the close time; any status other than 0 and 1 shows the deal row,
            // which is filled from the pay time.
            if (orderInfo.getStatus() == 0) {
                closeTimeTitleView.setVisibility(View.VISIBLE);
                closeTimeView.setVisibility(View.VISIBLE);
                closeTimeView.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderInfo.getCloseTime() / 1000))));
            } else {
                dealTimeTitleView.setVisibility(View.VISIBLE);
                dealTimeView.setVisibility(View.VISIBLE);
                dealTimeView.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderInfo.getPayTime() / 1000))));
            }
        }
    }

    /**
     * 券包单价、件数、合计
     */
    private void updatePriceInfo() {
        OrderDetailBundle bundle = viewModel.getPriceInfo();

        if (bundle == null) {
            return;
        }

        OrderProductItem productItem = bundle.getOrderItem();
        if (productItem == null) {
            return;
        }

        // The price goes to fenToWanWithFormat as its cent argument together with the quantity.
        long singlePrice = productItem.getPrice();
        long count = productItem.getQuantity();

        // The shown unit price is the item price divided by the quantity, not the raw price.
        priceView.setText("券包单价: ¥" + fenToWanWithFormat(singlePrice, new DecimalFormat("#.##"), count));

        SpannableStringBuilder builder = new SpannableStringBuilder("共" + count + "件券包");

        ForegroundColorSpan _countColor = new ForegroundColorSpan(Color.parseColor("#C73737"));
        // The span covers just the digits of the count: for count 12 the text is "共12件券包" and the
        // span covers indices 1 to 3, the characters "12".
        builder.setSpan(_countColor, 1, 1 + String.valueOf(count).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 券包件数
        countView.setText(builder);

        builder = new SpannableStringBuilder("合计：¥" + MoneyUtils.formatAmount(productItem.getRealpay(), new DecimalFormat("#.##")));
        ForegroundColorSpan _color = new ForegroundColorSpan(Color.parseColor("#C73737"));
        // The span runs from index 3 to the end, so it covers the "¥" sign and the formatted
        // amount.
        builder.setSpan(_color, 3, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 合计
        totalView.setText(builder);
    }

    /**
     * Divides cent by count to two decimals, rounding up, and then formats the result; for example
     * cent 1999 and count 2 give 999.50, which becomes 9.995, then 10.00, and with "#.##" the
     * output is "10". A count of zero makes BigDecimal.divide throw ArithmeticException.
     */
    public static String fenToWanWithFormat(long cent, DecimalFormat format, long count) {
        BigDecimal _div = new BigDecimal(count);
        // ROUND_UP rounds away from zero, so any remainder beyond two decimals raises the last
        // kept digit.
        BigDecimal value = new BigDecimal(cent).divide(_div, 2, BigDecimal.ROUND_UP);
        double doubleValue = value.doubleValue();
        // Per-unit values at or above this threshold take the "万" branch instead of the division
        // by 100 below.
        if (doubleValue >= 10000000) {
            value = new BigDecimal(doubleValue).divide(new BigDecimal(1000000), 2, BigDecimal.ROUND_UP);
            // With a null format, toPlainString is used, so trailing zeros such as "10.00" are
            // kept.
            if (format == null) {
                return value.toPlainString() + "万";
            }
            return format.format(value) + "万";
        } else {
            value = value.divide(new BigDecimal(100), 2, BigDecimal.ROUND_UP);
            if (format == null) {
                return value.toPlainString();
            }
            return format.format(value);
        }
    }

    private void updateCouponTitle() {
        OrderDetailBundle bundle = viewModel.getPriceInfo();

        if (bundle == null) {
            return;
        }

        OrderProductItem productItem = bundle.getOrderItem();

        // A missing product item leaves the title unchanged.
        if (productItem != null) {
            couponTitleView.setText(productItem.getTitle());
        }
    }

    // 设置商家订单状态
    private void updateOrderStatus() {
        OrderDetailBundle bundle = viewModel.getPriceInfo();

        if (bundle == null) {
            return;
        }

        OrderInfo orderInfo = bundle.getOrder();

        // Status 1 and status 0 each have their own text; every other value falls through to the
        // success text.
        if (orderInfo.getStatus() == 1) { // 待支付
            orderStatusView.setText("等待您付款");
        } else if (orderInfo.getStatus() == 0) { // 已关闭
            orderStatusView.setText("交易关闭");
        } else { // 已支付
            orderStatusView.setText("交易成功");
        }
    }

    // 投诉举报
    private final View.OnClickListener complainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu lists options in the order of this string array resource; only positions 0
            // and 1 are handled.
            String[] options = getResources().getStringArray(R.array.order_dialog_detail_complain);

            new BottomMenuDialog(SellerCouponBagOrderDetailActivity.this, R.style.Base_Dialog_Bottom, Arrays.asList(options))
                    .setItemClickListener((dialog, position) -> onComplainOptionSelected(dialog, position))
                    .show();
        }

        private void onComplainOptionSelected(BottomSheetDialog dialog, int position) {
            // The dialog is dismissed before acting, so it closes even for positions that have no
            // action.
            dialog.dismiss();
            if (position == 0) {
                // Option 0 opens an order-detail route with a fixed id parsed from a string
                // constant, not this page's order id.
                Router.getInstance().orderDetail(Long.valueOf("105310").longValue())
                        .start(SellerCouponBagOrderDetailActivity.this);
            } else if (position == 1) {
                // Option 1 dials the customer-service number supplied by SettingService.
                AppUtils.callPhone(SellerCouponBagOrderDetailActivity.this, ServiceFactory.create(SettingService.class).getServicePhoneNumber());
            }
        }
    };

    /**
     * Shows each message posted to the view model's messageData as a toast tied to this activity.
     */
    private final Observer<String> toastObserver = new Observer<String>() {
        @Override
        public void onChanged(String message) {
            showToast(message);
        }

        public void showToast(String message) {
            ToastUtils.showToast(SellerCouponBagOrderDetailActivity.this, message);
        }
    };

    private final Observer<Boolean> refreshObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // The boolean value is ignored; any change to the success data triggers a full
            // renderAll.
            onRefreshChanged(aBoolean);
        }

        public void onRefreshChanged(Boolean aBoolean) {
            renderAll();
        }
    };
}
