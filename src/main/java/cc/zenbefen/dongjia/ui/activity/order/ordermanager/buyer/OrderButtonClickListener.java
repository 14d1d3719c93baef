package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer;

/**
 * The buttons of the older buyer order search rows (adapter position and action code).
 */
public interface OrderButtonClickListener extends OrderButtonListener {
}
