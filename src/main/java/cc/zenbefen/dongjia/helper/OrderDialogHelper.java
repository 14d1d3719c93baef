package cc.zenbefen.dongjia.helper;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.Order;

/**
 * A won lot's order after its shipping address was set: its number and amount, in a dialog.
 */
public class OrderDialogHelper {

    private final Activity activity;

    public OrderDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(Order order) {
        if (activity == null || activity.isFinishing() || order == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_notice)
                .setMessage("订单号：" + order.getOid() + "\n实付：¥" + order.getRealpay())
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }
}
