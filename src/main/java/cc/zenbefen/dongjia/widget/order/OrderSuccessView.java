package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.Order;

/**
 * Body of the pay result page when the order is paid: the success message and the order number.
 */
public class OrderSuccessView extends LinearLayout {

    private final TextView messageText;
    private final TextView orderText;

    public OrderSuccessView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        messageText = new TextView(context);
        messageText.setText(R.string.pay_state_title_success);
        addView(messageText);
        orderText = new TextView(context);
        addView(orderText);
    }

    public void bindOrder(Order order) {
        orderText.setText(order.oid);
    }
}
