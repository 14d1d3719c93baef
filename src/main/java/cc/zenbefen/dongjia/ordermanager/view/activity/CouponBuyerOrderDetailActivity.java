/*
 * Shows the buyer's side of one coupon order, identified by the "orderId" intent extra, using a
 * WaitCountdownViewModel that loads the order and reports back through LiveData events. The
 * "loaded" event reveals the hidden content and footer and fills status, seller, coupon, summary,
 * times and footer. A separate "extra loaded" event brings activity info (sale type, validity
 * dates, spend threshold, state) that changes the sale-time rows, step label and footer. While
 * payment is pending, a tick event rewrites the countdown text. Clicks lead to reporting, seller
 * profile, coupon target page, coupon list or PayCenter payment, and a successful payment opens
 * the success page and reloads the order.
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

import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.viewmodel.WaitCountdownViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderProductItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.widgets.bottommenu.BottomMenuDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.util.Arrays;

public class CouponBuyerOrderDetailActivity extends BaseActivity {
    private TextView reportText;
    private TextView limitAmountText;
    private TextView statusText;
    private TextView statusDescText;
    private ImageView avatarImage;
    private TextView usernameText;
    private View couponLayout;
    private ImageView coverImage;
    private TextView titleText;
    private TextView priceText;
    private TextView numText;
    private TextView saleTimeText;
    private TextView step3Text;
    private View validTimeLayout;
    private TextView validTimeText;
    private TextView couponSumPayText;   // 小计
    private TextView couponRefundText;   // 未使用和已退款描述
    private TextView tipText;
    private TextView orderNumText;
    private TextView orderCreateTimeText;
    private View orderPayTimeLayout;
    private TextView orderPayTimeText;
    private View orderCloseTimeLayout;
    private TextView orderCloseTimeText;
    private View orderSuccessTimeLayout;
    private TextView orderSuccessTimeText;
    private TextView btnFooter1;
    private TextView btnFooter2;
    private View contentLayout;
    private View footerLayout;
    /**
     * The only holder of order, seller, item and extra info; every bind method reads through
     * getOrder() rather than caching, so a reload after payment is picked up by the next refresh.
     */
    private WaitCountdownViewModel orderViewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // The order id must be set before loadOrder is called in initViews, which also needs this
        // field to be assigned already.
        orderViewModel = viewModelProvider.get(WaitCountdownViewModel.class);
        orderViewModel.setOrderId(getIntent().getStringExtra("orderId"));

        // Content and footer stay hidden from initViews until this event, then every section is
        // rebound at once by refreshContent.
        orderViewModel.getLoadedEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                LoadingDialog.dismiss();
                contentLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
                refreshContent();
            }
        });

        orderViewModel.getExtraLoaded().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                // Sale type 2 shows the validity range row with the "选品出价" step label; any other
                // type hides that row and shows only the start date followed by "开售" with the
                // "用券下单" label. Both dates use the "yyyy.MM.dd" pattern, and the range is joined
                // by "-" with a trailing space.
                if (orderViewModel.getExtraInfo().getSaleType() == 2) {
                    saleTimeText.setVisibility(View.GONE);
                    validTimeLayout.setVisibility(View.VISIBLE);
                    String saleStartTime = TimeUtils.format("yyyy.MM.dd", orderViewModel.getExtraInfo().getValidStartTime());
                    String saleEndTime = TimeUtils.format("yyyy.MM.dd", orderViewModel.getExtraInfo().getValidEndTime());
                    validTimeText.setText(String.format("%s-%s ", saleStartTime, saleEndTime));
                    step3Text.setText("选品出价");
                } else {
                    saleTimeText.setVisibility(View.VISIBLE);
                    validTimeLayout.setVisibility(View.GONE);
                    String saleStartTime = TimeUtils.format("yyyy.MM.dd", orderViewModel.getExtraInfo().getValidStartTime());
                    saleTimeText.setText(saleStartTime + "开售");
                    step3Text.setText("用券下单");
                }

                OrderActivityInfo extraInfo = orderViewModel.getExtraInfo();
                Long limitAmount = extraInfo.getLimitAmount();
                // A positive threshold shows "满…元可用", formatted with "#.##" so at most two
                // fraction digits and no trailing zeros appear; exactly zero shows "无门槛"; null or
                // negative clears the text.
                if (limitAmount != null && limitAmount > 0) {
                    String amount = MoneyUtils.formatAmount(extraInfo.getLimitAmount(), new DecimalFormat("#.##"));
                    limitAmountText.setText("满" + amount + "元可用");
                } else if (limitAmount != null && limitAmount == 0) {
                    limitAmountText.setText("无门槛");
                } else {
                    limitAmountText.setText("");
                }

                // Rebound here because, for succeeded orders, the second footer button depends on
                // the extra info state, which can arrive after the order itself.
                bindFooter();
            }
        });

        // Load failures only dismiss the dialog and toast the message; content and footer stay
        // hidden.
        orderViewModel.getErrorMessage().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String value) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(CouponBuyerOrderDetailActivity.this, value);
            }
        });

        orderViewModel.getCountdownTick().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                // Remaining time is divided by 1000 before formatting, so it is treated as
                // milliseconds and truncated to whole seconds, e.g. 90500 becomes 90. The text
                // matches the format bindStatus writes on first display.
                String countdown = DateUtils2.formatElapsed(
                    CouponBuyerOrderDetailActivity.this,
                    orderViewModel.getOrder().getOrder().getRemainTime() / 1000);
                statusDescText.setText("剩余" + countdown + "订单将关闭");
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_buyer_coupon_detail);
        setToolbarTitle("订单详情");

        reportText = findViewById(R.id.tv_report);
        limitAmountText = findViewById(R.id.tv_limit_amount);
        statusText = findViewById(R.id.tv_status);
        statusDescText = findViewById(R.id.tv_status_desc);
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
        couponSumPayText = findViewById(R.id.tv_coupon_sum_pay);
        couponRefundText = findViewById(R.id.tv_couponRefund);
        tipText = findViewById(R.id.tv_tip);
        orderNumText = findViewById(R.id.tv_order_num);
        orderCreateTimeText = findViewById(R.id.tv_order_create_time);
        orderPayTimeLayout = findViewById(R.id.layout_order_pay_time);
        orderPayTimeText = findViewById(R.id.tv_order_pay_time);
        orderCloseTimeLayout = findViewById(R.id.layout_order_close_time);
        orderCloseTimeText = findViewById(R.id.tv_order_close_time);
        orderSuccessTimeLayout = findViewById(R.id.layout_order_success_time);
        orderSuccessTimeText = findViewById(R.id.tv_order_success_time);
        btnFooter1 = findViewById(R.id.btn_footer1);
        btnFooter2 = findViewById(R.id.btn_footer2);
        contentLayout = findViewById(R.id.layout_content);
        footerLayout = findViewById(R.id.layoutFooter);


        // Hidden until the loaded event so partly filled views are never shown.
        contentLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        // The dialog is dismissed by either the loaded or the error observer.
        LoadingDialog.show3(this);
        orderViewModel.loadOrder();
    }

    @Override
    protected void initViewEvents() {
        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu index 0 opens the report page and index 1 dials the service phone number
                // from SettingService; any other index only closes the sheet.
                String[] complains = getResources().getStringArray(R.array.order_dialog_detail_complain);
                new BottomMenuDialog(
                    CouponBuyerOrderDetailActivity.this,
                    R.style.Base_Dialog_Bottom,
                    Arrays.asList(complains))
                    .setItemClickListener((sheetDialog, index) -> onComplainSelected(sheetDialog, index))
                    .show();
            }

            private void onComplainSelected(BottomSheetDialog sheetDialog, int index) {
                sheetDialog.dismiss();
                if (index == 0) {
                    doReport();
                } else if (index == 1) {
                    SettingService service = ServiceFactory.create(SettingService.class);
                    AppUtils.callPhone(CouponBuyerOrderDetailActivity.this, service.getServicePhoneNumber());
                }
            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSellerProfile();
            }
        });

        usernameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSellerProfile();
            }
        });

        // The coupon card shares its target with the second footer button of a succeeded order.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCouponTargetPage();
            }
        });

        btnFooter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router2.from(CouponBuyerOrderDetailActivity.this).go("dj://app/coupon/list");
            }
        });
    }

    /**
     * Each bind step reads the current view model data, so this can be rerun after a reload;
     * bindFooter runs last and may also run alone from the extra-info observer.
     */
    private void refreshContent() {
        bindStatus();
        bindCouponInfo();
        bindCouponSummary();
        bindOrderTimes();
        bindFooter();
    }

    private void bindStatus() {
        OrderInfo orderInfo = orderViewModel.getOrder().getOrder();
        // Status 1 means awaiting payment and 0 means closed, with close type 5 shown as refunded,
        // 2 as payment cancelled and any other as system closed; every other status is treated as
        // a successful trade.
        if (orderInfo.getStatus() == 1) {
            statusText.setText("等待您付款");
            String countdown = DateUtils2.formatElapsed(
                this,
                orderViewModel.getOrder().getOrder().getRemainTime() / 1000);
            statusDescText.setText("剩余" + countdown + "订单将关闭");
        } else if (orderInfo.getStatus() == 0) {
            statusText.setText("交易关闭");
            if (orderInfo.getCloseType() == 5) {
                statusDescText.setText("优惠券已退款");
            } else if (orderInfo.getCloseType() == 2) {
                statusDescText.setText("取消支付");
            } else {
                statusDescText.setText("系统关闭");
            }
        } else {
            statusText.setText("交易成功");
            statusDescText.setText("您可以在“我的优惠券”列表查看");
        }
    }

    private void bindCouponInfo() {
        OrderProductItem product = orderViewModel.getOrder().getOrderItem();

        // The seller avatar is loaded as a 20 by 20 thumbnail, cropped to a circle, with the
        // default order icon on error.
        ImageLoader.with(avatarImage)
            .loadThumbnail(orderViewModel.getOrder().getSeller().getAvatar(), 20, 20)
            .circleCrop()
            .error(R.drawable.order_ic_default)
            .into(avatarImage);
        usernameText.setText(orderViewModel.getOrder().getSeller().getName());

        ImageLoader.with(coverImage)
            .error(R.drawable.order_ic_default)
            .load(product.getCover())
            .fitCenter()
            .into(coverImage);

        String text = product.getTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // LeadingMarginSpan.Standard indents only the first line of the title by 48 dp; later
        // lines get no margin.
        builder.setSpan(
            new LeadingMarginSpan.Standard(DensityUtils.dpToPx(48.0F), 0),
            0,
            text.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleText.setText(builder);

        OrderInfo info = orderViewModel.getOrder().getOrder();
        // Unit price is total paid divided by quantity in integer arithmetic, e.g. 1000 over 3
        // gives 333; quantity 0 yields 0 instead of a division by zero.
        long price = info.getQuantity() == 0 ? 0 : info.getRealpay() / info.getQuantity();
        priceText.setText(MoneyUtils.fenToYuanTrimmed(price));
        numText.setText("x" + orderViewModel.getOrder().getOrder().getQuantity());
    }

    private void bindCouponSummary() {
        couponSumPayText.setText(
            "共 " + orderViewModel.getOrder().getOrder().getQuantity() + " 张优惠券 小计：¥"
                + MoneyUtils.fenToYuanTrimmed(orderViewModel.getOrder().getOrder().getRealpay()));

        String unused = String.valueOf(orderViewModel.getOrder().getOrder().getUnusedQuantity());
        String tip = "未使用 " + unused + " 张，已退款 ";
        // pos marks where the refunded count will start, taken before that count is appended.
        int pos = tip.length();
        String refunded = String.valueOf(orderViewModel.getOrder().getOrder().getRefundQuantity());
        tip += refunded + " 张";
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        // Start 4 is the length of "未使用 ", where the unused count begins. With unused "3" and
        // refunded "12" the text is "未使用 3 张，已退款 12 张", the first span covers 4 to 5 and pos is
        // 12, so the second covers 12 to 14.
        builder.setSpan(
            (new ForegroundColorSpan(Color.parseColor("#FFC73737"))),
            4,
            4 + unused.length(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(
            (new ForegroundColorSpan(Color.parseColor("#FFC73737"))),
            pos,
            pos + refunded.length(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        couponRefundText.setText(builder);
    }

    private void bindOrderTimes() {
        OrderInfo info = orderViewModel.getOrder().getOrder();
        orderNumText.setText(info.getId());

        // The millisecond create time is reduced to seconds, turned into a string and parsed back
        // by DateUtils2 before formatting.
        orderCreateTimeText.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(info.getCreateTime() / 1000))));

        // All optional time rows are hidden first so a rebind after reload never leaves a row from
        // an earlier status visible.
        orderPayTimeLayout.setVisibility(View.GONE);
        orderCloseTimeLayout.setVisibility(View.GONE);
        orderSuccessTimeLayout.setVisibility(View.GONE);
        // The pay time row depends only on a positive pay time, not on the status.
        if (info.getPayTime() > 0) {
            orderPayTimeLayout.setVisibility(View.VISIBLE);
            orderPayTimeText.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(info.getPayTime() / 1000))));
        }
        // Closed orders show the close time; any status other than 0 or 1 shows the success row,
        // filled from the pay time.
        if (info.getStatus() == 1) {
            // 未支付，无时间信息
        } else if (info.getStatus() == 0) {
            orderCloseTimeLayout.setVisibility(View.VISIBLE);
            orderCloseTimeText.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(info.getCloseTime() / 1000))));
        } else {
            orderSuccessTimeLayout.setVisibility(View.VISIBLE);
            orderSuccessTimeText.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(info.getPayTime() / 1000))));
        }
    }

    private void bindFooter() {
        // Returns early without order info because the extra-info observer can call this on its
        // own.
        if (orderViewModel.getOrder().getOrder() == null) {
            return;
        }
        OrderInfo orderInfo = orderViewModel.getOrder().getOrder();
        // The loaded observer sets the footer visible before refreshContent, so this hide takes
        // effect for closed orders.
        if (orderInfo.getStatus() == 0) {
            footerLayout.setVisibility(View.GONE);
        } else if (orderInfo.getStatus() == 1) {
            // Awaiting payment shows only the pay button in the second slot.
            btnFooter1.setVisibility(View.GONE);
            btnFooter2.setText("付款");
            btnFooter2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPayment();
                }
            });
        } else {
            // For succeeded orders the coupon list button is shown; extra info with state 4 hides
            // the second button and stops here, while missing extra info falls through to the
            // normal label.
            btnFooter1.setVisibility(View.VISIBLE);
            if (orderViewModel.getExtraInfo() != null) {
                if (orderViewModel.getExtraInfo().getState() == 4) {
                    btnFooter2.setVisibility(View.GONE);
                    return;
                }
            }
            // Order sale type 8 labels the button "选品出价"; any other type labels it "用券下单".
            if (orderInfo.getSaleType() == 8) {
                btnFooter2.setText("选品出价");
            } else {
                btnFooter2.setText("用券下单");
            }
            btnFooter2.setVisibility(View.VISIBLE);
            btnFooter2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCouponTargetPage();
                }
            });
        }
    }

    private void startPayment() {
        // Returns quietly unless the view model and its order info both exist.
        if (orderViewModel == null
            || orderViewModel.getOrder() == null
            || orderViewModel.getOrder().getOrder() == null) {
            return;
        }

        // Payment is keyed by the order's balance id with pay-for type 1, and the result returns
        // through handlePayResult.
        PrePayInfo prePayInfo = new PrePayInfo(orderViewModel.getOrder().getOrder().getBalanceId());
        prePayInfo.setPayForOrderType(1);
        PayCenter.pay(this, prePayInfo, this::handlePayResult);
    }

    private void handlePayResult(PayResult result) {
        // Results arriving after the activity began finishing are ignored, so no page or toast is
        // started from a closing screen.
        if (isFinishing()) {
            return;
        }
        // Success opens the success page and reloads the order, whose loaded event rebinds status
        // and footer; a failed result and any other result get different toasts.
        if (result.isSuccess()) {
            openPaySuccessPage();
            // 更新状态
            orderViewModel.loadOrder();
        } else if (result.isFailed()) {
            ToastUtils.showToast(this, "支付失败");
        } else {
            ToastUtils.showToast(this, "支付已取消");
        }
    }

    private void openPaySuccessPage() {
        // The success page receives the balance id, order id and coupon product id.
        Intent intent = new Intent(this, CouponPaySuccessActivity.class);
        intent.putExtra("balanceId", orderViewModel.getOrder().getOrder().getBalanceId());
        intent.putExtra("orderId", orderViewModel.getOrder().getOrder().getId());
        intent.putExtra("couponId", orderViewModel.getOrder().getOrderItem().getCouponProductId());
        startActivity(intent);
    }

    private void openCouponTargetPage() {
        // Sale type 8 opens the seller homepage on sub tab 1 through a deep link; other types open
        // the activity detail, which needs extra info and does nothing when it has not loaded yet.
        if (orderViewModel.getOrder().getOrder().getSaleType() == 8) {
            Router2.from(this)
                .putString("uid", String.valueOf(orderViewModel.getOrder().getSeller().getId()))
                .putInt("subTabIndex", 1)
                .go("dj://app/user/homepage");
        } else {
            if (orderViewModel.getExtraInfo() == null) {
                return;
            }
            Router.getInstance().openActivityDetail(
                orderViewModel.getExtraInfo().getActivityId(),
                orderViewModel.getExtraInfo().getSourceType()
            ).from(this);
        }
    }

    private void openSellerProfile() {
        Router.getInstance().openUserProfile(orderViewModel.getOrder().getSeller().getId()).from(this);
    }

    public void doReport() {
        // Opens the report page with a fixed id, parsed from a string into a primitive long.
        Router.getInstance().openReport(Long.valueOf("105310").longValue()).from(this);
    }

}
