/*
 * A bottom sheet where a seller edits an order's goods price and freight as yuan text, while the
 * dialog keeps every amount in fen and shows the buyer's payment and the order total as the seller
 * types. Callers fill it through the chained setters for original price, freight and platform
 * subsidy, which also write the edit fields. Each edit passes a text watcher that limits input to
 * nine integer and two decimal digits, after which recalculate parses both fields and refreshes
 * the summary. Listeners hear each change and the confirm click and read getGoodsPrice and
 * getFreight back. A layout listener scrolls the content when the visible window height changes,
 * such as when a soft keyboard opens.
 */
package cc.zenbefen.dongjia.ordermanager.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.lib.util.DecimalLimiter;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

/**
 * @desc: 订单改价弹窗
 */
public class SellerModifyPriceDialog extends BaseBottomSheetDialog {

    /* 最大整数位数 */
    static final int MAX_INTEGER_DIGITS = 9;
    /* 最大小数位数 */
    static final int MAX_DECIMAL_DIGITS = 2;

    private View containerView;

    private EditText priceEdit;
    private EditText freightEdit;
    private TextView subsidyText;
    private TextView buyerPayText;
    private TextView totalPriceText;

    private View modifyButton;

    private TextView priceErrorText;
    private TextView freightErrorText;

    /**
     * All amounts are in fen. The originals are used when a field is empty. goodsPrice and freight
     * hold the last parsed values and change only inside recalculate.
     */
    private long originalPrice;
    private long originalFreight;
    private long goodsPrice;
    private long freight;
    private long platformSubsidy;

    /**
     * Both listeners are optional; each call site skips a null listener.
     */
    private OnConfirmListener confirmListener;
    private OnPriceChangeListener changeListener;

    public SellerModifyPriceDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.order_dialog_seller_modify_price);
        priceEdit = findViewById(R.id.edtPrice);
        freightEdit = findViewById(R.id.edtFreight);
        subsidyText = findViewById(R.id.tvDiscount);
        buyerPayText = findViewById(R.id.tvBuyerRealPay);
        totalPriceText = findViewById(R.id.tvTotalPrice);

        modifyButton = findViewById(R.id.btnModifyPrice);

        priceErrorText = findViewById(R.id.tvPriceError);
        freightErrorText = findViewById(R.id.tvFreightError);

        containerView = findViewById(R.id.container);

        DebouncedClickListener.attach(modifyButton)
                .setClickListener(this::onConfirmClick);

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the limiter alters the text, rewriting the Editable fires this watcher
                // again with the limited value, and that second pass takes the else branch; so
                // recalculate runs only on text the limiter accepts.
                String value = s.toString();
                CharSequence filtered = DecimalLimiter.limitDecimal(value, MAX_INTEGER_DIGITS, MAX_DECIMAL_DIGITS);
                if (!value.equals(filtered.toString())) {
                    s.clear();
                    s.insert(0, filtered);
                } else {
                    recalculate();
                }

                // The error is cleared before the change listener runs, so an error that the
                // listener sets stays visible.
                setPriceError(null);

                if (changeListener != null) {
                    changeListener.changed(SellerModifyPriceDialog.this);
                }
            }
        });
        freightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The freight watcher follows the same pattern as the price watcher: limit,
                // rewrite or recalculate, clear the freight error, then notify.
                String value = s.toString();
                CharSequence filtered = DecimalLimiter.limitDecimal(value, MAX_INTEGER_DIGITS, MAX_DECIMAL_DIGITS);
                if (!value.equals(filtered.toString())) {
                    s.clear();
                    s.insert(0, filtered);
                } else {
                    recalculate();
                }
                setFreightError(null);
                if (changeListener != null) {
                    changeListener.changed(SellerModifyPriceDialog.this);
                }
            }
        });
        // Both error lines start out hidden.
        setFreightError(null);
        setPriceError(null);

        DebouncedClickListener.attach(modifyButton).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(SellerModifyPriceDialog.this);
                }
            }
        });
        // The listener is removed in dismiss; see the layoutListener field.
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }



    private void onConfirmClick(View v) {
        if (confirmListener != null) {
            confirmListener.onClick(this);
        }
    }




    public SellerModifyPriceDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public SellerModifyPriceDialog setChangeListener(OnPriceChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /**
     * start marks where the price begins, so the colour span covers only "¥ " and the amount and
     * not the label.
     */
    private void showTotalPrice(long totalPrice) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("订单总价: ");
        int start = sb.length();
        String priceText = "¥ " + MoneyUtils.fenToYuanTrimmed(totalPrice);
        sb.append(priceText);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#F24646")), start, start+priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        totalPriceText.setText(sb);
    }

    public long getPlatformSubsidy() {
        return platformSubsidy;
    }

    /**
     * An empty field falls back to the original amount, not zero, so clearing the price field
     * shows totals for the original price. For example, a price of 10000 fen with freight of 500
     * and a subsidy of 200 gives a buyer payment of 10500 and a total of 10700.
     */
    private void recalculate() {
        String priceStr = priceEdit.getText().toString();
        goodsPrice = priceStr.isEmpty() ? originalPrice : MoneyUtils.parseYuanToFen(priceStr);

        String freightStr = freightEdit.getText().toString();
        freight = freightStr.isEmpty() ? originalFreight : MoneyUtils.parseYuanToFen(freightStr);
        long buyerPay = goodsPrice + freight;
        showBuyerPay(buyerPay);
        // The subsidy is added on top of what the buyer pays to get the order total.
        long totalPrice = buyerPay + getPlatformSubsidy();
        showTotalPrice(totalPrice);
    }

    /**
     * The subsidy line is shown only for a positive amount. The call to recalculate puts the new
     * subsidy into the total at once, using whatever the fields hold at that moment.
     */
    public SellerModifyPriceDialog setPlatformSubsidy(long platformSubsidy) {
        this.platformSubsidy = platformSubsidy;
        String priceText = "平台补贴: " + MoneyUtils.fenToYuanTrimmed(platformSubsidy) + " 元";
        subsidyText.setText(priceText);
        if (platformSubsidy > 0) {
            subsidyText.setVisibility(View.VISIBLE);
        } else {
            subsidyText.setVisibility(View.GONE);
        }
        recalculate();
        return this;
    }

    private SellerModifyPriceDialog showBuyerPay(long buyerPay) {
        String payText = "用户实付: " + MoneyUtils.fenToYuanTrimmed(buyerPay) + " 元";
        buyerPayText.setText(payText);
        return this;
    }

    /**
     * setText runs the price watcher, so this setter also recalculates and calls any change
     * listener already set. The hint keeps the original visible if the field is emptied, and the
     * selection puts the cursor after the text.
     */
    public SellerModifyPriceDialog setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
        String priceString = MoneyUtils.fenToYuanString(originalPrice);
        priceEdit.setText(priceString);
        priceEdit.setHint(priceString);
        priceEdit.setSelection(priceEdit.getText().length());
        return this;
    }

    public SellerModifyPriceDialog setOriginalFreight(long originalFreight) {
        this.originalFreight = originalFreight;
        String freightString = MoneyUtils.fenToYuanString(originalFreight);
        freightEdit.setText(freightString);
        freightEdit.setHint(freightString);
        freightEdit.setSelection(freightEdit.getText().length());
        return this;
    }

    /**
     * A null or empty message hides the error line. This setter returns the dialog for chaining,
     * while setFreightError returns nothing.
     */
    public SellerModifyPriceDialog setPriceError(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            priceErrorText.setVisibility(View.GONE);
        } else {
            priceErrorText.setVisibility(View.VISIBLE);
            priceErrorText.setText(errorMessage);
        }
        return this;
    }


    public void setFreightError(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            freightErrorText.setVisibility(View.GONE);
        } else {
            freightErrorText.setVisibility(View.VISIBLE);
            freightErrorText.setText(errorMessage);
        }
    }

    /**
     * Both getters return fen from the last recalculate; they are 0 until a setter or an edit has
     * run it.
     */
    public long getGoodsPrice() {
        return goodsPrice;
    }

    public long getFreight() {
        return freight;
    }

    /**
     * A value of 0 means the first layout pass has not yet recorded a height.
     */
    private int lastWindowHeight = 0;
    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor registers it. The first pass only records the height. After that, a change
     * scrolls the container by the negative of the difference: the height going from 1800 to 1000
     * gives a diff of -800, which scrolls the content 800 further down, and the return to 1800
     * scrolls it back.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            containerView.getWindowVisibleDisplayFrame(r);
            int currentWindowHeight = r.height();
            if (lastWindowHeight == 0) {
                lastWindowHeight = currentWindowHeight;
                return;
            }

            if (lastWindowHeight == currentWindowHeight) {
                return;
            }

            // 获取 窗口总高度
            int rootHeight = containerView.getRootView().getHeight();


            // 获取 内容高度
            int contentHeight = containerView.getHeight();

            int diff = currentWindowHeight - lastWindowHeight;


            int scrollY = containerView.getScrollY();
            containerView.scrollTo(0, scrollY - diff);

            lastWindowHeight = currentWindowHeight;
        }
    };


    /**
     * Registration happens only in the constructor, so a dismissed instance that is shown again no
     * longer adjusts its scroll.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (layoutListener != null) {
            containerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Receives the dialog itself so the handler can read the amounts and set errors before it
     * dismisses.
     */
    public interface OnConfirmListener {
        void onClick(SellerModifyPriceDialog dialog);
    }

    public interface OnPriceChangeListener {
        void changed(SellerModifyPriceDialog dialog);
    }

}
