/*
 * Pads one full-width text view by 15dp and shows it in a fixed red; each setHint call replaces
 * the text.
 */
package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of advice under the refund status: what the user has to do next.
 */
public class RefundHintLayout extends LinearLayout {

    private final TextView hintText;

    public RefundHintLayout(Context context) {
        this(context, null);
    }

    public RefundHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        hintText = new TextView(context);
        // The same red that RefundProgressLayout uses for steps already reached.
        hintText.setTextColor(Color.parseColor("#c63535"));
        addView(hintText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(CharSequence hint) {
        hintText.setText(hint);
    }
}
