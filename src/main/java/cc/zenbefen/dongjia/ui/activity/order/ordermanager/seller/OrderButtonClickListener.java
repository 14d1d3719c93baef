package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller;

import cc.zenbefen.dongjia.ordermanager.utils.ButtonClickListener;

/**
 * The buttons of the older seller order rows (adapter position and button code).
 */
public interface OrderButtonClickListener extends ButtonClickListener {
}
