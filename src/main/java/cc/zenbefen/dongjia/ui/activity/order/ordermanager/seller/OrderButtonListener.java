package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller;

/**
 * The buttons of the older seller search rows (adapter position and button code).
 */
public interface OrderButtonListener extends OrderButtonClickListener {
}
