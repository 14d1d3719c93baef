/*
 * Shows the seller's view of a single coupon order: the buyer, the coupon product, its price, the
 * counts of unused and refunded coupons, and the order timestamps. bindData passes the order id
 * from the intent to CouponSellerViewModel and observes three LiveData streams; initViews hides
 * the content, shows a loading dialog and calls loadOrderDetail. When the detail arrives, the
 * dialog is closed, the content is shown and refreshViews fills each section from the view model's
 * order detail bundle. A separate activity-loaded event switches the coupon timing row between a
 * validity range and a sale date, and clicks route to the buyer's homepage, the activity address
 * or the charge screen.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.viewmodel.CouponSellerViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderProductItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderInfo;

@Route(path = "dj://app/order/coupon/detail/seller")
public class CouponSellerOrderDetailActivity extends BaseActivity {
    private CouponSellerViewModel viewModel;

    private TextView statusText;

    private ImageView avatarImage;
    private TextView usernameText;

    private View couponLayout;
    private ImageView coverImage;
    private TextView titleText;
    private TextView numText;
    private TextView priceText;

    private TextView saleTimeText;
    /**
     * Label of the third step, set to one of two texts by the activity type when activity info is
     * loaded.
     */
    private TextView step3Text;
    private View validTimeLayout;
    private TextView validTimeText;

    private TextView sumPayText;
    private TextView refundText;

    private TextView orderNumText;
    private TextView createTimeText;

    private View payTimeLayout;
    private TextView payTimeText;

    private View closeTimeLayout;
    private TextView closeTimeText;

    private View successTimeLayout;
    private TextView successTimeText;

    private View rateLayout;
    /**
     * Stays hidden from initViews until the first detail-loaded event, so half-filled views are
     * never shown.
     */
    private View contentLayout;

    @Override
    protected void bindData(ViewModelProvider vmp) {
        viewModel = vmp.get(CouponSellerViewModel.class);
        // The order id has to be set here, before initViews calls loadOrderDetail.
        viewModel.setOrderId(getIntent().getStringExtra("orderId"));
        viewModel.getDetailLoaded().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                LoadingDialog.dismiss();
                contentLayout.setVisibility(View.VISIBLE);
                // Every detail-loaded event rebuilds all four sections from the current bundle.
                refreshViews();
            }
        });

        viewModel.getActivityLoaded().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                // Activity type 2 hides the sale date and shows the validity range, with both ends
                // formatted as yyyy.MM.dd and joined by a dash; every other type shows the sale
                // date followed by a suffix. The step label is set to match in each branch.
                if (viewModel.getActivityInfo().getActivityType() == 2) {
                    saleTimeText.setVisibility(View.GONE);
                    validTimeLayout.setVisibility(View.VISIBLE);
                    String startTime = TimeUtils.format("yyyy.MM.dd",viewModel.getActivityInfo().getValidStartTime());
                    String endTime = TimeUtils.format("yyyy.MM.dd",viewModel.getActivityInfo().getValidEndTime());
                    validTimeText.setText(String.format("%s-%s",startTime,endTime));
                    step3Text.setText("选品出价");
                }else {
                    saleTimeText.setVisibility(View.VISIBLE);
                    validTimeLayout.setVisibility(View.GONE);
                    String time = TimeUtils.format("yyyy.MM.dd",viewModel.getActivityInfo().getSaleTime());
                    saleTimeText.setText(time+"开售");
                    step3Text.setText("用券下单");
                }
            }
        });

        viewModel.getErrorMessage().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String value) {
                // The dialog opened in initViews is closed on errors too; the content stays hidden
                // if the detail never loaded.
                LoadingDialog.dismiss();
                ToastUtils.showToast(CouponSellerOrderDetailActivity.this, value);
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_seller_coupon_detail);
        setToolbarTitle("订单详情");

        statusText = findViewById(R.id.tv_status);
        avatarImage = findViewById(R.id.iv_avatar);
        usernameText = findViewById(R.id.tv_username);

        couponLayout = findViewById(R.id.layout_coupon);
        coverImage = findViewById(R.id.iv_cover);
        titleText = findViewById(R.id.tv_title);
        numText = findViewById(R.id.tv_num);
        priceText = findViewById(R.id.tv_price);

        saleTimeText = findViewById(R.id.tv_saleTime);
        step3Text = findViewById(R.id.tv_step3);
        validTimeLayout = findViewById(R.id.layoutValidTime);
        validTimeText = findViewById(R.id.tv_validTime);

        sumPayText = findViewById(R.id.tv_coupon_sum_pay);
        refundText = findViewById(R.id.tv_couponRefund);

        orderNumText = findViewById(R.id.tv_order_num);
        createTimeText = findViewById(R.id.tv_order_create_time);

        payTimeLayout = findViewById(R.id.layout_order_pay_time);
        payTimeText = findViewById(R.id.tv_order_pay_time);

        closeTimeLayout = findViewById(R.id.layout_order_close_time);
        closeTimeText = findViewById(R.id.tv_order_close_time);

        successTimeLayout = findViewById(R.id.layout_order_success_time);
        successTimeText = findViewById(R.id.tv_order_success_time);

        rateLayout = findViewById(R.id.layoutRate);
        contentLayout = findViewById(R.id.layout_content);
        contentLayout.setVisibility(View.GONE);

        LoadingDialog.show3(this);
        viewModel.loadOrderDetail();
    }

    @Override
    protected void initViewEvents() {
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile();
            }
        });

        usernameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile();
            }
        });

        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCouponDetail();
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderCharge();
            }
        });
    }

    private void refreshViews() {
        updateStatus();
        updateHeader();
        updatePrice();
        updateTimes();
    }

    private void updateStatus() {
        OrderInfo info = viewModel.getOrderDetailBundle().getOrder();
        // Status 1 and 0 each get their own text, and every other status, including 5 and 8, shows
        // the third text.
        if (info.getStatus() == 1) {
            statusText.setText("等待买家付款");
        } else if (info.getStatus() == 0) {
            statusText.setText("交易关闭");
        } else {
            statusText.setText("交易成功");
        }
    }

    private void updateHeader() {
        OrderProductItem product = viewModel.getOrderDetailBundle().getOrderItem();
        ImageLoader.with(avatarImage)
                .loadThumbnail(viewModel.getOrderDetailBundle().getBuyer().getAvatar(), 20, 20)
                .circleCrop()
                .error(R.drawable.order_ic_default)
                .into(avatarImage);

        usernameText.setText(viewModel.getOrderDetailBundle().getBuyer().getName());
        ImageLoader.with(coverImage)
                .error(R.drawable.order_ic_default)
                .load(product.getCover())
                .fitCenter()
                .into(coverImage);

        String title = product.getTitle();
        SpannableStringBuilder span = new SpannableStringBuilder(title);
        // Indents only the first line of the title by 48dp; the wrapped lines start at 0.
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(DensityUtils.dp2px(48), 0);
        span.setSpan(leadingMarginSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleText.setText(span);

        OrderInfo info = viewModel.getOrderDetailBundle().getOrder();
        // Unit price in fen is the total paid divided by quantity using integer division, e.g.
        // realpay 1000 and quantity 3 give 333 fen. A quantity of 0 shows 0 and avoids division by
        // zero.
        long price = info.getQuantity() == 0 ? 0 : info.getRealpay() / info.getQuantity();
        priceText.setText(MoneyUtils.fenToYuanTrimmed(price));
        numText.setText("x"+viewModel.getOrderDetailBundle().getOrder().getQuantity());
    }

    private void updatePrice() {
        OrderInfo info = viewModel.getOrderDetailBundle().getOrder();
        // The subtotal is the whole realpay amount, turned from fen to yuan with trailing zeros
        // trimmed.
        sumPayText.setText("共 " + viewModel.getOrderDetailBundle().getOrder().getQuantity() + " 张优惠券 小计：¥" + MoneyUtils.fenToYuanTrimmed(viewModel.getOrderDetailBundle().getOrder().getRealpay()));

        String unUse = String.valueOf(info.getUnusedQuantity());
        String http = "未使用 " + unUse + " 张，已退款 ";
        // The start of the refund count is recorded before that count is appended, so that the
        // colour span can find it.
        int refundLenStart = http.length();
        String refund = String.valueOf(info.getRefundQuantity());
        http = http + refund + " 张";

        SpannableStringBuilder span = new SpannableStringBuilder(http);
        ForegroundColorSpan unUseSpan = new ForegroundColorSpan(Color.parseColor("#FFC73737"));
        // Colours only the two counts. With unused 2 and refunded 1, the unused digit spans [4,5),
        // and since the prefix up to the refund count is 12 characters long, the refund digit
        // spans [12,13).
        span.setSpan(unUseSpan,"未使用 ".length(),"未使用 ".length() + unUse.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan refundSpan = new ForegroundColorSpan(Color.parseColor("#FFC73737"));
        span.setSpan(refundSpan,refundLenStart,refundLenStart + refund.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        refundText.setText(span);

        OrderInfo orderInfo = viewModel.getOrderDetailBundle().getOrder();
        // The rate row, which opens the charge screen, is shown only at status 5.
        rateLayout.setVisibility(orderInfo.getStatus() == 5 ? View.VISIBLE : View.GONE);
    }

    private void updateTimes() {
        OrderInfo orderInfo = viewModel.getOrderDetailBundle().getOrder();

        orderNumText.setText(orderInfo.getId());
        // The stored time is divided by 1000 and passed as a decimal string to parseTimestamp
        // before it is formatted.
        createTimeText.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderInfo.getCreateTime() / 1000))));

        // All three optional rows are hidden first, so each call to refreshViews starts again from
        // status and times alone.
        payTimeLayout.setVisibility(View.GONE);
        closeTimeLayout.setVisibility(View.GONE);
        successTimeLayout.setVisibility(View.GONE);

        // A pay time of 0 or less means there is no payment row.
        if (orderInfo.getPayTime() > 0) {
            payTimeLayout.setVisibility(View.VISIBLE);
            payTimeText.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderInfo.getPayTime() / 1000))));
        }

        // Status 1 shows neither row; status 0 shows the close time, and every other status shows
        // the success row, which is filled from getPayTime.
        if (orderInfo.getStatus() != 1) {
            if (orderInfo.getStatus() == 0) {
                closeTimeLayout.setVisibility(View.VISIBLE);
                closeTimeText.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderInfo.getCloseTime() / 1000))));
            } else {
                successTimeLayout.setVisibility(View.VISIBLE);
                successTimeText.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderInfo.getPayTime() / 1000))));
            }
        }
    }

    private void openCouponDetail() {
        // Orders at status 8, or with no activity info loaded yet, ignore taps on the coupon
        // block.
        if (viewModel.getOrderDetailBundle().getOrder().getStatus() == 8) {
            return;
        }

        if (viewModel.getActivityInfo() == null) {
            return;
        }

        // The destination comes from the activity's address type and address, as in the pay-result
        // banners.
        Router.getInstance().buildByAddr(viewModel.getActivityInfo().getAddrType(), viewModel.getActivityInfo().getAddr()).navigate(this);
    }

    private void openOrderCharge() {
        Intent intent = new Intent(this, CouponOrderChargeActivity.class);
        // The charge screen gets the order id from the loaded bundle, not the intent extra, so it
        // needs the detail to be loaded first.
        intent.putExtra("orderId", viewModel.getOrderDetailBundle().getOrder().getId());
        startActivity(intent);
    }

    private void openUserProfile() {
        // Both the avatar and the name open the buyer's homepage by buyer id.
        Router.getInstance().buildUserHomepage(viewModel.getOrderDetailBundle().getBuyer().getId()).navigate(this);
    }
}
