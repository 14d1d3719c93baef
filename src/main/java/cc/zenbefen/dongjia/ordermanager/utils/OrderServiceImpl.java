/*
 * Implements OrderService by building a SpeedRefundDialog on the given context and showing it at
 * once, keeping no reference to it.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.content.Context;

import cc.zenbefen.dongjia.ordermanager.view.dialog.SpeedRefundDialog;
import cc.zenbefen.dongjia.service.OrderService;

public class OrderServiceImpl implements OrderService {
    @Override
    public void showSpeedRefundDialog(Context context) {
        new SpeedRefundDialog(context).show();

    }
}
