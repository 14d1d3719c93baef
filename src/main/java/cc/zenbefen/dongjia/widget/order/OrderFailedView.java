package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.Order;

/**
 * Body of the pay result page when the payment failed: the failure message and the order number.
 */
public class OrderFailedView extends LinearLayout {

    private final TextView messageText;
    private final TextView orderText;

    public OrderFailedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        messageText = new TextView(context);
        messageText.setText(R.string.pay_state_title_failure);
        addView(messageText);
        orderText = new TextView(context);
        addView(orderText);
    }

    public void setOrder(Order order) {
        orderText.setText(order.oid);
    }
}
