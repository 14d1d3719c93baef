/*
 * Declares a single operation that shows the speed-refund dialog from a given Context.
 */
package cc.zenbefen.dongjia.service;

import android.content.Context;

import cc.zenbefen.dongjia.portal.ImplementedBy;

@ImplementedBy(
        className = "cc.zenbefen.dongjia.ordermanager.utils.OrderServiceImpl"
)
public interface OrderService {
    void showSpeedRefundDialog(Context context);
}
