package cc.zenbefen.dongjia.ui.activity.order;

import android.content.Context;

import cc.zenbefen.dongjia.ordermanager.view.dialog.SpeedRefundDialog;

/**
 * The older checkout's VIP row explanation: the speed-refund rules.
 */
public class VipInfoDialog extends SpeedRefundDialog {

    public VipInfoDialog(Context context) {
        super(context);
    }
}
