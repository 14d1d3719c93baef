/*
 * Pads one full-width text view by 15dp and rebuilds its whole text on each setAmount call, so
 * nothing from an earlier amount stays on screen.
 */
package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;

/**
 * The amount to be refunded (fen), with the freight it includes when there is any.
 */
public class RefundAmountLayout extends LinearLayout {

    private final TextView amountText;

    public RefundAmountLayout(Context context) {
        this(context, null);
    }

    public RefundAmountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 15dp in pixels at the sides, half of it above and below.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        amountText = new TextView(context);
        addView(amountText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAmount(long amount, long freight) {
        String text = "退款金额：¥" + MoneyUtils.format(amount);
        // Zero or negative freight adds nothing, so the line shows only the amount.
        if (freight > 0) {
            text += "(含运费¥" + MoneyUtils.format(freight) + ")";
        }
        amountText.setText(text);
    }
}
