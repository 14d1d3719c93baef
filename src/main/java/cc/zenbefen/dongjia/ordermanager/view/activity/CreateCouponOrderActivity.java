/*
 * Shows the purchase confirmation for a coupon product. It loads the seller item and the activity
 * info through CouponOrderViewModel, checks stock and purchase limit, lets the buyer pick a
 * quantity, and on confirm creates an order and hands it to PayCenter. The chosen quantity is kept
 * in the view model's mode value. The minus and plus buttons and the text field all feed the
 * TextWatcher, which passes the number to updateQuantity to clamp it and recompute the total.
 * LiveData observers drive each stage: the detail load reveals the content, split-order info
 * starts payment, and the payment result picks the success page or the order detail before this
 * screen closes.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.SplitOrderInfo;
import cc.zenbefen.dongjia.ordermanager.viewmodel.CouponOrderViewModel;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;

import java.text.DecimalFormat;

/**
 * 创建优惠券订单页
 */
@Route(path = "dj://app/trade/order/create/coupon")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class CreateCouponOrderActivity extends BaseActivity {

    /**
     * Intent extra key for the coupon product id, read as a long. A missing extra yields 0.
     */
    private static final String EXTRA_COUPON_PRODUCT_ID = "couponProductId";

    private TextView usernameView;
    private ImageView avatarView;
    private ImageView coverView;
    private TextView titleView;
    private TextView priceView;
    private TextView limitAmountView; // 限额
    private View reduceLayout;// 减少数量
    private ImageView reduceIcon;// 优惠券数量-
    private EditText numEdit;
    private View addLayout;// 增加数量
    private ImageView addIcon;// 优惠券数量+
    private TextView saleTimeView; // 开售时间
    private View validTimeLayout; // 有效期容器
    private TextView sumPriceView; // 实付款
    private View confirmView; // 确定
    private View contentLayout; // 内容
    /**
     * Installed on numEdit in initViewEvents. Every text change runs through it, including the
     * setText calls made by the buttons and by updateQuantity.
     */
    private TextWatcher textWatcher;

    private CouponOrderViewModel viewModel;
    private TextView step3View;

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_create_coupon_order);
        setToolbarTitle("确认订单");
        usernameView = findViewById(R.id.tv_username);
        avatarView = findViewById(R.id.iv_avatar);
        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
        priceView = findViewById(R.id.tv_price);
        limitAmountView = findViewById(R.id.tv_limit_amount);
        reduceLayout = findViewById(R.id.layoutReduce);
        reduceIcon = findViewById(R.id.iv_reduce);
        numEdit = findViewById(R.id.et_num);
        addLayout = findViewById(R.id.layoutAdd);
        addIcon = findViewById(R.id.iv_add);
        saleTimeView = findViewById(R.id.tv_saleTime);
        step3View = findViewById(R.id.tv_step3);
        validTimeLayout = findViewById(R.id.layoutValidTime);
        sumPriceView = findViewById(R.id.tv_sum_price);
        confirmView = findViewById(R.id.tv_confirm);
        contentLayout = findViewById(R.id.layout_content);
        // INVISIBLE keeps the layout space but hides the content until the detail observer has
        // checked the loaded item.
        contentLayout.setVisibility(View.INVISIBLE);

        long couponProductId = getIntent().getLongExtra(EXTRA_COUPON_PRODUCT_ID, 0);


        // Whichever fires first of the detail, activity or error observer dismisses this dialog.
        LoadingDialog.show3(this);
        // viewModel is only assigned in bindData, so this line needs bindData to have run before
        // initViews.
        viewModel.setOrderId(couponProductId);
        viewModel.loadSellerItem();
        viewModel.loadActivityInfo();
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(CouponOrderViewModel.class);

        // The checks run in order: missing item, then stock 0, then limit count 0. Each one toasts
        // and finishes the screen, and only an item that passes all three is shown.
        viewModel.getDetailLoaded().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                if (viewModel.getSellerOrderItem() == null
                        || viewModel.getSellerOrderItem().getOrderItem() == null) {
                    ToastUtils.showToast(CreateCouponOrderActivity.this, "数据异常，请稍后重试");
                    finish();
                    return;
                }

                if (viewModel.getSellerOrderItem().getOrderItem().getStock() == 0) {
                    ToastUtils.showToast(CreateCouponOrderActivity.this, "优惠券已售罄");
                    finish();
                    return;
                }

                if (viewModel.getSellerOrderItem().getOrderItem().getLimitCount() == 0) {
                    ToastUtils.showToast(CreateCouponOrderActivity.this, "无法购买");
                    finish();
                    return;
                }

                contentLayout.setVisibility(View.VISIBLE);

                showProductInfo();
                updatePriceAndButtons();

                LoadingDialog.dismiss();
            }
        });

        viewModel.getActivityLoaded().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                // State 2 hides the sale date and labels step three for bidding. Any other state
                // shows the sale time formatted as yyyy.MM.dd, followed by the on-sale text.
                if (viewModel.getActivityInfo().getState() == 2) {
                    saleTimeView.setVisibility(View.GONE);
                    step3View.setText("选品出价");
                } else {
                    saleTimeView.setVisibility(View.VISIBLE);
                    String date = TimeUtils.format("yyyy.MM.dd", viewModel.getActivityInfo().getSaleTime());
                    saleTimeView.setText(date + "开售");
                    step3View.setText("用券下单");
                }
                OrderActivityInfo info = viewModel.getActivityInfo();
                // 满额门槛：大于0显示金额，0为无门槛，null不显示
                Long limit = info.getLimitAmount();
                if (limit != null && limit > 0) {
                    // The DecimalFormat pattern #.## prints at most two decimals and drops
                    // trailing zeros.
                    String amount = MoneyUtils.formatAmount(info.getLimitAmount(), new DecimalFormat("#.##"));
                    limitAmountView.setText("满" + amount + "元可用");
                } else if (limit != null && limit == 0) {
                    limitAmountView.setText("无门槛");
                } else {
                    limitAmountView.setText("");
                }

                LoadingDialog.dismiss();
            }
        });

        // The screen stays open after an error. Dismissing the dialog lets the user retry, for
        // example by pressing confirm again.
        viewModel.getErrorMessage().observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                ToastUtils.showToast(CreateCouponOrderActivity.this, s);
                LoadingDialog.dismiss();
            }
        });

        // Fires after addCouponOrder produces split-order info. This starts payment, and the same
        // info is read back later when navigating.
        viewModel.getSplitInfoLiveData().observeNonNull(this, new NonNullObserver<SplitOrderInfo>() {
            @Override
            public void onValue(SplitOrderInfo splitOrderInfo) {
                submitPayment(splitOrderInfo.getOrderId(), splitOrderInfo.getBalanceId());
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void initViewEvents() {
        reduceLayout.setOnClickListener(this::onReduceClick);
        addLayout.setOnClickListener(this::onAddClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        avatarView.setOnClickListener(this::onAvatarClick);
        usernameView.setOnClickListener(this::onUsernameClick);


        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Text that is not a non-negative int is ignored and mode keeps its previous
                // value. This covers empty text, a lone minus sign, letters, or a number beyond
                // int range.
                if (!isNonNegativeInteger(text)) {
                    return;
                }

                // 至少是 0；上限需要根据限额和库存判断
                int num = Integer.parseInt(text);
                // This parse cannot throw, because isNonNegativeInteger has already parsed the
                // same text.
                updateQuantity(num);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        numEdit.addTextChangedListener(textWatcher);
        numEdit.setSelected(false);
    }

    /**
     * Mode is not set directly. Writing the text triggers the watcher, which clamps the value: at
     * mode 1 the field gets "0", which toasts and resets to 1.
     */
    private void onReduceClick(View v) {
        int quantity = viewModel.getMode() - 1;
        numEdit.setText(String.valueOf(quantity));
    }

    /**
     * This also relies on the watcher to clamp. If mode is already at the maximum, max+1 is
     * written, a toast is shown and the value drops back to the maximum.
     */
    private void onAddClick(View v) {
        int quantity = viewModel.getMode() + 1;
        numEdit.setText(String.valueOf(quantity));
    }

    private void onConfirmClick(View v) {
        // The dialog is dismissed by either the split-info observer or the error observer.
        LoadingDialog.show3(this);
        viewModel.addCouponOrder();
    }

    private void onAvatarClick(View v) {
        openShop();
    }

    private void onUsernameClick(View v) {
        openShop();
    }

    /**
     * 更新优惠券购买数量
     *
     * @param quantity 优惠券数量
     */
    private void updateQuantity(int quantity) {
        // The upper bound is the smaller of stock and limit. For example, with stock 5 and limit 3
        // the maximum is 3, so typing 4 toasts the limit message and resets the field to 3.
        int maxQuantity = Math.min(
                viewModel.getSellerOrderItem().getOrderItem().getStock(),
                viewModel.getSellerOrderItem().getOrderItem().getLimitCount()
        );

        int stockNum = viewModel.getSellerOrderItem().getOrderItem().getStock();
        int limitSellNum = viewModel.getSellerOrderItem().getOrderItem().getLimitCount();

        if (quantity < 1) {
            ToastUtils.showToast(CreateCouponOrderActivity.this, "购买数量最少1件");
            quantity = 1;
            // This setText runs inside onTextChanged and re-enters the watcher with 1. That value
            // passes without a toast, so the nesting stops after one extra call.
            numEdit.setText(String.valueOf(quantity));
        } else if (quantity > maxQuantity) {
            // When stock exceeds the limit, the limit caused the cap. When the limit exceeds
            // stock, stock did. When they are equal, the limit message is shown.
            if (stockNum > limitSellNum) {
                ToastUtils.showToast(this, "超过限购数量");
            } else if (limitSellNum > stockNum) {
                ToastUtils.showToast(this, "超过库存数量");
            } else {
                ToastUtils.showToast(this, "超过限购数量");
            }
            quantity = maxQuantity;
            numEdit.setText(String.valueOf(quantity));
        }
        // Puts the cursor after the digits, since setText would otherwise leave it at the start.
        numEdit.setSelection(String.valueOf(quantity).length());

        // Mode must be stored before updatePriceAndButtons, because that method reads mode for the
        // icons and the total.
        viewModel.setMode(quantity);
        updatePriceAndButtons();
    }


    /**
     * 显示优惠券购买信息
     */
    private void showProductInfo() {
        // The seller avatar loads as a 20x20 thumbnail, circle-cropped, with the default order
        // drawable if loading fails.
        ImageLoader.with(avatarView)
                .loadThumbnail(viewModel.getSellerOrderItem().getSeller().getAvatar(), 20, 20)
                .circleCrop()
                .error(R.drawable.order_ic_default)
                .into(avatarView);
        usernameView.setText(viewModel.getSellerOrderItem().getSeller().getName());

        ImageLoader.with(coverView)
                .error(R.drawable.order_ic_default)
                .load(viewModel.getSellerOrderItem().getOrderItem().getCover())
                .fitCenter()
                .into(coverView);

        String title = viewModel.getSellerOrderItem().getOrderItem().getTitle();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
        // Indents only the first title line by 48dp; the second argument 0 leaves the other lines
        // unindented.
        LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(DensityUtils.dp2px(48.0F), 0);
        stringBuilder.setSpan(what, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleView.setText(stringBuilder);

        priceView.setText(MoneyUtils.fenToYuanTrimmed(viewModel.getSellerOrderItem().getOrderItem().getPrice()));

        // Writing mode into the field triggers the watcher, so the starting quantity also passes
        // through updateQuantity's clamping.
        numEdit.setText(String.valueOf(viewModel.getMode()));
        updatePriceAndButtons();
    }

    /**
     * 更新价格和购买按钮颜色
     */
    private void updatePriceAndButtons() {

        // Returns without touching any view while the seller item or its order item is missing.
        if (viewModel.getSellerOrderItem() == null || viewModel.getSellerOrderItem().getOrderItem() == null) {
            return;
        }

        // The plus icon is greyed only when mode equals stock exactly; the purchase limit is not
        // checked here.
        if (viewModel.getMode() == viewModel.getSellerOrderItem().getOrderItem().getStock()) {
            addIcon.setColorFilter(Color.parseColor("#FFCCCCCC"));
        } else {
            addIcon.setColorFilter(Color.parseColor("#FF333333"));
        }

        // The minus icon is greyed at 1, the smallest quantity updateQuantity allows.
        if (viewModel.getMode() == 1) {
            reduceIcon.setColorFilter(Color.parseColor("#FFCCCCCC"));
        } else {
            reduceIcon.setColorFilter(Color.parseColor("#FF333333"));
        }
        long couponPrice = viewModel.getSellerOrderItem().getOrderItem().getPrice();
        // The total is the unit price times the quantity: a price of 150 with quantity 3 gives
        // 450, which is formatted and shown after "¥".
        long sumPrice = couponPrice * viewModel.getMode();
        sumPriceView.setText("¥" + MoneyUtils.fenToYuanTrimmed(sumPrice));

    }

    /**
     * 打开商店
     */
    private void openShop() {
        // Needs the seller item to be loaded, because the shop is chosen by the seller's id.
        Router.getInstance().shop(viewModel.getSellerOrderItem().getSeller().getId()).start(this);
    }

    /**
     * 购买
     */
    private void submitPayment(String orderId, String gbsOrderSn) {
        // Only orderId goes into the pre-pay info.
        PrePayInfo prePayInfo = new PrePayInfo(orderId);
        prePayInfo.setPayForOrderType(1);

        // PayCenter reports the outcome through onPayResult.
        PayCenter.pay(this, prePayInfo, this::onPayResult);
    }

    private void onPayResult(PayResult result) {
        // Skips navigation when the activity is already finishing by the time the result arrives.
        if (isFinishing()) {
            return;
        }
        // A success opens the coupon success page. Any other result opens the buyer order detail,
        // and this screen closes in both cases.
        if (result.isSuccess()) {
            navigateToPaySuccess();
        } else {
            navigateToOrderDetail();
        }
        finish();
    }

    /**
     * 支付成功页
     */
    private void navigateToPaySuccess() {
        Intent intent = new Intent(this, CouponPaySuccessActivity.class);
        // Both ids come from the split info held by the view model. couponId is the product id
        // that initViews passed to setOrderId.
        intent.putExtra("balanceId", viewModel.getSplitOrderInfo().getBalanceId());
        intent.putExtra("orderId", viewModel.getSplitOrderInfo().getOrderId());
        intent.putExtra("couponId", viewModel.getOrderId());
        startActivity(intent);
    }

    /**
     * 订单详情页
     */
    private void navigateToOrderDetail() {
        // Only the order id is passed, read from the same split info that started the payment.
        Intent intent = new Intent(this, CouponBuyerOrderDetailActivity.class);
        intent.putExtra("orderId", viewModel.getSplitOrderInfo().getOrderId());
        startActivity(intent);
    }

    /**
     * 判断字符串是否为大于等于0的数字
     *
     * @param string 数字的字符串
     */
    private boolean isNonNegativeInteger(String string) {
        // Returns true for "0" and positive numbers. Negative numbers, empty text, non-digits and
        // values past the int range return false, the last through NumberFormatException.
        try {
            int integer = Integer.parseInt(string);
            if (integer >= 0) {
                return true;
            }
        } catch (NumberFormatException e) {
            /* do nothing */
        }
        return false;
    }

}
